package ng.jiji.app.di;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.app.JijiApp;
import ng.jiji.app.JijiApp_MembersInjector;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.FirebaseConfigClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPresenter;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.sessions.SessionManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.trackers.ScreenViewsTracker;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.advert.AdvertFragment_MembersInjector;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment_MembersInjector;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment_MembersInjector;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.utils.lifecycle.LifecycleManager;

/**
 * Entry point for the app's dependency graph. One AppComponentImpl holds every app-wide binding.
 * Each nested subcomponent is made by its factory for one page or fragment and reads the app
 * component's fields directly, so renaming or removing a provider field breaks the subcomponents
 * that use it.
 */
public final class DaggerAppComponent {
  /**
   * Holds one Provider per app-level binding. Whether a provider hands out one shared object or a
   * new one per get() is decided where it is created, not here. Code in this class only ever calls
   * get() or wraps a provider in DoubleCheck.lazy.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<ApiCrm> apiCrmProvider;
    private Provider<Api> apiProvider;
    private Provider<ApiService> apiServiceProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<CategoriesProvider> categoriesProvider;
    private Provider<ChatWebSocketClient> chatWebSocketClientProvider;
    private Provider<ConfigProvider> configProvider;
    private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;
    private Provider<DomainsProvider> domainsProvider;
    private Provider<EventTracker> eventTrackerProvider;
    private Provider<FavoritesCache> favoritesCacheProvider;
    private Provider<GsonProvider> gsonProvider;
    private Provider<HintsPrefs> hintsPrefsProvider;
    private Provider<ImpressionsStorage> impressionsStorageProvider;
    private Provider<JobsManager> jobsManagerProvider;
    private Provider<LifecycleTracker> lifecycleTrackerProvider;
    private Provider<PrefsCookieStore> prefsCookieStoreProvider;
    private Provider<PremiumBadgesProvider> premiumBadgesProvider;
    private Provider<ProfileManager> profileManagerProvider;
    private Provider<AdjustEventsLogger> provideAdjustLoggerProvider;
    private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<LifecycleManager> provideLifecycleManagerProvider;
    private Provider<ISponsoredAdsManager> provideSponsoredAdsManagerProvider;
    private Provider<RegionsProvider> regionsProvider;
    private Provider<ScreenViewsTracker> screenViewsTrackerProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<SessionViewsManager> sessionViewsManagerProvider;
    private Provider<TimeProvider> timeProvider;
    private Provider<TruecallerClient> truecallerClientProvider;
    private Provider<UserContentManager> userContentManagerProvider;
    private Provider<UserPreferences> userPreferencesProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    @Override
    public void inject(JijiApp app) {
      injectJijiApp(app);
    }

    /**
     * Fills every injectable field of the application object and returns the same instance. Each
     * eager get() below runs in this order. If one of them throws, the fields set before it stay
     * set and the ones after it are left untouched.
     */
    private JijiApp injectJijiApp(JijiApp instance) {
      // The dispatching injector goes in first, before any service. It is the injector the app
      // hands to pages, and later steps do not depend on it.
      JijiApp_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      JijiApp_MembersInjector.injectLifecycleManager(instance, provideLifecycleManagerProvider.get());
      JijiApp_MembersInjector.injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
      // DoubleCheck.lazy defers impressionsStorageProvider.get() until the app first calls get()
      // on the Lazy. The result is then cached inside that Lazy. Changing this to an eager get()
      // would build the storage during startup.
      JijiApp_MembersInjector.injectImpressionsStorage(instance, DoubleCheck.lazy(impressionsStorageProvider));
      JijiApp_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
      JijiApp_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      JijiApp_MembersInjector.injectEventsManager(instance, eventTrackerProvider.get());
      // Both view trackers are wrapped lazily for the same reason as impressionsStorage: nothing
      // is built until first use. Each Lazy calls its provider at most once, even when several
      // threads call get() at the same time.
      JijiApp_MembersInjector.injectScreenViewsTracker(instance, DoubleCheck.lazy(screenViewsTrackerProvider));
      JijiApp_MembersInjector.injectViewsTracker(instance, DoubleCheck.lazy(sessionViewsManagerProvider));
      JijiApp_MembersInjector.injectConfigProvider(instance, configProvider.get());
      JijiApp_MembersInjector.injectDeviceIDProvider(instance, deviceInfoPrefsProvider.get());
      JijiApp_MembersInjector.injectCookieStore(instance, prefsCookieStoreProvider.get());
      JijiApp_MembersInjector.injectTimeProvider(instance, timeProvider.get());
      JijiApp_MembersInjector.injectGson(instance, provideGsonProvider.get());
      JijiApp_MembersInjector.injectApi(instance, apiProvider.get());
      // ApiCrm is lazy while Api and ApiService below are fetched eagerly. Only ApiCrm's
      // construction is postponed until first use.
      JijiApp_MembersInjector.injectApiCrm(instance, DoubleCheck.lazy(apiCrmProvider));
      JijiApp_MembersInjector.injectApiService(instance, apiServiceProvider.get());
      JijiApp_MembersInjector.injectScheduler(instance, jobsManagerProvider.get());
      // The regions, categories, premium badges and sponsored ads providers are all wrapped
      // lazily. The app receives a Lazy handle for each, not the object itself.
      JijiApp_MembersInjector.injectRegionsProvider(instance, DoubleCheck.lazy(regionsProvider));
      JijiApp_MembersInjector.injectCategoriesProvider(instance, DoubleCheck.lazy(categoriesProvider));
      JijiApp_MembersInjector.injectPremiumBadgesManager(instance, DoubleCheck.lazy(premiumBadgesProvider));
      JijiApp_MembersInjector.injectSponsoredAdsManager(instance, DoubleCheck.lazy(provideSponsoredAdsManagerProvider));
      JijiApp_MembersInjector.injectFavoritesCache(instance, favoritesCacheProvider.get());
      JijiApp_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
      JijiApp_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
      // HintsPrefs is lazy, but AppPreferences and UserPreferences below are built now.
      JijiApp_MembersInjector.injectHintsPrefs(instance, DoubleCheck.lazy(hintsPrefsProvider));
      JijiApp_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
      JijiApp_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      JijiApp_MembersInjector.injectAdjustEventsLogger(instance, provideAdjustLoggerProvider.get());
      JijiApp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // FirebaseConfigClient is built directly with new, not through a provider. Every call to
      // inject(JijiApp) hands out a separate client.
      JijiApp_MembersInjector.injectFirebaseConfigClient(instance, new FirebaseConfigClient());
      JijiApp_MembersInjector.injectChatWebsocketClient(instance, chatWebSocketClientProvider.get());
      JijiApp_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
      JijiApp_MembersInjector.injectUserContentManager(instance, userContentManagerProvider.get());
      JijiApp_MembersInjector.injectDomains(instance, domainsProvider.get());
      return instance;
    }
  }
  /**
   * Subcomponent for one AdvertsFragment. It keeps only the app component. The fragment passed to
   * the constructor is not stored, and injection works on whatever fragment is passed to inject().
   */
  private static final class AdvertsFragmentSubcomponentImpl implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
    private final AdvertsFragmentSubcomponentImpl advertsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AdvertsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertsFragment advertsFragment) {
      injectAdvertsFragment(advertsFragment);
    }

    private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // injectGson here receives the GsonProvider binding, not the Gson binding used by the app.
      AdvertsFragment_MembersInjector.injectGson(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }
  private static final class AdvertsFragmentSubcomponentFactory implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent create(AdvertsFragment fragment) {
      // A null fragment is rejected with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new AdvertsFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AdvertLoanFragmentSubcomponentImpl implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent {
    private final AdvertLoanFragmentSubcomponentImpl advertLoanFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertLoanFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertLoanFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertLoanFragment advertLoanFragment) {
      injectAdvertLoanFragment(advertLoanFragment);
    }

    /**
     * Gives the loan fragment the app's dispatching injector and the app's GsonProvider, in that
     * order.
     */
    private AdvertLoanFragment injectAdvertLoanFragment(AdvertLoanFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AdvertLoanFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }
  private static final class AdvertLoanFragmentSubcomponentFactory implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertLoanFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent create(AdvertLoanFragment fragment) {
      // A null fragment fails here with NullPointerException, so a subcomponent never exists
      // without its fragment.
      Preconditions.checkNotNull(fragment);
      return new AdvertLoanFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  /**
   * Subcomponent for one AdvertLeadsPage. Unlike the other subcomponents, it keeps the page given
   * at creation, because the presenter it builds needs that page.
   */
  private static final class AdvertLeadsPageSubcomponentImpl implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
    private final AdvertLeadsPageSubcomponentImpl advertLeadsPageSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final AdvertLeadsPage instance;

    private AdvertLeadsPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertLeadsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    @Override
    public void inject(AdvertLeadsPage advertLeadsPage) {
      injectAdvertLeadsPage(advertLeadsPage);
    }

    /**
     * A new LeadsGateway is made on every call. Only the ApiService inside it comes from the
     * app-level provider.
     */
    private LeadsGateway leadsGateway() {
      return new LeadsGateway(appComponentImpl.apiServiceProvider.get());
    }

    /**
     * A new LeadsCache is made on every call, built from the app component's application field.
     */
    private LeadsCache leadsCache() {
      return new LeadsCache(appComponentImpl.application);
    }

    /**
     * A new LeadsModel is made on every call, with its own gateway and cache. Two presenters never
     * share a model through this code.
     */
    private LeadsModel leadsModel() {
      return new LeadsModel(leadsGateway(), leadsCache(), appComponentImpl.domainsProvider.get());
    }

    private AdvertLeadsPresenter advertLeadsPresenter() {
      // The presenter is tied to the page captured by create(), not to the page passed to
      // inject(). The two must be the same object for the presenter to drive the page it is
      // injected into.
      return new AdvertLeadsPresenter(instance, leadsModel());
    }

    private AdvertLeadsPage injectAdvertLeadsPage(AdvertLeadsPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Every inject() call builds a whole new presenter, model, gateway and cache chain. Calling
      // it twice on one page replaces the earlier presenter.
      AdvertLeadsPage_MembersInjector.injectPresenter(page, advertLeadsPresenter());
      return page;
    }
  }
  private static final class AdvertLeadsPageSubcomponentFactory implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertLeadsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent create(AdvertLeadsPage page) {
      // A null page is rejected with NullPointerException. Otherwise the presenter would be built
      // around a null page.
      Preconditions.checkNotNull(page);
      return new AdvertLeadsPageSubcomponentImpl(this.appComponentImpl, page);
    }
  }
  private static final class AdvertGalleryFragmentSubcomponentImpl implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent {
    private final AdvertGalleryFragmentSubcomponentImpl advertGalleryFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertGalleryFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertGalleryFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertGalleryFragment advertGalleryFragment) {
      injectAdvertGalleryFragment(advertGalleryFragment);
    }

    /**
     * The gallery fragment receives only the dispatching injector. It takes no app services
     * through this path.
     */
    private AdvertGalleryFragment injectAdvertGalleryFragment(AdvertGalleryFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
  private static final class AdvertGalleryFragmentSubcomponentFactory implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertGalleryFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent create(AdvertGalleryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AdvertGalleryFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AdvertFragmentSubcomponentImpl implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent {
    private final AdvertFragmentSubcomponentImpl advertFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertFragment advertFragment) {
      injectAdvertFragment(advertFragment);
    }

    private AdvertFragment injectAdvertFragment(AdvertFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // AdvertFragment takes the GsonProvider binding through its own field, after the dispatching
      // injector.
      AdvertFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }
  private static final class AdvertFragmentSubcomponentFactory implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent create(AdvertFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AdvertFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AdultConfirmationFragmentSubcomponentImpl implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
    private final AdultConfirmationFragmentSubcomponentImpl adultConfirmationFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdultConfirmationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdultConfirmationFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdultConfirmationFragment adultConfirmationFragment) {
      injectAdultConfirmationFragment(adultConfirmationFragment);
    }

    private AdultConfirmationFragment injectAdultConfirmationFragment(
        AdultConfirmationFragment instance) {
      // The adult confirmation fragment, like the gallery and about fragments, receives only the
      // dispatching injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
  private static final class AdultConfirmationFragmentSubcomponentFactory implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdultConfirmationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent create(AdultConfirmationFragment fragment) {
      // A null fragment fails fast with NullPointerException before the subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new AdultConfirmationFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AboutFragmentSubcomponentImpl implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent {
    private final AboutFragmentSubcomponentImpl aboutFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AboutFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AboutFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AboutFragment aboutFragment) {
      injectAboutFragment(aboutFragment);
    }

    /**
     * The about fragment receives only the dispatching injector from the app component.
     */
    private AboutFragment injectAboutFragment(AboutFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
  private static final class AboutFragmentSubcomponentFactory implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AboutFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent create(AboutFragment fragment) {
      // A null fragment is rejected with NullPointerException. Each non-null call returns a new
      // subcomponent bound to the same app component.
      Preconditions.checkNotNull(fragment);
      return new AboutFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
}
