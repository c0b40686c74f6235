/*
 * Wires presenters, repositories and view models into fragments. ComponentBuilder collects the
 * modules, fills in defaults for all but ContextModule and passes them to the constructor. The
 * constructor keeps them in fields and runs initialize to build one shared provider chain:
 * context, CallSettingsRepository, the view model map and a single memoized ViewModelFactory.
 * Every other dependency comes from a method that calls the matching static provide with a module
 * and a context, with nothing cached here, so each injection gets fresh presenters and helpers.
 * The FragmentInjector overrides forward to inject methods, which set a fragment's fields through
 * its members injector.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.activities.callforgood.CallForGoodToneFragment;
import com.sysabex.sesplus.activities.callforgood.CallForGoodWelcomeFragment;
import com.sysabex.sesplus.activities.callsettings.CallSettingsFragment;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureContract;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureFragment;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureFragment_MembersInjector;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel;
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectContract;
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectPeopleListFragment;
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectPeopleListFragment_MembersInjector;
import com.sysabex.sesplus.activities.main.contactlist.group.ContactGroupListContract;
import com.sysabex.sesplus.activities.main.contactlist.group.ContactGroupListFragment;
import com.sysabex.sesplus.activities.main.contactlist.group.ContactGroupListFragmentMembersInjector;
import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeopleContract;
import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeopleListFragment;
import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeopleListFragmentMembersInjector;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesContract;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesFragment;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesFragment_MembersInjector;
import com.sysabex.sesplus.activities.recents.RecentsContract;
import com.sysabex.sesplus.activities.recents.RecentsFragment;
import com.sysabex.sesplus.activities.recents.RecentsFragment_MembersInjector;
import com.sysabex.sesplus.activities.register.agreements.AgreementsContract;
import com.sysabex.sesplus.activities.register.agreements.AgreementsFragment;
import com.sysabex.sesplus.activities.register.agreements.AgreementsFragmentMembersInjector;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;
import com.sysabex.sesplus.sesplus.fragments.SearchContactListFragment;
import com.sysabex.sesplus.sesplus.fragments.SearchPlaceListFragment;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Callers normally see it only as the FragmentInjector returned by ComponentBuilder.build.
 */
public final class MainComponent implements FragmentInjector {
    /**
     * The twelve modules are kept because the provision methods read them on every call;
     * initialize uses them once to set up the providers.
     */
    public final PresenterModule presenterModule;

    public final NavigationModule navigationModule;

    public final ContextModule contextModule;

    public final RepositoryModule repositoryModule;

    public final DataPasserModule dataPasserModule;

    public final MiscModule miscModule;

    public final EventsModule eventsModule;

    /**
     * Holds an AgreementFlowFactory, which agreementsPresenter passes to
     * AgreementsPresenterFactory.
     */
    public final AgreementFlowFactory agreementPresenterChooserModule;

    public final FragmentActivityContextModule fragmentActivityContextModule;

    public final PermissionModule permissionModule;

    public final PushConfigModule pushConfigModule;

    public final FeedModule feedModule;

    public Provider<Context> contextProvider;

    /**
     * Despite its name, supplies the CallSettingsRepository from which every view model provider
     * below is built.
     */
    public Provider<CallSettingsRepository> sessionProvider;

    /**
     * Supplies CallSettingsViewModel and is registered in the map under that class.
     */
    public Provider<CallSettingsViewModel> databaseProvider;

    /**
     * Supplies CallForGoodViewModel.
     */
    public Provider<CallForGoodViewModel> cacheProvider;

    /**
     * Maps each ViewModel class to its provider; only ViewModelFactoryCreator reads it.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactories;

    /**
     * Wrapped in DoubleCheck, so every get() on this component returns the same ViewModelFactory,
     * shared by the Recents, CallForGoodWelcome, CallSettings and CallForGoodTone fragments.
     */
    public Provider<ViewModelFactory> viewModelFactory;

