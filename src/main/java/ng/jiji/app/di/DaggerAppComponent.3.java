package ng.jiji.app.di;

import dagger.internal.Preconditions;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment_MembersInjector;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment_MembersInjector;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;

/**
 * Holds the per-screen subcomponents and their factories. Every factory keeps only the app
 * component it was given and passes that same reference to each subcomponent it creates, so all
 * screens resolve their bindings from one shared app component.
 */
public final class DaggerAppComponent {

  /**
   * Factory for the range filter picker activity. It keeps no state besides the app component, so
   * one factory can serve any number of create calls.
   */
  private static final class RangeFilterPickerActivitySubcomponentFactory implements ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private RangeFilterPickerActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent create(RangeFilterPickerActivity activity) {
      // Throws NullPointerException before any subcomponent exists. A null activity therefore
      // fails at the call to create rather than later during injection.
      Preconditions.checkNotNull(activity);
      return new RangeFilterPickerActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for ProSalesTipsFragment. Each create call makes a new one, and it holds only the
   * app component reference, so making one per fragment instance costs little.
   */
  private static final class ProSalesTipsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesTipsFragmentSubcomponentImpl proSalesTipsFragmentSubcomponentImpl = this;

    private ProSalesTipsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesTipsFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    /**
     * Fields are set on the instance passed here. Calling inject again on the same fragment
     * assigns them again with values freshly taken from the app component.
     */
    @Override
    public void inject(ProSalesTipsFragment fragment) {
      injectProSalesTipsFragment(fragment);
    }

