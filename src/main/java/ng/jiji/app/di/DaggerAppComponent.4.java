package ng.jiji.app.di;
import dagger.internal.Preconditions;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.premium.paycash.PayCashModel;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.paycash.PayCashPage_MembersInjector;
import ng.jiji.app.pages.premium.paycash.PayCashPresenter;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment_MembersInjector;
import ng.jiji.app.ui.payment.PaymentFragment;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment_MembersInjector;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;

/**
 * Holds one factory and one subcomponent per screen. Every factory passes the shared parent
 * component to its subcomponent, and every subcomponent injects the Android injector first. Some
 * also add screen-specific members.
 */
public final class DaggerAppComponent {

  /**
   * Builds a subcomponent for one phone confirmation fragment. It keeps only the parent component,
   * which supplies every dependency.
   */
  private static final class PhoneConfirmFragmentSubcomponentFactory implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneConfirmFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent create(PhoneConfirmFragment fragment) {
      // Rejects a null fragment with a NullPointerException, so no subcomponent is ever built for
      // null.
      Preconditions.checkNotNull(fragment);
      return new PhoneConfirmFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Builds a subcomponent for one phone change variants fragment. A null fragment fails in create.
   */
  private static final class PhoneChangeVariantsFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeVariantsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent create(PhoneChangeVariantsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeVariantsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a phone change variants fragment with the parent's dispatching Android injector only.
   */
  private static final class PhoneChangeVariantsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
    private final PhoneChangeVariantsFragmentSubcomponentImpl phoneChangeVariantsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeVariantsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneChangeVariantsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeVariantsFragment fragment) {
      injectPhoneChangeVariantsFragment(fragment);
    }

