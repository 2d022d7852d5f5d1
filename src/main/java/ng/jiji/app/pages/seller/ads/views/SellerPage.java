/*
 * Shows a seller's ads beneath a profile header and a category and sort filter bar, acting as the
 * view for SellerPresenter. onViewCreated builds the presenter, seeds it from the page request,
 * binds the list and then calls present; the presenter answers through the ISellerView methods to
 * fill the adapter and headers. User actions go the other way: one onClick dispatches by view id
 * to the presenter, the follow manager, the contacts manager or page navigation. The presenter
 * writes its state back into request before the page saves its state or opens another page.
 */
package ng.jiji.app.pages.seller.ads.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.SellerAdvertAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.seller.ads.models.SellerSortOrder;
import ng.jiji.app.pages.seller.ads.presenters.SellerAdsRequest;
import ng.jiji.app.pages.seller.ads.presenters.SellerPresenter;
import ng.jiji.app.pages.seller.ads.presenters.SellerProfileInfo;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.categories.entities.Category;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.clipboard.ClipboardUtils;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.views.fields.checkablelist.factory.ZebraItemViewFactory;

public class SellerPage extends BaseLazyAdvertListPage
        implements ISellerView, FollowManager.FollowPageDelegate {

    /**
     * Set in onViewCreated; most methods dereference it directly, and only getTitle and
     * onSaveInstanceState check it for null.
     */
    private SellerPresenter presenter;

    private SellerHeaderHolder header;
    private SellerFiltersHeader filtersHeader;

    private FollowManager mFollowHelper;

    /**
     * Set to true on the first tap of the call button, which reveals the number, so later taps
     * dial; nothing here resets it for the life of the page.
     */
    private boolean contactShown = false;

    /* *
     * CONSTRUCTOR
     */

    public SellerPage() {
        layout = R.layout.fragment_seller_ads;
    }

    /* *
     * LIFECYCLE
     */

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        // The presenter gets a CTR tracker backed by the app-wide impressions storage.
        this.presenter = new SellerPresenter(this, new ListingCTRTracker(
                getApplicationContext(),
                JijiApp.app().getImpressionsStorage()
        ));
        presenter.setInitialData(request);

        bindSubviews(view);
        // present is called last, after bindSubviews, so the list it fills has already been
        // initialised.
        presenter.present();
    }

    @Override
    public void bindSubviews(View v) {
        super.bindSubviews(v);
        initList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writing presenter state into request before super saves lets a restored page start from
        // the current filters; the null check covers a save before onViewCreated ran.
        if (presenter != null) {
            presenter.saveToRequest(request);
        }
        super.onSaveInstanceState(outState);
    }

    /* *
     * ISellerView
     */

    @Override
    public void showAds(List<? extends IListItem> newItems) {
        // Any earlier loading error is hidden before the items are replaced.
        hideLoadingError();
        adapter().setItems(newItems);
    }

    @Override
    public void showRequestFilters(SellerAdsRequest request) {
        filtersHeader.showFilters(request);
    }

    @Override
    public void showLoadingState(boolean show) {
        super.showLoadingState(show);
    }

    @Override
    public void onScrolledToEnd() {
        // Paging is skipped once the page is finishing.
        if (!isFinishing()) {
            presenter.loadMoreAds();
        }
    }

    @Override
    public void followingCountChanged(final View v, final int count) {
        presenter.followingCountChanged(count);
    }

    @Override
    protected SellerPresenter presenter() {
        return presenter;
    }

    @Override
    protected void saveListStateAtItem(IListItem item) {
        super.saveListStateAtItem(item);
        // Each time the base class saves the list position, the presenter state is also copied
        // into request.
        presenter.saveToRequest(request);
    }

    @Override
    public void showProfile(SellerProfileInfo info) {
        // adapter() acts as the image loader helper. The long-click listener reads the info from
        // the website view's tag, copies the link under a label built from the seller's name,
        // shows a message and returns true to consume the long press, so no plain click follows.
        header.showProfileInfo(info, adapter(), v -> {
            final SellerProfileInfo i = (SellerProfileInfo) v.getTag();
            ClipboardUtils.copyTextToClipboard(v.getContext()
                    .getApplicationContext(), i.getUserName() + "'s web-site",
                    i.getWebSiteLink());
            showInstantMessage(1000, "Url has been copied!");
            return true;
        });

        // The top bar is rebuilt after the profile arrives because getTitle now returns the
        // presenter's user name.
        setupTopBar(callbacks.topbar());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.web_site_link) {
            SellerProfileInfo info = (SellerProfileInfo) v.getTag();
            // The link is normalised and presenter state saved into request before navigating; the
            // page title is formatted as "name (link)", so name Shop with link L gives "Shop (L)".
            final String link = ApiPrefs.fixSellersLink(info.getWebSiteLink());
            presenter.saveToRequest(request);
            open(RequestBuilder.makeWebSite(link,
                    String.format("%s (%s)",
                            info.getUserName(), link)));

        } else if (id == R.id.sort_by) {
            // The sort view's tag holds the current order set by showSortOrder, so the dialog
            // opens with it selected.
            openSortOrderPicker((SellerSortOrder) v.getTag());

        } else if (id == R.id.categoryTitle) {
            presenter.openCategoryPicker();

        } else if (id == R.id.ads_count_block) {
            // Tapping the ads count clears the filters and reloads through onRefresh.
            onRefresh();

        } else if (id == R.id.following_block) {
            open(RequestBuilder.makeFollowing(presenter.getUserId()));

        } else if (id == R.id.followers_block) {
            open(RequestBuilder.makeFollowers(presenter.getUserId()));

        } else if (id == R.id.follow) {
            try {
                // The tag is replaced with the presenter's profile JSON before the click reaches
                // FollowManager; any exception here is only printed.
                v.setTag(presenter.getProfileJSON());
                getFollowHelper().onClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.profile_call) {
            try {
                // When actions without login are limited, the call goes to auth resolution with
                // this request instead of revealing or dialling.
                if (Prefs.isNonLoginActionsLimited(getApplicationContext())) {
                    callbacks.resolveAuthErrorForRequest(UserAction.CALL_SELLER, request);
                } else {
                    String phone = (String) v.getTag();
                    // Contact works in two steps: the first tap replaces the button text with the
                    // number and tracks a show, and any later tap tracks a call and dials.
                    if (contactShown) {
                        presenter.trackCallContact();
                        getAdContactsManager().call(callbacks, phone);
                    } else {
                        ((Button) v).setText(phone);
                        contactShown = true;
                        presenter.trackShowContact();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Ids not handled here fall through to the base page.
            super.onClick(v);
        }
    }

    /**
     * The dialog lists every SellerSortOrder value with the current one preselected, and the
     * choice goes straight to presenter.setSortOrder.
     */
    private void openSortOrderPicker(SellerSortOrder value) {
        new SingleSelectDialog<SellerSortOrder>(getActivityContext())
                .withListener(result -> {
                    presenter.setSortOrder(result);
                })
                .withTitle("Select sort order")
                .withValues(Arrays.asList(SellerSortOrder.values()), value)
                .withItemViewFactory(new ZebraItemViewFactory<SellerSortOrder>(
                        getContext(), true) {

                    @Override
                    public CharSequence getTitle(SellerSortOrder value) {
                        return value.getTitle();
                    }

                })
                .show();
    }

    @Override
    public void openCategoryPicker(List<Category> categories, Category category) {
        new SingleSelectDialog<Category>(getActivityContext())
                .withListener(result -> {
                    // A null result and an entry with id 0 both clear the category filter by
                    // passing null.
                    presenter.setCategory(result == null ? null :
                            result.id == 0 ? null : result);
                })
                .withTitle("Select category")
                .withValues(categories, category)
                .withItemViewFactory(new ZebraItemViewFactory<Category>(
                        getContext(), false) {

                    @Override
                    public CharSequence getTitle(Category value) {
                        // Each row shows the name, then the ad count in small green text, so
                        // Phones with 120 ads renders as "Phones   120 ads".
                        return TextUtils.htmlFormat("%s   <small><font color=#42A730>%s ads</font></small>",
                                value.name, String.valueOf(value.getTotalAds()));
                    }

                })
                .show();
    }

    @Override
    public void showFilterCategory(Category category) {
        filtersHeader.showCategory(category);
    }

    @Override
    public void showSortOrder(SellerSortOrder current) {
        filtersHeader.showSortOrder(current);
    }

    @Override
    public void showFollowersCountChanged(SellerProfileInfo info, int amount) {
        header.showFollowersCount(info);
        // The count is always redrawn, but only a non-zero change animates: positive plays the
        // added animation and negative the removed one.
        if (amount != 0) {
            header.animateFollowersChange(amount > 0);
        }
    }

    private FollowManager getFollowHelper() {
        // Created on the first follow click; the page is its delegate, so followingCountChanged
        // reaches the presenter.
        if (mFollowHelper == null) {
            mFollowHelper = new FollowManager(callbacks, this);
        }
        return mFollowHelper;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.SELLER;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    protected AdvertAdapter createAdapter() {
        final AdvertAdapter adapter = new SellerAdvertAdapter(
                getApplicationContext(),
                this
        );
        // Only AdItem entries are reported as ad views when their holder is shown, so headers and
        // other list items are not tracked.
        adapter.setOnViewHolderShownListener((h, item, pos) -> {
			if (item instanceof AdItem) {
				presenter.trackAdView((AdItem) item);
			}
            return false;
        });
        return adapter;
    }

    @Override
    protected void openAdvert(AdItem item) {
        // The click is tracked before the base class opens the advert.
        presenter.trackAdClick(item);
        super.openAdvert(item);
    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        // The sponsored ads pool is attached after the base adapter setup.
        setupSponsoredAds();
    }

    @Override
    public void onPause() {
        // The presenter is told the view is inactive before the base pause runs.
        presenter.onViewInactive();
        super.onPause();
    }

    private void setupSponsoredAds() {
        adapter().setAdPool(
                JijiApp.app().getSponsoredAdsManager().defaultPoolForSeller()
        );
    }


    @Override
    protected void setupHeaders() {
        // Headers are cleared first so repeated setup does not stack duplicates; the profile
        // header goes above the filters bar. The header fields are assigned only here, and the
        // ISellerView methods dereference them.
        adapter.removeHeaders();
        adapter.addHeader(header = new SellerHeaderHolder(list, this));
        adapter.addHeader(filtersHeader = new SellerFiltersHeader(list, this));
    }

    @Override
    protected CharSequence getTitle() {
        // Until the presenter exists, a fixed title is shown.
        if (presenter == null) {
            return "Profile";
        }
        return presenter.getUserName();
    }

    @Override
    public void handleUnauthorized() {
        callbacks.handleError(Status.S_UNAUTHORIZED, null);
    }

    @Override
    public ImageLoader getImageLoader() {
        return adapter().getImageLoader();
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, then the filters are cleared and the first page reloaded.
        super.onRefresh();
        presenter.clearFilters();
        presenter.loadFirst();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // A retry resumes paging with loadMoreAds instead of reloading from the first page.
        presenter.loadMoreAds();
    }

    @Override
    public String getPageName() {
        return "SellerAds";
    }


    /* *
     * INNER CLASSES
     */

    static class SellerFiltersHeader extends StaticViewHolder {

        public static final int LAYOUT = R.layout.block_seller_filters;

        private TextView categoryView;
        private TextView sortView;

        SellerFiltersHeader(ViewGroup parent, View.OnClickListener clickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false), LAYOUT);

            categoryView = itemView.findViewById(R.id.categoryTitle);
            categoryView.setOnClickListener(clickListener);
            sortView = itemView.findViewById(R.id.sort_by);
            sortView.setOnClickListener(clickListener);
        }

        void showFilters(SellerAdsRequest request) {
            Category category = null;
            // Only ids above zero are looked up. A failed or null lookup is logged or ignored and
            // leaves the previous text; zero or below clears it.
            if (request.getCategoryId() > 0) {
                try {
                    category = JijiApp.app().getCategoriesProvider().getCategory(request.getCategoryId());
                } catch (Exception e) {
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                }
                if (category != null) {
                    categoryView.setText(category.name);
                }
            } else {
                categoryView.setText(null);
            }
            // A missing sort order defaults to SORT_BY_ACTUAL and is written back into the
            // request, so this display call changes request.
            if (request.getSortOrder() == null) {
                request.setSortOrder(SellerSortOrder.SORT_BY_ACTUAL);
            }
            showSortOrder(request.getSortOrder());
        }

        void showSortOrder(SellerSortOrder order) {
            sortView.setText(order.getTitle());
            // The order is kept in the tag so onClick can preselect it in the sort dialog.
            sortView.setTag(order);
        }

        void showCategory(Category category) {
            // Passing null clears the category text.
            categoryView.setText(category == null ? null : category.name);
        }
    }
}
