/*
 * Wires the application's object graph by hand from the Application given to the builder. It
 * creates lazy providers for a single SyncHandler, for a single view model factory over a map of
 * view model constructors, and for three maps of member injectors keyed by activity, fragment and
 * service class. BipApplication is then filled with injectors built over those maps, with the
 * SyncHandler as its startup initializer. initialize must run before any provider is used, and
 * applicationProvider comes first because every other provider reads it when called.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.SecretarySettingsCategoryActivity;
import com.sysabex.sesplus.activities.groupcalldetail.GroupCallDetailActivity;
import com.sysabex.sesplus.activities.profile.ProfileActivity;
import com.sysabex.sesplus.cloudmessaging.CloudMessagingListenerService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.repositories.db.CallLogDatabase;

import java.util.HashMap;
import java.util.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The application component: fills BipApplication's injectors and its startup initializer. The
 * SyncHandler is a singleton of this component; each injector gets the factory map bound for its
 * kind.
 */
public final class AppInjection {

    /**
     * InstanceFactory returns the same Application on every get; the other providers and the view
     * model lambdas read it when they are called, not while the graph is wired.
     */
    public Provider<Application> applicationProvider;

    public Provider<SyncHandler> syncHandlerProvider;

    public Provider<ViewModelFactory> viewModelFactoryProvider;

    public Provider<Map<Class<?>, Provider<Injector.Factory<?>>>> activityInjectorFactoriesProvider;

    public Provider<Map<Class<?>, Provider<Injector.Factory<?>>>> fragmentInjectorFactoriesProvider;

    public Provider<Map<Class<?>, Provider<Injector.Factory<?>>>> serviceInjectorFactoriesProvider;