    public MainComponent(PresenterModule presenterModuleParam,
                          NavigationModule navigationModuleParam,
                          ContextModule contextModuleParam,
                          RepositoryModule repositoryModuleParam,
                          AgreementFlowFactory agreementPresenterChooserModuleParam,
                          DataPasserModule dataPasserModuleParam,
                          MiscModule miscModuleParam,
                          EventsModule eventsModuleParam,
                          FragmentActivityContextModule fragmentActivityContextModuleParam,
                          PermissionModule permissionModuleParam,
                          PushConfigModule pushConfigModuleParam,
                          FeedModule feedModuleParam) {
        // The fields are set first because the provision methods rely on them; initialize itself
        // reads only its parameters.
        this.contextModule = contextModuleParam;
        this.navigationModule = navigationModuleParam;
        this.repositoryModule = repositoryModuleParam;
        this.presenterModule = presenterModuleParam;
        this.dataPasserModule = dataPasserModuleParam;
        this.miscModule = miscModuleParam;
        this.eventsModule = eventsModuleParam;
        this.agreementPresenterChooserModule = agreementPresenterChooserModuleParam;
        this.fragmentActivityContextModule = fragmentActivityContextModuleParam;
        this.permissionModule = permissionModuleParam;
        this.pushConfigModule = pushConfigModuleParam;
        this.feedModule = feedModuleParam;
        initialize(presenterModuleParam, navigationModuleParam, contextModuleParam, repositoryModuleParam,
                agreementPresenterChooserModuleParam, dataPasserModuleParam, miscModuleParam, eventsModuleParam,
                fragmentActivityContextModuleParam, permissionModuleParam, pushConfigModuleParam, feedModuleParam);

    }

