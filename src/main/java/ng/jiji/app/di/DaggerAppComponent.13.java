package ng.jiji.app.di;

import android.app.Application;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Provider;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.utils.files.FileUtils;

/**
 * Holder for the component implementation. It is final, so the wiring cannot be changed by
 * subclassing it.
 */
public final class DaggerAppComponent {

    /**
     * Application-level component. It holds one provider per activity or page subcomponent
     * factory, plus the shared providers (config, regions, Gson) that the helper methods below
     * draw on. Every factory receives appComponentImpl, so each subcomponent it builds reaches
     * back into this one instance for app-level bindings.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory> adultConfirmationFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory> advertFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory> advertGalleryFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory> advertLeadsPageSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory> advertLoanFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory> advertsFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory> auctionFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory> auctionGalleryFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory> auctionInfoFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory> auctionSignAgreementPageSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory> auctionSubmitDocPageSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory> auctionVerifyDocsPageSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory> auctionsFragmentSubcomponentFactoryProvider;
        /**
         * Field for the OTP page factory. The module name (ProvideSignOtpPage) and the
         * subcomponent name (AuthOtpPage) differ.
         */
        private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory> authOtpPageSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory> balanceFragmentSubcomponentFactoryProvider;
        /**
         * Factory for BasePage, from PagesModule_ProfileBasePage, whose name lacks the usual
         * "Provide" prefix.
         */
        private Provider<PagesModule_ProfileBasePage.BasePageSubcomponent.Factory> basePageSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory> businessCompanyFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory> chatDialogFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;
        /**
         * Factory for the chat suggest-fields bottom dialog, provided through
         * PagesModule_ProvideSuggestFormDialogFragment.
         */
        private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory> chatSuggestFieldsBottomDialogFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory> chatsFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory> checkConnectionFragmentSubcomponentFactoryProvider;
        /**
         * Read by fieldsManager() each time it is called. It has to be assigned before that first
         * call.
         */
        private Provider<ConfigProvider> configProvider;
        private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory> confirmPhoneNumberActivitySubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory> darkModeFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory> deliveryOptionFragmentSubcomponentFactoryProvider;
        private Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory> deliveryOptionsFragmentSubcomponentFactoryProvider;
        /**
         * Factory for the main activity: ActivityModule_MainActivity yields
         * JijiActivitySubcomponent, so the activity type is found under "JijiActivity".
         */
        private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Factory> jijiActivitySubcomponentFactoryProvider;
        /**
         * Supplies the Gson handed to each new AuctionPrefs.
         */
        private Provider<Gson> provideGsonProvider;
        /**
         * Read by fieldsManager() alongside configProvider.
         */
        private Provider<RegionsProvider> regionsProvider;
        /**
         * The only final field, fixed at construction. Every provider field above is assigned
         * later in initialize, which is why those fields cannot be final.
         */
        private final Application application;

        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            // Builds a new injector on every call, keyed only by class through the map from
            // mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(). The second, string-keyed map is
            // passed empty, so no injector can be found by class name. An instance whose class is
            // missing from the class-keyed map cannot be injected through this injector; Dagger's
            // inject() throws IllegalArgumentException for such a class rather than skipping it.
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                    ImmutableMap.of());
        }

        /**
         * Unscoped: every call builds a new FieldsManager, and it asks regionsProvider and
         * configProvider for their values at that moment. Both providers must already be assigned,
         * or this throws a NullPointerException. Whether two FieldsManagers end up sharing the
         * same RegionsProvider or ConfigProvider depends on how those providers are bound, not on
         * this method.
         */
        private FieldsManager fieldsManager() {
            return new FieldsManager(regionsProvider.get(), configProvider.get());
        }

        /**
         * A new FileUtils on every call, always built on the Application rather than on an
         * activity. The instance therefore does not tie itself to any screen's lifecycle.
         */
        private FileUtils fileUtils() {
            return new FileUtils(application);
        }

        /**
         * A new AuctionPrefs on every call, built from the Application and the Gson from
         * provideGsonProvider. Any state kept across instances has to live in what these arguments
         * reach, not in the AuctionPrefs object itself.
         */
        private AuctionPrefs auctionPrefs() {
            return new AuctionPrefs(application, provideGsonProvider.get());
        }

        /**
         * Fills the non-final provider fields declared above. It must run before any injection,
         * because until it does those fields are null and any lookup through them fails with a
         * NullPointerException. The application parameter is not read by the assignments shown
         * here; the field of the same name is what fileUtils() and auctionPrefs() use.
         */
        private void initialize(Application application) {
            // Each provider below is an anonymous class that builds its factory only when get() is
            // called, and builds a new factory on every call; nothing is cached here. Because no
            // get() runs during initialize, the order of these assignments does not matter.
            // appComponentImpl is read at get() time, not at assignment time, so it only has to be
            // set before the first injection.
            this.jijiActivitySubcomponentFactoryProvider = new Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_MainActivity.JijiActivitySubcomponent.Factory get() {
                    return new JijiActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // The activity factories come first, from ActivityModule. Every provider from
            // basePageSubcomponentFactoryProvider on comes from PagesModule.
            this.confirmPhoneNumberActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory get() {
                    return new ConfirmPhoneNumberActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.rangeFilterPickerActivitySubcomponentFactoryProvider = new Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory get() {
                    return new RangeFilterPickerActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.regionTreePickerActivitySubcomponentFactoryProvider = new Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory get() {
                    return new RegionTreePickerActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.imagePreviewActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Factory get() {
                    return new ImagePreviewActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // Activity-level FbVideo factory. The fragment-level one is assigned further down
            // under fbVideoFragmentSubcomponentFactoryProvider.
            this.fbVideoActivitySubcomponentFactoryProvider = new Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Factory get() {
                    return new FbVideoActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProfileBasePage, with no "Provide" prefix, yields BasePageSubcomponent.
            // It is the only page module here whose name breaks the Provide… pattern.
            this.basePageSubcomponentFactoryProvider = new Provider<PagesModule_ProfileBasePage.BasePageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProfileBasePage.BasePageSubcomponent.Factory get() {
                    return new BasePageSubcomponentFactory(appComponentImpl);
                }
            };
            this.sellerFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory get() {
                    return new SellerFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.leadsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory get() {
                    return new LeadsPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.leadsHandlingPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory get() {
                    return new LeadsHandlingPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertLeadsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory get() {
                    return new AdvertLeadsPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory get() {
                    return new AdvertsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.filtersFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Factory get() {
                    return new FiltersFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory get() {
                    return new AuctionsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideSuggestFormDialogFragment yields
            // ChatSuggestFieldsBottomDialogFragmentSubcomponent. Neither "Chat" nor "Bottom"
            // appears in the module name.
            this.chatSuggestFieldsBottomDialogFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory get() {
                    return new ChatSuggestFieldsBottomDialogFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionBookingPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Factory get() {
                    return new InspectionBookingPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionBookingSummaryPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Factory get() {
                    return new InspectionBookingSummaryPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionChecklistFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Factory get() {
                    return new InspectionChecklistFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory get() {
                    return new InspectionsPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionVerifyDocsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory get() {
                    return new AuctionVerifyDocsPageSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideAuctionAgreementPage yields AuctionSignAgreementPageSubcomponent;
            // "Sign" appears only on the subcomponent side.
            this.auctionSignAgreementPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory get() {
                    return new AuctionSignAgreementPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionSubmitDocPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory get() {
                    return new AuctionSubmitDocPageSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideRechargeBalancePage yields RechargeBalanceFragmentSubcomponent, a
            // "Page" in the module and a "Fragment" in the subcomponent. It is distinct from the
            // BalanceFragment assigned next.
            this.rechargeBalanceFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory get() {
                    return new RechargeBalanceFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.balanceFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory get() {
                    return new BalanceFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideSignOtpPage yields AuthOtpPageSubcomponent. Search for the OTP
            // screen under "AuthOtp", not "SignOtp".
            this.authOtpPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory get() {
                    return new AuthOtpPageSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideAppealPage yields FeedbackAppealPageSubcomponent. The "Feedback"
            // prefix appears only on the subcomponent side.
            this.feedbackAppealPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Factory get() {
                    return new FeedbackAppealPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.webPaymentPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory get() {
                    return new WebPaymentPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.paymentFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory get() {
                    return new PaymentFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.payCashPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory get() {
                    return new PayCashPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.chatFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory get() {
                    return new ChatFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.chatDialogFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory get() {
                    return new ChatDialogFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.rateAppDialogFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory get() {
                    return new RateAppDialogFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideChatsPage yields ChatsFragmentSubcomponent. It is distinct from
            // ChatFragment (singular) and ChatDialogFragment above.
            this.chatsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory get() {
                    return new ChatsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideUserSettingsListFragment yields the plain
            // SettingsFragmentSubcomponent. It is separate from the feedback and WhatsApp settings
            // fragments further down.
            this.settingsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory get() {
                    return new SettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory get() {
                    return new ProSalesFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesBidFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory get() {
                    return new ProSalesBidFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesDailyBudgetFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory get() {
                    return new ProSalesDailyBudgetFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesStepsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory get() {
                    return new ProSalesStepsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideProSalesTipsPage builds the Guides subcomponent, not the Tips
            // one. The Tips subcomponent comes from the singular ProvideProSalesTipPage further
            // down, so these two are easy to swap by mistake.
            this.proSalesGuidesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory get() {
                    return new ProSalesGuidesFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // The names cross over here and in the provider above:
            // PagesModule_ProvideProSalesTipPage (singular) maps to
            // ProSalesTipsFragmentSubcomponent, while PagesModule_ProvideProSalesTipsPage (plural)
            // maps to ProSalesGuidesFragmentSubcomponent. Match on the subcomponent type, not on
            // the module name, when wiring or renaming either of the two.
            this.proSalesTipsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory get() {
                    return new ProSalesTipsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesAdsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory get() {
                    return new ProSalesAdsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesAdFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory get() {
                    return new ProSalesAdFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.postAdFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory get() {
                    return new PostAdFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.selectDeliveryOptionsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory get() {
                    return new SelectDeliveryOptionsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideKycFormPage yields KycFormFragmentSubcomponent. The KYC form,
            // form-submit, selfie-review and ID-photo screens each have their own subcomponent, so
            // adding a step means adding another provider and field.
            this.kycFormFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Factory get() {
                    return new KycFormFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.kycFormSubmitFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Factory get() {
                    return new KycFormSubmitFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.kycSelfieReviewFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Factory get() {
                    return new KycSelfieReviewFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.kycCaptureIDPhotoFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Factory get() {
                    return new KycCaptureIDPhotoFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.feedbackSettingsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Factory get() {
                    return new FeedbackSettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.whatsAppSettingsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory get() {
                    return new WhatsAppSettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.leaveFeedbackFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory get() {
                    return new LeaveFeedbackFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertLoanFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory get() {
                    return new AdvertLoanFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideMyAdvertsFragment yields MyAdsFragmentSubcomponent ("Adverts" on
            // one side, "Ads" on the other).
            this.myAdsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory get() {
                    return new MyAdsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.discountFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Factory get() {
                    return new DiscountFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideDiscountMyAdsFragment yields DiscountAdsFragmentSubcomponent; the
            // "My" is dropped on the subcomponent side. It is separate from MyAdsFragment above.
            this.discountAdsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Factory get() {
                    return new DiscountAdsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.discountTipsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Factory get() {
                    return new DiscountTipsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.discountStepsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Factory get() {
                    return new DiscountStepsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.homeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Factory get() {
                    return new HomeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.subCategoriesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory get() {
                    return new SubCategoriesFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.sellOnlineFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory get() {
                    return new SellOnlineFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.businessCompanyFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory get() {
                    return new BusinessCompanyFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideSettingsStoresFragment yields StoresFragmentSubcomponent. The
            // plural Stores and the singular Store assigned next are two different subcomponents.
            this.storesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory get() {
                    return new StoresFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // Singular counterpart of StoresFragment above, from
            // PagesModule_ProvideSettingsStoreFragment.
            this.storeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory get() {
                    return new StoreFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // DeliveryOptionsFragment (plural) comes from PagesModule_ProvideDeliveryFragment. The
            // singular DeliveryOptionFragment, assigned next, has its own
            // PagesModule_ProvideDeliveryOptionFragment. The two are separate subcomponents, and a
            // slip in the trailing "s" wires the wrong one.
            this.deliveryOptionsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory get() {
                    return new DeliveryOptionsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // Singular counterpart of the provider above. Keep the two apart when adding delivery
            // screens, because the field names differ by a single letter.
            this.deliveryOptionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory get() {
                    return new DeliveryOptionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory get() {
                    return new AdvertFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory get() {
                    return new AuctionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.singleSelectFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory get() {
                    return new SingleSelectFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.faqFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Factory get() {
                    return new FaqFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.searchFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory get() {
                    return new SearchFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.webFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory get() {
                    return new WebFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.landingFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory get() {
                    return new LandingFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.landingDiscountFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory get() {
                    return new LandingDiscountFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.similarFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory get() {
                    return new SimilarFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.savedFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory get() {
                    return new SavedFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneNumbersFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory get() {
                    return new PhoneNumbersFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeVariantsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory get() {
                    return new PhoneChangeVariantsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneAddConfirmSmsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory get() {
                    return new PhoneAddConfirmSmsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneAddFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory get() {
                    return new PhoneAddFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeConfirmCallFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory get() {
                    return new PhoneChangeConfirmCallFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeConfirmSmsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory get() {
                    return new PhoneChangeConfirmSmsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory get() {
                    return new PhoneChangeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneConfirmFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory get() {
                    return new PhoneConfirmFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.adultConfirmationFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory get() {
                    return new AdultConfirmationFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.regionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory get() {
                    return new RegionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.followersFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Factory get() {
                    return new FollowersFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // Generic gallery factory, separate from the auction and advert gallery factories that
            // follow.
            this.galleryFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Factory get() {
                    return new GalleryFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideAuctionGallery yields AuctionGalleryFragmentSubcomponent. Three
            // gallery subcomponents exist here (generic, auction and advert), each with its own
            // factory and field.
            this.auctionGalleryFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory get() {
                    return new AuctionGalleryFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertGalleryFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory get() {
                    return new AdvertGalleryFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.darkModeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory get() {
                    return new DarkModeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.aboutFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory get() {
                    return new AboutFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.signUpFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory get() {
                    return new SignUpFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.recentlyViewedFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory get() {
                    return new RecentlyViewedFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.checkConnectionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory get() {
                    return new CheckConnectionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvidePriceEvaluationFragment yields
            // FreeEvaluationFragmentSubcomponent. The two names share only "Evaluation".
            this.freeEvaluationFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Factory get() {
                    return new FreeEvaluationFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // The FbVideo fragment has its own subcomponent, separate from the FbVideo activity
            // factory assigned earlier in this method. The two are not interchangeable.
            this.fbVideoFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Factory get() {
                    return new FbVideoFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionInfoFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory get() {
                    return new AuctionInfoFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.emailFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Factory get() {
                    return new EmailFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.emailChangeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Factory get() {
                    return new EmailChangeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideBlockedUserFragment yields UserBlockedFragmentSubcomponent, with
            // the two words in reverse order.
            this.userBlockedFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory get() {
                    return new UserBlockedFragmentSubcomponentFactory(appComponentImpl);
                }
            };
        }
    }
}
