/*
 * Shows one advert as a vertical RecyclerView: the header rows are section views built for that
 * advert, and the item rows are related adverts loaded page by page. The abstract presenter drives
 * the page. onViewCreated hands it the request, the saved state and the arguments, binds the views
 * and calls present. The presenter then answers through the show callbacks, and most of them reach
 * a single section through views.update. The scroll listener feeds two paths: scroll distance
 * toggles the top bar, and reaching the end asks the presenter for more related ads. Presenter
 * state is written back into the page request on pause and before any login redirect, and onDetach
 * drops every listener, adapter and view reference.
 */
package ng.jiji.app.pages.advert.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.crashlytics.android.Crashlytics;

import java.util.List;
import java.util.Set;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.AdvertSimilarsAdapter;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.AdvertAction;
import ng.jiji.app.pages.advert.interfaces.IAdvertRelatedAdsView;
import ng.jiji.app.pages.advert.model.IAdvertRelatedAdsModel;
import ng.jiji.app.pages.advert.presenters.BaseAdvertRelatedAdsPresenter;
import ng.jiji.app.pages.advert.sections.AdBuyerAttentionViewHolder;
import ng.jiji.app.pages.advert.sections.AdSellerContactButtonsViewHolder;
import ng.jiji.app.pages.advert.sections.AdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.IAdSellerInfoView;
import ng.jiji.app.pages.advert.sections.IAdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.IMapViewDelegate;
import ng.jiji.app.pages.advert.sections.ListHeadingViewHolder;
import ng.jiji.app.pages.advert.sections.ReportAdViewHolder;
import ng.jiji.app.pages.advert.sections.ShowMoreAdsButtonViewHolder;
import ng.jiji.app.pages.user.chat.view.ChatSuggestionsDelegate;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.PresentationAnimation;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdvertPaidInfo;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.files.MimeType;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.views.popups.PopupListBuilder;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.views.recyclerview.PausableScrollListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract base for the advert page; newInstance picks MyAdvertPageNew for the user's own advert
 * and SellerAdvertPageNew otherwise, and subclasses supply the presenter and showPopupWithAction.
 */
public abstract class BaseAdvertPageNew extends BaseLazyAdvertListPage implements IAdvertRelatedAdsView, IMapViewDelegate {

    /**
     * Argument keys written by newInstance; the whole arguments bundle reaches the presenter
     * through setInitialData in onViewCreated.
     */
    public static final String CATEGORY = "category";
    private static final String SUB_CATEGORY = "subcategory", REFERRAL = "referral";
    /**
     * Lets onModalActivityResult recognise the image preview result and keep it from reaching the
     * base class.
     */
    private static final int PREVIEW_IMAGES_REQUEST_CODE = 6567;

    /**
     * Section views of the current advert; views.main is the gallery section, may be null and is
     * checked before every use; showAdvertBlocks clears and rebuilds the whole list.
     */
    protected final AdvertSectionViewList views = new AdvertSectionViewList();

    /**
     * Set as a side effect of createFooterView; showNoMoreAds checks it for null because onDetach
     * clears it.
     */
    protected ShowMoreAdsButtonViewHolder footer;

    /**
     * Handle of the demo scroll started by startPresentation, cancelled and cleared in onDetach.
     */
    private ICancellable demoAnimation;

    /**
     * Turned off when the TOP_BANNER section is displayed, which makes startPresentation skip the
     * contact-button hints.
     */
    private boolean allowHints = true;

    private AdvertListContactsManager adContactsManager;

    protected ChatSuggestionsDelegate quickMessageHandler;

    private EndlessLinearOnScrollListener scrollListener;

    /**
     * A category or subcategory id of zero or less is left out of the bundle, so a missing key
     * means no value; referrals are stored as given, null included.
     */
    public static BaseAdvertPageNew newInstance(int adId, int subCategoryId, int categoryId, boolean userOwnAd, String[] referrals) {
        BaseAdvertPageNew page;
        if (userOwnAd) {
            page = new MyAdvertPageNew();
        } else {
            page = new SellerAdvertPageNew();
        }

        Bundle data = new Bundle();
        data.putInt("id", adId);
        if (categoryId > 0)
            data.putInt(CATEGORY, categoryId);
        if (subCategoryId > 0)
            data.putInt(SUB_CATEGORY, subCategoryId);
        data.putStringArray(REFERRAL, referrals);

        page.setArguments(data);

        return page;
    }

