package ng.jiji.app.di;

import dagger.internal.Preconditions;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPresenter;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPresenter;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPresenter;
import ng.jiji.app.pages.auth.otp.AuthOtpModel;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage_MembersInjector;
import ng.jiji.app.pages.auth.otp.AuthOtpPresenter;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;

/**
 * Root holder for the per-page subcomponents. Each factory keeps a reference to the parent
 * AppComponentImpl, and every subcomponent it creates resolves shared dependencies through that
 * parent.
 */
public final class DaggerAppComponent {

  private static final class BasePageSubcomponentFactory
      implements PagesModule_ProfileBasePage.BasePageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BasePageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProfileBasePage.BasePageSubcomponent create(BasePage page) {
      // Rejects a null page with a NullPointerException before any subcomponent is built. As a
      // result, each SubcomponentImpl can assume its page is non-null.
      Preconditions.checkNotNull(page);
      return new BasePageSubcomponentImpl(appComponentImpl, page);
    }
  }

  private static final class BalanceFragmentSubcomponentFactory
      implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BalanceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent create(
        BalanceFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BalanceFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Only supplies the dispatching Android injector, which is held by the parent component. The
   * fragment passed at creation is not kept; inject works on the fragment it receives.
   */
  private static final class BalanceFragmentSubcomponentImpl
      implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {
    private final BalanceFragmentSubcomponentImpl balanceFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BalanceFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, BalanceFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private BalanceFragment injectBalanceFragment(BalanceFragment fragment) {
      // Fetches the dispatching injector from the parent on every injection instead of holding it
      // here. Changes to how the parent builds it apply to every page.
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(BalanceFragment fragment) {
      injectBalanceFragment(fragment);
    }
  }

  private static final class AuthOtpPageSubcomponentFactory
      implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuthOtpPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent create(AuthOtpPage page) {
      Preconditions.checkNotNull(page);
      return new AuthOtpPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Per-page graph for AuthOtpPage. A new AuthOtpModel and AuthOtpPresenter are built on each
   * inject, so a second inject call replaces the page's presenter with a new one.
   */
  private static final class AuthOtpPageSubcomponentImpl
      implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent {
    private final AuthOtpPageSubcomponentImpl authOtpPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Kept so that the presenter can be given the page as its view. It is not checked against the
     * page later passed to inject.
     */
    private final AuthOtpPage instance;

    private AuthOtpPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuthOtpPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    private AuthOtpModel authOtpModel() {
      // Takes the API service and Gson from the parent component's providers. Whether repeated
      // calls share one instance depends on how those providers are scoped.
      return new AuthOtpModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuthOtpPresenter authOtpPresenter() {
      return new AuthOtpPresenter(instance, authOtpModel());
    }

    private AuthOtpPage injectAuthOtpPage(AuthOtpPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Runs after the base-class injector is set, so the page has both fields once inject
      // returns.
      AuthOtpPage_MembersInjector.injectPresenter(page, authOtpPresenter());
      return page;
    }

    @Override
    public void inject(AuthOtpPage page) {
      injectAuthOtpPage(page);
    }
  }

  private static final class AuctionsNotifyFragmentSubcomponentFactory
      implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionsNotifyFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent create(
        AuctionsNotifyFragment fragment) {
      // Null fragments fail here with a NullPointerException rather than later inside inject.
      Preconditions.checkNotNull(fragment);
      return new AuctionsNotifyFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same shape as the balance subcomponent: the only field set on the fragment is the base-class
   * Android injector.
   */
  private static final class AuctionsNotifyFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent {
    private final AuctionsNotifyFragmentSubcomponentImpl auctionsNotifyFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionsNotifyFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionsNotifyFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionsNotifyFragment injectAuctionsNotifyFragment(AuctionsNotifyFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionsNotifyFragment fragment) {
      injectAuctionsNotifyFragment(fragment);
    }
  }

  private static final class AuctionsFragmentSubcomponentFactory
      implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent create(
        AuctionsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuctionsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects only the base-class Android injector. The fragment given at creation is not stored.
   */
  private static final class AuctionsFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
    private final AuctionsFragmentSubcomponentImpl auctionsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionsFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionsFragment injectAuctionsFragment(AuctionsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionsFragment fragment) {
      injectAuctionsFragment(fragment);
    }
  }

  private static final class AuctionVerifyDocsPageSubcomponentFactory
      implements
          PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionVerifyDocsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent create(
        AuctionVerifyDocsPage page) {
      Preconditions.checkNotNull(page);
      return new AuctionVerifyDocsPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Builds a fresh object graph for every injection. Nothing below is cached, so each call to
   * inject produces a new presenter, model, prefs, API model and converter.
   */
  private static final class AuctionVerifyDocsPageSubcomponentImpl
      implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
    private final AuctionVerifyDocsPageSubcomponentImpl auctionVerifyDocsPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The page given to the factory. It becomes the view for the presenter built in
     * auctionVerifyDocsPresenter.
     */
    private final AuctionVerifyDocsPage instance;

    private AuctionVerifyDocsPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionVerifyDocsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    /**
     * The API service and Gson both come from the parent component, so this page uses the same
     * network and JSON configuration as the rest of the app.
     */
    private AuctionVerifyDocsApiModel auctionVerifyDocsApiModel() {
      return new AuctionVerifyDocsApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocsConverter auctionDocsConverter() {
      // Shares the parent's Gson. Prefs serialised through this converter therefore follow the
      // same Gson configuration as the API layer.
      return new AuctionDocsConverter(appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocumentsPrefs auctionDocumentsPrefs() {
      return new AuctionDocumentsPrefs(auctionDocsConverter());
    }

    /**
     * Each call makes two separate AuctionDocsConverter instances: one for AuctionDocumentsPrefs
     * and one passed directly. For example, one injection yields two converters and calls
     * provideGsonProvider.get() three times.
     */
    private AuctionVerifyDocsModel auctionVerifyDocsModel() {
      return new AuctionVerifyDocsModel(auctionVerifyDocsApiModel(), auctionDocumentsPrefs(), auctionDocsConverter());
    }

    private AuctionVerifyDocsPresenter auctionVerifyDocsPresenter() {
      // The presenter is bound to the page captured in create, not to the page later passed to
      // inject. The same page object must be passed to both calls, or the presenter will drive a
      // different view than the one it was injected into.
      return new AuctionVerifyDocsPresenter(instance, auctionVerifyDocsModel());
    }

    /**
     * The base-class injector is set before the presenter. Both are in place before inject
     * returns, so the page must not use either until injection has finished.
     */
    private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AuctionVerifyDocsPage_MembersInjector.injectPresenter(page, auctionVerifyDocsPresenter());
      return page;
    }

    @Override
    public void inject(AuctionVerifyDocsPage page) {
      injectAuctionVerifyDocsPage(page);
    }
  }

  private static final class AuctionSubmitDocPageSubcomponentFactory
      implements
          PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionSubmitDocPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent create(
        AuctionSubmitDocPage page) {
      Preconditions.checkNotNull(page);
      return new AuctionSubmitDocPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Wires the same AuctionVerifyDocsModel graph as the verify-docs subcomponent, but under an
   * AuctionSubmitDocPresenter. A change to the AuctionVerifyDocsModel or AuctionDocumentsPrefs
   * constructors must be made in all three auction-docs subcomponents.
   */
  private static final class AuctionSubmitDocPageSubcomponentImpl
      implements PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent {
    private final AuctionSubmitDocPageSubcomponentImpl auctionSubmitDocPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final AuctionSubmitDocPage instance;

    private AuctionSubmitDocPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionSubmitDocPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    private AuctionVerifyDocsApiModel auctionVerifyDocsApiModel() {
      return new AuctionVerifyDocsApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocsConverter auctionDocsConverter() {
      return new AuctionDocsConverter(appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocumentsPrefs auctionDocumentsPrefs() {
      return new AuctionDocumentsPrefs(auctionDocsConverter());
    }

    /**
     * As in the verify-docs graph, this creates two distinct converters per model. The prefs and
     * the model do not share converter state.
     */
    private AuctionVerifyDocsModel auctionVerifyDocsModel() {
      return new AuctionVerifyDocsModel(auctionVerifyDocsApiModel(), auctionDocumentsPrefs(), auctionDocsConverter());
    }

    private AuctionSubmitDocPresenter auctionSubmitDocPresenter() {
      // Bound to the page captured in create; inject must be called with that same page.
      return new AuctionSubmitDocPresenter(instance, auctionVerifyDocsModel());
    }

    private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AuctionSubmitDocPage_MembersInjector.injectPresenter(page, auctionSubmitDocPresenter());
      return page;
    }

    @Override
    public void inject(AuctionSubmitDocPage page) {
      injectAuctionSubmitDocPage(page);
    }
  }

  private static final class AuctionSignAgreementPageSubcomponentFactory
      implements
          PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionSignAgreementPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent create(
        AuctionSignAgreementPage page) {
      Preconditions.checkNotNull(page);
      return new AuctionSignAgreementPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Third copy of the auction-docs model graph, here feeding AuctionSignAgreementPresenter. Every
   * injection builds a new model and a new presenter.
   */
  private static final class AuctionSignAgreementPageSubcomponentImpl
      implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
    private final AuctionSignAgreementPageSubcomponentImpl
        auctionSignAgreementPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final AuctionSignAgreementPage instance;

    private AuctionSignAgreementPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionSignAgreementPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    private AuctionVerifyDocsApiModel auctionVerifyDocsApiModel() {
      return new AuctionVerifyDocsApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocsConverter auctionDocsConverter() {
      return new AuctionDocsConverter(appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocumentsPrefs auctionDocumentsPrefs() {
      return new AuctionDocumentsPrefs(auctionDocsConverter());
    }

    private AuctionVerifyDocsModel auctionVerifyDocsModel() {
      return new AuctionVerifyDocsModel(auctionVerifyDocsApiModel(), auctionDocumentsPrefs(), auctionDocsConverter());
    }

    private AuctionSignAgreementPresenter auctionSignAgreementPresenter() {
      // Bound to the page captured in create; inject must be called with that same page.
      return new AuctionSignAgreementPresenter(instance, auctionVerifyDocsModel());
    }

    private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AuctionSignAgreementPage_MembersInjector.injectPresenter(page, auctionSignAgreementPresenter());
      return page;
    }

    @Override
    public void inject(AuctionSignAgreementPage page) {
      injectAuctionSignAgreementPage(page);
    }
  }

  private static final class AuctionInfoFragmentSubcomponentFactory
      implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionInfoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent create(
        AuctionInfoFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuctionInfoFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects only the base-class Android injector. The fragment given at creation is not stored.
   */
  private static final class AuctionInfoFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent {
    private final AuctionInfoFragmentSubcomponentImpl auctionInfoFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionInfoFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionInfoFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionInfoFragment injectAuctionInfoFragment(AuctionInfoFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionInfoFragment fragment) {
      injectAuctionInfoFragment(fragment);
    }
  }

  private static final class AuctionGalleryFragmentSubcomponentFactory
      implements
          PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionGalleryFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent create(
        AuctionGalleryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuctionGalleryFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects only the base-class Android injector. The fragment given at creation is not stored.
   */
  private static final class AuctionGalleryFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent {
    private final AuctionGalleryFragmentSubcomponentImpl auctionGalleryFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionGalleryFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionGalleryFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionGalleryFragment injectAuctionGalleryFragment(AuctionGalleryFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionGalleryFragment fragment) {
      injectAuctionGalleryFragment(fragment);
    }
  }

  /**
   * Holds only the parent component. The fragment passed to the constructor is not stored.
   */
  private static final class AuctionFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
    private final AuctionFragmentSubcomponentImpl auctionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }
  }
}
