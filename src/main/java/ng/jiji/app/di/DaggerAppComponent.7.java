package ng.jiji.app.di;

import dagger.internal.Preconditions;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.fb.FbVideoActivity_MembersInjector;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage_MembersInjector;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;

/**
 * Holds one subcomponent and one factory per screen. Every factory and subcomponent keeps a
 * reference to the same AppComponentImpl, so all screens take their Android injector from the one
 * application-level graph.
 */
public final class DaggerAppComponent {

  /**
   * Subcomponent for a single FeedbackAppealPage. Unlike the other screens here, it keeps the page
   * handed to its factory, because the presenter is built around that page.
   */
  private static final class FeedbackAppealPageSubcomponentImpl
      implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
    private final AppComponentImpl appComponentImpl;
    /**
     * Set once from the factory argument. The presenter always receives this object, not the page
     * later passed to inject(), so callers are expected to inject the same page they created the
     * subcomponent with.
     */
    private final FeedbackAppealPage instance;

    private FeedbackAppealPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        FeedbackAppealPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    /**
     * Builds a new presenter on every call, so each inject() gives the page its own presenter
     * rather than a shared one.
     */
    private FeedbackAppealPresenter feedbackAppealPresenter() {
      return new FeedbackAppealPresenter(instance, feedbackAppealModel());
    }

    @Override
    public void inject(FeedbackAppealPage page) {
      injectFeedbackAppealPage(page);
    }

