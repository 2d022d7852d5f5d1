/*
 * Loads the user's sent opinions page by page, plus the adverts still waiting for feedback, and
 * passes both to the view. `present()` always asks for the advert list, then either loads from
 * scratch or shows cached opinions before refreshing them. The paging fields `isLoading`,
 * `hasMore`, `nextUrl` and `page` come from the base class. `loadMoreOpinions` guards against
 * overlapping or needless requests, and `onOpinionsLoaded` updates the fields from each response.
 */
package ng.jiji.app.pages.opinions.sent;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.opinions.base.BaseOpinionsListPresenter;
import ng.jiji.app.pages.opinions.base.IBaseOpinionListView;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinionsResponse;
import ng.jiji.networking.base.NetworkResponse;

class SentOpinionsPresenter
    extends BaseOpinionsListPresenter<SentOpinionsPresenter.IView> {

    SentOpinionsPresenter(IView view) {
        super(view);
        opinions.setRepliesOrder(true);
    }

    void present() {
        loadAdvertCVInfo();

        if (opinions.isEmpty()) {
            reloadOpinions(true);
        } else {
            showOpinions();
            reloadOpinions(false);
        }
    }

    @Override
    public void setInitialData(PageRequest pageRequest) {
        super.setInitialData(pageRequest);
    }

    @Override
    protected void showOpinions() {
        view.showItems(opinions.getFilteredOpinions(filter));
    }

    @Override
    public void expandReplies(OpinionItem opinion) {
        // Replies are never expanded in place here; asking to expand them opens the seller
        // opinions for that opinion instead.
        openSellerOpinions(opinion);
    }

    @Override
    public void loadMoreOpinions() {
        // It returns at once while a request is in flight or after the server reported no more
        // pages, so only one load runs at a time.
        if (isLoading || !hasMore) {
            return;
        }

        isLoading = true;
        view.showLoadingState(true);
        // A next URL from the server takes priority, and the page counter is used only when none
        // was given.
        if (nextUrl != null) {
            model.getSentOpinions(nextUrl, this::onOpinionsLoaded);
        } else {
            model.getSentOpinions(page, this::onOpinionsLoaded);
        }
    }

    private void onOpinionsLoaded(NetworkResponse<OpinionsListResponse> response) {
        // The flag is cleared before the finishing check, so a response that arrives late still
        // allows later loads.
        isLoading = false;
        if (isFinishing()) {
            return;
        }
        view.showLoadingState(false);

        switch (response.getStatus()) {
            case S_OK:
                OpinionsListResponse listResponse = response.getResult();
                if (listResponse != null) {
                    hasMore = listResponse.isHasMore();
                    nextUrl = listResponse.getNextUrl();

                    List<OpinionItem> items = listResponse.getOpinionsList();
                    if (items != null && !items.isEmpty()) {
                        // An empty cache or the first page replaces the root items, and later
                        // pages are appended. For example, page 1 with 10 items sets the list and
                        // `page` becomes 2; the next response is then added after those 10.
                        if (opinions.isEmpty() || page == 1) {
                            opinions.setRootItems(items);
                        } else {
                            opinions.addRootItems(items);
                        }
                        showOpinions();
                    } else if (page == 1) {
                        view.showEmptyState();
                    }

                    page++;
                }
                break;
            case S_ERROR:
                view.showLoadingError();
                break;
            case S_NOT_FOUND:
                // Not found ends paging without any message to the user.
                hasMore = false;
                nextUrl = null;
                break;
            default:
                view.handleError(response.getStatus(), response.getErrorBody());
                break;
        }
    }

    /**
     * Holds the last advert list the server delivered for the feedback header.
     */
    private List<AdvertCVOpinion> cvOpinions;

    private void loadAdvertCVInfo() {
        model.getOpinionsAdvertsCV(this::onAdvertCVInfoLoaded);
    }

    private void onAdvertCVInfoLoaded(final NetworkResponse<AdvertCVOpinionsResponse> response) {
        // A null response or null result is ignored and the header keeps whatever it showed
        // before. The response status is not checked here.
        if (response != null) {
            AdvertCVOpinionsResponse opinionsResponse = response.getResult();
            if (opinionsResponse != null) {
                cvOpinions = opinionsResponse.getAdvertCVOpinions();
                view.showAdvertsForFeedback(cvOpinions);
            }
        }
    }

    public interface IView extends IBaseOpinionListView {
        void showEmptyState();

        void showAdvertsForFeedback(List<AdvertCVOpinion> opinions);
    }
}
