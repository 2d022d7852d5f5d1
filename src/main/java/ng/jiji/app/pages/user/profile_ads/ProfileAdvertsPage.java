/*
 * Runs the user's own-adverts screen as the view side of ProfileAdvertsPresenter. onViewCreated
 * builds the presenter from the page request, binds the views, then calls present(); from then on
 * the presenter drives the page through the show* callbacks. The adapter carries three headers
 * ahead of the adverts: section tabs, a search panel and an empty-state block. Clicks are routed
 * by view id, and each action reads its data from the view's tag. Scroll-to-end, retry and refresh
 * forward paging to the presenter. Category filtering goes to a popup or a picker activity, whose
 * result returns through onModalActivityResult.
 */
package ng.jiji.app.pages.user.profile_ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.adapters.cells.EditAdHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPageHelper;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.categories.entities.Category;
import ng.jiji.utils.collections.Lists;
import ng.jiji.views.cells.TypedViewHolder;
import ng.jiji.views.popups.PopupList;

import org.json.JSONArray;

public class ProfileAdvertsPage extends BaseLazyAdvertListPage
implements ProfileAdvertsPresenter.IView {
    private static final int REQUEST_CODE_CATEGORY_PICKER = 2915;

    private ProfileAdvertsTabsViewHolder header;
    private ProfileNoAdvertsViewHolder emptyBlock;
    private ProfileAdvertsSearchViewHolder searchPanel;
    private View arrowView;

    private ProfileAdvertsPresenter presenter;
    private HintsPageHelper hintsHelper;

    public ProfileAdvertsPage() {
        layout = R.layout.fragment_my_ads;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The presenter has to exist before bindSubviews, because the adapter's hint listener and
        // the click handlers call into it. present() runs after binding, once arrowView and the
        // list are set up, because its callbacks update them.
        presenter = new ProfileAdvertsPresenter(this);
        presenter.setInitialData(request);

        bindSubviews(v);

        presenter.present();
    }

    @Override
    public void bindSubviews(View v) {
        super.bindSubviews(v);

        arrowView = v.findViewById(R.id.arrow);

        initList();

        // Change animations are turned off so that updateAdvert's in-place rebind of a single ad
        // does not cross-fade the row.
        final RecyclerView.ItemAnimator itemAnimator = list.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator)
                    .setSupportsChangeAnimations(false);
        }
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.MY_ADS;
    }

    @Override
    protected EditableAdsAdapter createAdapter() {
        EditableAdsAdapter adapter = new EditableAdsAdapter(
                getApplicationContext(),
                this
        );
        // Called as rows are shown, and returns whether a hint was displayed. Hints appear only in
        // the ACTIVE section and only on EditAdHolder rows. A visible renew button takes priority
        // over the top button, and the hint is anchored to that button.
        adapter.setOnViewHolderShownListener((holder, item, position)->{
            if (presenter.getCurrentSection() == AdsSection.ACTIVE) {
                if (holder instanceof EditAdHolder) {
                    EditAdHolder editHolder = (EditAdHolder) holder;
                    if (editHolder.getRenew().getVisibility() == View.VISIBLE) {
                        return hintsHelper().showHint(
                                AppHint.PROFILE_RENEW_AD,
                                isScrollStateIdle,
                                editHolder.getRenew()
                        );
                    } else if (editHolder.getTopad().getVisibility() == View.VISIBLE) {
                        return hintsHelper().showHint(
                                AppHint.PROFILE_TOP_AD,
                                isScrollStateIdle,
                                editHolder.getTopad()
                        );
                    }
                }
            }
            return false;
        });
        return adapter;
    }

    /**
     * Created on the first hint. onUserFinishedScrolling reads the field directly, so scrolling
     * alone never creates a helper.
     */
    private HintsPageHelper hintsHelper() {
        if (hintsHelper == null) {
            hintsHelper = new HintsPageHelper(getApplicationContext(), callbacks.hintsPresenter());
        }
        return hintsHelper;
    }

    @Override
    protected void onUserFinishedScrolling() {
        super.onUserFinishedScrolling();
        if (!isFinishing() && hintsHelper != null) {
            hintsHelper.onUserFinishedScrolling();
        }
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();

        // The headers are added in this order: tabs, search panel, then the empty-state block.
        // showPostAdAnimation later removes the first two by reference.
        header = new ProfileAdvertsTabsViewHolder(
                getLayoutInflater().inflate(ProfileAdvertsTabsViewHolder.LAYOUT, list, false),
                this
        );
        adapter.addHeader(header);

        searchPanel = new ProfileAdvertsSearchViewHolder(
                getLayoutInflater().inflate(ProfileAdvertsSearchViewHolder.LAYOUT, list, false),
                this
        );
        adapter.addHeader(searchPanel);

        emptyBlock = new ProfileNoAdvertsViewHolder(
                getLayoutInflater().inflate(ProfileNoAdvertsViewHolder.LAYOUT, list, false)
        );
        adapter.addHeader(emptyBlock);
    }

    @Override
    public void showSearchPanel(boolean visible) {
        searchPanel.show(visible);
    }

    @Override
    public void showNoAdvertsBlock(AdsSection section) {
        if (emptyBlock != null) {
            emptyBlock.show(
                    section.getPlaceholderImage(),
                    getString(section.getPlaceholderText())
            );
        }

        searchPanel.show(false);

        adapter().setItems(null);
    }

    /**
     * Drops the tabs and search panel but keeps the empty block. Highlights the POSTAD tab and
     * bounces the arrow view, repeating forever in reverse mode with 500 ms passes and a
     * decelerating curve.
     */
    @Override
    public void showPostAdAnimation() {
        adapter.removeHeaders(Lists.newArrayList(new TypedViewHolder[]{header, searchPanel}));
        arrowView.setVisibility(View.VISIBLE);

        callbacks().tabbar().highlightTab(AppTab.POSTAD);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_jump_anim);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(500L);

        arrowView.startAnimation(anim);
    }

    @Override
    public void showNoAdvertsFoundBlock(ProfileAdvertsPresenter.ProfileAdsRequest req) {
        if (emptyBlock != null) {
            emptyBlock.show(
                    req.section.getPlaceholderImage(),
                    "No ads found for your request"
            );
        }

        adapter().setItems(null);
    }

    @Override
    public void showBlocked(String message, View.OnClickListener onClickListener) {
        showInstantMessageWithAction(message, R.string.contact_us, onClickListener);
    }

    @Override
    public void showTabs(List<? extends AdsSection> tabs) {
        if (header != null) {
            header.setTabs(tabs);
        }
    }

    @Override
    public void showAdverts(List<? extends IListItem> ads, boolean clear) {
        // The empty block is hidden before the base class adds rows, so it does not stay above the
        // new ads.
        if (emptyBlock != null) emptyBlock.hide();

        super.showAdverts(ads, clear);
    }

    @Override
    public void showAdsCounts(Map<AdsSection, Integer> allCounts,
                              Map<AdsSection, Integer> viewedCounts
    ) {
        if (header != null) {
            header.setCounts(allCounts, viewedCounts);
        }
    }

    @Override
    public void showCurrentTab(AdsSection section) {
        if (header != null) {
            header.setCurrentTab(section);
        }
    }

    /**
     * Each view carries its data in its tag, and a wrong tag type throws ClassCastException.
     * Section tabs carry an AdsSection, see_original a Long id, ad_unchanged an Integer, and close
     * and promo_ctr_ad an AdEditableItem. edit, renew, topad and ad_views carry an AdItem.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.section) {
            presenter.setCurrentSection((AdsSection) v.getTag());
        } else if (id == R.id.see_original) {
            // The Long id is narrowed to int, because the advert request takes an int.
            open(RequestBuilder.makeAdvert(
                    ((Long) v.getTag()).intValue(),
                    new AdItemListInfo(AdItemReferral.MY_ADS, 0)
            ));
        } else if (id == R.id.move_booster) {
            open(RequestBuilder.makeMoveBoosterAds(
                    Parsers.forEditableAdItem().jsonify(v.getTag())));
        } else if (id == R.id.promo_ctr_ad) {
            presenter.openSingleTop((AdEditableItem) v.getTag());
        } else if (id == R.id.block_promo_top_personal_discount) {
            open(RequestBuilder.makeAboutTop(null));
        } else if (id == R.id.ad_unchanged_close) {
            showUnchangedBlock(false, null);
        } else if (id == R.id.ad_unchanged) {
            presenter.openUnchangedAdvert((Integer) v.getTag());
            showUnchangedBlock(false, null);
        } else if (id == R.id.postAd) {
            // Without a profile, the post-ad request is handed to auth resolution, and the early
            // return keeps the page from also opening it directly.
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                callbacks.resolveAuthErrorForRequest(UserAction.POST_AD, RequestBuilder.makePostAd(null));
                return;
            }
            open(RequestBuilder.makePostAd(null));
        } else if (id == R.id.edit) {
            open(RequestBuilder.makeEditAd((int) ((AdItem) v.getTag()).getId()));
        } else if (id == R.id.close) {
            final AdEditableItem ad = (AdEditableItem) v.getTag();
            presenter.closeOrDeleteAd(ad);
        } else if (id == R.id.renew) {
            presenter.renewAd((AdItem) v.getTag());
        } else if (id == R.id.topad) {
            presenter.topAd((AdItem) v.getTag());
        } else if (id == R.id.stat_but) {
            open(RequestBuilder.makeChart());
        } else if (id == R.id.ad_views) {
            final AdItem ad = (AdItem) v.getTag();
            final PageRequest r = RequestBuilder.makeChart((int) ad.getId());
            // The chart title is passed as markup with the ad's title embedded in it.
            r.setExtra("<small>Statistics on <b>" + ad.getTitle() + "</b></small>");
            open(r);
        } else if (id == R.id.move_booster) {
            open(RequestBuilder.makeMoveBoosterAds(
                    Parsers.forEditableAdItem().jsonify(v.getTag())
            ));
        } else if (id == R.id.filter) {
            presenter.openCategoryPicker();
        } else if (id == R.id.search_bar) {
            // Submits the EditText's current text as the search, then hides the soft keyboard.
            presenter.searchText(((EditText) v).getText().toString());
            callbacks.hideSoftKeyboard();
        } else if (v.getTag() instanceof AdItem) {
            openAdvert((AdItem) v.getTag());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void openCategoryPicker(List<Category> categories, int currentCategory) {
        // Fewer than 10 categories, including an empty list, open a popup anchored to the filter
        // view, with the current category colored R.color.green. A null list, or 10 or more
        // categories, opens the tree picker instead. A null popup selection is sent to
        // searchCategory as 0.
        if (categories != null && categories.size() < 10) {
            PopupList.withItems(getActivityContext(), categories)
                    .customItemListAdapter(new PopupList.IItemListAdapter<Category>() {
                        @Override
                        public int getItemLayout(Category item, int position) {
                            return R.layout.popup_item_icon;
                        }

                        @Override
                        public void bind(View view, Category item, int position) {
                            TextView text = (TextView) view.findViewById(R.id.text);
                            text.setText(item.name);
                            text.setTextColor(ContextCompat.getColor(text.getContext(),
                                    item.id == currentCategory ? R.color.green : R.color.text));

                            ImageView icon = (ImageView) view.findViewById(R.id.icon);
                            // The icon is hidden when the row layout has one, so each popup row
                            // shows only the category name.
                            if (icon != null) icon.setVisibility(View.GONE);
                        }
                    })
                    .splitterLayout(R.layout.split_line)
                    .listener((category) -> presenter.searchCategory(category == null ? 0 : category.id))
                    .show(searchPanel.getFilterView());
        } else {
            Intent intent = CategoryTreePickerActivity
                    .createIntent(this, currentCategory, true, 0, 0L, null);
            // The offered category ids are passed as a JSON array string; for example, ids 3 and
            // 17 become "[3,17]". A null or empty list adds no extra.
            if (categories != null && !categories.isEmpty()) {
                intent.putExtra(
                        "category_ids",
                        new JSONArray(Stream.of(categories)
                                .map((c) -> c.id).toList()
                        ).toString()
                );
            }
            startActivityForResult(intent, REQUEST_CODE_CATEGORY_PICKER);
        }
    }

    @Override
    public void showFilterState(boolean nonEmpty) {
        searchPanel.showFilterState(nonEmpty);
    }

    @Override
    public void showSearchText(String text) {
        searchPanel.setText(text);
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CATEGORY_PICKER: {
                // A null category from the picker is sent to the presenter as 0, matching the
                // popup path.
                CategoryTreePickerActivity.parseIntent(data, (c) -> {
                    presenter.searchCategory(c == null ? 0 : c.id);
                });
                break;
            }
            default:
                super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    private void showUnchangedBlock(boolean show, UnchangedInfo info) {

    }

    @Override
    public void updateAdvert(AdItem ad) {
        // Rebinds only this ad's row. With change animations off, the row updates without a
        // cross-fade.
        adapter().notifyItemUpdated(ad);
    }

    @Override
    protected CharSequence getTitle() {
        return "My adverts";
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();

        // Retry asks the presenter for the next page, as scroll-to-end does; refresh instead
        // forces a full reload.
        presenter.loadMoreAds();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        presenter.forceReloadAds();
    }

    @Override
    protected void saveListStateAtItem(IListItem item) {
    }

    @Override
    public void onScrolledToEnd() {
        super.onScrolledToEnd();

        presenter.loadMoreAds();
    }

    @Override
    protected void saveViewState() {
        super.saveViewState();

        // The presenter writes its state into the page request, which onViewCreated later passes
        // back through setInitialData. The scroll position is stored as 0, not as the current
        // offset.
        presenter.saveState(request);
        saveScrollPosition(0);
    }
}