    /**
     * Sets the Android injector, then the presenter, then the model, each as a separate field on
     * the page. The page is returned for chaining, but inject() discards it.
     */
    private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      FeedbackAppealPage_MembersInjector.injectPresenter(page, feedbackAppealPresenter());
      // feedbackAppealModel() runs once while the presenter is built and once more here. The page
      // and its presenter share one model only if that method hands back the same object each
      // time.
      FeedbackAppealPage_MembersInjector.injectModel(page, feedbackAppealModel());
      return page;
    }
  }

  /**
   * Makes one FeedbackAppealPageSubcomponentImpl per page. Nothing is cached, so two create()
   * calls yield two independent subcomponents, each with its own presenter.
   */
  private static final class FeedbackAppealPageSubcomponentFactory
      implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FeedbackAppealPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent create(
        FeedbackAppealPage page) {
      // A null page fails here with a NullPointerException before any subcomponent exists, so the
      // presenter can never be built around null.
      Preconditions.checkNotNull(page);
      return new FeedbackAppealPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Subcomponent for FbVideoFragment. The fragment only selects this subcomponent and is not
   * stored; injection supplies nothing but the Android injector.
   */
  private static final class FbVideoFragmentSubcomponentImpl
      implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent {
    private final FbVideoFragmentSubcomponentImpl fbVideoFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment is accepted to match the factory signature but is not kept, so this
     * subcomponent holds no reference to the screen.
     */
    private FbVideoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FbVideoFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FbVideoFragment fragment) {
      injectFbVideoFragment(fragment);
    }

    private FbVideoFragment injectFbVideoFragment(FbVideoFragment fragment) {
      // The injector is fetched from the application component on each call, so anything this
      // fragment injects in turn goes through the same application graph.
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  /**
   * Returns a new subcomponent on every call, so no state carries over between fragment instances.
   */
  private static final class FbVideoFragmentSubcomponentFactory
      implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FbVideoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent create(
        FbVideoFragment fragment) {
      // A null fragment fails here with a NullPointerException, before any subcomponent is
      // created.
      Preconditions.checkNotNull(fragment);
      return new FbVideoFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for FbVideoActivity. The activity is not stored, and it gets its injector through
   * its own members injector rather than the BasePage one used by the fragments and pages in this
   * class.
   */
  private static final class FbVideoActivitySubcomponentImpl
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {
    private final FbVideoActivitySubcomponentImpl fbVideoActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private FbVideoActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        FbVideoActivity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FbVideoActivity activity) {
      injectFbVideoActivity(activity);
    }

    private FbVideoActivity injectFbVideoActivity(FbVideoActivity activity) {
      // This is the only injection for the activity. Without it, fragments hosted by the activity
      // would have no injector to be served from.
      FbVideoActivity_MembersInjector.injectDispatchingAndroidInjector(activity,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return activity;
    }
  }

  private static final class FbVideoActivitySubcomponentFactory
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FbVideoActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent create(
        FbVideoActivity activity) {
      // A null activity fails here with a NullPointerException, before any subcomponent is
      // created.
      Preconditions.checkNotNull(activity);
      return new FbVideoActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the FaqFragment is not stored and only the
   * Android injector is set.
   */
  private static final class FaqFragmentSubcomponentImpl
      implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
    private final FaqFragmentSubcomponentImpl faqFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private FaqFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FaqFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FaqFragment fragment) {
      injectFaqFragment(fragment);
    }

    private FaqFragment injectFaqFragment(FaqFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class FaqFragmentSubcomponentFactory
      implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FaqFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent create(FaqFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new FaqFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the EmailFragment is not stored and only the
   * Android injector is set.
   */
  private static final class EmailFragmentSubcomponentImpl
      implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent {
    private final EmailFragmentSubcomponentImpl emailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private EmailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        EmailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(EmailFragment fragment) {
      injectEmailFragment(fragment);
    }

    private EmailFragment injectEmailFragment(EmailFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class EmailFragmentSubcomponentFactory
      implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private EmailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent create(
        EmailFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new EmailFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the EmailChangeFragment is not stored and
   * only the Android injector is set.
   */
  private static final class EmailChangeFragmentSubcomponentImpl
      implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent {
    private final EmailChangeFragmentSubcomponentImpl emailChangeFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private EmailChangeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        EmailChangeFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(EmailChangeFragment fragment) {
      injectEmailChangeFragment(fragment);
    }

    private EmailChangeFragment injectEmailChangeFragment(EmailChangeFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class EmailChangeFragmentSubcomponentFactory
      implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private EmailChangeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent create(
        EmailChangeFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new EmailChangeFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DiscountTipsFragment is not stored and
   * only the Android injector is set.
   */
  private static final class DiscountTipsFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent {
    private final DiscountTipsFragmentSubcomponentImpl discountTipsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DiscountTipsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountTipsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountTipsFragment fragment) {
      injectDiscountTipsFragment(fragment);
    }

    private DiscountTipsFragment injectDiscountTipsFragment(DiscountTipsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountTipsFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountTipsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent create(
        DiscountTipsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountTipsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DiscountStepsFragment is not stored and
   * only the Android injector is set.
   */
  private static final class DiscountStepsFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent {
    private final DiscountStepsFragmentSubcomponentImpl discountStepsFragmentSubcomponentImpl =
        this;
    private final AppComponentImpl appComponentImpl;

    private DiscountStepsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountStepsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountStepsFragment fragment) {
      injectDiscountStepsFragment(fragment);
    }

    private DiscountStepsFragment injectDiscountStepsFragment(DiscountStepsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountStepsFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountStepsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent create(
        DiscountStepsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountStepsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DiscountFragment is not stored and only
   * the Android injector is set.
   */
  private static final class DiscountFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent {
    private final DiscountFragmentSubcomponentImpl discountFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DiscountFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountFragment fragment) {
      injectDiscountFragment(fragment);
    }

    private DiscountFragment injectDiscountFragment(DiscountFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent create(
        DiscountFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Bound through the DiscountMyAds module entry but typed to DiscountAdsFragment. As with the
   * other fragments, only the Android injector is set.
   */
  private static final class DiscountAdsFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent {
    private final DiscountAdsFragmentSubcomponentImpl discountAdsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DiscountAdsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountAdsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountAdsFragment fragment) {
      injectDiscountAdsFragment(fragment);
    }

    private DiscountAdsFragment injectDiscountAdsFragment(DiscountAdsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountAdsFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountAdsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent create(
        DiscountAdsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountAdsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Bound through the DeliveryFragment module entry but typed to DeliveryOptionsFragment, the
   * plural screen. It is distinct from the DeliveryOptionFragment subcomponent below, and only the
   * Android injector is set.
   */
  private static final class DeliveryOptionsFragmentSubcomponentImpl
      implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent {
    private final DeliveryOptionsFragmentSubcomponentImpl deliveryOptionsFragmentSubcomponentImpl =
        this;
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionsFragment fragment) {
      injectDeliveryOptionsFragment(fragment);
    }

    private DeliveryOptionsFragment injectDeliveryOptionsFragment(
        DeliveryOptionsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DeliveryOptionsFragmentSubcomponentFactory
      implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent create(
        DeliveryOptionsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryOptionsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the single-option DeliveryOptionFragment. It is kept apart from the plural
   * DeliveryOptionsFragment one above, and only the Android injector is set.
   */
  private static final class DeliveryOptionFragmentSubcomponentImpl
      implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent {
    private final DeliveryOptionFragmentSubcomponentImpl deliveryOptionFragmentSubcomponentImpl =
        this;
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionFragment fragment) {
      injectDeliveryOptionFragment(fragment);
    }

    private DeliveryOptionFragment injectDeliveryOptionFragment(DeliveryOptionFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DeliveryOptionFragmentSubcomponentFactory
      implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent create(
        DeliveryOptionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryOptionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DarkModeFragment is not stored and only
   * the Android injector is set.
   */
  private static final class DarkModeFragmentSubcomponentImpl
      implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent {
    private final DarkModeFragmentSubcomponentImpl darkModeFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DarkModeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DarkModeFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DarkModeFragment fragment) {
      injectDarkModeFragment(fragment);
    }

    private DarkModeFragment injectDarkModeFragment(DarkModeFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DarkModeFragmentSubcomponentFactory
      implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DarkModeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent create(
        DarkModeFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new DarkModeFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }
}
