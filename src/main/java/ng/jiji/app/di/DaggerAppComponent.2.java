package ng.jiji.app.di;

import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Preconditions;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.base.BaseViewModelDialogFragment_MembersInjector;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.ui.auth.SignInDialogFragment;
import ng.jiji.app.ui.auth.SignInDialogFragment_MembersInjector;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment_MembersInjector;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment_MembersInjector;
import ng.jiji.app.ui.region.RegionFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.settings.SettingsFragment;

/**
 * Holds one subcomponent and one factory per screen. Each factory rejects a null screen and builds
 * a subcomponent bound to the shared AppComponentImpl. Each subcomponent's inject then sets that
 * screen's fields from the component.
 */
public final class DaggerAppComponent {

    /**
     * Subcomponent for the sign-in dialog. It sets the dialog's AndroidInjector, view model
     * factory, Truecaller client and a fresh Facebook client.
     */
    private static final class SignInDialogFragmentSubcomponentImpl
            implements
                    PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent {
        private final AppComponentImpl appComponentImpl;

        /**
         * The dialog passed to create is not kept. The subcomponent holds only the app component,
         * and inject works on whatever instance it is given.
         */
        private SignInDialogFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, SignInDialogFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        /**
         * The instance returned by the helper is dropped, because the fields are already set on
         * the object passed in.
         */
        @Override
        public void inject(SignInDialogFragment fragment) {
            injectSignInDialogFragment(fragment);
        }


        /**
         * Returns the same instance it was given, after all of its fields have been set.
         */
        private SignInDialogFragment injectSignInDialogFragment(SignInDialogFragment instance) {
            // Fields are set base classes first: the dialog's AndroidInjector, then the view model
            // factory, then the sign-in fields. All four are assigned before this method returns,
            // so the dialog can rely on every one of them once inject has finished.
            DaggerDialogFragment_MembersInjector
                    .injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            BaseViewModelDialogFragment_MembersInjector
                    .injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
            // The Truecaller client is taken from the app component's provider, unlike the
            // Facebook client below.
            SignInDialogFragment_MembersInjector
                    .injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
            // A new FacebookClient is built on every injection instead of being taken from the app
            // component, so each dialog instance gets its own client and never shares one with
            // another dialog.
            SignInDialogFragment_MembersInjector
                    .injectFacebookClient(instance, new FacebookClient());
            return instance;
        }
    }

