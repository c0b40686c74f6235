/*
 * Builds the library's object graph from one ObsalioDaggerModule and hands its objects out. The
 * Builder takes the module, and initialize wires a provider for every binding in dependency order,
 * starting from the module's Context. Each provider is wrapped in DoubleCheck.provider, so within
 * one component a binding is created at most once and then reused by every consumer. Callers
 * either pull shared objects through the accessor methods or pass existing services, receivers and
 * activities to the inject overloads, which fill their fields from those same providers.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import unnamed.DoubleCheck;
import unnamed.Preconditions;

/**
 * Fields mostly come in pairs: a provider for a concrete class, and a module-bound provider for
 * the interface it is exposed as, for example SharedPreferencesStorage and Storage, or
 * RequestSender and EventSender. Each consumer below takes whichever of the two its factory asks
 * for.
 */
public final class DaggerObsalioDaggerComponent implements ObsalioDaggerComponent {
  /**
   * Root of the graph: every binding that needs a Context reaches it through this provider, and
   * the value comes from the module, not from a factory.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private Provider<Storage> provideStorageProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<StateManager> stateManagerProvider;

  /**
   * Second Gson binding, distinct from provideGsonProvider; only SQLitePersistenceAdapter takes
   * this one, so the persistence layer's Gson is configured by its own module method.
   */
  private Provider<Gson> provideGsonForStorageProvider;

  private Provider<SQLitePersistenceAdapter> sQLitePersistenceAdapterProvider;

  private Provider<PersistenceAdapter> providePersistenceAdapterProvider;

  private Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider;

  private Provider<NetworkAdapter> provideVolleyNetworkAdapterProvider;

  private Provider<Obsalio> obsalioProvider;

  private Provider<NetworkManager.OnNetworkResponseListener> provideNetworkResponseListenerProvider;

  private Provider<NetworkManager> networkManagerProvider;

  private Provider<NetworkRequester> provideNetworkManagerProvider;

  private Provider<RequestSender> requestSenderProvider;

  private Provider<EventSender> provideRequestSenderProvider;

  private Provider<ActionManager> actionManagerProvider;

  private Provider<ActionPerformer> provideActionPerformerProvider;

  private Provider<PushImageFetcher> pushImageFetcherProvider;

  private Provider<ImageFetcher> providesImageFetcherProvider;

  private Provider<InAppMessageManager> inAppMessageManagerProvider;

  private Provider<InAppMessageProvider> provideInAppMessageProvider;

  private Provider<ObsalioNotificationHelper> obsalioNotificationHelperProvider;

  private Provider<NotificationHelper> providesNotificationHelperProvider;

  private Provider<CarouselPushManager> carouselPushManagerProvider;

  private Provider<CarouselBuilder> provideCarouselBuilderProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<LocationManager> locationManagerProvider;

  private Provider<BehaviorManager> behaviorManagerProvider;

