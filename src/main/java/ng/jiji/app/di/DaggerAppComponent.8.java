package ng.jiji.app.di;

import android.app.Application;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Preconditions;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.pages.base.BaseViewModelDialogFragment_MembersInjector;
import ng.jiji.app.pages.chat.model.StickerLoader;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity_MembersInjector;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberPresenter;
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment_MembersInjector;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment_MembersInjector;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment;

/**
 * Entry point for the app's object graph. Each nested factory turns one screen instance into a
 * subcomponent that fills that screen's injected fields from the shared AppComponentImpl.
 */
public final class DaggerAppComponent {

  /**
   * One factory per screen type, all bound to the same AppComponentImpl. The subcomponents it
   * creates share that component's providers.
   */
  private static final class BasePageSubcomponentFactory
      implements PagesModule_ProfileBasePage.BasePageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BasePageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProfileBasePage.BasePageSubcomponent create(BasePage instance) {
      // Null screens are rejected with an exception before any subcomponent exists. The same rule
      // holds for every create(...) in this class.
      Preconditions.checkNotNull(instance);
      return new BasePageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Holds only the app component and not the page passed to create(). inject() can therefore fill
   * whichever BasePage it is given.
   */
  private static final class BasePageSubcomponentImpl implements PagesModule_ProfileBasePage.BasePageSubcomponent {
    private final BasePageSubcomponentImpl basePageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BasePageSubcomponentImpl(AppComponentImpl appComponentImpl, BasePage instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BasePage basePage) {
      injectBasePage(basePage);
    }

    /**
     * The only dependency a plain BasePage receives is the dispatching injector. It is fetched
     * from the app component on every injection.
     */
    private BasePage injectBasePage(BasePage instance) {
      // Every page type below reuses this same BasePage injector call, with the page passed as its
      // own concrete type.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class BizLoanFragmentSubcomponentFactory
      implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BizLoanFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent create(
        BizLoanFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BizLoanFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class BizLoanFragmentSubcomponentImpl implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent {
    private final BizLoanFragmentSubcomponentImpl bizLoanFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BizLoanFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BizLoanFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BizLoanFragment bizLoanFragment) {
      injectBizLoanFragment(bizLoanFragment);
    }

    private BizLoanFragment injectBizLoanFragment(BizLoanFragment instance) {
      // Biz loan pages need nothing beyond the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Collects the Application before the graph is built. The Application is the only required
   * input, and build() refuses to run without it.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here, at the setter, rather than later inside the graph.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws if application(...) was never called, so AppComponentImpl is never built without an
      // Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(application);
    }
  }

  private static final class BulkPricesFragmentSubcomponentFactory
      implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BulkPricesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent create(
        BulkPricesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BulkPricesFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class BulkPricesFragmentSubcomponentImpl implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent {
    private final BulkPricesFragmentSubcomponentImpl bulkPricesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BulkPricesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BulkPricesFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BulkPricesFragment bulkPricesFragment) {
      injectBulkPricesFragment(bulkPricesFragment);
    }

    /**
     * Sets the base-page injector first and the Gson instance second. A new dependency for this
     * screen belongs after the base-page step, in the same pattern.
     */
    private BulkPricesFragment injectBulkPricesFragment(BulkPricesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Gson value is read from the provider when the fragment is injected, not when the
      // subcomponent is created.
      BulkPricesFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class BusinessCompanyFragmentSubcomponentFactory
      implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BusinessCompanyFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent create(
        BusinessCompanyFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BusinessCompanyFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class BusinessCompanyFragmentSubcomponentImpl implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent {
    private final BusinessCompanyFragmentSubcomponentImpl businessCompanyFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BusinessCompanyFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BusinessCompanyFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BusinessCompanyFragment businessCompanyFragment) {
      injectBusinessCompanyFragment(businessCompanyFragment);
    }

    private BusinessCompanyFragment injectBusinessCompanyFragment(BusinessCompanyFragment instance) {
      // The business company page receives only the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ChatDialogFragmentSubcomponentFactory
      implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent create(
        ChatDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatDialogFragmentSubcomponentImpl implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
    private final ChatDialogFragmentSubcomponentImpl chatDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ChatDialogFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatDialogFragment chatDialogFragment) {
      injectChatDialogFragment(chatDialogFragment);
    }

    /**
     * Dialog screens take their injector through the dialog-fragment injector, not BasePage's.
     * This subcomponent must stay paired with a DaggerDialogFragment subtype.
     */
    private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The view-model factory comes from the app-level provider and is looked up on each
      // injection.
      BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      // Every injection gets its own AudioRecorder. Two chat dialogs never share recording state
      // through this path.
      ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
      // A fresh StickerLoader is also built per injection, not reused between screens.
      ChatDialogFragment_MembersInjector.injectStickerLoader(instance, stickerLoader());
      // The keyboard height helper comes from the app component's provider, unlike the recorder
      // and loader, which are created locally.
      ChatDialogFragment_MembersInjector.injectKeyboardService(instance, appComponentImpl.keyboardHeightHelperProvider.get());
      return instance;
    }

    /**
     * Builds the loader from the Application rather than the fragment. The loader therefore holds
     * no reference to a single screen.
     */
    private StickerLoader stickerLoader() {
      return new StickerLoader(appComponentImpl.application);
    }
  }

  private static final class ChatFragmentSubcomponentFactory
      implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent create(ChatFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatFragmentSubcomponentImpl implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
    private final ChatFragmentSubcomponentImpl chatFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ChatFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatFragment chatFragment) {
      injectChatFragment(chatFragment);
    }

    /**
     * The full-screen chat receives the same fresh AudioRecorder and StickerLoader as the dialog.
     * It gets no view-model factory or keyboard helper, because it goes through the BasePage
     * injector path.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ChatFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
      ChatFragment_MembersInjector.injectStickerLoader(instance, stickerLoader());
      return instance;
    }

    /**
     * This duplicates the dialog's loader builder, so each subcomponent creates its own
     * StickerLoader.
     */
    private StickerLoader stickerLoader() {
      return new StickerLoader(appComponentImpl.application);
    }
  }

  private static final class ChatSuggestFieldsBottomDialogFragmentSubcomponentFactory
      implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatSuggestFieldsBottomDialogFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent create(
        ChatSuggestFieldsBottomDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
    private final ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl chatSuggestFieldsBottomDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, ChatSuggestFieldsBottomDialogFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatSuggestFieldsBottomDialogFragment chatSuggestFieldsBottomDialogFragment) {
      injectChatSuggestFieldsBottomDialogFragment(chatSuggestFieldsBottomDialogFragment);
    }

    /**
     * This bottom sheet receives only the fields manager. It gets no Android injector, so it
     * cannot inject child objects through dagger.android.
     */
    private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(
        ChatSuggestFieldsBottomDialogFragment instance) {
      // fieldsManager() is called on each injection, not read from a cached field here.
      ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, appComponentImpl.fieldsManager());
      return instance;
    }
  }

  private static final class ChatsFragmentSubcomponentFactory
      implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent create(ChatsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatsFragmentSubcomponentImpl implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
    private final ChatsFragmentSubcomponentImpl chatsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ChatsFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatsFragment chatsFragment) {
      injectChatsFragment(chatsFragment);
    }

    private ChatsFragment injectChatsFragment(ChatsFragment instance) {
      // The chats list page receives only the base-page injector, unlike the single chat screens.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class CheckConnectionFragmentSubcomponentFactory
      implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CheckConnectionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent create(
        CheckConnectionFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CheckConnectionFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class CheckConnectionFragmentSubcomponentImpl implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent {
    private final CheckConnectionFragmentSubcomponentImpl checkConnectionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CheckConnectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CheckConnectionFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CheckConnectionFragment checkConnectionFragment) {
      injectCheckConnectionFragment(checkConnectionFragment);
    }

    private CheckConnectionFragment injectCheckConnectionFragment(CheckConnectionFragment instance) {
      // The connection check page receives only the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class CheckPasswordFragmentSubcomponentFactory
      implements PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CheckPasswordFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent create(
        CheckPasswordFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CheckPasswordFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class CheckPasswordFragmentSubcomponentImpl implements PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent {
    private final CheckPasswordFragmentSubcomponentImpl checkPasswordFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CheckPasswordFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CheckPasswordFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CheckPasswordFragment checkPasswordFragment) {
      injectCheckPasswordFragment(checkPasswordFragment);
    }

    private CheckPasswordFragment injectCheckPasswordFragment(CheckPasswordFragment instance) {
      // The password check page receives only the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ConfirmPhoneNumberActivitySubcomponentFactory
      implements ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ConfirmPhoneNumberActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent create(
        ConfirmPhoneNumberActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ConfirmPhoneNumberActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * The only subcomponent here that keeps the instance given to create(). Its presenter needs the
   * activity itself.
   */
  private static final class ConfirmPhoneNumberActivitySubcomponentImpl implements ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent {
    private final ConfirmPhoneNumberActivitySubcomponentImpl confirmPhoneNumberActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * This is the activity from create(), and it is what the presenter receives. inject(...) must
     * be called with that same activity. Otherwise the presenter would point at a different
     * activity from the one whose field holds it.
     */
    private final ConfirmPhoneNumberActivity instance;

    private ConfirmPhoneNumberActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ConfirmPhoneNumberActivity instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;

    }

    @Override
    public void inject(ConfirmPhoneNumberActivity confirmPhoneNumberActivity) {
      injectConfirmPhoneNumberActivity(confirmPhoneNumberActivity);
    }

    private ConfirmPhoneNumberActivity injectConfirmPhoneNumberActivity(
        ConfirmPhoneNumberActivity instance) {
      // A new presenter is built on every injection. Injecting the same activity twice replaces
      // its presenter instead of reusing the old one.
      ConfirmPhoneNumberActivity_MembersInjector.injectPresenter(instance, confirmPhoneNumberPresenter());
      // The screen-views tracker comes from the app-level provider and is read on each injection.
      ConfirmPhoneNumberActivity_MembersInjector.injectScreenViewsTracker(instance, appComponentImpl.screenViewsTrackerProvider.get());
      return instance;
    }

    /**
     * Takes the Application, the stored activity and the profile manager, in that constructor
     * order. Reordering the arguments must match ConfirmPhoneNumberPresenter's constructor.
     */
    private ConfirmPhoneNumberPresenter confirmPhoneNumberPresenter() {
      return new ConfirmPhoneNumberPresenter(appComponentImpl.application, instance, appComponentImpl.profileManagerProvider.get());
    }
  }

  /**
   * Factory for the dark mode screen. Like the others, it rejects a null fragment and binds the
   * result to this app component.
   */
  private static final class DarkModeFragmentSubcomponentFactory
      implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DarkModeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent create(
        DarkModeFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DarkModeFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

}
