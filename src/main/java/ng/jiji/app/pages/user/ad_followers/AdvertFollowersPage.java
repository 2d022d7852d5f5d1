/*
 * Screen listing the users who favourited one ad, acting as the view of AdvertFollowersPresenter.
 * onViewCreated creates the presenter, hands it the page request, binds the list and then calls
 * present, which either shows users carried in the request or loads them. Before opening a chat,
 * the page stores the user list in the request and saves the scroll position. Returning to this
 * page can then show the list from the request without a network call.
 */
package ng.jiji.app.pages.user.ad_followers;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.advert_list.BaseLazyItemListPage;

public class AdvertFollowersPage extends BaseLazyItemListPage implements AdvertFollowersPresenter.IView {

    private AdvertFollowersPresenter presenter;

    private View emptyBlock;

    public AdvertFollowersPage() {
        this.layout = R.layout.fragment_ad_followers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter must exist and hold the request before present() runs.
        presenter = new AdvertFollowersPresenter(this);
        presenter.setInitialData(request);

        bindSubviews(view);

        // Subviews are bound before this call because present may call showUsers at once, which
        // uses emptyBlock and the adapter.
        presenter.present();

        // Called after present, so users taken from the request are already in the adapter.
        restoreScrollPosition();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        emptyBlock = view.findViewById(R.id.empty_block);

        initList();
    }

    @Override
    protected int getItemViewHeight() {
        // The item height is the adapter's best image size, or 0 before the adapter exists.
        return adapter == null? 0 : adapter().getImageBestSize();
    }

    private AdvertFollowersAdapter adapter() { return (AdvertFollowersAdapter)adapter; }

    @Override
    protected AdvertFollowersAdapter createAdapter() {
        return new AdvertFollowersAdapter(getApplicationContext(), this);
    }

    @Override
    public void onClick(View v) {
        // Only a view with id start_chat opens a chat, and its tag must hold an
        // AdvertFollowerInfo.
        if (v.getId() == R.id.start_chat) {
            AdvertFollowerInfo info = (AdvertFollowerInfo)v.getTag();
            String url = info.getChatUrl();
            // A null redirect leaves the page as it is, without saving any state.
            PageRequest redirect = callbacks.parseDeepLink(url, DeepLinkSource.AD_FOLLOWER_CHAT);
            if (redirect != null) {
                // The users are saved into the request and the clicked index becomes the scroll
                // position, so the page can rebuild from the request later; indexOf gives -1 if
                // the info is not in the list.
                presenter.saveStateToRequest(request);
                int position = presenter.getUsers().indexOf(info);
                saveScrollPosition(position);
                open(redirect);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back_compact;
    }

    @Override
    protected CharSequence getTitle() {
        // Returns an empty title while no presenter exists yet.
        return presenter == null? "" : presenter.getPageTitle();
    }

    @Override
    public void showTitle(String title) {
        callbacks.topbar().setTitle(title);
    }

    @Override
    public void showUsers(List<AdvertFollowerInfo> users) {
        // A non-empty list hides the empty block that showEmptyState shows.
        emptyBlock.setVisibility(View.GONE);
        adapter().setItems(users);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh and retry both reload through the presenter, which ignores the call while a load
        // is already running.
        presenter.loadUsers();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        presenter.loadUsers();
    }

    @Override
    public void showEmptyState() {
        emptyBlock.setVisibility(View.VISIBLE);
    }
}
