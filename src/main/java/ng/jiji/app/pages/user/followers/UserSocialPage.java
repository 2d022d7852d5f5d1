/*
 * Lists either followers or followed users, chosen by the request's fetch region: FOLLOWERS, or a
 * null request, gives followers, and any other value gives following. The page builds a ListView
 * with a search/invite header and a "show more" footer, and hands loading to SocialAdapter. The
 * adapter reports back through setFetchState, which drives the footer and gates refresh and
 * scroll-triggered loading. Before a profile opens, the scroll position is saved into the
 * PageRequest, and restorePosition reapplies it when the list is set up again. On the following
 * page, a one-time intro block covers the list until the user taps it, and that tap is remembered
 * in shared preferences.
 */
package ng.jiji.app.pages.user.followers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Set;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.adapters.SocialAdapter;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.adlist.ListInfo;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.searchbar.SearchListener;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class UserSocialPage extends BasePage
        implements SwipeRefreshLayout.OnRefreshListener,
        SocialAdapter.ISocialAdapterOwner {

    /**
     * Compared against request.getFetchRegion() in isFollowersPage.
     */
    public static final int FOLLOWERS = 0;
    public static final int FOLLOWING = 1;

    private SocialAdapter adapter;
    private View footer;
    /**
     * Starts as LOADING_DATA, so refresh and scroll-triggered fetches are ignored until the
     * adapter first reports a state.
     */
    private ListInfo.State fetchState = ListInfo.State.LOADING_DATA;

    private SwipeRefreshLayout swipe;

    private SocialHeaderHolder header;

    private View mLayout;

    private ViewGroup adsList;

    public UserSocialPage() {
        layout = R.layout.fragment_user_social;
    }

    /**
     * The invite block shows only when there is no request, or when the request has no user id (id
     * <= 0) and no userExtra, which the header also uses to prefill its search box.
     */
    private boolean shouldShowInviteBlock() {
        return request == null ||
                (request.getId() <= 0 && request.getUserExtra() == null);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_followers;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.followers, R.id.followings);
    }

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);

        // Activates exactly one of the two top bar tabs to match the list being shown.
        if (isFollowersPage()) {
            bar.findViewById(R.id.followers).setActivated(true);
            bar.findViewById(R.id.followings).setActivated(false);
        } else {
            bar.findViewById(R.id.followers).setActivated(false);
            bar.findViewById(R.id.followings).setActivated(true);
        }
    }

    @Override
    public void onRefresh() {
        if (isFinishing()) return;

        try {
            // The pull-to-refresh spinner is dismissed at once; load progress is shown in the
            // footer through setFetchState instead.
            swipe.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A refresh that arrives while a load is running is dropped, so two loads never overlap
        // from here.
        if (fetchState == ListInfo.State.LOADING_DATA)
            return;

        adapter.refresh();
    }

    private boolean isFollowersPage() {
        return request == null || request.getFetchRegion() == FOLLOWERS;
    }

    @Override
    public String getPageName() {
        return isFollowersPage() ? "Followers" : "Following";
    }

    @Override
    protected CharSequence getTitle() {
        return getPageName();
    }

    /**
     * The last estimated scroll offset in pixels; scrollChanged compares it with the next value to
     * find the scroll direction.
     */
    int prevPos = 0;

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        mLayout = root;
        adsList = (ViewGroup) root.findViewById(R.id.list);
        swipe = (SwipeRefreshLayout) mLayout.findViewById(R.id.swipe);

        // Learn following =============================================================================================

        if (!isFollowersPage() &&
                request.getUserExtra() == null &&
                request.getId() <= 0 &&
                !callbacks.getSharedPreferences().getBoolean("user_learned_following", false)
                ) {
            // Only on the following page for a request with no user id and no search text, and
            // only until the user has tapped the intro once. The block hides the swipe list while
            // it is shown.
            showEmptyBlock();
        }

        // setup List =================================================================================================

        addFootersAndHeaders(LayoutInflater.from(getContext()));
        setupList();
        restorePosition();
        swipe.setOnRefreshListener(this);
        // Headers and footers are added before setupList sets the adapter, which ListView requires
        // on older Android versions.
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));

        addScrollListeners();
    }

    private void showEmptyBlock() {
        swipe.setVisibility(View.GONE);
        mLayout.findViewById(R.id.empty_block).setVisibility(View.VISIBLE);
        mLayout.findViewById(R.id.find_people).setOnClickListener(this);
        mLayout.findViewById(R.id.empty_block).setOnClickListener(this);
    }

    @Override
    public void setListTitle(String title) {
        if (header != null)
            header.title.setText(title);
    }

    private void addScrollListeners() {
        final int rowHeight = getResources().getDimensionPixelSize(R.dimen.talks_height);
        adsList().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipped while callbacks is null, because scrollChanged calls callbacks.tabbar().
                if (callbacks == null) return;

                View firstView = view.getChildAt(0);
                if (firstView == null) return; // нечего прокручивать

                // The offset is estimated as rowHeight times the fractional first visible row, so
                // rows of any real height are treated as rowHeight tall.
                scrollChanged((int) (rowHeight * (firstVisibleItem - (float) firstView.getTop() / firstView.getHeight())));

                float scrolled = rowHeight * (firstVisibleItem - (float) firstView.getTop() / firstView.getHeight());
                // overTopVisible is the estimated offset at the bottom of the list. With rowHeight
                // 100, 20 items and 8 visible, it is 1200. The next page is requested once
                // scrolled comes within 300 of it (3 rows), for example at 950 but not at 450.
                int overTopVisible = rowHeight * (totalItemCount - visibleItemCount);
                if (overTopVisible > 0 && Math.abs(overTopVisible - scrolled) < (rowHeight * 3)) {
                    // если нет спинера или сообщения "Нет объявлений"
                    if (fetchState != ListInfo.State.LOADING_DATA && adapter.canFetchMore()) {
                        adapter.fetchMore();
                    }
                }
            }
        });
    }

    /**
     * Moves of under 5 px are ignored, but prevPos is still updated, so slow scrolling never
     * builds up to a toggle. A negative delta (scrolling toward the top) shows the tab bar and a
     * positive one hides it. For example, going from 450 to 440 gives -10 and shows it.
     */
    public void scrollChanged(int top) {
        if (prevPos == top) return;
        int test = top - prevPos;
        prevPos = top;
        if (Math.abs(test) < 5) return;
        callbacks.tabbar().show(test < 0);
    }

    void addFootersAndHeaders(LayoutInflater inflater) {
        // Both footer controls route to onClick, which requests the next page.
        footer = inflater.inflate(R.layout.item_ad_footer, adsList(), false);
        footer.findViewById(R.id.footer_button).setOnClickListener(this);
        footer.findViewById(R.id.footer_text).setOnClickListener(this);
        adsList().addFooterView(footer);

        View header = inflater.inflate(R.layout.block_social_header, adsList(), false);
        // The holder is stored both as the header view's tag and in the field. After each search,
        // the invite block is checked again with the same request-based rule.
        header.setTag(this.header = new SocialHeaderHolder(header, s -> {
            adapter.search(s);
            this.header.setInviteBlockVisible(shouldShowInviteBlock());
        }));
        this.header.setInviteBlockVisible(shouldShowInviteBlock());
        adsList().addHeaderView(header);
    }

    /**
     * Stores the first visible row, that row's pixel offset below the list padding, and the tapped
     * index minus header rows, for restorePosition to use. With one header, a tap at list position
     * 5 stores index 4.
     */
    public void saveScrollPosition(int position) {
        if (request == null)
            return;
        request.setPageAdapterPosition(adsList().getFirstVisiblePosition());
        View child = adsList.getChildAt(0);
        request.setPageAdapterExtraOffset(
                child != null
                        ? child.getTop() - adsList.getPaddingTop()
                        : 0);
        request.setSelectedItemIndex(position - adsList().getHeaderViewsCount());
    }

    public PageRequest request() {
        return request;
    }

    private ListView adsList() {
        return ((ListView) adsList);
    }

    private FollowManager followHelper;

    /**
     * Created once and then reused. Taps on the follow control go to FollowManager itself. Taps on
     * any view tagged with a SocialCell save the scroll position and open that user's profile ads.
     * Any other view is ignored.
     */
    private FollowManager getFollowHelper() {
        if (followHelper == null)
            followHelper = new FollowManager(callbacks, new FollowManager.FollowPageDelegate() {
                @Override
                public void followingCountChanged(View v, int followers) {
                    try {
                        ((JSONObject) v.getTag()).put("is_following", followers >= 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void handleUnauthorized() {
                    try {
                        callbacks.handleError(Status.S_UNAUTHORIZED, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public ImageLoader getImageLoader() {
                    return adapter.getImageLoader();
                }
            }) {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.follow) super.onClick(v);
                    else if (v.getTag() instanceof SocialAdapter.SocialCell) {
                        SocialAdapter.SocialCell cell = (SocialAdapter.SocialCell) v.getTag();
                        saveScrollPosition(cell.position);
                        UserSocialPage.this.open(
                                RequestBuilder.makeProfileAds(cell.userId, null)
                        );
                    }
                }
            };
        return followHelper;
    }

    protected void setupList() {
        // The page is passed as the adapter's owner, which is the path by which setFetchState and
        // setListTitle reach this page.
        adapter = new SocialAdapter(this, getApplicationContext(), getFollowHelper());
        adsList().setAdapter(adapter);
        restorePosition();
    }

    @Override
    public NavigateCallbacks getNavigateCallbacks() {
        return callbacks;
    }

    @Override
    public PageRequest getRequest() {
        return request;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.empty_block || id == R.id.find_people) {
            // The preference is written before the hide animation, so the intro never comes back
            // even if hiding fails below.
            callbacks.getSharedPreferences()
                    .edit()
                    .putBoolean("user_learned_following", true)
                    .apply();
            try {
                try {
                    // Listeners are removed and both views made non-clickable before the fade
                    // starts, so repeated taps cannot restart the animation or write the
                    // preference again.
                    mLayout.findViewById(R.id.find_people).setOnClickListener(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mLayout.findViewById(R.id.empty_block).setOnClickListener(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mLayout.findViewById(R.id.find_people).setClickable(false);
                } catch (Exception ignore) {
                }
                try {
                    mLayout.findViewById(R.id.empty_block).setClickable(false);
                } catch (Exception ignore) {
                }

                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.hide_anim);
                // Fill-after keeps the block faded until onAnimationEnd sets it GONE.
                anim.setFillAfter(true);
                anim.setFillEnabled(true);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            mLayout.findViewById(R.id.empty_block).setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mLayout.findViewById(R.id.empty_block).startAnimation(anim);

                // The list becomes visible at once, underneath the block while it fades.
                swipe.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.share_app) {
            SocialShareManager.shareApp(this);
        } else if (id == R.id.share_fb) {
            SocialShareManager.shareApp(this);
        } else if (id == R.id.messages) {
            callbacks.getRouter().openWithAnim(
                    RequestBuilder.makeUserMessages(),
                    NavigationParams.POP());
        } else if (id == R.id.followers) {
            callbacks.getRouter().openWithAnim(
                    RequestBuilder.makeFollowers(),
                    NavigationParams.REPLACE());
        } else if (id == R.id.followings) {
            callbacks.getRouter().openWithAnim(
                    RequestBuilder.makeFollowing(),
                    NavigationParams.REPLACE());
        } else if (id == R.id.notifications) {
            // Opens the same target as the messages button, but pushed instead of popped and with
            // the fetch region set to 1.
            PageRequest request = RequestBuilder.makeUserMessages();
            request.setFetchRegion(1);
            callbacks.getRouter().openWithAnim(
                    request,
                    NavigationParams.PUSH());
        } else if (id == R.id.footer_button || id == R.id.footer_text) {
            try {
                // Failures from a footer-triggered fetch are silently ignored.
                adapter.fetchMore();
            } catch (Exception ignore) {
            }
        } else {
            super.onClick(v);
        }
    }

    protected void restorePosition() {
        // A negative saved position means nothing was saved. The else pairs with the inner if: a
        // nonzero offset restores a partly scrolled row with setSelectionFromTop, and otherwise
        // setSelection aligns the row to the top.
        if (request != null && request.getPageAdapterPosition() >= 0)
            if (request.getPageAdapterExtraOffset() != 0)
                adsList().setSelectionFromTop(
                        request.getPageAdapterPosition(),
                        request.getPageAdapterExtraOffset());
            else
                adsList().setSelection(request.getPageAdapterPosition());
    }

    @Override
    public void setFetchState(ListInfo.State fetchState) {
        // The state is stored even when the footer or callbacks are missing, so the refresh and
        // scroll gates keep working before the footer exists.
        this.fetchState = fetchState;
        if (footer != null && callbacks != null) {
            View button = footer.findViewById(R.id.footer_button);
            View progress = footer.findViewById(R.id.loadingProgress);
            switch (this.fetchState) {
                // A footer view missing from the layout is skipped, and the other one is still
                // updated.
                case CAN_FETCH_MORE:
                    if (progress != null)
                        progress.setVisibility(View.GONE);

                    if (button != null) {
                        button.setVisibility(View.VISIBLE);
                        try {
                            ((TextView) button.findViewById(R.id.footer_text)).setText("Show more");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case NO_MORE_DATA:
                    if (progress != null)
                        progress.setVisibility(View.GONE);
                    if (button != null)
                        button.setVisibility(View.GONE);
                    break;
                case LOADING_DATA:
                    if (progress != null)
                        progress.setVisibility(View.VISIBLE);
                    if (button != null)
                        button.setVisibility(View.GONE);
                    break;
                case ERROR_BUT_CAN_FETCH_MORE:
                    // An error keeps the button visible, relabelled "Try again", so the next tap
                    // calls fetchMore again through onClick.
                    showInstantMessage(1000, R.string.connection_error);
                    if (progress != null)
                        progress.setVisibility(View.GONE);
                    if (button != null) {
                        button.setVisibility(View.VISIBLE);
                        try {
                            ((TextView) button.findViewById(R.id.footer_text)).setText("Try again");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Holds the list header's views. Invite-block visibility is driven by the page, and non-blank
     * search queries are passed to the page's SearchListener.
     */
    private class SocialHeaderHolder {
        private View inviteBlock;
        private EditText search;
        private TextView title;
        private SearchListener searchListener;

        SocialHeaderHolder(View root, SearchListener searchListener) {
            this.searchListener = searchListener;
            inviteBlock = root.findViewById(R.id.block_invite);
            search = root.findViewById(R.id.search);
            title = root.findViewById(R.id.list_title);

            root.findViewById(R.id.share_fb).setOnClickListener(UserSocialPage.this);
            root.findViewById(R.id.share_app).setOnClickListener(UserSocialPage.this);

            title.setText(getTitle());

            search.setOnEditorActionListener((view, actionId, event) -> {
                // Only Done and Search actions are consumed. They clear focus, hide the keyboard,
                // and pass a query on only if it is not blank after trimming. Other actions return
                // false and keep default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    view.clearFocus();

                    try {
                        callbacks.hideSoftKeyboard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String query = view.getText().toString();
                        if (!query.trim().isEmpty() && searchListener != null)
                            searchListener.onSearchRequest(query);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;

                } else {
                    return false;
                }
            });

            try {
                // Prefills the box with the request's userExtra; a null request throws here, is
                // caught, and leaves the box empty.
                search.setText(request().getUserExtra());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void setInviteBlockVisible(boolean visible) {
            inviteBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
}