    /**
     * Builds sign-in subcomponents. Every one of them shares this factory's app component.
     */
    private static final class SignInDialogFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SignInDialogFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent
        create(SignInDialogFragment instance) {
            // Preconditions.checkNotNull throws NullPointerException for a null dialog, so no
            // subcomponent is ever built around a null instance.
            Preconditions.checkNotNull(instance);
            return new SignInDialogFragmentSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Subcomponent for SettingsFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SettingsFragmentSubcomponentImpl
            implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
        private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SettingsFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }


        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            // Hands the page the app component's dispatching injector. Anything the page later
            // injects through it is looked up among the app component's factories.
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds settings subcomponents bound to the shared app component.
     */
    private static final class SettingsFragmentSubcomponentFactory
            implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
            // A null fragment fails here with NullPointerException before any subcomponent exists.
            Preconditions.checkNotNull(fragment);
            return new SettingsFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SellerFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SellerFragmentSubcomponentImpl
            implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
        private final SellerFragmentSubcomponentImpl sellerFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SellerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SellerFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SellerFragment fragment) {
            injectSellerFragment(fragment);
        }


        private SellerFragment injectSellerFragment(SellerFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds seller subcomponents bound to the shared app component.
     */
    private static final class SellerFragmentSubcomponentFactory
            implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SellerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent create(SellerFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SellerFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SellOnlineFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SellOnlineFragmentSubcomponentImpl
            implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent {
        private final SellOnlineFragmentSubcomponentImpl sellOnlineFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SellOnlineFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SellOnlineFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SellOnlineFragment fragment) {
            injectSellOnlineFragment(fragment);
        }


        private SellOnlineFragment injectSellOnlineFragment(SellOnlineFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds sell-online subcomponents bound to the shared app component.
     */
    private static final class SellOnlineFragmentSubcomponentFactory
            implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SellOnlineFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent create(SellOnlineFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SellOnlineFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SelectDeliveryOptionsFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SelectDeliveryOptionsFragmentSubcomponentImpl
            implements
                    PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
        private final SelectDeliveryOptionsFragmentSubcomponentImpl selectDeliveryOptionsFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SelectDeliveryOptionsFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, SelectDeliveryOptionsFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SelectDeliveryOptionsFragment fragment) {
            injectSelectDeliveryOptionsFragment(fragment);
        }


        private SelectDeliveryOptionsFragment injectSelectDeliveryOptionsFragment(SelectDeliveryOptionsFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds delivery-options subcomponents bound to the shared app component.
     */
    private static final class SelectDeliveryOptionsFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SelectDeliveryOptionsFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent
        create(SelectDeliveryOptionsFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SelectDeliveryOptionsFragmentSubcomponentImpl(
                    appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SearchFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SearchFragmentSubcomponentImpl
            implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
        private final SearchFragmentSubcomponentImpl searchFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SearchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SearchFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }


        private SearchFragment injectSearchFragment(SearchFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds search subcomponents bound to the shared app component.
     */
    private static final class SearchFragmentSubcomponentFactory
            implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SearchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent create(SearchFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SearchFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SavedFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SavedFragmentSubcomponentImpl
            implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
        private final SavedFragmentSubcomponentImpl savedFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SavedFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SavedFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SavedFragment fragment) {
            injectSavedFragment(fragment);
        }


        private SavedFragment injectSavedFragment(SavedFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds saved-page subcomponents bound to the shared app component.
     */
    private static final class SavedFragmentSubcomponentFactory
            implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SavedFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent create(SavedFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SavedFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for RegionTreePickerActivity. It sets only the activity's AndroidInjector.
     */
    private static final class RegionTreePickerActivitySubcomponentImpl
            implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {
        private final RegionTreePickerActivitySubcomponentImpl regionTreePickerActivitySubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RegionTreePickerActivitySubcomponentImpl(
                AppComponentImpl appComponentImpl, RegionTreePickerActivity activity) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RegionTreePickerActivity activity) {
            injectRegionTreePickerActivity(activity);
        }


        private RegionTreePickerActivity injectRegionTreePickerActivity(RegionTreePickerActivity instance) {
            // Activities take the injector through the DaggerAppCompatActivity field, not the
            // BasePage one used by the fragments.
            DaggerAppCompatActivity_MembersInjector
                    .injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds region picker subcomponents bound to the shared app component.
     */
    private static final class RegionTreePickerActivitySubcomponentFactory
            implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RegionTreePickerActivitySubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent
        create(RegionTreePickerActivity instance) {
            // A null activity fails here with NullPointerException.
            Preconditions.checkNotNull(instance);
            return new RegionTreePickerActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Subcomponent for RegionFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class RegionFragmentSubcomponentImpl
            implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
        private final RegionFragmentSubcomponentImpl regionFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RegionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, RegionFragment region) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RegionFragment fragment) {
            injectRegionFragment(fragment);
        }


        private RegionFragment injectRegionFragment(RegionFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds region page subcomponents bound to the shared app component.
     */
    private static final class RegionFragmentSubcomponentFactory
            implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RegionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent create(RegionFragment region) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(region);
            return new RegionFragmentSubcomponentImpl(appComponentImpl, region);
        }
    }

    /**
     * Subcomponent for RechargeBalanceFragment. It sets the BasePage AndroidInjector and then the
     * fragment's Gson.
     */
    private static final class RechargeBalanceFragmentSubcomponentImpl
            implements
                    PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {
        private final RechargeBalanceFragmentSubcomponentImpl rechargeBalanceFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RechargeBalanceFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, RechargeBalanceFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RechargeBalanceFragment fragment) {
            injectRechargeBalanceFragment(fragment);
        }


        private RechargeBalanceFragment injectRechargeBalanceFragment(RechargeBalanceFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            // Gson comes from the app component's provider, so this fragment gets it the same way
            // as anything else that asks that provider.
            RechargeBalanceFragment_MembersInjector.injectGson(instance, appComponentImpl.gsonProvider.get());
            return instance;
        }
    }

    /**
     * Builds recharge subcomponents bound to the shared app component.
     */
    private static final class RechargeBalanceFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RechargeBalanceFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent
        create(RechargeBalanceFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new RechargeBalanceFragmentSubcomponentImpl(
                    appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for RecentlyViewedFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class RecentlyViewedFragmentSubcomponentImpl
            implements
                    PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent {
        private final RecentlyViewedFragmentSubcomponentImpl recentlyViewedFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RecentlyViewedFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, RecentlyViewedFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RecentlyViewedFragment fragment) {
            injectRecentlyViewedFragment(fragment);
        }


        private RecentlyViewedFragment injectRecentlyViewedFragment(RecentlyViewedFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds recently-viewed subcomponents bound to the shared app component.
     */
    private static final class RecentlyViewedFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RecentlyViewedFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent
        create(RecentlyViewedFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new RecentlyViewedFragmentSubcomponentImpl(
                    appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for the rate-app dialog. It sets only the dialog's view model factory.
     */
    private static final class RateAppDialogFragmentSubcomponentImpl
            implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
        private final RateAppDialogFragmentSubcomponentImpl rateAppDialogFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RateAppDialogFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, RateAppDialogFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RateAppDialogFragment fragment) {
            injectRateAppDialogFragment(fragment);
        }


        /**
         * Only the view model factory is set here. Unlike the sign-in dialog, this subcomponent
         * assigns no AndroidInjector to the dialog.
         */
        private RateAppDialogFragment injectRateAppDialogFragment(RateAppDialogFragment instance) {
            RateAppDialogFragment_MembersInjector
                    .injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builds rate-app subcomponents bound to the shared app component.
     */
    private static final class RateAppDialogFragmentSubcomponentFactory
            implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RateAppDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent create(RateAppDialogFragment fragment) {
            // A null dialog fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new RateAppDialogFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for RangeFilterPickerActivity, bound to the shared app component like the
     * others.
     */
    private static final class RangeFilterPickerActivitySubcomponentImpl
            implements
                    ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent {
        private final RangeFilterPickerActivitySubcomponentImpl rangeFilterPickerActivitySubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RangeFilterPickerActivitySubcomponentImpl(
                AppComponentImpl appComponentImpl, RangeFilterPickerActivity activity) {
            this.appComponentImpl = appComponentImpl;




        }


        @Override
        public void inject(RangeFilterPickerActivity activity) {



        }
    }

    /**
     * Builds range filter picker subcomponents bound to the shared app component.
     */
    private static final class RangeFilterPickerActivitySubcomponentFactory
            implements
                    ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RangeFilterPickerActivitySubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent
        create(RangeFilterPickerActivity activity) {
            // A null activity fails here with NullPointerException.
            Preconditions.checkNotNull(activity);
            return new RangeFilterPickerActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }
}
