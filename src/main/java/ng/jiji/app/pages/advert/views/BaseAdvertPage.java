/*
 * Shows one advert as a RecyclerView whose headers are the advert's sections and whose items are
 * related adverts, with a show-more footer at the end. A presenter drives the page. onViewCreated
 * gives it the request, saved state and arguments, binds the list, then calls present, and the
 * presenter calls back through the view methods here to fill sections, contact buttons, feedback,
 * favourites and the related-ad list. Section views live in the shared views list:
 * showAdvertBlocks rebuilds it, and later updates reach a section by its key and expected holder
 * type. Gallery and list image loading is paused when the preview screen opens and resumed on the
 * next start, and onDetach unhooks listeners and drops view references.
 */
package ng.jiji.app.pages.advert.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import ng.jiji.app.pages.advert.model.AdvertModel;
import ng.jiji.app.pages.advert.model.IAdvertRelatedAdsModel;
import ng.jiji.app.pages.advert.presenters.BaseAdvertRelatedAdsPresenter;
import ng.jiji.app.pages.advert.sections.AdBuyerAttentionViewHolder;
import ng.jiji.app.pages.advert.sections.AdSellerContactButtonsViewHolder;
import ng.jiji.app.pages.advert.sections.AdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.IAdSellerInfoView;
import ng.jiji.app.pages.advert.sections.IAdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.IMapViewDelegate;
import ng.jiji.app.pages.advert.sections.InpageChatViewHolder;
import ng.jiji.app.pages.advert.sections.ListHeadingViewHolder;
import ng.jiji.app.pages.advert.sections.OpinionItemViewHolder;
import ng.jiji.app.pages.advert.sections.ReportAdViewHolder;
import ng.jiji.app.pages.advert.sections.ShowMoreAdsButtonViewHolder;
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
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.views.recyclerview.PausableScrollListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract page shared by the owner's and a seller's view of an advert. Concrete pages supply the
 * presenter and the popup action handling.
 */