    /**
     * Only the BasePage android injector field is set, because this page declares no injected
     * fields of its own. The method returns the same instance it was given; inject does not use
     * the result.
     */
    private ProSalesTipsFragment injectProSalesTipsFragment(ProSalesTipsFragment instance) {
      // The dispatching injector is requested from the app component on every injection rather
      // than held here. As a result, this subcomponent carries no state beyond its app component
      // reference.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for the tips subcomponent. Each create call returns a new subcomponent, and no
   * subcomponent is reused between fragments.
   */
  private static final class ProSalesTipsFragmentSubcomponentFactory implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesTipsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent create(
        ProSalesTipsFragment fragment) {
      // A null fragment is rejected here with NullPointerException, so no subcomponent is ever
      // built around a missing fragment.
      Preconditions.checkNotNull(fragment);
      return new ProSalesTipsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for ProSalesStepsFragment. It follows the same single-field pattern as the other
   * pro-sales pages: only the BasePage injector is supplied.
   */
  private static final class ProSalesStepsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesStepsFragmentSubcomponentImpl proSalesStepsFragmentSubcomponentImpl = this;

    private ProSalesStepsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesStepsFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesStepsFragment fragment) {
      injectProSalesStepsFragment(fragment);
    }

    private ProSalesStepsFragment injectProSalesStepsFragment(ProSalesStepsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesStepsFragmentSubcomponentFactory implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesStepsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent create(
        ProSalesStepsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesStepsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * The module name says Tips, but this subcomponent injects ProSalesGuidesFragment. The tips
   * screen is ProSalesTipsFragment, which is bound through PagesModule_ProvideProSalesTipPage
   * (singular Tip). Keep the two apart when adding or moving bindings.
   */
  private static final class ProSalesGuidesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesGuidesFragmentSubcomponentImpl proSalesGuidesFragmentSubcomponentImpl = this;

    private ProSalesGuidesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesGuidesFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesGuidesFragment fragment) {
      injectProSalesGuidesFragment(fragment);
    }

    private ProSalesGuidesFragment injectProSalesGuidesFragment(ProSalesGuidesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * This factory creates guides subcomponents even though its module name says Tips. Its create
   * method accepts only ProSalesGuidesFragment.
   */
  private static final class ProSalesGuidesFragmentSubcomponentFactory implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesGuidesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent create(
        ProSalesGuidesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesGuidesFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the main pro-sales page. It supplies the same BasePage injector as the child
   * pro-sales pages and nothing more.
   */
  private static final class ProSalesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesFragmentSubcomponentImpl proSalesFragmentSubcomponentImpl = this;

    private ProSalesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesFragment fragment) {
      injectProSalesFragment(fragment);
    }

    private ProSalesFragment injectProSalesFragment(ProSalesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesFragmentSubcomponentFactory implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent create(
        ProSalesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the daily budget page. Only the BasePage injector is supplied, so any new
   * field on this fragment needs its own injector call added in injectProSalesDailyBudgetFragment.
   */
  private static final class ProSalesDailyBudgetFragmentSubcomponentImpl implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesDailyBudgetFragmentSubcomponentImpl proSalesDailyBudgetFragmentSubcomponentImpl = this;

    private ProSalesDailyBudgetFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesDailyBudgetFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesDailyBudgetFragment fragment) {
      injectProSalesDailyBudgetFragment(fragment);
    }

    private ProSalesDailyBudgetFragment injectProSalesDailyBudgetFragment(ProSalesDailyBudgetFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesDailyBudgetFragmentSubcomponentFactory implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesDailyBudgetFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent create(
        ProSalesDailyBudgetFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesDailyBudgetFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the bid page. It holds only the BasePage injector, like the other pro-sales
   * pages.
   */
  private static final class ProSalesBidFragmentSubcomponentImpl implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesBidFragmentSubcomponentImpl proSalesBidFragmentSubcomponentImpl = this;

    private ProSalesBidFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesBidFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesBidFragment fragment) {
      injectProSalesBidFragment(fragment);
    }

    private ProSalesBidFragment injectProSalesBidFragment(ProSalesBidFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesBidFragmentSubcomponentFactory implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesBidFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent create(
        ProSalesBidFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesBidFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the ads list page, as distinct from ProSalesAdFragment, which shows a single
   * ad.
   */
  private static final class ProSalesAdsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesAdsFragmentSubcomponentImpl proSalesAdsFragmentSubcomponentImpl = this;

    private ProSalesAdsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesAdsFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesAdsFragment fragment) {
      injectProSalesAdsFragment(fragment);
    }

    private ProSalesAdsFragment injectProSalesAdsFragment(ProSalesAdsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesAdsFragmentSubcomponentFactory implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesAdsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent create(
        ProSalesAdsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesAdsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the single-ad page. It is the singular counterpart of ProSalesAdsFragment,
   * and the two are easy to confuse.
   */
  private static final class ProSalesAdFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesAdFragmentSubcomponentImpl proSalesAdFragmentSubcomponentImpl = this;

    private ProSalesAdFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesAdFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesAdFragment fragment) {
      injectProSalesAdFragment(fragment);
    }

    private ProSalesAdFragment injectProSalesAdFragment(ProSalesAdFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesAdFragmentSubcomponentFactory implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesAdFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent create(
        ProSalesAdFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesAdFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the post-ad photos screen. Unlike the pro-sales pages, it injects a Gson
   * field in addition to the BasePage injector.
   */
  private static final class PostAdImagesFragmentSubcomponentImpl implements PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PostAdImagesFragmentSubcomponentImpl postAdImagesFragmentSubcomponentImpl = this;

    private PostAdImagesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PostAdImagesFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PostAdImagesFragment fragment) {
      injectPostAdImagesFragment(fragment);
    }

    /**
     * The BasePage injector is set first, then the fragment's own Gson field. Both values come
     * from the app component on this call.
     */
    private PostAdImagesFragment injectPostAdImagesFragment(PostAdImagesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Gson value is read from gsonProvider on each injection, not when the subcomponent is
      // built. Whether every fragment gets the same Gson instance depends on how gsonProvider is
      // scoped in the app component.
      PostAdImagesFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class PostAdImagesFragmentSubcomponentFactory implements PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PostAdImagesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent create(
        PostAdImagesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PostAdImagesFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the post-ad screen. It injects the same two fields as PostAdImagesFragment,
   * each through its own members injector.
   */
  private static final class PostAdFragmentSubcomponentImpl implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PostAdFragmentSubcomponentImpl postAdFragmentSubcomponentImpl = this;

    private PostAdFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PostAdFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PostAdFragment fragment) {
      injectPostAdFragment(fragment);
    }

    private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Like PostAdImagesFragment, this screen needs Gson as well as the Android injector. The
      // value is read from the provider at injection time, so a second inject call assigns
      // whatever the provider returns then.
      PostAdFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class PostAdFragmentSubcomponentFactory implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PostAdFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent create(PostAdFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PostAdFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the phone numbers settings screen. Only the BasePage injector is supplied.
   */
  private static final class PhoneNumbersFragmentSubcomponentImpl implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PhoneNumbersFragmentSubcomponentImpl phoneNumbersFragmentSubcomponentImpl = this;

    private PhoneNumbersFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneNumbersFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneNumbersFragment fragment) {
      injectPhoneNumbersFragment(fragment);
    }

    private PhoneNumbersFragment injectPhoneNumbersFragment(PhoneNumbersFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class PhoneNumbersFragmentSubcomponentFactory implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneNumbersFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent create(
        PhoneNumbersFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneNumbersFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the phone confirmation screen. It is separate from the phone numbers screen,
   * and each has its own factory and module entry.
   */
  private static final class PhoneConfirmFragmentSubcomponentImpl implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PhoneConfirmFragmentSubcomponentImpl phoneConfirmFragmentSubcomponentImpl = this;

    private PhoneConfirmFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneConfirmFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneConfirmFragment fragment) {
      injectPhoneConfirmFragment(fragment);
    }

    private PhoneConfirmFragment injectPhoneConfirmFragment(PhoneConfirmFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class PhoneConfirmFragmentSubcomponentFactory implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneConfirmFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent create(
        PhoneConfirmFragment fragment) {
      // A null fragment fails here with NullPointerException, matching every other factory in this
      // class.
      Preconditions.checkNotNull(fragment);
      return new PhoneConfirmFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

}
