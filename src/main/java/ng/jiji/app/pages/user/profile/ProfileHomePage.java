/*
 * Profile home screen: a lazily loaded list of profile sections under an alerts header, with a top
 * bar holding the avatar, the name and an overflow menu. ProfileHomePresenter drives it. The
 * presenter is created with the page request in onViewCreated, presents in onStart and saves its
 * state in onStop, and it calls back through the IView methods to show the user, sections, alerts,
 * loading and blocked states. Clicks from section holders, alerts and the top bar all reach
 * onClick, which dispatches by view id to the presenter or opens a request built by
 * RequestBuilder.
 */
package ng.jiji.app.pages.user.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.Collections;
import java.util.List;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.cells.RetryFooterHolder;
import ng.jiji.app.common.page.advert_list.BaseLazyItemListPage;
import ng.jiji.app.managers.LiveChatManager;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.dialogs.RequestManagerHelpDialog;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.bl_entities.profile.BlockedInfo;
import ng.jiji.app.model.Profile;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.views.adapters.BindableItemAdapter;
import ng.jiji.views.popups.PopupMenuBuilder;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.views.recyclerview.PausableScrollListener;

public class ProfileHomePage extends BaseLazyItemListPage
        implements ProfileHomePresenter.IView, PopupMenu.OnMenuItemClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private View loadingView;
    private ProfileHomePresenter presenter;
    private ImageLoader imageLoader;
    private ProfileAlertsViewHolder alertsViewHolder;
    private PopupMenu popupMenu;
    /**
     * Read in bindSubviews and returned by getItemViewHeight.
     */
    private int defaultListItemHeight;

    public ProfileHomePage() {
        super();
        layout = R.layout.fragment_profile_home;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The presenter must exist before onStart, which calls present on it. It also receives the
        // page request, which onStop later writes state into.
        presenter = new ProfileHomePresenter(
                this,
                new ProfileModel(getApplicationContext())
        );
        presenter.setInitialData(request);

        bindSubviews(rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.present();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The section view carries its AdsSection as a tag. If the tag is missing or of another
        // type, the error is logged and the user ads page opens without a section extra.
        if (id == R.id.ads_section) {
            PageRequest req = RequestBuilder.makeUserAds();
            try {
                AdsSection active = (AdsSection) v.getTag();
                req.setExtra(active.getSlug());
            } catch (Exception e) {
                e.printStackTrace();
            }
            open(req);

        } else if (id == R.id.no_feedback) {
            // Reached from the "Ask for it!" feedback button. Of the dialog's two buttons, only
            // the copy button acts; close just dismisses.
            SmallDialogs.showAlertWithLayout(
                    getActivityContext(),
                    R.layout.dialog_no_feedback,
                    new int[]{R.id.copy_feedback_link, R.id.close},
                    view -> {
                        if (view.getId() == R.id.copy_feedback_link) {
                            presenter.copyFeedbackLinkToBuffer();
                        }
                    }
            );
        } else if (id == R.id.profile_alert) {
            presenter.openAlert((ProfileAlert) v.getTag());

        } else if (id == R.id.alert_close) {
            presenter.closeAlert((ProfileAlert) v.getTag());

        } else if (id == R.id.resend) {
            DeepLink.performTask((IMainContainerView) callbacks(), (DeeplinkTaskRequest) RequestBuilder.makeResendEmailTask());

        } else if (id == R.id.confirm_phone) {
            open(RequestBuilder.makeConfirmPhone(JijiApp.app().getProfileManager().getProfile().getUnconfirmedPhone()));

        } else if (id == R.id.section) {
            // Section rows carry their view model as the tag, so the presenter decides what each
            // section opens.
            presenter.sectionClicked((ProfileSectionViewModel) v.getTag());

        } else if (id == R.id.more){
            showToolbar(v);
        } else super.onClick(v);
    }

    /**
     * Any popup still open is dismissed first, so at most one menu is shown. A failure to dismiss
     * is logged and ignored.
     */
    private void showToolbar(View v){
        if(this.popupMenu != null){
            try{
                this.popupMenu.dismiss();
            } catch (Exception e){
                e.printStackTrace();
            }

            this.popupMenu = null;
        }

        this.popupMenu = new PopupMenuBuilder(getContext(), v, this)
                .items(presenter.getToolbarItems())
                .show();
    }

    @Override
    public void bindSubviews(View rootView) {
        super.bindSubviews(rootView);
        defaultListItemHeight = getResources().getDimensionPixelSize(R.dimen.default_menu_height);

        // Turning off change animations lets updateSection rebind a single row in place without a
        // crossfade.
        if (list.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) list.getItemAnimator())
                        .setSupportsChangeAnimations(false);
        }

        initList();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveScrollPosition(0);
    }

    @Override
    public void openManagersHelpDialog() {
        new RequestManagerHelpDialog(getContext(), request -> presenter.sendManagersHelpRequest(request)).show();
    }

    @Override
    protected int getItemViewHeight() {
        return defaultListItemHeight;
    }

    @Override
    public void showUserInfo(Profile profile) {
        if (nameView != null) {
            // Agents see their user id in red before the name, for example "#123 Full Name". Other
            // users see the name only.
            if (profile.isAgent()) {
                nameView.setText(TextUtils.htmlFormat("<font color=#EB5757>#%d</font> %s", profile.getUserId(), profile.getFullName()));
            } else {
                nameView.setText(profile.getFullName());
            }
        }
        if (avatarView != null) {
            String url = profile.getAvatarUrl();
            // With no avatar URL, the default drawable is set directly. Otherwise the image is
            // loaded with that drawable as a placeholder, center-cropped to the menu image size.
            if (url == null) {
                avatarView.setImageResource(R.drawable.avatar);
            } else {
                getImageLoader()
                        .load(url).at(0).lowPriority(false)
                        .placeHolder(R.drawable.avatar, ImageView.ScaleType.CENTER_CROP)
                        .width(getResources().getDimensionPixelSize(R.dimen.menu_image_size))
                        .scale(ImageView.ScaleType.CENTER_CROP)
                        .intoView(avatarView);
            }
        }
    }

    /**
     * Created on first use and then reused for every later avatar load.
     */
    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getApplicationContext(),
                                            1, false);
        }
        return imageLoader;
    }

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);
        // These top-bar views are looked up here. showUserInfo and showLoadingState check them for
        // null before touching them.
        this.avatarView = bar.findViewById(R.id.avatar);
        this.nameView = bar.findViewById(R.id.title);
        this.loadingView = bar.findViewById(R.id.loading);
        bar.findViewById(R.id.more).setOnClickListener(this);

        // Tapping either the name or the avatar opens the settings list, the same target as the
        // userSettings menu item.
        View.OnClickListener listener = view -> open(RequestBuilder.makeSettingsList());
        if (nameView != null) nameView.setOnClickListener(listener);
        if (avatarView != null) avatarView.setOnClickListener(listener);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_profile;
    }

    @Override
    public void showSections(List<? extends ProfileSectionViewModel> sections) {
        adapter().setItems(sections);
    }

    @Override
    public void updateSection(ProfileSectionViewModel section) {
        adapter().updateItem(section);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter writes its state into the page request. That same request object is what
        // setInitialData receives in onViewCreated.
        presenter.saveState(this.request);
    }

    @Override
    public void showAlerts(List<ProfileAlert> alerts) {
        // The holder only exists after setupHeaders has run. A null or empty list collapses the
        // alerts header.
        if (alertsViewHolder != null) {
            alertsViewHolder.bind(alerts);
            alertsViewHolder.setCollapsed(alerts == null || alerts.isEmpty());
        }
    }

    /**
     * The cast holds because createAdapter always builds a BindableItemAdapter.
     */
    private BindableItemAdapter<ProfileSectionViewModel, ?> adapter() {
        return (BindableItemAdapter<ProfileSectionViewModel, ?>) adapter;
    }

    @Override
    protected BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> createAdapter() {
        return new BindableItemAdapter<>(
                getApplicationContext(),
                this,
                new ProfileSectionsViewFactory(this)
        );
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();
        // The alerts holder is kept in a field so showAlerts can rebind it later.
        adapter.addHeader(
                this.alertsViewHolder = new ProfileAlertsViewHolder(
                        getLayoutInflater().inflate(ProfileAlertsViewHolder.LAYOUT, list, false),
                        this
                )
        );
    }

    @Override
    protected boolean isSupportLiveChatMenuVisible() {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each handled item returns true after navigating or acting; an unknown id returns false
        // so the event is not consumed.
        int itemId = item.getItemId();
            if(itemId == R.id.stat_but) {
            open(RequestBuilder.makeChart());
            return true;
        }  if(itemId == R.id.userDelivery) {
            callbacks.getRouter().open(RequestBuilder.makeDeliveryHome(false));
            return true;
        } else if(itemId == R.id.but_diagnostics) {
            NetworkDiagnosticsPage.start(this);
            return true;
        } else if(itemId == R.id.but_logout) {
            presenter.sudoExit();
            return true;
        } else if(itemId == R.id.userSettings) {
            callbacks.getRouter().open(RequestBuilder.makeSettingsList());
            return true;
        } else if(itemId == R.id.mySubscription) {
            callbacks.getRouter().open(RequestBuilder.makePremiumSubscriptions());
            return true;
        } else if(itemId == R.id.feedback) {
            callbacks.getRouter().open(RequestBuilder.makeUserFeedback());
            return true;
        } else if(itemId == R.id.chat_window) {
            callbacks.getSupportChatPresenter().enableShowAndExpandMenu();
            return true;
        } else if(itemId == R.id.about) {
            callbacks.getRouter().open(RequestBuilder.makeAbout());
            return true;
        } else if(itemId == R.id.faq) {
            callbacks.getRouter().open(RequestBuilder.makeFaq());
            return true;
        } else if(itemId == R.id.terms) {
            callbacks.getRouter().open(RequestBuilder.makeEULA());
            return true;
        } else if(itemId == R.id.safety_tips) {
            callbacks.getRouter().open(RequestBuilder.makeSafety());
            return true;
        } else if(itemId == R.id.but_invite) {
            SocialShareManager.shareApp(this);
            return true;
        } else if(itemId == R.id.but_notify){
            // Before the notifications page opens instantly, earlier copies of the same page are
            // removed from history.
            PageRequest page = RequestBuilder.makeUserJijiNotifications();
            page.setFetchRegion(1);
            getRouter().removeSamePagesFromHistory(page, 1);
            getRouter().openWithAnim(page, NavigationParams.INSTANT());
            return true;
        } else if (itemId == R.id.my_ads_facebook_link) {
            openUrl("https://www.facebook.com/me");
            return true;
        }

        return false;
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // The live chat idle listener is attached only when chat is both supported and enabled by
        // the user.
        EndlessLinearOnScrollListener listener = new EndlessLinearOnScrollListener(layoutManager)
                .withSignificantMotionListener(this);

        LiveChatManager liveChatManager = callbacks.getSupportChatPresenter();
        if (liveChatManager.isSupported() && liveChatManager.isUserEnabled()) {
            listener.withIdleStateListener(liveChatManager::onScrollStateChanged);
        }
        return listener;
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        presenter.reload();
    }

    @Override
    public void showLoadingError() {
        super.showLoadingError();
        // The error snackbar's action calls reload on the presenter, the same as
        // onRetryLoadingData and onRefresh.
        showInstantMessageWithAction(null, 0, view -> presenter.reload());
    }

    @Override
    public void hideStateMessages() {
        hideSnackbar();
    }

    @Override
    public void showBlockedSubmitDetails(
            BlockedInfo info,
            String header,
            String details
    ) {
        // Builds a header for a blocked user. Its button opens document submission, using the
        // block reason or "blocked_user" when info is null. A tapped link that contains
        // "safety-tips.html" opens the safety page. Other links are parsed as in-app deep links,
        // falling back to the safety page when parsing yields null. Any exception is logged.
        View headerView = getLayoutInflater().inflate(BlockedUserViewHolder.LAYOUT, list, false);
        BlockedUserViewHolder header1 = new BlockedUserViewHolder(
                headerView,
                button -> {
                    open(RequestBuilder.makeSubmitDocuments(
                            info == null ? "blocked_user" : info.getReason()
                    ));
                },
                url -> {
                    try {
                        if (url.contains("safety-tips.html")) {
                            open(RequestBuilder.makeSafety());
                        } else {
                            PageRequest request = callbacks.parseDeepLink(url, DeepLinkSource.IN_APP_PAGE);
                            if (request != null) {
                                open(request);
                            } else {
                                open(RequestBuilder.makeSafety());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );
        header1.fill(header, details);
        callbacks.getSupportChatPresenter().hide();
        // Removing earlier blocked headers first keeps repeated calls from stacking them. The
        // section list is then emptied, so only the headers remain.
        adapter.removeHeadersOfClass(BlockedUserViewHolder.class);
        adapter.addHeader(header1);
        adapter().setItems(Collections.emptyList());
    }

    @Override
    public void showBlocked(
            String details,
            View.OnClickListener callback
    ) {
        // Shows the details with a contact-us action that runs the given callback.
        super.showInstantMessageWithAction(details, R.string.contact_us, callback);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.reload();
    }

    @Override
    public void showLoadingState(boolean loading) {
        super.showLoadingState(loading);
        // The top-bar spinner mirrors the list loading state.
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.USER;
    }

    @Override
    protected RetryFooterHolder createRetryFooter() {
        return null;
    }

    @Override
    protected BaseItemAnimator createItemAnimator() {
        return null;
    }
}