    private AppInjection(Application applicationParam) {
        initialize(applicationParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    public final void initialize(final Application applicationParam) {
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // DoubleCheck makes the handler lazy and memoized under double-checked locking, so the
        // view models, the call-log repository and BipApplication all share one SyncHandler.
        this.syncHandlerProvider = DoubleCheck.provider(new Provider<SyncHandler>() {
            @Override
            public SyncHandler get() {
                return new SyncHandler(applicationProvider.get());
            }
        });
        // Each lambda builds a new view model every time it is called; the instances share only
        // the static database from AppComponentBuilder and the SyncHandler.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
        viewModels.put(ProfileViewModel.class, () -> new ProfileViewModel(
                ImosHelper.getNonPublicApiService(applicationProvider.get()), applicationProvider.get().getContentResolver()));
        viewModels.put(SecretarySettingsViewModel.class, () -> new SecretarySettingsViewModel(
                ImosHelper.getNonPublicApiService(applicationProvider.get()),
                PreferenceManager.getDefaultSharedPreferences(applicationProvider.get())));
        viewModels.put(GroupCallDetailViewModel.class, () -> new GroupCallDetailViewModel(
                new AppComponentBuilder().provideCallLogDatabase(applicationProvider.get()), applicationProvider.get()));
        // CallLogViewModel2 also gets its own new ContactsRepository and CallLogRepository for
        // each instance.
        viewModels.put(CallLogViewModel2.class, () -> new CallLogViewModel2(
                new AppComponentBuilder().provideCallLogDatabase(applicationProvider.get()), syncHandler(),
                new ContactsRepository(applicationProvider.get().getContentResolver()), callLogRepository()));
        viewModels.put(CallLogViewModel.class, () -> new CallLogViewModel(
                new AppComponentBuilder().provideCallLogDatabase(applicationProvider.get()), syncHandler()));
        viewModels.put(CallLogVoiceMailViewModel.class, () -> new CallLogVoiceMailViewModel(
                new AppComponentBuilder().provideCallLogDatabase(applicationProvider.get()), syncHandler()));
        // Wrapped in DoubleCheck so every injected screen receives the same factory object over
        // this map.
        this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryCreator.create(InstanceFactory.create(viewModels)));
        // The activities with @Inject members: each gets the shared view model factory.
        Map<Class<?>, Provider<Injector.Factory<?>>> activityFactories = new HashMap<>();
        // The provider yields a factory that takes the instance and returns an injector that
        // assigns viewModelFactory on its target; the factory is fetched only when injection runs,
        // and by then viewModelFactoryProvider is set.
        activityFactories.put(ProfileActivity.class, () -> (Injector.Factory<ProfileActivity>) instance ->
                target -> target.viewModelFactory = viewModelFactoryProvider.get());
        activityFactories.put(SecretarySettingsCategoryActivity.class, () -> (Injector.Factory<SecretarySettingsCategoryActivity>) instance ->
                target -> target.viewModelFactory = viewModelFactoryProvider.get());
        activityFactories.put(GroupCallDetailActivity.class, () -> (Injector.Factory<GroupCallDetailActivity>) instance ->
                target -> target.viewModelFactory = viewModelFactoryProvider.get());
        this.activityInjectorFactoriesProvider = InstanceFactory.create(activityFactories);
        Map<Class<?>, Provider<Injector.Factory<?>>> fragmentFactories = new HashMap<>();
        fragmentFactories.put(CallLogFragment2.class, () -> (Injector.Factory<CallLogFragment2>) instance ->
                target -> target.viewModelFactory = viewModelFactoryProvider.get());
        fragmentFactories.put(CallLogUnreachableFragment.class, () -> (Injector.Factory<CallLogUnreachableFragment>) instance ->
                target -> target.viewModelFactory = viewModelFactoryProvider.get());
        fragmentFactories.put(CallLogVoiceMailFragment.class, () -> (Injector.Factory<CallLogVoiceMailFragment>) instance ->
                target -> target.viewModelFactory = viewModelFactoryProvider.get());
        this.fragmentInjectorFactoriesProvider = InstanceFactory.create(fragmentFactories);
        Map<Class<?>, Provider<Injector.Factory<?>>> serviceFactories = new HashMap<>();
        // The cloud messaging service gets its own CallLogRepository, built anew when injection
        // runs.
        serviceFactories.put(CloudMessagingListenerService.class, () -> (Injector.Factory<CloudMessagingListenerService>) instance ->
                target -> target.callLogRepository = callLogRepository());
        this.serviceInjectorFactoriesProvider = InstanceFactory.create(serviceFactories);
    }

    /** The call-log repository over the call-log database and the Hermes call-log server. */
    public final CallLogRepository callLogRepository() {
        // Each call builds a new repository, but the database is the static one from
        // AppComponentBuilder and the SyncHandler is the shared singleton; SyncRepo uses that same
        // database and the same preferences.
        Application application = applicationProvider.get();
        CallLogDatabase database = new AppComponentBuilder().provideCallLogDatabase(application);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        return new CallLogRepository(ServiceFactory.hermesService(application), database, preferences,
                new SyncRepo(database, preferences), syncHandler());
    }

    public final ChildFragmentInjector<Fragment> fragmentInjector() {
        // Each call wraps the map from initialize in a new injector.
        return new ChildFragmentInjector<Fragment>(fragmentInjectorFactoriesProvider.get());
    }

    public final ChildFragmentInjector<Activity> activityInjector() {
        return new ChildFragmentInjector<Activity>(activityInjectorFactoriesProvider.get());
    }

    public final ChildFragmentInjector<Service> serviceInjector() {
        return new ChildFragmentInjector<Service>(serviceInjectorFactoriesProvider.get());
    }

    public final SyncHandler syncHandler() {
        // Returns the memoized handler; the first call, from any thread, creates it with the
        // Application.
        return syncHandlerProvider.get();
    }

    public void inject(BipApplication application) {
        injectBipApplication(application);
    }

    public final BipApplication injectBipApplication(BipApplication instance) {
        // Fills all four fields in one pass; the startup initializer is the same SyncHandler that
        // the view models and the repository receive.
        instance.fragmentInjector = fragmentInjector();
        instance.activityInjector = activityInjector();
        instance.serviceInjector = serviceInjector();
        instance.startupInitializer = syncHandler();
        return instance;
    }

    public static final class Builder {
        public Application application;

        private Builder() {
        }

        public Builder application(Application application) {
            // A null Application throws NullPointerException here rather than at build time.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public AppInjection build() {
            // Throws IllegalStateException when application was never called, before any wiring
            // starts.
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new AppInjection(application);
        }
    }
}
