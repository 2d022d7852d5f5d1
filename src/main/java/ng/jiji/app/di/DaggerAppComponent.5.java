package ng.jiji.app.di;

import androidx.lifecycle.ViewModelStoreManager;
import dagger.internal.Preconditions;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiActivity_MembersInjector;
import ng.jiji.app.MainPresenter;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.navigation.RouterGateway_Factory;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingModel;
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs;
import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage_MembersInjector;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads.LeadsPresenter;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPresenter;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;

/**
 * Holds one subcomponent and one factory per screen. Each factory rejects a null argument and
 * pairs it with the shared AppComponentImpl in a new subcomponent.
 */
public final class DaggerAppComponent {
  /**
   * Object graph for one LeadsPage. Nothing here is cached: each accessor builds new objects on
   * every call, and only the app component's providers may hand out shared ones.
   */
  private static final class LeadsPageSubcomponentImpl implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
    private final LeadsPageSubcomponentImpl leadsPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final LeadsPage instance;

    private LeadsPageSubcomponentImpl(AppComponentImpl appComponentImpl, LeadsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private LeadsGateway leadsGateway() {
      return new LeadsGateway(appComponentImpl.apiServiceProvider.get());
    }

    private LeadsCache leadsCache() {
      // The cache is given the application rather than the page.
      return new LeadsCache(appComponentImpl.application);
    }

    private LeadsModel leadsModel() {
      // Every call builds a fresh gateway and cache. LeadsPage and LeadsHandlingPage therefore
      // never share a LeadsModel, even though both are wired the same way.
      return new LeadsModel(leadsGateway(), leadsCache(), appComponentImpl.domainsProvider.get());
    }

    private LeadsPresenter leadsPresenter() {
      return new LeadsPresenter(instance, leadsModel());
    }

    @Override
    public void inject(LeadsPage page) {
      injectLeadsPage(page);
    }

    private LeadsPage injectLeadsPage(LeadsPage instance) {
      // The page's Android injector is set before leadsPresenter() runs, so the presenter is
      // constructed after that field is in place.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The presenter is built around the page passed to create(), not the one passed here. inject
      // must receive that same page, or the presenter will drive a different object than the one
      // it is set on.
      LeadsPage_MembersInjector.injectPresenter(instance, leadsPresenter());
      return instance;
    }
  }

  /**
   * Keeps only the app component. Each create() call yields an independent subcomponent with no
   * state shared with earlier ones.
   */
  private static final class LeadsPageSubcomponentFactory implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LeadsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent create(LeadsPage page) {
      // A null page throws NullPointerException here, before any subcomponent exists.
      Preconditions.checkNotNull(page);
      return new LeadsPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Object graph for one LeadsHandlingPage. It is wired like the leads page, but with its own
   * uncached gateway, cache and model per call.
   */
  private static final class LeadsHandlingPageSubcomponentImpl implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
    private final LeadsHandlingPageSubcomponentImpl leadsHandlingPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final LeadsHandlingPage instance;

    private LeadsHandlingPageSubcomponentImpl(AppComponentImpl appComponentImpl, LeadsHandlingPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private LeadsGateway leadsGateway() {
      return new LeadsGateway(appComponentImpl.apiServiceProvider.get());
    }

    private LeadsCache leadsCache() {
      return new LeadsCache(appComponentImpl.application);
    }

    private LeadsModel leadsModel() {
      return new LeadsModel(leadsGateway(), leadsCache(), appComponentImpl.domainsProvider.get());
    }

    private LeadsHandlingPresenter leadsHandlingPresenter() {
      return new LeadsHandlingPresenter(instance, leadsModel());
    }

    @Override
    public void inject(LeadsHandlingPage page) {
      injectLeadsHandlingPage(page);
    }

    private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The presenter's view is the page captured at create(), so callers must pass that same page
      // here.
      LeadsHandlingPage_MembersInjector.injectPresenter(instance, leadsHandlingPresenter());
      return instance;
    }
  }

  private static final class LeadsHandlingPageSubcomponentFactory implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LeadsHandlingPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent create(LeadsHandlingPage page) {
      // A null page throws NullPointerException here.
      Preconditions.checkNotNull(page);
      return new LeadsHandlingPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  private static final class LandingFragmentSubcomponentImpl implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
    private final LandingFragmentSubcomponentImpl landingFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment is only passed through create()'s null check and is not kept. Injection here
     * uses only app-level objects.
     */
    private LandingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        LandingFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(LandingFragment fragment) {
      injectLandingFragment(fragment);
    }

