package ng.jiji.app.di;

import dagger.internal.Preconditions;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.premium.webpayment.WebPaymentModel;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage_MembersInjector;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPresenter;
import ng.jiji.app.ui.auth.SignInDialogFragment;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.auth.SignUpFragment_MembersInjector;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.web.WebFragment;

// Nested subcomponent implementations and factories for the fragments and pages that the app injects.
// Members used here but declared elsewhere in the class:
//   private SignInDialogFragment injectSignInDialogFragment(SignInDialogFragment fragment)
//   private static final class Builder implements AppComponent.Builder
//   private static final class AppComponentImpl implements AppComponent
public final class DaggerAppComponent {
  /**
   * Not instantiable. Components are obtained only through builder().
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a new Builder on each call. Each builder yields its own component graph.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Factory for the store settings subcomponent. It holds only the app component, and every
   * subcomponent it creates shares that component.
   */
  private static final class StoreFragmentSubcomponentFactory implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private StoreFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent create(
        StoreFragment instance) {
      // A null fragment fails here with NullPointerException, before any subcomponent is built.
      // The same check runs in every factory below.
      Preconditions.checkNotNull(instance);
      return new StoreFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a StoreFragment. The fragment passed at creation is not
   * kept, so inject() works on whatever instance it is given.
   */
  private static final class StoreFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent {
    private final StoreFragmentSubcomponentImpl storeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private StoreFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        StoreFragment storeFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(StoreFragment instance) {
      injectStoreFragment(instance);
    }

    private StoreFragment injectStoreFragment(StoreFragment instance) {
      // Sets the BasePage android injector from the app component's dispatching injector. Child
      // fragments of this page resolve their own subcomponents through it.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class StoresFragmentSubcomponentFactory implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private StoresFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent create(
        StoresFragment instance) {
      Preconditions.checkNotNull(instance);
      return new StoresFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a StoresFragment. The creation argument is not kept.
   */
  private static final class StoresFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent {
    private final StoresFragmentSubcomponentImpl storesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private StoresFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        StoresFragment storesFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(StoresFragment instance) {
      injectStoresFragment(instance);
    }

    private StoresFragment injectStoresFragment(StoresFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class SubCategoriesFragmentSubcomponentFactory implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SubCategoriesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent create(
        SubCategoriesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SubCategoriesFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a SubCategoriesFragment.
   */
  private static final class SubCategoriesFragmentSubcomponentImpl implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent {
    private final SubCategoriesFragmentSubcomponentImpl subCategoriesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SubCategoriesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SubCategoriesFragment subCategoriesFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SubCategoriesFragment instance) {
      injectSubCategoriesFragment(instance);
    }

    private SubCategoriesFragment injectSubCategoriesFragment(SubCategoriesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class UserBlockedFragmentSubcomponentFactory implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UserBlockedFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent create(
        UserBlockedFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UserBlockedFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a UserBlockedFragment.
   */
  private static final class UserBlockedFragmentSubcomponentImpl implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent {
    private final UserBlockedFragmentSubcomponentImpl userBlockedFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UserBlockedFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        UserBlockedFragment userBlockedFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(UserBlockedFragment instance) {
      injectUserBlockedFragment(instance);
    }

    private UserBlockedFragment injectUserBlockedFragment(UserBlockedFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class UserDeleteFragmentSubcomponentFactory implements PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UserDeleteFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent create(
        UserDeleteFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UserDeleteFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a UserDeleteFragment.
   */
  private static final class UserDeleteFragmentSubcomponentImpl implements PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent {
    private final UserDeleteFragmentSubcomponentImpl userDeleteFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UserDeleteFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        UserDeleteFragment userDeleteFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(UserDeleteFragment instance) {
      injectUserDeleteFragment(instance);
    }

    private UserDeleteFragment injectUserDeleteFragment(UserDeleteFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class UserDuplicateFragmentSubcomponentFactory implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UserDuplicateFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent create(
        UserDuplicateFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UserDuplicateFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a UserDuplicateFragment.
   */
  private static final class UserDuplicateFragmentSubcomponentImpl implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent {
    private final UserDuplicateFragmentSubcomponentImpl userDuplicateFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UserDuplicateFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        UserDuplicateFragment userDuplicateFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(UserDuplicateFragment instance) {
      injectUserDuplicateFragment(instance);
    }

    private UserDuplicateFragment injectUserDuplicateFragment(UserDuplicateFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class WebFragmentSubcomponentFactory implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WebFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideWebFragment.WebFragmentSubcomponent create(WebFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WebFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a WebFragment. No presenter is set, unlike
   * WebPaymentPage.
   */
  private static final class WebFragmentSubcomponentImpl implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
    private final WebFragmentSubcomponentImpl webFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private WebFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        WebFragment webFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(WebFragment instance) {
      injectWebFragment(instance);
    }

    private WebFragment injectWebFragment(WebFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Rejects a null page. The page it receives becomes the presenter's view in the subcomponent it
   * creates.
   */
  private static final class WebPaymentPageSubcomponentFactory implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WebPaymentPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent create(
        WebPaymentPage instance) {
      Preconditions.checkNotNull(instance);
      return new WebPaymentPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Binds one WebPaymentPage at creation. Unlike the other page subcomponents here, it keeps that
   * page, because the presenter it builds needs it.
   */
  private static final class WebPaymentPageSubcomponentImpl implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent {
    private final WebPaymentPageSubcomponentImpl webPaymentPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final WebPaymentPage instance;

    private WebPaymentPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        WebPaymentPage instanceArg) {
      this.appComponentImpl = appComponentImpl;
      // The stored page is what webPaymentPresenter() passes to the presenter. The page handed to
      // inject() receives that presenter, so the factory and inject() must be given the same page
      // object.
      this.instance = instanceArg;


    }

    /**
     * Builds a new model on every call. The API client, event tracker and auction prefs are read
     * from the app component at that moment, not cached in this subcomponent.
     */
    private WebPaymentModel webPaymentModel() {
      return new WebPaymentModel(appComponentImpl.apiProvider.get(), appComponentImpl.eventTrackerProvider.get(), appComponentImpl.auctionPrefs());
    }

    /**
     * Builds a new presenter, with a new model, on every call. Each inject() therefore gives the
     * page its own presenter, tied to the page bound at creation.
     */
    private WebPaymentPresenter webPaymentPresenter() {
      return new WebPaymentPresenter(instance, webPaymentModel(), appComponentImpl.domainsProvider.get());
    }

    @Override
    public void inject(WebPaymentPage page) {
      injectWebPaymentPage(page);
    }

    /**
     * The android injector is set before the presenter. Both are plain field assignments made
     * here, so the page sees neither until this method returns.
     */
    private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Without this step the page would have no presenter. It is the only dependency here that is
      // specific to the payment page.
      WebPaymentPage_MembersInjector.injectPresenter(instance, webPaymentPresenter());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class WhatsAppSettingsFragmentSubcomponentFactory implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WhatsAppSettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent create(
        WhatsAppSettingsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WhatsAppSettingsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a WhatsAppSettingsFragment.
   */
  private static final class WhatsAppSettingsFragmentSubcomponentImpl implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent {
    private final WhatsAppSettingsFragmentSubcomponentImpl whatsAppSettingsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private WhatsAppSettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        WhatsAppSettingsFragment whatsAppSettingsFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(WhatsAppSettingsFragment instance) {
      injectWhatsAppSettingsFragment(instance);
    }

    private WhatsAppSettingsFragment injectWhatsAppSettingsFragment(
        WhatsAppSettingsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class SingleSelectFragmentSubcomponentFactory implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SingleSelectFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent create(
        SingleSelectFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SingleSelectFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a SingleSelectFragment.
   */
  private static final class SingleSelectFragmentSubcomponentImpl implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent {
    private final SingleSelectFragmentSubcomponentImpl singleSelectFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SingleSelectFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SingleSelectFragment singleSelectFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SingleSelectFragment instance) {
      injectSingleSelectFragment(instance);
    }

    private SingleSelectFragment injectSingleSelectFragment(SingleSelectFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class SimilarFragmentSubcomponentFactory implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SimilarFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent create(
        SimilarFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SimilarFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a SimilarFragment.
   */
  private static final class SimilarFragmentSubcomponentImpl implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
    private final SimilarFragmentSubcomponentImpl similarFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SimilarFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SimilarFragment similarFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SimilarFragment instance) {
      injectSimilarFragment(instance);
    }

    private SimilarFragment injectSimilarFragment(SimilarFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Rejects a null fragment. The subcomponent it creates fills the sign-up client fields on top of
   * the android injector.
   */
  private static final class SignUpFragmentSubcomponentFactory implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SignUpFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent create(
        SignUpFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SignUpFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Sign-up screen subcomponent. Besides the android injector, it also fills the Truecaller and
   * Facebook client fields.
   */
  private static final class SignUpFragmentSubcomponentImpl implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent {
    private final SignUpFragmentSubcomponentImpl signUpFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SignUpFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SignUpFragment signUpFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SignUpFragment instance) {
      injectSignUpFragment(instance);
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Truecaller client is read from the app component's provider, so its sharing follows
      // that provider's binding.
      SignUpFragment_MembersInjector.injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
      // A new FacebookClient is constructed for every injection, so no Facebook client state
      // carries over between sign-up fragment instances.
      SignUpFragment_MembersInjector.injectFacebookClient(instance, new FacebookClient());
      return instance;
    }
  }

  /**
   * Sign-in dialog subcomponent. Its inject() passes straight to injectSignInDialogFragment, so
   * the dialog's fields are set there and not in this class.
   */
  private static final class SignInDialogFragmentSubcomponentImpl implements PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent {
    private final SignInDialogFragmentSubcomponentImpl signInDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SignInDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SignInDialogFragment signInDialogFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SignInDialogFragment instance) {
      injectSignInDialogFragment(instance);
    }
  }
}