    /**
     * Returns the same object it received, after setting its members in place.
     */
    private PhoneChangeVariantsFragment injectPhoneChangeVariantsFragment(
        PhoneChangeVariantsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one phone change fragment. A null fragment fails in create.
   */
  private static final class PhoneChangeFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent create(PhoneChangeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a phone change fragment with the parent's dispatching Android injector only.
   */
  private static final class PhoneChangeFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
    private final PhoneChangeFragmentSubcomponentImpl phoneChangeFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PhoneChangeFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeFragment fragment) {
      injectPhoneChangeFragment(fragment);
    }

    private PhoneChangeFragment injectPhoneChangeFragment(PhoneChangeFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one SMS confirmation fragment used during a phone change. A null
   * fragment fails in create.
   */
  private static final class PhoneChangeConfirmSmsFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmSmsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent create(PhoneChangeConfirmSmsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeConfirmSmsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects the SMS confirmation fragment for a phone change with the dispatching Android injector
   * only.
   */
  private static final class PhoneChangeConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent {
    private final PhoneChangeConfirmSmsFragmentSubcomponentImpl phoneChangeConfirmSmsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmSmsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneChangeConfirmSmsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeConfirmSmsFragment fragment) {
      injectPhoneChangeConfirmSmsFragment(fragment);
    }

    private PhoneChangeConfirmSmsFragment injectPhoneChangeConfirmSmsFragment(
        PhoneChangeConfirmSmsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one call confirmation fragment used during a phone change. A null
   * fragment fails in create.
   */
  private static final class PhoneChangeConfirmCallFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmCallFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent create(PhoneChangeConfirmCallFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeConfirmCallFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects the call confirmation fragment for a phone change with the dispatching Android
   * injector only.
   */
  private static final class PhoneChangeConfirmCallFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
    private final PhoneChangeConfirmCallFragmentSubcomponentImpl phoneChangeConfirmCallFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmCallFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneChangeConfirmCallFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeConfirmCallFragment fragment) {
      injectPhoneChangeConfirmCallFragment(fragment);
    }

    private PhoneChangeConfirmCallFragment injectPhoneChangeConfirmCallFragment(
        PhoneChangeConfirmCallFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one phone add fragment. A null fragment fails in create.
   */
  private static final class PhoneAddFragmentSubcomponentFactory implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneAddFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent create(PhoneAddFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneAddFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a phone add fragment with the dispatching Android injector only.
   */
  private static final class PhoneAddFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
    private final PhoneAddFragmentSubcomponentImpl phoneAddFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneAddFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PhoneAddFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneAddFragment fragment) {
      injectPhoneAddFragment(fragment);
    }

    private PhoneAddFragment injectPhoneAddFragment(PhoneAddFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one SMS confirmation fragment used when adding a phone. A null
   * fragment fails in create.
   */
  private static final class PhoneAddConfirmSmsFragmentSubcomponentFactory implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneAddConfirmSmsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent create(PhoneAddConfirmSmsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneAddConfirmSmsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects the SMS confirmation fragment for adding a phone with the dispatching Android injector
   * only.
   */
  private static final class PhoneAddConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
    private final PhoneAddConfirmSmsFragmentSubcomponentImpl phoneAddConfirmSmsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneAddConfirmSmsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneAddConfirmSmsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneAddConfirmSmsFragment fragment) {
      injectPhoneAddConfirmSmsFragment(fragment);
    }

    private PhoneAddConfirmSmsFragment injectPhoneAddConfirmSmsFragment(
        PhoneAddConfirmSmsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one personal details fragment. A null fragment fails in create.
   */
  private static final class PersonalDetailsFragmentSubcomponentFactory implements PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PersonalDetailsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent create(PersonalDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PersonalDetailsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a personal details fragment with the Android injector and two sign-in clients.
   */
  private static final class PersonalDetailsFragmentSubcomponentImpl implements PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent {
    private final PersonalDetailsFragmentSubcomponentImpl personalDetailsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PersonalDetailsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PersonalDetailsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PersonalDetailsFragment fragment) {
      injectPersonalDetailsFragment(fragment);
    }

    /**
     * The Android injector is set first, then the two clients, in that order for every injection.
     */
    private PersonalDetailsFragment injectPersonalDetailsFragment(PersonalDetailsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The client is fetched from the parent's provider at injection time, not when the
      // subcomponent is created.
      PersonalDetailsFragment_MembersInjector.injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
      // A fresh client is constructed on every injection, so two injected pages never share this
      // object.
      PersonalDetailsFragment_MembersInjector.injectFacebookClient(instance, new FacebookClient());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one payment fragment. A null fragment fails in create.
   */
  private static final class PaymentFragmentSubcomponentFactory implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PaymentFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent create(PaymentFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaymentFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a payment fragment with the dispatching Android injector only.
   */
  private static final class PaymentFragmentSubcomponentImpl implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {
    private final PaymentFragmentSubcomponentImpl paymentFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PaymentFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PaymentFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PaymentFragment fragment) {
      injectPaymentFragment(fragment);
    }

    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one cash payment page. Unlike the others, the page given here is
   * kept for the presenter.
   */
  private static final class PayCashPageSubcomponentFactory implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PayCashPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent create(PayCashPage instance) {
      // A null page is rejected here, so the stored page is never null.
      Preconditions.checkNotNull(instance);
      return new PayCashPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects a cash payment page with the Android injector and a presenter built from the page
   * stored at creation.
   */
  private static final class PayCashPageSubcomponentImpl implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
    private final PayCashPageSubcomponentImpl payCashPageSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    /**
     * This is the page handed to the factory's create call. The presenter receives this page even
     * if inject is later called with a different one.
     */
    private final PayCashPage instance;

    private PayCashPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        PayCashPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    @Override
    public void inject(PayCashPage page) {
      injectPayCashPage(page);
    }

    /**
     * Asks the parent's API provider on every call. Whether two models share one API object
     * depends on how that provider is bound.
     */
    private PayCashModel payCashModel() {
      return new PayCashModel(appComponentImpl.apiProvider.get());
    }

    /**
     * Each call builds a new presenter and a new model, so nothing is cached between injections.
     * The presenter is bound to the page captured in the constructor, not to the page passed to
     * inject.
     */
    private PayCashPresenter payCashPresenter() {
      return new PayCashPresenter(instance, payCashModel());
    }

    /**
     * The Android injector is set before the presenter.
     */
    private PayCashPage injectPayCashPage(PayCashPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The presenter is built only here, during injection. The page has no presenter until inject
      // has run.
      PayCashPage_MembersInjector.injectPresenter(instance, payCashPresenter());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one my ads fragment. A null fragment fails in create.
   */
  private static final class MyAdsFragmentSubcomponentFactory implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MyAdsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent create(MyAdsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MyAdsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a my ads fragment with the Android injector and a Gson instance.
   */
  private static final class MyAdsFragmentSubcomponentImpl implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent {
    private final MyAdsFragmentSubcomponentImpl myAdsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private MyAdsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MyAdsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(MyAdsFragment fragment) {
      injectMyAdsFragment(fragment);
    }

    private MyAdsFragment injectMyAdsFragment(MyAdsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Gson instance comes from the parent component's provider each time a fragment is
      // injected.
      MyAdsFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one leave feedback fragment. A null fragment fails in create.
   */
  private static final class LeaveFeedbackFragmentSubcomponentFactory implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LeaveFeedbackFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent create(LeaveFeedbackFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LeaveFeedbackFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a leave feedback fragment with the dispatching Android injector only.
   */
  private static final class LeaveFeedbackFragmentSubcomponentImpl implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent {
    private final LeaveFeedbackFragmentSubcomponentImpl leaveFeedbackFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private LeaveFeedbackFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, LeaveFeedbackFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LeaveFeedbackFragment fragment) {
      injectLeaveFeedbackFragment(fragment);
    }

    /**
     * Returns the same object it received, after setting its injector in place.
     */
    private LeaveFeedbackFragment injectLeaveFeedbackFragment(LeaveFeedbackFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