    /**
     * The layout id must be set before the base class inflates the view.
     */
    public BaseAdvertPageNew() {
        layoutId = R.layout.fragment_ad_new;
    }

    @Override
    public abstract BaseAdvertRelatedAdsPresenter<? extends IAdvertRelatedAdsView, ? extends IAdvertRelatedAdsModel> presenter();

    @Override
    public AdvertListContactsManager getAdContactsManager() {
        if (adContactsManager == null)
            adContactsManager = new AdvertListContactsManager(this);
        return adContactsManager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter needs its initial data before present. Subviews are bound in between
        // because present answers through callbacks that write into the list adapter and sections.
        // restoreScrollPosition runs last and uses scrollListener without a null check, so the
        // listener must already exist.
        presenter().setInitialData(request, savedInstanceState, getArguments());
        bindSubviews(view);
        presenter().present();
        restoreScrollPosition();
    }

    /**
     * Re-seeds the scroll listener so that the top-bar decision matches the restored position
     * instead of starting from zero.
     */
    @Override
    public void restoreScrollPosition() {
        super.restoreScrollPosition();
        // A restored position at or before the first row with no extra offset means the page is at
        // its top, so the top bar stays hidden.
        if (request.getPageAdapterPosition() <= 0 && request.getPageAdapterExtraOffset() == 0) {
            showTopBar(false, false);
        } else {
            int scrollY;
            // Within the first row the offset is negative when scrolled down: an offset of -120
            // seeds 120 px. At any later row, 100 times the gallery height (60000 px for 600 px)
            // is seeded, which is far past the point where onVerticalScroll shows the bar.
            if (request.getPageAdapterPosition() == 0) {
                scrollY = -request.getPageAdapterExtraOffset();
            } else {
                scrollY = getMenuScrollOffset() * 100;
            }
            scrollListener.setDummyInitialY(scrollY);
            showTopBar(true, true);
        }
    }

    @Override
    protected AdvertAdapter createAdapter() {
        AdvertSimilarsAdapter adapter = new AdvertSimilarsAdapter(getContext(), this);
        // Only AdItem rows are reported as viewed; header and other row types are skipped. The
        // listener always returns false.
        adapter.setOnViewHolderShownListener((vh, item, index) -> {
            if (item instanceof AdItem) {
                presenter().trackRelatedAdView((AdItem)item);
            }
            return false;
        });
        return adapter;
    }

    @Override
    protected void setupHeaders() {
        adapter.removeHeaders();
    }

    @Override
    protected void setupFooters() {
        // The show-more footer is added before the base class adds its own footers.
        adapter.addFooter(createFooterView());

        super.setupFooters();
    }