    /**
     * Builds the providers in dependency order. Each create call captures the current value of the
     * field it is given, so moving a line above the one that assigns its input would capture null
     * and fail only later, on get().
     */
    public final void initialize(final PresenterModule presenterModuleParam,
                            final NavigationModule navigationModuleParam,
                            final ContextModule contextModuleParam,
                            final RepositoryModule repositoryModuleParam,
                            final AgreementFlowFactory agreementPresenterChooserModuleParam,
                            final DataPasserModule dataPasserModuleParam,
                            final MiscModule miscModuleParam,
                            final EventsModule eventsModuleParam,
                            final FragmentActivityContextModule fragmentActivityContextModuleParam,
                            final PermissionModule permissionModuleParam,
                            final PushConfigModule pushConfigModuleParam,
                            final FeedModule feedModuleParam) {
        this.contextProvider = AppContextProvider.create(contextModuleParam);
        // CallSettingsViewModel, CallForGoodViewModel and the CallForGoodToneViewModel lambda all
        // draw from this one repository provider.
        this.sessionProvider = CallSettingsRepositoryFactory.create(repositoryModuleParam, contextProvider);
        this.databaseProvider = CallSettingsViewModelFactory.create(sessionProvider);
        this.cacheProvider = CallForGoodViewModelFactory.create(sessionProvider);
        // 4 is the number of entries put below; adding a view model means adding an entry here and
        // raising that count. FlagsViewModel is the only one whose provider is not kept in a
        // field.
        this.viewModelFactories = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4)
                .put(CallSettingsViewModel.class, (Provider) databaseProvider)
                .put(FlagsViewModel.class, (Provider) FlagsViewModelFactory.create())
                .put(CallForGoodViewModel.class, (Provider) cacheProvider)
                .put(CallForGoodToneViewModel.class, () -> new CallForGoodToneViewModel(sessionProvider.get()))
                .build();
        // DoubleCheck keeps the first ViewModelFactory built from the map and returns it
        // afterwards.
        this.viewModelFactory = DoubleCheck.provider(ViewModelFactoryCreator.create(viewModelFactories));
    }

    /**
     * Each call builds a new presenter, and permissionHandler, navigator and pushConfigHandler
     * each build their argument anew.
     */
    public final RecentsContract.RecentsPresenter recentsPresenter() {
        return RecentsPresenterFactory.provide(presenterModule, permissionHandler(), navigator(), pushConfigHandler());
    }

    /**
     * Combines FeedModule with the host activity and the value from ContextModuleValueProvider;
     * RecentsFragment receives it as its PagerItemFeeder.
     */
    public final PagerItemFeeder feedPresenter() {
        return FeedPresenterFactory.provide(feedModule, hostActivity(), ContextModuleValueProvider.provide(contextModule));
    }

    /**
     * Takes two separate values from ContextModule, one through ContextModuleValueProvider and one
     * through ActivityContextProvider.
     */
    public final PermissionUtilizer permissionHandler() {
        return PermissionHandlerFactory.provide(permissionModule, ContextModuleValueProvider.provide(contextModule),
                ActivityContextProvider.provide(contextModule));
    }

    /**
     * Used only by recentsPresenter.
     */
    public final PushConfigController pushConfigHandler() {
        return PushConfigHandlerFactory.provide(pushConfigModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Takes nine arguments, eight of them built by other provision methods here, so one presenter
     * triggers that many factory calls.
     */
    public final SpecialFeaturesContract.Presenter specialFeaturesPresenter() {
        return SpecialFeaturesPresenterFactory.provide(presenterModule, featuresRepository(), contactsRepository(),
                callForGoodRepository(), navigator(), permissionHandler(), placesRepository(),
                specialFeaturesRepository(), eventBus());
    }

    /**
     * Uses agreementPresenterChooserModule rather than presenterModule, unlike the other
     * presenters; its seven helper arguments are each built fresh for it.
     */
    public final AgreementsContract.AgreementsPresenter agreementsPresenter() {
        return AgreementsPresenterFactory.provide(agreementPresenterChooserModule,
                ActivityContextProvider.provide(contextModule), agreementsDataModel(), agreementsRepository(),
                agreementsStorage(), sessionRepository(), agreementsGateway(), navigator(), eventBus());
    }

    /**
     * Gets its own contactsRepository and callForGoodRepository instances, separate from those
     * given to any other presenter.
     */
    public final ContactSelectContract.ContactSelectPresenter contactSelectPresenter() {
        return ContactSelectPresenterFactory.provide(presenterModule, navigator(), contactsRepository(), callForGoodRepository());
    }

    /**
     * Takes the same three inputs as contactPeoplePresenter below; only the factory differs.
     */
    public final ContactGroupListContract.ContactGroupPresenter contactGroupPresenter() {
        return ContactGroupPresenterFactory.provide(presenterModule, navigator(), contactsRepository());
    }

    public final ContactPeopleContract.ContactPeoplePresenter contactPeoplePresenter() {
        return ContactPeoplePresenterFactory.provide(presenterModule, navigator(), contactsRepository());
    }

    /**
     * NavigationTargetFactory reads navigationModule alone, without a context value, unlike
     * navigator().
     */
    public final CallWithPictureContract.CallWithPicturePresenter callWithPicturePresenter() {
        return CallWithPicturePresenterFactory.provide(presenterModule, callWithPictureDataModel(),
                callForGoodRepository(), sessionRepository(), navigator(), permissionHandler(),
                NavigationTargetFactory.provide(navigationModule), eventBus());
    }

    /**
     * Returns a RetrieveConfigTask built from RepositoryModule and the AppContextProvider value;
     * only agreementsPresenter uses it.
     */
    public final RetrieveConfigTask agreementsRepository() {
        return AgreementsRepositoryFactory.provide(repositoryModule, AppContextProvider.provide(contextModule));
    }

    /**
     * Returns a Resourcer; only agreementsPresenter uses it.
     */
    public final Resourcer agreementsStorage() {
        return AgreementsStorageFactory.provide(miscModule, AppContextProvider.provide(contextModule));
    }

    /**
     * Also needs the host activity, so it goes through hostActivity() and therefore
     * FragmentActivityContextModule.
     */
    public final SpecialFeaturesRepository featuresRepository() {
        return FeaturesRepositoryFactory.provide(repositoryModule, AppContextProvider.provide(contextModule), hostActivity());
    }

    /**
     * Each inject method returns the fragment it was given, so callers may chain it or ignore the
     * result.
     */
    @CanIgnoreReturnValue
    public final AgreementsFragment injectAgreementsFragment(AgreementsFragment instance) {
        AgreementsFragmentMembersInjector.injectPresenter(instance, agreementsPresenter());
        return instance;
    }

    /**
     * Sets three fields: the shared view model factory, a new presenter and a new feed presenter.
     */
    @CanIgnoreReturnValue
    public final RecentsFragment injectRecentsFragment(RecentsFragment instance) {
        RecentsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        RecentsFragment_MembersInjector.injectPresenter(instance, recentsPresenter());
        RecentsFragment_MembersInjector.injectPagerItemFeeder(instance, feedPresenter());
        return instance;
    }

    /**
     * Only the shared ViewModelFactory is injected.
     */
    @CanIgnoreReturnValue
    public final CallForGoodWelcomeFragment injectCallForGoodWelcomeFragment(CallForGoodWelcomeFragment instance) {
        CallForGoodActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
    }

    /**
     * settingsRepository() returns an AlertDialogBuilder, and that is what fills the dialog
     * builder slot here.
     */
    @CanIgnoreReturnValue
    public final CallSettingsFragment injectCallSettingsFragment(CallSettingsFragment instance) {
        CallSettingsFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
        CallSettingsFragmentInjector.injectAlertDialogBuilder(instance, settingsRepository());
        return instance;
    }

    /**
     * Receives two dialog helpers: a CustomAlertDialogBuilder from alertDialogBuilder() and, as
     * its rounded popup builder, an AlertDialogBuilder from settingsRepository().
     */
    @CanIgnoreReturnValue
    public final ContactSelectPeopleListFragment injectContactSelectPeopleListFragment(
            ContactSelectPeopleListFragment instance) {
        ContactSelectPeopleListFragment_MembersInjector.injectPresenter(instance, contactSelectPresenter());
        ContactSelectPeopleListFragment_MembersInjector.injectCustomAlertDialogBuilder(instance, alertDialogBuilder());
        ContactSelectPeopleListFragment_MembersInjector.injectCustomRoundedPopupBuilder(instance, settingsRepository());
        return instance;
    }

    @CanIgnoreReturnValue
    public final ContactGroupListFragment injectContactGroupListFragment(ContactGroupListFragment instance) {
        ContactGroupListFragmentMembersInjector.injectPresenter(instance, contactGroupPresenter());
        return instance;
    }

    /**
     * The keyboard listener comes straight from PeopleListContextProvider with ContextModule, not
     * from a provision method.
     */
    @CanIgnoreReturnValue
    public final ContactPeopleListFragment injectContactPeopleListFragment(ContactPeopleListFragment instance) {
        ContactPeopleListFragmentMembersInjector.injectKeyBoardListener(instance, PeopleListContextProvider.provide(contextModule));
        ContactPeopleListFragmentMembersInjector.injectPresenter(instance, contactPeoplePresenter());
        return instance;
    }

    @CanIgnoreReturnValue
    public final CallWithPictureFragment injectCallWithPictureFragment(CallWithPictureFragment instance) {
        CallWithPictureFragment_MembersInjector.injectPresenter(instance, callWithPicturePresenter());
        return instance;
    }

    /**
     * The bottom navigation handler comes from ButtonNavigationHandler with ContextModule; the
     * popup builder is the same AlertDialogBuilder type that the settings and contact-select
     * fragments get.
     */
    @CanIgnoreReturnValue
    public final SpecialFeaturesFragment injectSpecialFeaturesFragment(SpecialFeaturesFragment instance) {
        SpecialFeaturesFragment_MembersInjector.injectPresenter(instance, specialFeaturesPresenter());
        SpecialFeaturesFragment_MembersInjector.injectCustomRoundedPopupBuilder(instance, settingsRepository());
        SpecialFeaturesFragment_MembersInjector.injectBottomNavigationHandler(instance, ButtonNavigationHandler.provide(contextModule));
        return instance;
    }

    /**
     * As with the welcome fragment, only the shared ViewModelFactory is set.
     */
    @CanIgnoreReturnValue
    public final CallForGoodToneFragment injectCallForGoodToneFragment(CallForGoodToneFragment instance) {
        CallForGoodToneFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());

        return instance;
    }

    /**
     * Data models come from DataPasserModule with the activity context; this method and
     * callWithPictureDataModel differ only in the factory they call.
     */
    public final AgreementsDataModel agreementsDataModel() {
        return AgreementsDataModelFactory.provide(dataPasserModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Returns the account authenticator that agreementsPresenter takes as its gateway argument,
     * built with the AppContextProvider value.
     */
    public final SesAccountAuthenticator agreementsGateway() {
        return SesAccountAuthenticatorFactory.provide(miscModule, AppContextProvider.provide(contextModule));
    }

    public final CallWithPictureDataModel callWithPictureDataModel() {
        return CallWithPictureDataModelFactory.provide(dataPasserModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Needs the host activity as well as the app context value; the special features,
     * contact-select and call-with-picture presenters each get their own instance.
     */
    public final CallWithPictureRepository callForGoodRepository() {
        return CallForGoodRepositoryFactory.provide(repositoryModule, AppContextProvider.provide(contextModule), hostActivity());
    }

    /**
     * Built with the activity context value.
     */
    public final ContactsRepository contactsRepository() {
        return ContactsRepositoryFactory.provide(repositoryModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * MiscModule backs seven provision methods; this one and settingsRepository,
     * specialFeaturesRepository and placesRepository use the activity value, while
     * agreementsStorage, agreementsGateway and sessionRepository use the AppContextProvider value.
     */
    public final CustomAlertDialogBuilder alertDialogBuilder() {
        return CustomAlertDialogBuilderFactory.provide(miscModule, ActivityContextProvider.provide(contextModule));
    }

    public final AlertDialogBuilder settingsRepository() {
        return AlertDialogBuilderFactory.provide(miscModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Returns an AnalyticsTracker from EventsModule; the special features, agreements and
     * call-with-picture presenters take it as their last argument.
     */
    public final AnalyticsTracker eventBus() {
        return AnalyticsTrackerFactory.provide(eventsModule, AppContextProvider.provide(contextModule));
    }

    /**
     * Passes the activity value from ContextModule through FragmentActivityContextModule;
     * feedPresenter, featuresRepository and callForGoodRepository depend on it.
     */
    public final FragmentActivity hostActivity() {
        return FragmentActivityFactory.provide(fragmentActivityContextModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Returns an ImageChooserDialog, which specialFeaturesPresenter takes.
     */
    public final ImageChooserDialog specialFeaturesRepository() {
        return SpecialFeaturesRepositoryFactory.provide(miscModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Returns an Informer built with the app context value; used by agreementsPresenter and
     * callWithPicturePresenter.
     */
    public final Informer sessionRepository() {
        return SessionRepositoryFactory.provide(miscModule, AppContextProvider.provide(contextModule));
    }

    /**
     * Seven presenter methods call this, each getting a new ActivityNavigator.
     */
    public final ActivityNavigator navigator() {
        return ActivityNavigatorFactory.provide(navigationModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Returns the popup built by PlacesRepositoryFactory from MiscModule and the activity value;
     * only specialFeaturesPresenter uses it.
     */
    public final NonSysabexPopup placesRepository() {
        return PlacesRepositoryFactory.provide(miscModule, ActivityContextProvider.provide(contextModule));
    }

    /**
     * Starts an empty builder; contextModule is the only module that must be set before build.
     */
    public static ComponentBuilder builder() {

        return new ComponentBuilder();
    }

    /**
     * Each FragmentInjector override forwards to the matching inject method and drops the returned
     * fragment.
     */
    @Override
    public void injectAgreements(AgreementsFragment fragment) {
        injectAgreementsFragment(fragment);
    }

    @Override
    public void injectRecents(RecentsFragment fragment) {
        injectRecentsFragment(fragment);
    }

    @Override
    public void injectSearchPlaceList(SearchPlaceListFragment fragment) {

    }

    @Override
    public void injectCallForGoodWelcome(CallForGoodWelcomeFragment fragment) {
        injectCallForGoodWelcomeFragment(fragment);
    }

    @Override
    public void injectCallSettings(CallSettingsFragment fragment) {
        injectCallSettingsFragment(fragment);
    }

    @Override
    public void injectSearchContactList(SearchContactListFragment fragment) {

    }

    @Override
    public void injectContactSelect(ContactSelectPeopleListFragment fragment) {
        injectContactSelectPeopleListFragment(fragment);
    }

    @Override
    public void injectContactGroupList(ContactGroupListFragment fragment) {
        injectContactGroupListFragment(fragment);
    }

    @Override
    public void injectContactPeopleList(ContactPeopleListFragment fragment) {
        injectContactPeopleListFragment(fragment);
    }

    @Override
    public void injectCallWithPicture(CallWithPictureFragment fragment) {
        injectCallWithPictureFragment(fragment);

    }

    @Override
    public void injectSpecialFeatures(SpecialFeaturesFragment fragment) {
        injectSpecialFeaturesFragment(fragment);
    }

    @Override
    public void injectCallForGoodTone(CallForGoodToneFragment fragment) {
        injectCallForGoodToneFragment(fragment);
    }

    /**
     * Holds the modules until build; every setter rejects null through Preconditions.checkNotNull,
     * so leaving a module unset is the only way to get its default.
     */
    public static final class ComponentBuilder {
        public PresenterModule presenterModule;

        public NavigationModule navigationModule;

        public ContextModule contextModule;

        public RepositoryModule repositoryModule;

        public AgreementFlowFactory agreementPresenterChooserModule;

        public DataPasserModule dataPasserModule;

        public MiscModule miscModule;

        public EventsModule eventsModule;

        public FragmentActivityContextModule fragmentActivityContextModule;

        public PermissionModule permissionModule;

        public PushConfigModule pushConfigModule;

        public FeedModule feedModule;

        public ComponentBuilder() {
        }

        /**
         * Returns this so calls can be chained, as do the other setters.
         */
        public ComponentBuilder presenterModule(PresenterModule presenterModuleParam) {
            this.presenterModule = Preconditions.checkNotNull(presenterModuleParam);
            return this;
        }

        public ComponentBuilder navigationModule(NavigationModule navigationModuleParam) {
            this.navigationModule = Preconditions.checkNotNull(navigationModuleParam);
            return this;
        }

        public ComponentBuilder contextModule(ContextModule contextModuleParam) {
            this.contextModule = Preconditions.checkNotNull(contextModuleParam);
            return this;
        }

        public ComponentBuilder repositoryModule(RepositoryModule repositoryModuleParam) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModuleParam);
            return this;
        }

        public ComponentBuilder agreementPresenterChooserModule(
                AgreementFlowFactory agreementPresenterChooserModuleParam) {
            this.agreementPresenterChooserModule = Preconditions.checkNotNull(agreementPresenterChooserModuleParam);
            return this;
        }

        public ComponentBuilder dataPasserModule(DataPasserModule dataPasserModuleParam) {
            this.dataPasserModule = Preconditions.checkNotNull(dataPasserModuleParam);
            return this;
        }

        public ComponentBuilder miscModule(MiscModule miscModuleParam) {
            this.miscModule = Preconditions.checkNotNull(miscModuleParam);
            return this;
        }

        public ComponentBuilder eventsModule(EventsModule eventsModuleParam) {
            this.eventsModule = Preconditions.checkNotNull(eventsModuleParam);
            return this;
        }

        public ComponentBuilder fragmentActivityContextModule(
                FragmentActivityContextModule fragmentActivityContextModuleParam) {
            this.fragmentActivityContextModule = Preconditions.checkNotNull(fragmentActivityContextModuleParam);
            return this;
        }

        public ComponentBuilder permissionModule(PermissionModule permissionModuleParam) {
            this.permissionModule = Preconditions.checkNotNull(permissionModuleParam);
            return this;
        }

        public ComponentBuilder pushConfigModule(final PushConfigModule pushConfigModuleParam) {
            this.pushConfigModule = Preconditions.checkNotNull(pushConfigModuleParam);
            return this;
        }

        public ComponentBuilder feedModule(final FeedModule feedModuleParam) {
            this.feedModule = Preconditions.checkNotNull(feedModuleParam);
            return this;
        }

        /**
         * Only checks the given module for null; it is not kept.
         */
        @Deprecated
        public ComponentBuilder legacyFeedModule(final LegacyFeedModule feedModuleParam) {
            // feedModule is left as it was, so build still creates a default FeedModule if none
            // was set.
            Preconditions.checkNotNull(feedModuleParam);
            return this;
        }

        /**
         * Each module still null gets a new default instance, except ContextModule, for which
         * checkBuilderRequirement throws IllegalStateException. The defaults are stored back in
         * the builder, so two build calls give two components that share the same module objects.
         */
        public FragmentInjector build() {
            if (presenterModule == null) {
                this.presenterModule = new PresenterModule();
            }
            if (navigationModule == null) {
                this.navigationModule = new NavigationModule();
            }
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (agreementPresenterChooserModule == null) {
                this.agreementPresenterChooserModule = new AgreementFlowFactory();
            }
            if (dataPasserModule == null) {
                this.dataPasserModule = new DataPasserModule();
            }
            if (miscModule == null) {
                this.miscModule = new MiscModule();
            }
            if (eventsModule == null) {
                this.eventsModule = new EventsModule();
            }
            if (fragmentActivityContextModule == null) {
                this.fragmentActivityContextModule = new FragmentActivityContextModule();
            }
            if (permissionModule == null) {
                this.permissionModule = new PermissionModule();
            }
            if (pushConfigModule == null) {
                this.pushConfigModule = new PushConfigModule();
            }
            if (feedModule == null) {
                this.feedModule = new FeedModule();
            }

            return new MainComponent(presenterModule, navigationModule, contextModule,
                    repositoryModule, agreementPresenterChooserModule, dataPasserModule, miscModule,
                    eventsModule, fragmentActivityContextModule, permissionModule, pushConfigModule, feedModule);
        }
    }
}