    /**
     * Only the base-page Android injector is set; this fragment gets no presenter from this
     * component.
     */
    private LandingFragment injectLandingFragment(LandingFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class LandingFragmentSubcomponentFactory implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LandingFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent create(LandingFragment fragment) {
      // A null fragment throws NullPointerException, so no subcomponent is made for it.
      Preconditions.checkNotNull(fragment);
      return new LandingFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same shape as the landing fragment: no stored instance and only the base-page Android
   * injector.
   */
  private static final class LandingDiscountFragmentSubcomponentImpl implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
    private final LandingDiscountFragmentSubcomponentImpl landingDiscountFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LandingDiscountFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        LandingDiscountFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(LandingDiscountFragment fragment) {
      injectLandingDiscountFragment(fragment);
    }

    private LandingDiscountFragment injectLandingDiscountFragment(LandingDiscountFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class LandingDiscountFragmentSubcomponentFactory implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LandingDiscountFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent create(
        LandingDiscountFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LandingDiscountFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Selfie review fragment: injection sets only the base-page Android injector.
   */
  private static final class KycSelfieReviewFragmentSubcomponentImpl implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
    private final KycSelfieReviewFragmentSubcomponentImpl kycSelfieReviewFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycSelfieReviewFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycSelfieReviewFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycSelfieReviewFragment fragment) {
      injectKycSelfieReviewFragment(fragment);
    }

    private KycSelfieReviewFragment injectKycSelfieReviewFragment(KycSelfieReviewFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycSelfieReviewFragmentSubcomponentFactory implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycSelfieReviewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent create(
        KycSelfieReviewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycSelfieReviewFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * KYC submit fragment: injection sets only the base-page Android injector.
   */
  private static final class KycFormSubmitFragmentSubcomponentImpl implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
    private final KycFormSubmitFragmentSubcomponentImpl kycFormSubmitFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycFormSubmitFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycFormSubmitFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycFormSubmitFragment fragment) {
      injectKycFormSubmitFragment(fragment);
    }

    private KycFormSubmitFragment injectKycFormSubmitFragment(KycFormSubmitFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycFormSubmitFragmentSubcomponentFactory implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycFormSubmitFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent create(
        KycFormSubmitFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycFormSubmitFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * KYC form fragment: injection sets only the base-page Android injector.
   */
  private static final class KycFormFragmentSubcomponentImpl implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
    private final KycFormFragmentSubcomponentImpl kycFormFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycFormFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycFormFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycFormFragment fragment) {
      injectKycFormFragment(fragment);
    }

    private KycFormFragment injectKycFormFragment(KycFormFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycFormFragmentSubcomponentFactory implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycFormFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent create(KycFormFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycFormFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * ID photo capture fragment: injection sets only the base-page Android injector.
   */
  private static final class KycCaptureIDPhotoFragmentSubcomponentImpl implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
    private final KycCaptureIDPhotoFragmentSubcomponentImpl kycCaptureIDPhotoFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycCaptureIDPhotoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycCaptureIDPhotoFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycCaptureIDPhotoFragment fragment) {
      injectKycCaptureIDPhotoFragment(fragment);
    }

    private KycCaptureIDPhotoFragment injectKycCaptureIDPhotoFragment(
        KycCaptureIDPhotoFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycCaptureIDPhotoFragmentSubcomponentFactory implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycCaptureIDPhotoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent create(
        KycCaptureIDPhotoFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycCaptureIDPhotoFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Object graph for one JijiActivity. The router, its view-model store manager and the presenter
   * are new per injection, and the rest come from app-level providers.
   */
  private static final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    private final JijiActivitySubcomponentImpl jijiActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final JijiActivity instance;

    private JijiActivitySubcomponentImpl(AppComponentImpl appComponentImpl, JijiActivity instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private ViewModelStoreManager viewModelStoreManager() {
      // A new manager is built around the activity on each routerImpl() call.
      return new ViewModelStoreManager(instance);
    }

    private RouterImpl routerImpl() {
      // The router gateway comes from its static factory, so each router gets its own.
      return new RouterImpl(instance, RouterGateway_Factory.newInstance(), viewModelStoreManager());
    }

    private MainPresenter mainPresenter() {
      // Apart from the router, every argument is read from an app-level provider. Their scopes
      // decide whether this presenter shares them with other objects.
      return new MainPresenter(appComponentImpl.provideJijiApiProvider.get(), instance, routerImpl(), appComponentImpl.chatWebSocketClientProvider.get(), appComponentImpl.profileManagerProvider.get(), appComponentImpl.eventTrackerProvider.get(), appComponentImpl.appPreferencesProvider.get(), appComponentImpl.userPreferencesProvider.get());
    }

    @Override
    public void inject(JijiActivity activity) {
      injectJijiActivity(activity);
    }

    /**
     * MainPresenter and RouterImpl are built around the activity given to create(), so inject must
     * receive that same activity.
     */
    private JijiActivity injectJijiActivity(JijiActivity instance) {
      // The presenter is created and assigned before any other field, so its constructor cannot
      // rely on activity fields set below, such as the keyboard helper or event tracker.
      JijiActivity_MembersInjector.injectPresenter(instance, mainPresenter());
      JijiActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      JijiActivity_MembersInjector.injectKeyboardHelper(instance, appComponentImpl.keyboardHeightHelperProvider.get());
      JijiActivity_MembersInjector.injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
      // FacebookClient is constructed directly, so each injection gets a new instance rather than
      // one from the app component.
      JijiActivity_MembersInjector.injectFacebookClient(instance, new FacebookClient());
      // The event tracker is fetched from its provider again after mainPresenter() fetched it.
      // Whether both get the same object depends on that provider's binding.
      JijiActivity_MembersInjector.injectEventsManager(instance, appComponentImpl.eventTrackerProvider.get());
      JijiActivity_MembersInjector.injectHintsPrefs(instance, appComponentImpl.hintsPrefsProvider.get());
      return instance;
    }
  }

  private static final class JijiActivitySubcomponentFactory implements ActivityModule_MainActivity.JijiActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private JijiActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_MainActivity.JijiActivitySubcomponent create(JijiActivity activity) {
      // A null activity throws NullPointerException before anything is wired.
      Preconditions.checkNotNull(activity);
      return new JijiActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Object graph for one InspectionsPage. Gateway, prefs, model and converters are all rebuilt
   * whenever the presenter is.
   */
  private static final class InspectionsPageSubcomponentImpl implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
    private final InspectionsPageSubcomponentImpl inspectionsPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InspectionsPage instance;

    private InspectionsPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private InspectionBookingConverter inspectionBookingConverter() {
      return new InspectionBookingConverter(appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingGateway inspectionBookingGateway() {
      // Gson is fetched from its provider separately for the converter and for the gateway.
      return new InspectionBookingGateway(appComponentImpl.apiServiceProvider.get(), inspectionBookingConverter(), appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingPrefs inspectionBookingPrefs() {
      // Booking prefs are given the application rather than the page.
      return new InspectionBookingPrefs(appComponentImpl.application);
    }

    private InspectionBookingModel inspectionBookingModel() {
      // Each inspectionBookingConverter() call makes a new converter. The gateway, the model and
      // the presenter therefore each hold their own instance, and state kept in one is not seen by
      // the others.
      return new InspectionBookingModel(appComponentImpl.fileUtils(), inspectionBookingGateway(), inspectionBookingPrefs(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    private InspectionsPresenter inspectionsPresenter() {
      return new InspectionsPresenter(instance, inspectionBookingModel(), inspectionBookingConverter());
    }

    @Override
    public void inject(InspectionsPage page) {
      injectInspectionsPage(page);
    }

    private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // InspectionsPresenter gets the page captured at create(), not this parameter, so inject
      // must be called with that same page.
      InspectionsPage_MembersInjector.injectPresenter(instance, inspectionsPresenter());
      return instance;
    }
  }

  private static final class InspectionsPageSubcomponentFactory implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent create(
        InspectionsPage page) {
      // A null page throws NullPointerException before the subcomponent is built.
      Preconditions.checkNotNull(page);
      return new InspectionsPageSubcomponentImpl(appComponentImpl, page);
    }
  }
}