    protected ShowMoreAdsButtonViewHolder createFooterView() {
        // Inflated into the list without attaching, because the adapter places it.
        return footer = new ShowMoreAdsButtonViewHolder(LayoutInflater.from(getContext()).inflate(ShowMoreAdsButtonViewHolder.LAYOUT, list, false), this);
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        initList();

        // With change animations off, an item refreshed through a change notification redraws in
        // place instead of cross-fading, which matters because sections are updated repeatedly.
        RecyclerView.ItemAnimator animator = list.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void updatePageTitle() {
        callbacks.topbar().setTitle(getTitle());
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        // The sponsored pool is set after super.setupAdapter so it lands on the adapter the base
        // class has just set up.
        setupSponsoredAds();
    }

    protected void setupSponsoredAds() {
        adapter().setAdPool(JijiApp.app().getSponsoredAdsManager().defaultPoolForAdvert());
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // This page receives both the lazy-load callback (onScrolledToEnd) and the
        // significant-motion callback; the field is kept so restoreScrollPosition and
        // showAdvertBlocks can reach the listener.
        return scrollListener = new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(this)
                .withSignificantMotionListener(this);
    }

    @Override
    public void onPause() {
        // Presenter state goes into the request before the base pause logic, so the page can be
        // rebuilt from it.
        presenter().saveStateToRequest(request);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each image loader is resumed in its own try block, so a failure in the list loader does
        // not keep the gallery loader paused.
        try {
            adapter().getImageLoader().resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (views.main != null) {
                ImagePagerAdapter imagesAdapter = views.main.getImagesAdapter();
                if (imagesAdapter != null) {
                    imagesAdapter.getImageLoader().resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the page is finishing, the top bar this page may have hidden is shown again. Any
        // failure is only printed.
        if (isFinishing() && callbacks != null) {
            try {
                showTopBar(true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showContactButtons(List<AdButton> buttons) {
        // Each view update targets one section by key and expected class, so the presenter never
        // touches views directly.
        views.update(AdSection.SELLER_CONTACT_BUTTONS, AdSellerContactButtonsViewHolder.class, holder -> holder.setContactButtons(getApplicationContext(), buttons));
    }

    @Override
    public void showAdvertRatingInfo(JSONObject rating) {
        views.update(AdSection.SELLER_INFO, IAdSellerInfoView.class, view -> view.fillUserRatingInfo(rating));
    }

    @Override
    public void showFeedback(List<OpinionItem> feedbacks, boolean more) {
        views.update(AdSection.SELLER_INFO, IAdSellerInfoView.class, view -> view.fillUserFeedbackInfo(feedbacks, getImageLoader(), getImageBestSize(), more));
    }

    @Override
    public void showBuyerAttention(int category) {
        views.update(AdSection.BUYER_ATTENTION, AdBuyerAttentionViewHolder.class, view -> {
            if (category == 47) {
                view.showCustomMessage(R.string.jobs_buyer_attention);
            } else {
                view.showMessage();
            }
        });
    }

    @Override
    public void showPremiumBadge(PremiumBadgeParams badge, String id) {
        if (views.main != null) {
            views.main.showPremiumBadge(badge, id);
        }
    }

    @Override
    public void showAdsLoadingError() {
        showLoadingError();
    }

    @Override
    public void showAdvertLoadError() {
        showLoadingError();
    }

    @Override
    protected void onRetryLoadingData() {
        // The base retry state is reset first, then the presenter repeats its load.
        super.onRetryLoadingData();
        presenter().retryLoad();
    }

    /**
     * Builds section views for the given advert from the list, the shared image loader and the top
     * category id. Subclasses may override it to build other sections.
     */
    protected IAdvertSectionViewFactory createViewFactory(Ad ad) {
        return new AdvertSectionViewFactory<>(list, ad, this)
                .withImageLoader(getImageLoader())
                .withTopCategory(presenter().getTopCategoryId());
    }

    @Override
    public void showAdvertBlocks(Ad ad, List<AdSection> sections) {
        // Rebuilds every section for a newly loaded advert.
        IAdvertSectionViewFactory viewFactory = createViewFactory(ad);

        // Old sections are dropped so views built for an earlier advert cannot receive updates.
        views.clear();

        adapter.setHeaders(views.createSectionsWithFactory(viewFactory, sections), false);

        // When no top banner is shown, the gallery section gets exact scroll events. When a banner
        // is shown, hints are disabled instead.
        if (scrollListener != null) {
            if (!presenter().shouldDisplaySection(AdSection.TOP_BANNER))
                scrollListener.withAccurateScrollListener(views.main);
            else
                allowHints = false;
        }

        setupGallery(ad);

        // Job-visit and history tracking run in a try block. A failure is logged to Crashlytics
        // and does not undo the display.
        try {
            if (presenter().isJob())
                NotificationCenter.jobVisited(getApplicationContext());

            getAdContactsManager().viewedAdvert(ad, presenter().getReferrals());
            UserHistory.adViewed(getApplicationContext(), ad);

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the gallery section exists.
     */
    private void setupGallery(Ad ad) {
        if (views.main == null)
            return;

        // Passes whether the advert has images to requestDisallowInterceptTouchEvent on the list,
        // which forwards the request to the list's parents.
        list.requestDisallowInterceptTouchEvent(ad.hasImages());
        views.main.setupImageGallery(getApplicationContext(), ad, this);
    }

    @Override
    public void startPresentation() {
        // Demo requests run an automatic scroll animation with the value 1000. Otherwise hints are
        // attached to the show-phone, apply and chat buttons, but only for those present in the
        // contact section.
        if (request.isDemo()) {
            demoAnimation = PresentationAnimation.animateScroll(this, list, 1000);

        } else if (allowHints) {

            views.update(AdSection.SELLER_CONTACT_BUTTONS, AdSellerContactButtonsViewHolder.class, (buttonsHolder) -> {

                buttonsHolder.updateContactButton(AdButtonType.SHOW_PHONE, (button) -> {
                    showHintForView(AppHint.ADVERT_SHOW_PHONE, button);
                });

                buttonsHolder.updateContactButton(AdButtonType.APPLY, (button) -> {
                    showHintForView(AppHint.ADVERT_APPLY, button);
                });

                buttonsHolder.updateContactButton(AdButtonType.CHAT, (button) -> {
                    showHintForView(AppHint.ADVERT_CHAT, button);
                });
            });
        }
    }

    /**
     * Does nothing in this class, so hints appear only if a subclass overrides it.
     */
    protected void showHintForView(AppHint hint, View view) {}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview result carries nothing this page uses, so it is consumed here. Every other
        // request code goes to the base class.
        if (requestCode == PREVIEW_IMAGES_REQUEST_CODE) {
            // image preview finished
        } else {
            super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call itself. If no
     * installed app can handle it, a message is shown for 2000 instead.
     */
    @Override
    public void call(Uri telUri) {
        Intent intent = new Intent(Intent.ACTION_DIAL);

        try {
            intent.setData(telUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // callbacks must be a Context for this cast. A SecurityException from the query or the
            // launch is printed and ignored.
            PackageManager manager = ((Context) callbacks).getPackageManager();
            if (manager.queryIntentActivities(intent, 0).size() > 0) {
                startActivity(intent);
            } else {
                showInstantMessage(2000, R.string.no_app_for_calls);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the gallery height in pixels. Zero means not yet loaded, so a dimension that resolves
     * to 0 is read again on every call.
     */
    private int menuScrollOffset = 0;

    private int getMenuScrollOffset() {
        if (menuScrollOffset == 0)
            menuScrollOffset = getResources().getDimensionPixelSize(R.dimen.gallery_height_new);

        return menuScrollOffset;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_advert_new;
    }

    @Override
    public void onVerticalScroll(int dx, int dy) {
        // A finishing page ignores scroll events. Otherwise the bar shows once dy passes the
        // gallery height: with a 600 px gallery, dy 650 shows it and dy 400 hides it.
        if (isFinishing()) return;
        showTopBar(dy > getMenuScrollOffset(), true);
    }

    private void showTopBar(boolean show, boolean shadowMode) {
        // show is called only when the wanted visibility differs from the current one, so repeated
        // scroll events do not restart the bar animation.
        if (show != callbacks.topbar().isVisible()) {
            callbacks.topbar().show(show, shadowMode);
        }
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.menu_share);
    }

    @Override
    public void setupBottomBar(BottomTabBar bottombar) {
        // The base bottom bar is set up only when a request exists and does not need downloading.
        if (request != null && !request.shouldDownload())
            super.setupBottomBar(bottombar);
    }

    @Override
    public void setupTopBar(TopBar topbar) {
        super.setupTopBar(topbar);

        // The share button may be absent from the inflated top bar. The title is blanked here and
        // filled later through updatePageTitle.
        View shareButton = topbar.findViewById(R.id.menu_share);
        if (shareButton != null) {
            showHintForView(AppHint.ADVERT_SHARE, shareButton);
        }

        topbar.setTitle("");
    }

    @Override
    protected CharSequence getTitle() {
        // Returns an empty title while the advert is not loaded yet.
        if (presenter().getAd() != null) {
            return presenter().getAd().getTitle();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Dispatches clicks by view id; ids not handled here go to the base class.
        if (id == R.id.delivery_block) {
            // The delivery order page needs the advert converted into an AdItem.
            open(RequestBuilder.makeAdvertOrderDelivery(Parsers.forAd().toAdItem(presenter().getAd())));

        } else if (id == R.id.show_more) {
            // The seller opinions page gets the seller id, this advert's id and the advert's
            // rating JSON.
            int sellerId = presenter().getAd().getUserId();
            JSONObject rating = presenter().getAd().getRatingInfo();
            open(RequestBuilder.makeSellerOpinions(sellerId, presenter().getAdvertId(), rating));

        } else if (id == R.id.more) {
            openNavigationPopup(view);

        } else if (id == R.id.contact) {
            try {
                // let the user pick a mail app to send feedback to support
                String subject = "Jiji app v.4.5.0.2 feedback";
                // The mailto target and the chooser title both come from the support email in the
                // app prefs. Failures, including a missing mail app, are only printed.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", JijiApp.app().getConfigProvider().getPrefs().getSupportEmail(), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(emailIntent, String.format("Send email (%s)", JijiApp.app().getConfigProvider().getPrefs().getSupportEmail())));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.gallery || id == R.id.preview_images) {
            // Both gallery ids open the full-screen preview.
            if (callbacks == null) return;
            int index = getCurrentImageIndex();
            JSONArray images = presenter().getAd().getImages();
            if (images != null && images.length() > 0) {
                // An out-of-range index, such as -1 from getCurrentImageIndex, falls back to the
                // first image. An advert without images opens nothing.
                if (index < 0 || index >= images.length())
                    index = 0;
                previewImages(images, index);
            }

        } else if (id == R.id.post_ad_button) {
            // Guests are sent to login with POST_AD_LIKE_THIS.
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                showLoginRequired(UserAction.POST_AD_LIKE_THIS);
            } else {
                try {
                    JSONObject info = new JSONObject();
                    // copying category info

                    if (presenter().getTopCategoryId() != 47 && presenter().getAd().getCategoryId() > 0) {
                        info.put("category_id", presenter().getAd().getCategoryId());
                    }

                    // copying region info
                    if (presenter().getAd().getRegionId() > 0 && Prefs.getRegion(getApplicationContext()) <= 0) {
                        info.put("region_id", presenter().getAd().getRegionId());
                    }

                    AdPrefs.saveAdToCache(getApplicationContext(), info);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                open(RequestBuilder.makePostAd(null));
            }

        } else if (id == R.id.report_abuse) {
            // The ad JSON is null while the advert is not loaded. The page is pushed onto the
            // navigation stack.
            PageRequest page = RequestBuilder.makeAdReportAbuse(
                    1,
                    presenter().getCategoryId(),
                    presenter().getTopCategoryId(),
                    presenter().getAdvertId(),
                    presenter().getAd() != null ? Parsers.forAd().toJSON(presenter().getAd()) : null
            );
            getRouter().openWithAnim(page, NavigationParams.PUSH());

        } else if (id == R.id.buyer_attention) {
            open(RequestBuilder.makeSafety());

        } else if (id == R.id.footer_button || id == R.id.footer_text) {
            openSimilars();

        } else if (id == R.id.menu_share) {
            presenter().shareAdvert();

        } else if (id == R.id.fav) {
            // When actions without login are limited, presenter state is saved and the host
            // resolves authorisation for TAB_FAV with this request. Otherwise the favourite state
            // toggles at once.
            if (Prefs.isNonLoginActionsLimited(getApplicationContext())) {
                presenter().saveStateToRequest(request);
                callbacks.resolveAuthErrorForRequest(UserAction.TAB_FAV, request);
            } else {
                presenter().toggleFav();
            }

        } else if (id == R.id.fl_download_cv) {
            tryDownloadCVWithPermissions();

        } else {
            super.onClick(view);
        }
    }

    @Nullable
    private Pair<PageRequest, CharSequence> adSourcePage() {
        PageRequest previousPage = callbacks.getNavigationHistory().findPage(
                page -> page.layout != R.layout.fragment_ad && page.layout != R.layout.fragment_ad_new);

        if (previousPage == null)
            return null;
        else {
            if (previousPage.layout == R.layout.fragment_adverts ||
                    previousPage.layout == R.layout.fragment_adverts_top_category) {
                try {
                    if (previousPage.getId() > 0) {
                        return new Pair<>(previousPage, "All " + JijiApp.app().getCategoriesProvider().getCategory(previousPage.getId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Pair<>(previousPage, "Search");

            } else if (previousPage.layout == R.layout.fragment_user_advert_chat) {
                return new Pair<>(previousPage, "Chat");

            } else if (previousPage.layout == R.layout.fragment_dynamic_ads) {
                return new Pair<>(previousPage, "Ads list");

            } else if (previousPage.layout == R.layout.fragment_seller_ads) {
                return new Pair<>(previousPage, "Seller ads");

            } else if (previousPage.layout == R.layout.fragment_favorites) {
                return new Pair<>(previousPage, "Favorites");

            } else {
                return null;
            }
        }
    }

    /**
     * The source-page entry appears only when adSourcePage finds a page.
     */
    private void openNavigationPopup(@NonNull View anchor) {
        PopupListBuilder builder = new PopupListBuilder(getContext(), anchor, true);

        Pair<PageRequest, CharSequence> info = adSourcePage();
        if (info != null) {
            builder.item(R.id.other_categories, info.second, R.drawable.ic_ads_list);
        }
        builder
                .item(R.id.tab_home, R.string.home_title, R.drawable.tab_home)
                .item(R.id.tab_msg, R.string.messages_title, R.drawable.tab_msg)
                .item(R.id.tab_user, R.string.profile_title, R.drawable.tab_user);


        // Each choice returns true. Once the page is finishing, a choice does nothing.
        builder.show((itemId) -> {
            if (isFinishing())
                return true;

            boolean isLoggedIn = JijiApp.app().getProfileManager().hasProfile();

            if (itemId == R.id.other_categories) {

                // The source page is looked up again at click time and reopened with ROLLBACK; the
                // tab entries open with INSTANT.
                Pair<PageRequest, CharSequence> page = adSourcePage();
                if (page != null)
                    callbacks.getRouter().openWithAnim(page.first, NavigationParams.ROLLBACK());

            } else if (itemId == R.id.tab_home) {
                callbacks.getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.INSTANT());
            } else if (itemId == R.id.tab_msg) {
                if (isLoggedIn) {
                    callbacks.getRouter().openWithAnim(RequestBuilder.makeUserMessages(), NavigationParams.INSTANT());
                } else {
                    callbacks.getRouter().openWithAnim(RequestBuilder.makeGuestNotifications(), NavigationParams.INSTANT());
                }
            } else if (itemId == R.id.tab_user) {
                if (isLoggedIn) {
                    callbacks.getRouter().openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.INSTANT());
                } else {
                    callbacks.loginRequest(UserAction.TAB_PROFILE, RequestBuilder.makeProfileHome());
                }
            }
            return true;
        });
    }

    private void tryDownloadCVWithPermissions() {
        // ensurePermissionsGranted returning true means both storage permissions are already held,
        // so the download starts at once. Otherwise the callback under request code 1005 downloads
        // only if the user grants them.
        if (ensurePermissionsGranted(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1005, (code, granted) -> {
            if (granted) {
                downloadCV();
            }
        })) {
            downloadCV();
        }
    }

    private void downloadCV() {
        presenter().downloadCV();
    }

    @Override
    public void openDownloadedPdfFile(String filePath) {
        try {
            new SystemActivityLauncher().viewFile(this, MimeType.PDF, filePath);
        } catch (ActivityNotFoundException e) {
            showInstantMessage(1000, "No applications found to view PDF-file");
        }
    }

    @Override
    public void showLoginRequired(UserAction action) {
        // Presenter state is stored in the request first, so the page can be restored after the
        // login flow.
        presenter().saveStateToRequest(request);
        callbacks.resolveAuthErrorForRequest(action, request);
    }

    /**
     * Any failure, including a null gallery section or pager, gives -1, which onClick clamps to 0.
     */
    private int getCurrentImageIndex() {
        try {
            return this.views.main.getImagesPager().getCurrentItem();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Prefers the advert's longest tag. Without a tag, the category list opens only when the
     * advert's category differs from the top category, so otherwise nothing opens. Exceptions,
     * such as no advert loaded, are printed and ignored.
     */
    private void openSimilars() {
        try {
            int categoryId = presenter().getAd().getCategoryId();
            int regionId = presenter().getAd().getRegionId();

            String longestTag = presenter().getAd().getLongestTag();
            if (longestTag != null && !longestTag.isEmpty()) {
                open(RequestBuilder.makeTagAds(longestTag, regionId, categoryId));
            } else if (presenter().getTopCategoryId() != categoryId) {
                open(RequestBuilder.makeAdvertList(categoryId, presenter().getAd().getRegionId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void previewImages(JSONArray images, int current) {
        // Images travel as a JSON string together with the start position and the advert title for
        // saving. The result comes back under PREVIEW_IMAGES_REQUEST_CODE.
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("images", images.toString());
        intent.putExtra("position", current);
        intent.putExtra("save_title", presenter().getAd().getTitle());
        startActivityForResult(intent, PREVIEW_IMAGES_REQUEST_CODE);
    }

    /**
     * The section factory and the feedback list share the adapter's image loader and best image
     * size.
     */
    public ImageLoader getImageLoader() {
        return adapter().getImageLoader();
    }

    public int getImageBestSize() {
        return adapter().getImageBestSize();
    }

    // --- Infinity scrolling listener interfaces ---

    @Override
    public void onScrolledToEnd() {
        // A finishing page does not start another related-ads load.
        if (!isFinishing()) {
            presenter().loadRelatedAds();
        }
    }

    // --- Interfaces ---

    @Override
    public void onLinkClicked(String link) {
        // tel links are matched case-insensitively and go to the presenter. The in-app scheme is
        // matched case-sensitively, parsed as a deep link and opened only when parsing gives a
        // request. Other schemes are ignored. A link without a scheme throws when compared, and
        // that exception is caught.
        try {
            Uri uri = Uri.parse(link);
            if (uri.getScheme().equalsIgnoreCase("tel")) {
                presenter().phoneLinkClick(uri);
            } else if (uri.getScheme().equals("jiji")) {
                PageRequest request = callbacks.parseDeepLink(link, DeepLinkSource.IN_APP_PAGE);
                if (request != null)
                    open(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RecyclerView getList() {
        return list;
    }

    @Override
    public void disableContactButton(AdButtonType buttonId) {
        views.update(
                AdSection.SELLER_CONTACT_BUTTONS,
                AdSellerContactButtonsViewHolder.class,
                holder -> holder.disableContactButton(buttonId)
        );
    }

    @Override
    public void showReportSent() {
        // After a report, the report section shows that it was sent and the buyer-attention
        // message is hidden.
        views.update(AdSection.REPORT_ABUSE, ReportAdViewHolder.class, ReportAdViewHolder::showReportSent);
        views.update(AdSection.BUYER_ATTENTION, AdBuyerAttentionViewHolder.class, AdBuyerAttentionViewHolder::hideMessage);
    }

    @Override
    public void showAdvertAddedToFavorites() {}

    @Override
    public void showCVApplied() {
        // The message is shown and the action button is replaced by the short applied text.
        showInstantMessage(2000, R.string.cv_applied);
        views.update(
                AdSection.ADVERT_INFO,
                IAdvertInfoView.class,
                view -> view.showActionText(R.string.cv_applied_short)
        );
    }

    @Override
    public void showAdvertClosed() {
        // The closed-advert message is shown with duration 0 through the host's message view, then
        // the page navigates back.
        InstantMessageManager.showMessage(
                callbacks.getInstantMessageManager().getView(),
                getString(R.string.advert_is_closed), 0);
        back();
    }

    @Override
    public void showCVApplyError(String error) {
        showInstantMessage(2000, error);
    }

    @Override
    public void onDetach() {
        // The presenter is detached first, so no callback reaches fields that are cleared below.
        presenter().detachView();

        if (demoAnimation != null) {
            demoAnimation.cancel();
            demoAnimation = null;
        }

        if (views.main != null)
            views.main = null;

        if (scrollListener != null) {
            // The listener's callbacks are cleared before the reference is dropped, so the
            // listener no longer points at this page or the gallery section.
            scrollListener.withLazyLoadListener(null)
                    .withSignificantMotionListener(null)
                    .withAccurateScrollListener(null);
            scrollListener = null;
        }

        if (adapter != null) {
            // Headers and footers are removed from the adapter before it is dropped. After this
            // method, nothing may use request, list, adapter or layoutManager.
            adapter.removeFooters();
            adapter.removeHeaders();
            adapter = null;
        }

        if (list != null) {
            list = null;
        }

        if (request != null) {
            request = null;
        }

        if (footer != null) {
            footer = null;
        }

        if (layoutManager != null) {
            layoutManager = null;
        }

        super.onDetach();
    }

    @Override
    public ViewGroup getTouchInterceptor() {
        // The list is the view used for touch interception, matching setupGallery.
        return list;
    }

    @Override
    public void showAds(List<AdItem> similars) {
        // Replaces the related ads, while showNewAds appends the next page. Both clear the error
        // state and reveal the similar-ads heading.
        hideLoadingError();
        adapter().setItems(similars);

        views.update(AdSection.SIMILAR_ADS_HEADER, ListHeadingViewHolder.class, holder -> holder.setVisible(true));
    }

    @Override
    public void showNewAds(List<AdItem> similars) {
        hideLoadingError();
        adapter().appendItems(similars);

        views.update(AdSection.SIMILAR_ADS_HEADER, ListHeadingViewHolder.class, holder -> holder.setVisible(true));
    }

    @Override
    public void showCustomAdsHeaderText(int textId) {
        views.update(
                AdSection.SIMILAR_ADS_HEADER,
                ListHeadingViewHolder.class,
                holder -> holder.setText(textId)
        );
    }

    @Override
    public void showNoMoreAds(boolean show, String nav) {
        // show set to true hides the footer; false shows the more title with the nav text.
        if (footer != null) {
            if (show) {
                footer.hide();
            } else {
                footer.showMoreTitle(nav);
            }
        }
    }

    @Override
    public void shareAd(Ad ad) {
        SocialShareManager.shareAd(this, ad);
    }

    @Override
    public void showAdvertLoading(boolean isLoading) {
        showLoadingState(isLoading);
    }

    @Override
    public void showFavoriteState(boolean isFav) {
        views.update(AdSection.ADVERT_INFO, IAdvertInfoView.class, view -> view.showFavoriteState(isFav));
    }

    @Override
    public void showAdvertActions(Set<AdvertAction> actions) {
        // APPLY_CV takes priority over MAKE_OFFER. When a CV was already sent, the short applied
        // text is shown in place of the APPLY button. With neither action, the button is hidden.
        // The advert must be loaded, because its CV flag is read here.
        if (actions.contains(AdvertAction.APPLY_CV)) {
            if (presenter().getAd().isSentCV()) {
                views.update(
                        AdSection.ADVERT_INFO,
                        IAdvertInfoView.class,
                        view -> view.showActionText(R.string.cv_applied_short)
                );
            } else {
                views.update(
                        AdSection.ADVERT_INFO,
                        IAdvertInfoView.class,
                        view -> view.showActionButton(true, true, "APPLY")
                );
            }
        } else if (actions.contains(AdvertAction.MAKE_OFFER)) {
            views.update(
                    AdSection.ADVERT_INFO,
                    IAdvertInfoView.class,
                    view -> view.showActionButton(true, true, "MAKE AN OFFER")
            );
        } else {
            views.update(
                    AdSection.ADVERT_INFO,
                    IAdvertInfoView.class,
                    view -> view.showActionButton(false, false, null)
            );
        }
    }

    @Override
    protected void openAdvert(AdItem item) {
        // The click is tracked before the base class opens the advert.
        presenter().trackRelatedAdClick(item);

        super.openAdvert(item);
    }

    @Override
    public void showFavoritesCount(int favoritesCount) {
        // The count view may be absent from the top bar. A count of 0 or less hides it, and 3
        // shows "3".
        TextView favCount = (TextView) callbacks.topbar().findViewById(R.id.fav_count);
        if (favCount == null)
            return;
        if (favoritesCount > 0) {
            favCount.setVisibility(View.VISIBLE);
            favCount.setText(String.valueOf(favoritesCount));

        } else {
            favCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBannerAdsContentUrl(String url) {
        adapter().setContentUrlForBannerAds(url);
    }

    @Override
    public void showAdvertPaidBadge(AdvertPaidInfo info) {
        if (views.main != null)
            views.main.showAdvertPaidBadge(info);
    }

    @Override
    public abstract void showPopupWithAction(String message);

    @Override
    public void hideFeedbackAndRating() {
        views.update(AdSection.SELLER_INFO, IAdSellerInfoView.class, IAdSellerInfoView::hideFeedbackAndRating);
    }

    @Override
    protected BaseItemAnimator createItemAnimator() {
        return null;
    }

    @Override
    public String getPageName() {
        return "Ad";
    }
}
