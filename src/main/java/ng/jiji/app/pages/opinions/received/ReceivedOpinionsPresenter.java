/*
 * Loads, page by page, the opinions the current profile has received, and merges the seller info
 * into one JSON object. setInitialData seeds userId and info from the request, present() shows any
 * opinions already held and then reloads, and loadMoreOpinions fetches the next page. Paging uses
 * state shared with the base presenter: isLoading, hasMore, page, nextUrl and opinions. Each
 * response updates info, drops satisfied appeals already recorded in FeedbackPrefs, replaces or
 * appends the items and redraws them through the current rating filter.
 */
package ng.jiji.app.pages.opinions.received;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.config.FeedbackPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.pages.opinions.base.BaseOpinionsListPresenter;
import ng.jiji.app.pages.opinions.base.IBaseOpinionListView;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.SellerOpinionsListResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * Полученные отзывы пользователя.
 */
class ReceivedOpinionsPresenter extends BaseOpinionsListPresenter<ReceivedOpinionsPresenter.IView> {

    private int userId;

    /**
     * Starts as the request params and grows as each response's stats and user info are merged in.
     */
    private JSONObject info;

    ReceivedOpinionsPresenter(IView view) {
        super(view);

        opinions.setRepliesOrder(false);
    }

    @Override
    public void setInitialData(PageRequest request) {
        super.setInitialData(request);
        userId = request.getId();
        parseSellerInfo(request.getParams());
    }

    @Override
    public void saveState(PageRequest request) {
        super.saveState(request);

        request.setId(userId);
        // This mirrors setInitialData, so a restored page starts with the info already merged.
        request.setParams(info);
    }

    public void present() {
        // With nothing held yet, the page just loads. Otherwise the held opinions are shown at
        // once and then refreshed.
        if (opinions.isEmpty()) {
            reloadOpinions(true);

        } else {
            showOpinions();
            reloadOpinions(false);
        }
    }

    @Override
    public void loadMoreOpinions() {
        // The guard allows only one request in flight at a time and stops requests once hasMore is
        // false.
        if (!isLoading && hasMore) {
            isLoading = true;
            view.showLoadingState(true);
            INetworkRequestCallback callback = (response) -> {
                // The flag is cleared before the finishing check, so it never stays set after a
                // response.
                isLoading = false;
                if (isFinishing()) return;

                view.showLoadingState(false);
                switch (response.getStatus()) {

                    case S_ERROR:
                        // hasMore, page and nextUrl are left unchanged here, so a later call
                        // retries the same page.
                        view.showLoadingError();
                        return;

                    case S_NOT_FOUND:
                        hasMore = false;
                        nextUrl = null;
                        return;

                    case S_OK:
                        if (response.getResult() == null) return;
                        break;

                    default:
                        view.handleError(response.getStatus(), response.getErrorBody());
                        return;
                }

                SellerOpinionsListResponse result = (SellerOpinionsListResponse) response.getResult();

                parseSellerInfo(result.getStats());
                parseSellerInfo(result.getUserInfo());

                List<OpinionItem> allItems = result.getOpinionsList();
                List<OpinionItem> items = new ArrayList<>();
                for (OpinionItem item : allItems) {
                    OpinionItem.FeedbackAppealStatus status = OpinionItem.FeedbackAppealStatus.parse(
                            item.getAppealStatus());

                    Context context = view.getApplicationContext();
                    String opinionId = String.valueOf(item.getId());

                    // удовлетворённые апелляции, уже отмеченные локально, не показываем
                    if (status == OpinionItem.FeedbackAppealStatus.SATISFIED
                            && FeedbackPrefs.hasIdInSatisfiedOpinionIds(context, opinionId)) {
                        continue;
                    }

                    items.add(item);
                }

                // This check runs after filtering, so a page whose items were all hidden also ends
                // paging.
                if (!items.isEmpty()) {
                    view.fillRatingInfo(info);
                    view.showSellerInfo(info);

                    hasMore = result.isHasMore();
                    nextUrl = result.getNextUrl();

                    // Example: on page 1 the list is replaced and page becomes 2. On page 2 the
                    // items are appended, and the next call follows nextUrl if the server gave
                    // one.
                    if (opinions.isEmpty() || page == 1) {
                        opinions.setRootItems(items);
                    } else {
                        opinions.addRootItems(items);
                    }
                    showOpinions();
                    page += 1;

                } else {
                    hasMore = false;
                    nextUrl = null;
                    if (page == 1) {
                        view.showEmptyBlock();
                    }
                }
            };
            // Page 1, or a missing nextUrl, makes the request by ProfileManager's user id and page
            // number instead of following the server's link. The userId field is not used for this
            // request.
            if (nextUrl != null && page > 1) {
                model.getSellerOpinions(nextUrl, callback);
            } else {
                model.getSellerOpinions(ProfileManager.instance.getUserId(), page, OPINIONS_PAGE_SIZE, 2, true, callback);
            }
        }
    }

    private void parseSellerInfo(JSONObject data) {
        if (data == null) return;
        // The first non-null object becomes info itself, not a copy, and later data is merged into
        // it with JSON.append.
        if (info == null) {
            info = data;
        } else {
            JSON.append(info, data, true);
        }
    }

    @Override
    protected void showOpinions() {
        view.showItems(opinions.getFilteredOpinions(filter));
    }

    @Override
    public void selectOpinionRating(OpinionRating rating) {
        super.selectOpinionRating(rating);

        // filter is read after the base call, so isActive reports whether it now equals this
        // rating.
        view.showRatingActive(rating, filter == rating);
    }

    @Override
    public void openSellerOpinions(OpinionItem item) {

    }

    /**
     * Calls the presenter makes on the page beyond those of the shared list view.
     */
    interface IView extends IBaseOpinionListView {

        void fillRatingInfo(JSONObject ratingInfo);

        void showSellerInfo(JSONObject sellerInfo);

        void showRatingActive(OpinionRating rating, boolean isActive);

        void showEmptyBlock();

    }

}