public abstract class BaseAdvertPage
        extends BaseLazyAdvertListPage
        implements IAdvertRelatedAdsView, IMapViewDelegate {

    /**
     * Request code passed to startActivityForResult in previewImages, and matched in
     * onModalActivityResult to recognise the preview screen's result.
     */
    private static final int PREVIEW_IMAGES_REQUEST_CODE = 6567;

    public BaseAdvertPage() {
        // Layout resource that the base page uses for this page's root view.
        layout = R.layout.fragment_ad;
    }

    /**
     * Picks MyAdvertPage when isMine is true, otherwise SellerAdvertPage, and stores the ids in
     * its arguments. Category keys are written only for positive ids, so categoryId 0 with
     * topCategoryId 5 stores category=5 and no subcategory. The top category goes under "category"
     * and categoryId under "subcategory".
     */
    public static BaseAdvertPage newInstance(int advertId, int categoryId, int topCategoryId,
                                             boolean isMine, String[] referrals) {
        BaseAdvertPage page = isMine ? new MyAdvertPage() : new SellerAdvertPage();
        Bundle args = new Bundle();
        args.putInt("id", advertId);
        if (topCategoryId > 0) args.putInt("category", topCategoryId);
        if (categoryId > 0) args.putInt("subcategory", categoryId);
        args.putStringArray("referral", referrals);
        page.setArguments(args);
        return page;
    }

    /**
     * Section views built in showAdvertBlocks. Each later update names a section and the holder
     * class it expects, and views.main is the section that holds the image gallery.
     */
    protected final AdvertSectionViewList views = new AdvertSectionViewList();
    private AdvertListContactsManager adContactsManager;

    @Override
    public AdvertListContactsManager getAdContactsManager() {
        // Created on the first call and reused afterwards; showAdvertBlocks uses it to record the
        // advert as viewed.
        if (adContactsManager == null) {
            adContactsManager = new AdvertListContactsManager(this);
        }
        return adContactsManager;
    }

    @Override
    public abstract BaseAdvertRelatedAdsPresenter<? extends IAdvertRelatedAdsView,
                                                  ? extends IAdvertRelatedAdsModel>
    presenter();

    @Override
    public String getPageName() {
        return "Ad";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter must hold its initial data before present runs. bindSubviews must run
        // before present so the list and adapter exist when the presenter calls back, and the
        // scroll position is restored only once content has been presented.
        presenter().setInitialData(request, savedInstanceState, getArguments());
        bindSubviews(view);

        presenter().present();
        restoreScrollPosition();
    }

    @Override
    protected AdvertAdapter createAdapter() {
        AdvertSimilarsAdapter adapter = new AdvertSimilarsAdapter(getContext(), this);
        // Only rows whose item is an AdItem are reported to the presenter as viewed related ads.
        adapter.setOnViewHolderShownListener((holder, it, pos) -> {
            if (it instanceof AdItem) {
                presenter().trackRelatedAdView((AdItem) it);
            }

            return false;
        });
        return adapter;
    }

    @Override
    protected void setupHeaders() {
        // Clears headers so the only headers are the section views that showAdvertBlocks installs.
        adapter.removeHeaders();
    }

    @Override
    protected void setupFooters() {
        // The show-more footer is added before any footers the base class adds.
        adapter.addFooter(createFooterView());

        super.setupFooters();
    }

    /**
     * Kept so showNoMoreAds can hide the footer or change its title; it stays null until
     * createFooterView runs.
     */
    protected ShowMoreAdsButtonViewHolder footer;
    /**
     * Kept so showAdvertBlocks can attach the main section as an accurate scroll listener and
     * onDetach can unhook every listener.
     */
    EndlessLinearOnScrollListener scrollListener;

    protected ShowMoreAdsButtonViewHolder createFooterView() {
        // Assigns the footer field as a side effect. Inflating with list as parent and false for
        // attach gives the view the list's layout params without adding it to the list.
        return footer = new ShowMoreAdsButtonViewHolder(
                LayoutInflater.from(getContext())
                .inflate(ShowMoreAdsButtonViewHolder.LAYOUT, list, false),
                this
        );
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void bindSubviews(View rootView) {
        super.bindSubviews(rootView);
        initList();

        RecyclerView.ItemAnimator animator = list.getItemAnimator();
        // Turning off change animations lets an updated section row rebind in place without the
        // cross-fade.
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

        // Runs after the base adapter setup so that adapter() already exists when the sponsored
        // pool is attached.
        setupSponsoredAds();
    }

    protected void setupSponsoredAds() {
        adapter().setAdPool(JijiApp.app().getSponsoredAdsManager().defaultPoolForAdvert());
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // Kept in scrollListener. The lazy-load listener leads to onScrolledToEnd, which loads
        // more related ads.
        return scrollListener = new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(this).withSignificantMotionListener(this);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_advert;
    }

    @Override
    protected int getAdjustWindowMode() {
        // The window is not resized or panned when the soft keyboard opens.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    @Override
    public void onPause() {
        // Saves presenter state into the request before the base pause, so a restored page can
        // rebuild from the request.
        presenter().saveStateToRequest(request);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter().onViewStarted();

        // Resumes loaders only when stopImageLoading has run before, such as after opening the
        // image preview.
        if (imageLoadingIsStopped) {
            restoreImageLoading();
        }
    }

    private void restoreImageLoading() {
        // Two separate try blocks, so a failure resuming the list loader does not stop the gallery
        // loader from resuming.
        try {
            adapter().getImageLoader().resume();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (views.main != null) {
                ImagePagerAdapter adapter = views.main.getImagesAdapter();
                if (adapter != null) {
                    adapter.getImageLoader().resume();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // IAdvertRelatedAdsView methods

    @Override
    public void showAdvertActions(Set<AdvertAction> actions) {
    }

    @Override
    public void showContactButtons(List<AdButton> buttons) {
        // Replaces the buttons in the seller contact section.
        views.update(AdSection.SELLER_CONTACT_BUTTONS, AdSellerContactButtonsViewHolder.class,
                button -> button.setContactButtons(getApplicationContext(), buttons));
    }

    @Override
    public void showAdvertRatingInfo(JSONObject body) {
        views.update(AdSection.SELLER_INFO, IAdSellerInfoView.class,
                view -> view.fillUserRatingInfo(body));
    }

    @Override
    public void hideFeedbackAndRating() {
        views.update(AdSection.SELLER_INFO, IAdSellerInfoView.class,
                IAdSellerInfoView::hideFeedbackAndRating);
    }

    @Override
    public void showFeedback(List<OpinionItem> opinions, boolean isPositive) {
        views.update(AdSection.SELLER_INFO, IAdSellerInfoView.class,
                view -> {
                    // Fills the seller section with opinions and returns the holder used to find
                    // the first feedback row.
                    OpinionItemViewHolder holder = view.fillUserFeedbackInfo(
                            opinions, getImageLoader(), getImageBestSize(), isPositive);

                    // The read-feedback hint needs a non-empty list whose first opinion is not
                    // rated "negative" (case ignored), a first feedback view that exists, and an
                    // idle list.
                    if (opinions != null && !opinions.isEmpty()) {
                        if (!opinions.get(0).getRating().toLowerCase().equals("negative")) {
                            View firstFeedback = holder.getFirstFeedbackView();
                            if (firstFeedback != null && isScrollStateIdle) {
                                showHintForView(AppHint.ADVERT_READ_FEEDBACK, firstFeedback);
                            }
                        }
                    }
                });
    }

    @Override
    public void showBuyerAttention(int code) {
        views.update(AdSection.BUYER_ATTENTION, AdBuyerAttentionViewHolder.class,
                holder -> {
                    // Code 47 selects the jobs-specific message; any other code shows the holder's
                    // default message.
                    if (code == 47) {
                        holder.showCustomMessage(R.string.jobs_buyer_attention);
                    } else {
                        holder.showMessage();
                    }
                });
    }

    @Override
    public void showPremiumBadge(PremiumBadgeParams horizontal, String vertical) {
        // Does nothing while the main section has not been created.
        if (views.main != null) {
            views.main.showPremiumBadge(horizontal, vertical);
        }
    }

    @Override
    public void showAdsLoadingError() {
        // Loading failures for related ads and for the advert itself show the same loading-error
        // UI.
        showLoadingError();
    }

    @Override
    public void showAdvertLoadError() {
        showLoadingError();
    }

    @Override
    protected void onRetryLoadingData() {
        // Runs the base retry handling first, then asks the presenter to load again.
        super.onRetryLoadingData();

        presenter().retryLoad();
    }

    /**
     * Factory bound to the list, the advert and this page. It carries the image loader and top
     * category so sections can load images and pick category-specific layouts.
     */
    protected IAdvertSectionViewFactory createViewFactory(Ad advert) {
        return new AdvertSectionViewFactory<>(list, advert, this)
                .withImageLoader(getImageLoader())
                .withTopCategory(presenter().getTopCategoryId());
    }

    @Override
    public void showAdvertBlocks(Ad advert, List<AdSection> sections) {
        IAdvertSectionViewFactory factory = createViewFactory(advert);

        // Old section views are cleared first, so calling this again replaces the headers instead
        // of stacking them.
        views.clear();
        adapter.setHeaders(views.createSectionsWithFactory(factory, sections), false);
        // With no top banner, the main section gets precise scroll updates. With a banner, hints
        // are switched off for this page, and startPresentation reads that flag.
        if (scrollListener != null) {
            if (!presenter().shouldDisplaySection(AdSection.TOP_BANNER)) {
                scrollListener.withAccurateScrollListener(views.main);
            } else {
                allowHints = false;
            }
        }

        // The gallery is set up after the headers exist, because it needs views.main.
        setupGallery(advert);

        // save this ad as visited
        try {
            if (presenter().isJob()) {
                NotificationCenter.jobVisited(getApplicationContext());
            }

            getAdContactsManager().viewedAdvert(advert, presenter().getReferrals());
            UserHistory.adViewed(getApplicationContext(), advert);
        }
        catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Skipped while there is no main section. For an advert with images, the list is told not to
     * intercept touches, so horizontal swipes reach the gallery pager.
     */
    private void setupGallery(Ad advert) {
        if (views.main == null) return;
        list.requestDisallowInterceptTouchEvent(advert.hasImages());

        views.main.setupImageGallery(getApplicationContext(), advert, this);
    }

    @Override
    public void startPresentation() {
        // A demo request plays a scripted scroll of the list over 1000 ms. It is kept in
        // demoAnimation so onDetach can cancel it. Otherwise, when hints are allowed, hints are
        // requested for the phone, apply and offer buttons and for the in-page chat.
        if (request.isDemo()) {
            demoAnimation = PresentationAnimation.animateScroll(
                    this, list, 1000L);
        }
        else if (allowHints) {
            views.update(AdSection.SELLER_CONTACT_BUTTONS,
                    AdSellerContactButtonsViewHolder.class,
                    holder -> {
                        holder.updateContactButton(AdButtonType.SHOW_PHONE,
                                view -> showHintForView(AppHint.ADVERT_SHOW_PHONE, view));
                        holder.updateContactButton(AdButtonType.APPLY,
                                view -> showHintForView(AppHint.ADVERT_APPLY, view));
                        holder.updateContactButton(AdButtonType.MAKE_OFFER,
                                view -> showHintForView(AppHint.ADVERT_MAKE_OFFER, view));
                    });

            views.update(AdSection.INPAGE_CHAT,
                    InpageChatViewHolder.class,
                    holder -> showHintForView(AppHint.ADVERT_CHAT, holder.itemView));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (views.main != null) {
            // Resets the gallery's remembered image position whenever the page resumes, which
            // includes returning from the image preview.
            views.main.resetCurrentImagePosition();
        }
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PREVIEW_IMAGES_REQUEST_CODE) {

        }
        else super.onModalActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the dialer for uri, but only when at least one activity can handle ACTION_DIAL;
     * otherwise a 2-second message is shown. callbacks must be a Context here, because the package
     * manager is reached by casting it.
     */
    @Override
    public void call(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(uri);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<ResolveInfo> list = ((Context) callbacks).getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (list.size() > 0) {// good: app exist
                startActivity(intent);
            }
            else {// bad: no app to call
                showInstantMessage(2000, R.string.no_app_for_calls);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * After an abuse report, the report section shows its sent state and the buyer-attention
     * message is hidden.
     */
    @Override
    public void showReportSent() {
        views.update(AdSection.REPORT_ABUSE, ReportAdViewHolder.class,
                ReportAdViewHolder::showReportSent);

        views.update(AdSection.BUYER_ATTENTION, AdBuyerAttentionViewHolder.class,
                AdBuyerAttentionViewHolder::hideMessage);
    }

    @Override
    public void showCVApplied() {
        showInstantMessage(2000, R.string.cv_applied);
    }

    @Override
    public void showAdvertClosed() {
        // The closed notice goes to the host's message view before the page navigates back.
        InstantMessageManager.showMessage(
                callbacks.getInstantMessageManager().getView(),
                getString(R.string.advert_is_closed),
                0);
        back();
    }

    @Override
    public void showCVApplyError(String errorText) {
        showInstantMessage(2000, errorText);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        // Top bar buttons this page shows: title, share and favourite toggle.
        return Sets.newHashSet(R.id.title, R.id.menu_share, R.id.toggle_fav);
    }

    @Override
    public void setupBottomBar(BottomTabBar bottombar) {
        // The bottom bar is set up only when a request exists and does not need to download;
        // otherwise it is left untouched.
        if (request != null && !request.shouldDownload()) {
            super.setupBottomBar(bottombar);
        }
    }

    @Override
    public void setupTopBar(TopBar topbar) {
        super.setupTopBar(topbar);

        // The favourite icon reflects the favourites cache, and the favourite hint appears only
        // when the advert is not yet a favourite. Errors from the cache lookup are swallowed, so
        // the share hint below still runs.
        ImageView favView = (ImageView) topbar.findViewById(R.id.menu_fav);
        if (favView != null) {
            try {
                boolean inFav = JijiApp.app().getFavoritesCache().contains(presenter().getAdvertId());
                favView.setImageResource(inFav ? R.drawable.ic_fav_sm_a : R.drawable.ic_fav_sm);

                if (!inFav) {
                    View favButton = topbar.findViewById(R.id.toggle_fav);
                    if (favButton != null) {
                        showHintForView(AppHint.ADVERT_FAV, favButton);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        View shareButton = topbar.findViewById(R.id.menu_share);
        if (shareButton != null) {
            showHintForView(AppHint.ADVERT_SHARE, shareButton);
        }
    }

    @Override
    protected CharSequence getTitle() {
        // Title parsed from the previous and current requests, falling back to "Back" when none is
        // found.
        String title = AdvertModel.parseTitle(getRouter().backRequest(), request);
        return title == null ? "Back" : title;
    }

    /**
     * Handles each clickable id of the page; any id not matched here goes to the base class.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delivery_block) {
            open(RequestBuilder.makeAdvertOrderDelivery(Parsers.forAd().toAdItem(presenter().getAd())));
        }
        else if (id == R.id.show_more) {
            int userId = presenter().getAd().getUserId();
            JSONObject userInfo = presenter().getAd().getRatingInfo();

            open(RequestBuilder.makeSellerOpinions(userId, presenter().getAdvertId(), userInfo));
        }
        else if (id == R.id.contact) {// Contact Us
            try {
                String address = JijiApp.app().getConfigProvider()
                        .getPrefs().getSupportEmail();

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", address, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Jiji app v.4.5.0.2 feedback");

                startActivity(Intent.createChooser(emailIntent,
                        String.format("Send email (%s)", address)));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (id == R.id.gallery) {
            // Needs a host; the selected index is then checked against the advert's images. For
            // example, with 5 images an index of -1 (no pager) or 7 becomes 0, while 3 is kept.
            // Without images nothing opens.
            if (callbacks == null) return;

            int selectedIndex = getCurrentImageIndex();
            JSONArray images = presenter().getAd().getImages();

            if (images == null || images.length() <= 0) return;

            if (selectedIndex < 0 || selectedIndex >= images.length()) selectedIndex = 0;

            previewImages(images, selectedIndex);
        }
        else if (id == R.id.post_ad_button) {
            // Posting an ad like this one needs a profile; without one, a login prompt opens with
            // POST_AD_LIKE_THIS.
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                showLoginRequired(UserAction.POST_AD_LIKE_THIS);
                return;
            }

            try {
                JSONObject result = new JSONObject();

                if (presenter().getAd().getCategoryId() > 0) {
                    result.put("category_id", presenter().getAd().getCategoryId());
                }

                // The advert's region is copied only when the user has no saved region. Ad region
                // 12 with saved region 0 stores region_id 12, but a saved region of 3 leaves it
                // out.
                if (presenter().getAd().getRegionId() > 0 && Prefs.getRegion(getApplicationContext()) <= 0) {
                    result.put("region_id", presenter().getAd().getRegionId());
                }

                AdPrefs.saveAdToCache(getApplicationContext(), result);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            open(RequestBuilder.makePostAd(null));
        }
        else if (id == R.id.report_abuse) {// Report Abuse
            // The advert JSON is passed only when the advert is loaded, otherwise null.
            getRouter().openWithAnim(RequestBuilder.makeAdReportAbuse(1,
                    presenter().getCategoryId(),
                    presenter().getTopCategoryId(),
                    presenter().getAdvertId(),
                    presenter().getAd() != null ? Parsers.forAd().toJSON(presenter().getAd()) : null),
                    NavigationParams.PUSH());
        }
        else if (id == R.id.buyer_attention) {// Safety Tips
            open(RequestBuilder.makeSafety());
        }
        else if (id == R.id.footer_button || id == R.id.footer_text) {
            openSimilars();
        }
        else if (id == R.id.menu_share) {
            presenter().shareAdvert();
        }
        else if (id == R.id.toggle_fav) {
            // Without a profile, state is saved and the request goes to the auth flow, so the page
            // can be restored after login.
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                presenter().saveStateToRequest(request);

                callbacks.resolveAuthErrorForRequest(UserAction.TAB_FAV, request);
            } else {
                presenter().toggleFav();
            }
        }
        else if (id == R.id.fl_download_cv) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            // Storage permissions are checked under request code 1005. The download starts at once
            // when the call returns true, or later from the callback once the permissions are
            // granted.
            if (ensurePermissionsGranted(permissions, 1005, (code, granted) -> {
                if (granted) {
                    downloadCV();
                }
            })) {
                downloadCV();
            }
        }
        else {
            super.onClick(v);
            return;
        }
    }

    private void downloadCV() {
        presenter().downloadCV();
    }

    @Override
    public void openDownloadedPdfFile(String fileLocation) {
        try {
            new SystemActivityLauncher().viewFile(this, MimeType.PDF, fileLocation);
        } catch (ActivityNotFoundException e) {
            showInstantMessage(1000, "No applications found to view PDF-file");
        }
    }

    @Override
    public void showLoginRequired(UserAction action) {
        presenter().saveStateToRequest(request);
        callbacks.resolveAuthErrorForRequest(action, request);
    }

    /**
     * Returns -1 when the main section or its pager is missing, because the exception is caught.
     * onClick treats -1 as out of range.
     */
    private int getCurrentImageIndex() {
        try {
            return views.main.getImagesPager().getCurrentItem();
        }
        catch (Exception e) {
            return -1;
        }
    }

    /**
     * With a tag, opens the tag search for the advert's region and category. Without a tag, it
     * opens the category list only when the advert's category differs from the page's top
     * category; otherwise it does nothing.
     */
    private void openSimilars() {
        try {
            int adCat = presenter().getAd().getCategoryId();
            int adReg = presenter().getAd().getRegionId();

            String tag = presenter().getAd().getLongestTag();
            if (tag == null || tag.isEmpty()) {
                if (presenter().getTopCategoryId() != adCat) {
                    open(RequestBuilder.makeAdvertList(adCat, presenter().getAd().getRegionId()));
                }
            } else {
                open(RequestBuilder.makeTagAds(tag, adReg, adCat));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void previewImages(JSONArray images, int initialIndex) {
        // Image memory is released before the full-screen preview opens, and onStart resumes
        // loading afterwards. The images go to the preview as a JSON string.
        stopImageLoading();

        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("images", images.toString());
        intent.putExtra("position", initialIndex);
        intent.putExtra("save_title", presenter().getAd().getTitle());

        startActivityForResult(intent, PREVIEW_IMAGES_REQUEST_CODE);
    }

    /**
     * Set by stopImageLoading and read by onStart to decide whether loaders need resuming.
     */
    private boolean imageLoadingIsStopped = false;

    @Override
    protected void stopImageLoading() {
        // The flag is set before clearing, so onStart still tries to resume even if clearing
        // throws.
        imageLoadingIsStopped = true;
        try {
            if (views.main != null) {
                ImagePagerAdapter imgAdapter = views.main.getImagesAdapter();

                if (imgAdapter != null) {
                    imgAdapter.getImageLoader().stopTasksAndClearMemory();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter != null) {
            try {
                adapter().clearMemory();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ImageLoader getImageLoader() {
        // Null before the adapter exists and after onDetach clears it.
        return adapter == null ? null : adapter().getImageLoader();
    }

    public int getImageBestSize() {
        // Needs a non-null adapter.
        return adapter().getImageBestSize();
    }

    @Override
    public void onScrolledToEnd() {
        // Related ads are requested only while the page is not finishing.
        if (!isFinishing()) presenter().loadRelatedAds();
    }

    @Override
    public void onLinkClicked(String uri) {
        try {
            Uri u = Uri.parse(uri);
            // A tel link, whatever its case, goes to the presenter. A link in the app's own
            // scheme, matched case-sensitively, is parsed as a deep link and opened. Other schemes
            // are ignored, and a link with no scheme throws an exception that is caught below.
            if (u.getScheme().equalsIgnoreCase("tel")) {
                presenter().phoneLinkClick(u);

            } else if (u.getScheme().equals("jiji")) {
                PageRequest request = callbacks.parseDeepLink(uri, DeepLinkSource.IN_APP_PAGE);
                if (request != null) {
                    open(request);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared by showAdvertBlocks when a top banner is shown; startPresentation shows hints only
     * while this is true.
     */
    boolean allowHints = true;
    /**
     * Scripted demo scroll from startPresentation, cancelled in onDetach.
     */
    private ICancellable demoAnimation;

    public RecyclerView getList() {
        return list;
    }

    @Override
    public void disableContactButton(AdButtonType type) {
        views.update(AdSection.SELLER_CONTACT_BUTTONS,
                AdSellerContactButtonsViewHolder.class,
                holder -> holder.disableContactButton(type));
    }

    @Override
    public ViewGroup getTouchInterceptor() {
        // The list is the view group that intercepts touches around the map.
        return list;
    }

    @Override
    public void showAds(List<AdItem> items) {
        // Replaces the related items. showNewAds below appends instead, and both clear the error
        // and reveal the similar-ads heading.
        hideLoadingError();

        adapter().setItems(items);

        views.update(AdSection.SIMILAR_ADS_HEADER, ListHeadingViewHolder.class,
                holder -> holder.setVisible(true));
    }

    @Override
    public void showNewAds(List<AdItem> items) {
        hideLoadingError();

        adapter().appendItems(items);

        views.update(AdSection.SIMILAR_ADS_HEADER, ListHeadingViewHolder.class,
                holder -> holder.setVisible(true));
    }

    @Override
    public void showCustomAdsHeaderText(int textId) {
        views.update(AdSection.SIMILAR_ADS_HEADER, ListHeadingViewHolder.class,
                holder -> holder.setText(textId));
    }

    @Override
    public void showNoMoreAds(boolean noAds, String moreTitle) {
        // With noAds the footer is hidden; otherwise it shows moreTitle. Nothing happens before
        // the footer exists.
        if (footer != null) {
            if (noAds) {
                footer.hide();
            } else {
                footer.showMoreTitle(moreTitle);
            }
        }
    }

    @Override
    public void shareAd(Ad ad) {
        SocialShareManager.shareAd(this, ad);
    }

    @Override
    public void showAdvertLoading(boolean show) {
        showLoadingState(show);
    }

    @Override
    public void showAdvertAddedToFavorites() {
        try {
            // Animates the favourites tab and offers its hint. Any failure, for example a missing
            // tab bar, is only printed.
            View view = callbacks().tabbar().getFav();
            AnimUtils.somethingAdded(view);

            callbacks.hintsPresenter().showHintIfNeeded(AppHint.TAB_FAV, view);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFavoriteState(boolean isFavorite) {
        try {
            ImageView icon = (ImageView) callbacks.topbar().findViewById(R.id.menu_fav);
            icon.setImageResource(isFavorite ? R.drawable.ic_fav_sm_a : R.drawable.ic_fav_sm);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFavoritesCount(int count) {
        TextView favCount = (TextView) callbacks.topbar().findViewById(R.id.fav_count);
        if (favCount != null) {
            // The count is shown only when it is positive; zero or a negative count hides the
            // badge.
            if (count > 0) {
                favCount.setVisibility(View.VISIBLE);
                favCount.setText(String.valueOf(count));
            } else {
                favCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void openAdvert(AdItem item) {
        // The click is tracked before the base class opens the advert.
        presenter().trackRelatedAdClick(item);

        super.openAdvert(item);
    }

    @Override
    public void showBannerAdsContentUrl(String contentUrl) {
        adapter().setContentUrlForBannerAds(contentUrl);
    }

    @Override
    public void showAdvertPaidBadge(AdvertPaidInfo paidInfo) {
        if (views.main != null) {
            views.main.showAdvertPaidBadge(paidInfo);
        }
    }

    @Override
    protected BaseItemAnimator createItemAnimator() {
        // Returning null leaves the list without a custom item animator.
        return null;
    }

    /**
     * All hint requests in this class go through this method.
     */
    protected void showHintForView(AppHint hint, View view) {
    }

    @Override
    public abstract void showPopupWithAction(String action);

    @Override
    public void onDetach() {
        // The presenter is detached first so later results no longer reach this view. Image
        // loading is stopped while views.main still exists, because stopImageLoading reads it.
        presenter().detachView();

        stopImageLoading();

        if (demoAnimation != null) {
            demoAnimation.cancel();
            demoAnimation = null;
        }

        if (views.main != null) {
            views.main = null;
        }

        // Each listener is cleared before the reference is dropped, so the scroll listener no
        // longer holds this page.
        if (scrollListener != null) {
            scrollListener
                .withLazyLoadListener(null)
                .withSignificantMotionListener(null)
                .withAccurateScrollListener(null);
            scrollListener = null;
        }

        if (adapter != null) {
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

        // References are released before the base detach runs.
        super.onDetach();
    }

}
