package ng.jiji.app.di;

import dagger.internal.Preconditions;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter;
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingModel;
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage_MembersInjector;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage_MembersInjector;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.model.FeedbackAppealModel;
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealApiModel;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment_MembersInjector;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.windows.image.ImagePreviewActivity;

/**
 * Holds the per-screen Dagger subcomponents and their factories. Each one keeps a reference to the
 * single AppComponentImpl that created it and reads shared bindings from it.
 */
public final class DaggerAppComponent {

  /**
   * Factory that Android injection calls once per InspectionsPage to get a subcomponent bound to
   * that page.
   */
  private static final class InspectionsPageSubcomponentFactory implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent create(
        InspectionsPage instance) {
      // A null page fails here with a NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new InspectionsPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the checklist fragment. Only the app component is kept; the fragment passed
   * at creation is not stored.
   */
  private static final class InspectionChecklistFragmentSubcomponentImpl implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
    private final InspectionChecklistFragmentSubcomponentImpl inspectionChecklistFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private InspectionChecklistFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionChecklistFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(InspectionChecklistFragment fragment) {
      injectInspectionChecklistFragment(fragment);
    }

    /**
     * Sets only the Android injector from BasePage, so the fragment can inject its own children.
     * Returns the same fragment it was given.
     */
    private InspectionChecklistFragment injectInspectionChecklistFragment(
        InspectionChecklistFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class InspectionChecklistFragmentSubcomponentFactory implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionChecklistFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent create(
        InspectionChecklistFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new InspectionChecklistFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the inspection booking summary page. Each helper below builds new objects on
   * every call, so nothing is shared between inject calls or inside one graph. One inject creates
   * three InspectionBookingConverter instances (for the presenter, the model and the gateway) and
   * calls provideGsonProvider.get() four times (three converters plus the gateway).
   */
  private static final class InspectionBookingSummaryPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
    private final InspectionBookingSummaryPageSubcomponentImpl inspectionBookingSummaryPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The page captured when the factory created this subcomponent. The presenter is always built
     * with this page, not with the page later passed to inject.
     */
    private final InspectionBookingSummaryPage instance;

    private InspectionBookingSummaryPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionBookingSummaryPage instanceParam) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instanceParam;
    }

    /**
     * Builds a new converter on every call; see the count on the class.
     */
    private InspectionBookingConverter inspectionBookingConverter() {
      return new InspectionBookingConverter(appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingGateway inspectionBookingGateway() {
      // The gateway gets its own converter and a separate Gson lookup. The API service comes from
      // the app component.
      return new InspectionBookingGateway(appComponentImpl.apiServiceProvider.get(), inspectionBookingConverter(), appComponentImpl.provideGsonProvider.get());
    }

    /**
     * Prefs are built from the application rather than the page, so they hold no reference to the
     * page.
     */
    private InspectionBookingPrefs inspectionBookingPrefs() {
      return new InspectionBookingPrefs(appComponentImpl.application);
    }

    /**
     * Each call builds a new gateway, prefs and converter for the model. The profile manager comes
     * from the app component's provider.
     */
    private InspectionBookingModel inspectionBookingModel() {
      return new InspectionBookingModel(appComponentImpl.fileUtils(), inspectionBookingGateway(), inspectionBookingPrefs(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    /**
     * The presenter receives the create-time page, a converter distinct from the model's, and a
     * new model.
     */
    private InspectionBookingSummaryPresenter inspectionBookingSummaryPresenter() {
      return new InspectionBookingSummaryPresenter(instance, inspectionBookingConverter(), inspectionBookingModel());
    }

    @Override
    public void inject(InspectionBookingSummaryPage page) {
      injectInspectionBookingSummaryPage(page);
    }

    /**
     * This parameter shadows the field of the same name. Only the Android injector and the
     * presenter field are set on the parameter; the presenter itself is bound to the field.
     */
    private InspectionBookingSummaryPage injectInspectionBookingSummaryPage(
        InspectionBookingSummaryPage instance) {
      // The Android injector is fetched from the app component on every inject.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // A fresh presenter, model and gateway chain is built on each call. Injecting the same page
      // twice gives it a second, independent presenter.
      InspectionBookingSummaryPage_MembersInjector.injectPresenter(instance, inspectionBookingSummaryPresenter());
      return instance;
    }
  }

  private static final class InspectionBookingSummaryPageSubcomponentFactory implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionBookingSummaryPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent create(
        InspectionBookingSummaryPage instance) {
      // A null page throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new InspectionBookingSummaryPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the inspection booking page. It has the same object graph as the summary
   * subcomponent, but its presenter also takes the profile manager directly.
   */
  private static final class InspectionBookingPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
    private final InspectionBookingPageSubcomponentImpl inspectionBookingPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Captured at creation; the presenter is tied to this page, not the inject argument.
     */
    private final InspectionBookingPage instance;

    private InspectionBookingPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionBookingPage instanceParam) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instanceParam;
    }

    private InspectionBookingConverter inspectionBookingConverter() {
      return new InspectionBookingConverter(appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingGateway inspectionBookingGateway() {
      return new InspectionBookingGateway(appComponentImpl.apiServiceProvider.get(), inspectionBookingConverter(), appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingPrefs inspectionBookingPrefs() {
      return new InspectionBookingPrefs(appComponentImpl.application);
    }

    private InspectionBookingModel inspectionBookingModel() {
      return new InspectionBookingModel(appComponentImpl.fileUtils(), inspectionBookingGateway(), inspectionBookingPrefs(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    /**
     * Besides the converters, the profile manager is fetched twice per inject: once here and once
     * inside the model.
     */
    private InspectionBookingPresenter inspectionBookingPresenter() {
      return new InspectionBookingPresenter(instance, inspectionBookingModel(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    @Override
    public void inject(InspectionBookingPage page) {
      injectInspectionBookingPage(page);
    }

    /**
     * The parameter shadows the field. The presenter still receives the create-time page.
     */
    private InspectionBookingPage injectInspectionBookingPage(InspectionBookingPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      InspectionBookingPage_MembersInjector.injectPresenter(instance, inspectionBookingPresenter());
      return instance;
    }
  }

  private static final class InspectionBookingPageSubcomponentFactory implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionBookingPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent create(
        InspectionBookingPage instance) {
      // A null page throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new InspectionBookingPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the image preview activity. The activity passed at creation is ignored.
   */
  private static final class ImagePreviewActivitySubcomponentImpl implements ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent {
    private final ImagePreviewActivitySubcomponentImpl imagePreviewActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ImagePreviewActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ImagePreviewActivity instanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    // The activity has no members to inject.
    @Override
    public void inject(ImagePreviewActivity activity) {
    }
  }

  private static final class ImagePreviewActivitySubcomponentFactory implements ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ImagePreviewActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent create(
        ImagePreviewActivity instance) {
      // A null activity throws NullPointerException before the subcomponent is created.
      Preconditions.checkNotNull(instance);
      return new ImagePreviewActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for HomeFragment. Injection only supplies the BasePage Android injector.
   */
  private static final class HomeFragmentSubcomponentImpl implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent {
    private final HomeFragmentSubcomponentImpl homeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private HomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        HomeFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class HomeFragmentSubcomponentFactory implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private HomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent create(HomeFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new HomeFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for GalleryFragment. Only the BasePage Android injector is set.
   */
  private static final class GalleryFragmentSubcomponentImpl implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
    private final GalleryFragmentSubcomponentImpl galleryFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private GalleryFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        GalleryFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(GalleryFragment fragment) {
      injectGalleryFragment(fragment);
    }

    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class GalleryFragmentSubcomponentFactory implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GalleryFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent create(
        GalleryFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new GalleryFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FreeEvaluationFragment. It sets the Android injector and a Gson instance.
   */
  private static final class FreeEvaluationFragmentSubcomponentImpl implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent {
    private final FreeEvaluationFragmentSubcomponentImpl freeEvaluationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FreeEvaluationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FreeEvaluationFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FreeEvaluationFragment fragment) {
      injectFreeEvaluationFragment(fragment);
    }

    /**
     * The Android injector is set first, then the Gson field, both on the fragment passed in.
     */
    private FreeEvaluationFragment injectFreeEvaluationFragment(FreeEvaluationFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // This uses gsonProvider, a separate field from the provideGsonProvider that the inspection
      // and appeal graphs read. Rebinding one leaves the other unchanged.
      FreeEvaluationFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class FreeEvaluationFragmentSubcomponentFactory implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FreeEvaluationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent create(
        FreeEvaluationFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FreeEvaluationFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FollowersFragment. Only the BasePage Android injector is set.
   */
  private static final class FollowersFragmentSubcomponentImpl implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
    private final FollowersFragmentSubcomponentImpl followersFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FollowersFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FollowersFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FollowersFragment fragment) {
      injectFollowersFragment(fragment);
    }

    private FollowersFragment injectFollowersFragment(FollowersFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class FollowersFragmentSubcomponentFactory implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FollowersFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent create(
        FollowersFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FollowersFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FiltersFragment. Only the BasePage Android injector is set.
   */
  private static final class FiltersFragmentSubcomponentImpl implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
    private final FiltersFragmentSubcomponentImpl filtersFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FiltersFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FiltersFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FiltersFragment fragment) {
      injectFiltersFragment(fragment);
    }

    private FiltersFragment injectFiltersFragment(FiltersFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class FiltersFragmentSubcomponentFactory implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FiltersFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent create(
        FiltersFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FiltersFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FeedbackSettingsFragment. Only the BasePage Android injector is set.
   */
  private static final class FeedbackSettingsFragmentSubcomponentImpl implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent {
    private final FeedbackSettingsFragmentSubcomponentImpl feedbackSettingsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FeedbackSettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FeedbackSettingsFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FeedbackSettingsFragment fragment) {
      injectFeedbackSettingsFragment(fragment);
    }

    private FeedbackSettingsFragment injectFeedbackSettingsFragment(
        FeedbackSettingsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class FeedbackSettingsFragmentSubcomponentFactory implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FeedbackSettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent create(
        FeedbackSettingsFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FeedbackSettingsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the feedback appeal page. It keeps the create-time page and builds the appeal
   * model chain.
   */
  private static final class FeedbackAppealPageSubcomponentImpl implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
    private final FeedbackAppealPageSubcomponentImpl feedbackAppealPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final FeedbackAppealPage instance;

    private FeedbackAppealPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        FeedbackAppealPage instanceParam) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instanceParam;
    }

    /**
     * Builds a new API model on every call. The API service and Gson come from the app component.
     */
    private FeedbackAppealApiModel feedbackAppealApiModel() {
      return new FeedbackAppealApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    /**
     * Wraps a freshly built API model each time, so two calls never share one.
     */
    private FeedbackAppealModel feedbackAppealModel() {
      return new FeedbackAppealModel(feedbackAppealApiModel());
    }
  }
}