  /**
   * Private, so components come only from Builder.build, which has already checked that a module
   * is set.
   */
  private DaggerObsalioDaggerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is required here: each create call receives the current value of the provider
   * fields it names, so a field read before its own assignment would be passed in as null. As
   * written, every field is assigned after all of the fields it is built from; for example,
   * obsalioProvider is set before the response listener that needs it, and that listener before
   * networkManagerProvider.
   */
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideContextFactory.create(builder.obsalioDaggerModule));

    this.sharedPreferencesStorageProvider =
        DoubleCheck.provider(
            SharedPreferencesStorage_Factory.create(this.provideContextProvider));

    // Storage consumers such as StateManager get the module's binding built over
    // sharedPreferencesStorageProvider, not SharedPreferencesStorage directly.
    this.provideStorageProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideStorageFactory.create(
                builder.obsalioDaggerModule, this.sharedPreferencesStorageProvider));

    // Two Gson bindings exist. This one is shared by StateManager, NetworkManager,
    // InAppMessageManager and ObsalioNotificationHelper.
    this.provideGsonProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideGsonFactory.create(builder.obsalioDaggerModule));

    this.stateManagerProvider =
        DoubleCheck.provider(
            StateManager_Factory.create(
                this.provideContextProvider, this.provideStorageProvider, this.provideGsonProvider));

    this.provideGsonForStorageProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideGsonForStorageFactory.create(builder.obsalioDaggerModule));

    // Takes the storage-only Gson, then the module exposes it as the PersistenceAdapter that
    // NetworkManager uses.
    this.sQLitePersistenceAdapterProvider =
        DoubleCheck.provider(
            SQLitePersistenceAdapter_Factory.create(
                this.provideContextProvider, this.provideGsonForStorageProvider));

    this.providePersistenceAdapterProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvidePersistenceAdapterFactory.create(
                builder.obsalioDaggerModule, this.sQLitePersistenceAdapterProvider));

    // VolleyNetworkAdapter needs only the Context; the module then exposes it as the
    // NetworkAdapter that NetworkManager takes.
    this.volleyNetworkAdapterProvider =
        DoubleCheck.provider(VolleyNetworkAdapter_Factory.create(this.provideContextProvider));

    this.provideVolleyNetworkAdapterProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory.create(
                builder.obsalioDaggerModule, this.volleyNetworkAdapterProvider));

    this.obsalioProvider =
        DoubleCheck.provider(Obsalio_Factory.create(provideContextProvider));

    // NetworkManager receives its response listener through the module from the Obsalio provider.
    this.provideNetworkResponseListenerProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideNetworkResponseListenerFactory.create(
                builder.obsalioDaggerModule, obsalioProvider));

    // NetworkManager draws on five providers: persistence, the network adapter, StateManager, the
    // shared Gson and the response listener. Each of them is assigned above.
    this.networkManagerProvider =
        DoubleCheck.provider(
            NetworkManager_Factory.create(
                this.providePersistenceAdapterProvider,
                this.provideVolleyNetworkAdapterProvider,
                this.stateManagerProvider,
                this.provideGsonProvider,
                this.provideNetworkResponseListenerProvider));

    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideNetworkManagerFactory.create(
                builder.obsalioDaggerModule, this.networkManagerProvider));

    // RequestSender reaches NetworkManager only through the NetworkRequester binding, never
    // through networkManagerProvider itself.
    this.requestSenderProvider =
        DoubleCheck.provider(
            RequestSender_Factory.create(this.stateManagerProvider, this.provideNetworkManagerProvider));

    this.provideRequestSenderProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideRequestSenderFactory.create(
                builder.obsalioDaggerModule, this.requestSenderProvider));

    // ActionManager and LocationManager get the EventSender view of RequestSender.
    // InAppMessageManager, PushManager and BehaviorManager get requestSenderProvider itself.
    this.actionManagerProvider =
        DoubleCheck.provider(
            ActionManager_Factory.create(
                this.stateManagerProvider, this.provideRequestSenderProvider));

    this.provideActionPerformerProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideActionPerformerFactory.create(
                builder.obsalioDaggerModule, this.actionManagerProvider));

    this.pushImageFetcherProvider =
        DoubleCheck.provider(PushImageFetcher_Factory.create(this.provideContextProvider));

    this.providesImageFetcherProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvidesImageFetcherFactory.create(
                builder.obsalioDaggerModule, this.pushImageFetcherProvider));

    this.inAppMessageManagerProvider =
        DoubleCheck.provider(
            InAppMessageManager_Factory.create(
                this.provideActionPerformerProvider,
                this.requestSenderProvider,
                this.stateManagerProvider,
                this.providesImageFetcherProvider,
                this.provideGsonProvider));

    this.provideInAppMessageProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideInAppMessageProviderFactory.create(
                builder.obsalioDaggerModule, this.inAppMessageManagerProvider));

    // The notification helper shares the Gson and StateManager bindings used by the network side.
    this.obsalioNotificationHelperProvider =
        DoubleCheck.provider(
            ObsalioNotificationHelper_Factory.create(
                this.provideContextProvider, this.stateManagerProvider, this.provideGsonProvider));

    this.providesNotificationHelperProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvidesNotificationHelperFactory.create(
                builder.obsalioDaggerModule, this.obsalioNotificationHelperProvider));

    // CarouselPushManager depends on the NotificationHelper binding, so within a component the
    // carousel path and PushManager use the same NotificationHelper instance.
    this.carouselPushManagerProvider =
        DoubleCheck.provider(
            CarouselPushManager_Factory.create(
                this.provideContextProvider, this.providesNotificationHelperProvider));

    this.provideCarouselBuilderProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideCarouselBuilderFactory.create(
                builder.obsalioDaggerModule, this.carouselPushManagerProvider));

    // PushManager has the widest fan-in, with seven providers. Directly or through them, it
    // depends on every binding assigned above it, including the SQLite, Volley and Obsalio
    // providers behind NetworkManager.
    this.pushManagerProvider =
        DoubleCheck.provider(
            PushManager_Factory.create(
                this.stateManagerProvider,
                this.provideActionPerformerProvider,
                this.requestSenderProvider,
                this.provideInAppMessageProvider,
                this.provideCarouselBuilderProvider,
                this.providesImageFetcherProvider,
                this.providesNotificationHelperProvider));

    this.locationManagerProvider =
        DoubleCheck.provider(
            LocationManager_Factory.create(
                this.provideContextProvider,
                this.stateManagerProvider,
                this.provideRequestSenderProvider));

    // BehaviorManager needs only state and the concrete RequestSender.
    this.behaviorManagerProvider =
        DoubleCheck.provider(
            BehaviorManager_Factory.create(this.stateManagerProvider, this.requestSenderProvider));
  }

  /**
   * Each inject overload takes an instance the caller already has and delegates to a private
   * method that sets its fields; the target is never created here.
   */
  @Override
  public void inject(ObsalioGcmListenerService obsalioGcmListenerService) {
    injectObsalioGcmListenerService(obsalioGcmListenerService);
  }

  @Override
  public void inject(ObsalioGcmRegistrationService obsalioGcmRegistrationService) {
    injectObsalioGcmRegistrationService(obsalioGcmRegistrationService);
  }

  @Override
  public void inject(ObsalioGcmRegistrationJobService obsalioGcmRegistrationJobService) {
    injectObsalioGcmRegistrationJobService(obsalioGcmRegistrationJobService);
  }

  @Override
  public void inject(ObsalioGeofenceService obsalioGeofenceService) {
    injectObsalioGeofenceService(obsalioGeofenceService);
  }

  @Override
  public void inject(ObsalioInAppMessageBroadcastReceiver obsalioInAppMessageBroadcastReceiver) {}

  @Override
  public void inject(ObsalioPushBroadcastReceiver obsalioPushBroadcastReceiver) {
    injectObsalioPushBroadcastReceiver(obsalioPushBroadcastReceiver);
  }

  @Override
  public void inject(ObsalioReceiverLocationMode obsalioReceiverLocationMode) {
    injectObsalioReceiverLocationMode(obsalioReceiverLocationMode);
  }

  @Override
  public void inject(ObsalioReceiverLocationProvider obsalioReceiverLocationProvider) {
    injectObsalioReceiverLocationProvider(obsalioReceiverLocationProvider);
  }

  @Override
  public void inject(ObsalioActivityWebView obsalioActivityWebView) {
    injectObsalioActivityWebView(obsalioActivityWebView);
  }

  @Override
  public void inject(ObsalioActivityWebViewPopup obsalioActivityWebViewPopup) {
    injectObsalioActivityWebViewPopup(obsalioActivityWebViewPopup);
  }

  @Override
  public void inject(ObsalioActivityWebViewFullScreen obsalioActivityWebViewFullScreen) {
    injectObsalioActivityWebViewFullScreen(obsalioActivityWebViewFullScreen);
  }

  @Override
  public void inject(ObsalioBehaviorBroadcastReceiver obsalioBehaviorBroadcastReceiver) {
    injectObsalioBehaviorBroadcastReceiver(obsalioBehaviorBroadcastReceiver);
  }

  /**
   * Accessors return the per-component instance held by each provider, so repeated calls and the
   * fields set by the inject methods all see the same object.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Obsalio obsalio() {
    return obsalioProvider.get();
  }

  @Override
  public StateManager stateManager() {
    return stateManagerProvider.get();
  }

  @Override
  public NetworkManager networkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public PushManager pushManager() {
    return pushManagerProvider.get();
  }

  @Override
  public RequestSender requestSender() {
    return requestSenderProvider.get();
  }

  @Override
  public ActionManager actionManager() {
    return actionManagerProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    return locationManagerProvider.get();
  }

  @Override
  public InAppMessageManager inAppMessageManager() {
    return inAppMessageManagerProvider.get();
  }

  @Override
  public BehaviorManager behaviorManager() {
    return behaviorManagerProvider.get();
  }

  private ObsalioGcmListenerService injectObsalioGcmListenerService(
      ObsalioGcmListenerService instance) {
    // Both fields come from the component's memoized providers, so the StateManager set here comes
    // from the same stateManagerProvider that PushManager's factory received.
    ObsalioGcmListenerService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioGcmListenerService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    return instance;
  }

  private ObsalioGcmRegistrationService injectObsalioGcmRegistrationService(
      ObsalioGcmRegistrationService instance) {
    // Same two fields as the listener service, set in the opposite order; with memoized providers,
    // the order does not change which instances are set.
    ObsalioGcmRegistrationService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioGcmRegistrationService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    return instance;
  }

  private ObsalioGcmRegistrationJobService injectObsalioGcmRegistrationJobService(
      ObsalioGcmRegistrationJobService instance) {
    ObsalioGcmRegistrationJobService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioGcmRegistrationJobService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    return instance;
  }

  private ObsalioGeofenceService injectObsalioGeofenceService(ObsalioGeofenceService instance) {
    // The geofence service and both location receivers below each receive the one LocationManager
    // this component holds.
    ObsalioGeofenceService_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  private ObsalioPushBroadcastReceiver injectObsalioPushBroadcastReceiver(
      ObsalioPushBroadcastReceiver instance) {
    ObsalioPushBroadcastReceiver_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    // The push receiver gets the module-bound CarouselBuilder and NotificationHelper views, not
    // the concrete CarouselPushManager or ObsalioNotificationHelper.
    ObsalioPushBroadcastReceiver_MembersInjector.injectCarouselBuilder(instance, provideCarouselBuilderProvider.get());
    ObsalioPushBroadcastReceiver_MembersInjector.injectNotificationHelper(instance, providesNotificationHelperProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationMode injectObsalioReceiverLocationMode(
      ObsalioReceiverLocationMode instance) {
    ObsalioReceiverLocationMode_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationProvider injectObsalioReceiverLocationProvider(
      ObsalioReceiverLocationProvider instance) {
    ObsalioReceiverLocationProvider_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  private ObsalioActivityWebView injectObsalioActivityWebView(ObsalioActivityWebView instance) {
    // The three web view activities get identical injection: StateManager plus the concrete
    // RequestSender, not the EventSender view.
    ObsalioActivityWebView_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebView_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewPopup injectObsalioActivityWebViewPopup(
      ObsalioActivityWebViewPopup instance) {
    ObsalioActivityWebViewPopup_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebViewPopup_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewFullScreen injectObsalioActivityWebViewFullScreen(
      ObsalioActivityWebViewFullScreen instance) {
    ObsalioActivityWebViewFullScreen_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebViewFullScreen_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioBehaviorBroadcastReceiver injectObsalioBehaviorBroadcastReceiver(
      ObsalioBehaviorBroadcastReceiver instance) {
    // Shares the same BehaviorManager returned by behaviorManager().
    ObsalioBehaviorBroadcastReceiver_MembersInjector.injectBehaviorManager(instance, behaviorManagerProvider.get());
    return instance;
  }

  /**
   * Holds only the module, which must be supplied before build.
   */
  public static final class Builder {
    private ObsalioDaggerModule obsalioDaggerModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException, naming the module class, when obsalioDaggerModule was
     * never called. Each call returns a new component with its own singletons.
     */
    public ObsalioDaggerComponent build() {
      if (obsalioDaggerModule == null) {
        throw new IllegalStateException(
            ObsalioDaggerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerObsalioDaggerComponent(this);
    }

    public Builder obsalioDaggerModule(ObsalioDaggerModule obsalioDaggerModule) {
      // checkNotNull rejects a null argument here, so the null test in build only fires when this
      // setter was never called.
      this.obsalioDaggerModule = Preconditions.checkNotNull(obsalioDaggerModule);
      return this;
    }
  }
}
