/*
 * Holds the state of the sent-opinions page and loads it page by page. The raw JSON of every
 * loaded page accumulates in the page request's data, along with the next page number. Each
 * successful response re-parses the whole accumulated list into OpinionItems and publishes it. The
 * showLoading and hasMoreData flags gate further loads, and the advert/CV header list is fetched
 * once, separately, in init.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.viewmodel.BaseViewModel;
import ng.jiji.bl_entities.opinion.BaseOpinionsListResponse;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class MyOpinionsViewModel extends BaseViewModel {

    private MyOpinionsModel model;

    private final MutableLiveData<List<OpinionItem>> itemsList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    private final MutableLiveData<List<AdvertCVOpinion>> advertCVList = new MutableLiveData<>();
    /**
     * Starts true in the constructor so the first loadOpinions is not blocked; it turns false on a
     * not-found response or when the result reports no more.
     */
    private final MutableLiveData<Boolean> hasMoreData = new MutableLiveData<>();


    public MyOpinionsViewModel() {
        model = new MyOpinionsModel();
        getHasMoreData().setValue(true);
    }


    public void init() {
        loadAdvertCVInfo();
        // When the request already holds data and a JSONObject extra, the list is rebuilt from
        // that cached JSON with no network call. Otherwise it resets and loads. resetPage already
        // starts a load, so the following loadOpinions returns early while that load is pending.
        if (getPageRequest() == null || getPageRequest().getData() == null
                || getPageRequest().getExtraData() == null
                || !(getPageRequest().getExtraData() instanceof JSONObject)) {
            resetPage();
            loadOpinions();
        } else {
            getItemsList().setValue(
                    parseOpinions(getPageRequest().getData())
            );
            getHasMoreData().setValue(true);
        }
    }

    public final void loadOpinions() {
        // Skips the call when there is no request, when a load is in flight, or when the server
        // has reported that no more data exists.
        if (getPageRequest() == null
                || (getShowLoading().getValue() != null && getShowLoading().getValue())
                || (getHasMoreData().getValue() != null && !getHasMoreData().getValue())) {
            return;
        }
        getShowLoading().setValue(true);
        // A page number below 1 is raised to 1 before requesting.
        if (getPageRequest().getPage() < 1) getPageRequest().setPage(1);
        model.getOwnOpinions(
                getPageRequest().getPage(),
                response -> {
                    getShowLoading().setValue(false);

                    // On an error handled by the base class, an instant message is raised whose
                    // click listener retries this same load.
                    if (handleError(response.getStatus())) {
                        getInstantMessageListenerData().setValue((View.OnClickListener) v -> loadOpinions());
                        return;
                    }

                    // Not-found marks the end of the list rather than an error.
                    if (response.getStatus() == Status.S_NOT_FOUND) {
                        getHasMoreData().setValue(false);
                        return;
                    }

                    BaseOpinionsListResponse result = response.getResult();
                    if (result == null) {
                        return;
                    }
                    // The page advances only on a non-null result. Example: after two pages of 20
                    // items each, the data holds 40 objects and the page number is 3.
                    getPageRequest().setPage(getPageRequest().getPage() + 1);
                    if (getPageRequest().getData() == null) {
                        getPageRequest().setData(new ArrayList<>());
                    }
                    getHasMoreData().setValue(result.isHasMore());
                    List<JSONObject> items = result.getItemsList();
                    if (!items.isEmpty()) {
                        getPageRequest().getData().addAll(items);
                    }
                    // The full accumulated list is parsed and published each time, not just the
                    // new page.
                    getItemsList().setValue(
                            parseOpinions(getPageRequest().getData())
                    );
                }
        );
    }

    private void loadAdvertCVInfo() {
        model.getOpinionsAdvertsCV(
                opinionsAdvertsCVNetworkResponse -> {
                    // A missing response or result leaves the header list unchanged.
                    if (opinionsAdvertsCVNetworkResponse == null
                            || opinionsAdvertsCVNetworkResponse.getResult() == null) {
                        return;
                    }
                    advertCVList.setValue(
                            opinionsAdvertsCVNetworkResponse.getResult().getAdvertCVOpinions()
                    );
                }
        );
    }

    /**
     * A null input yields an empty list.
     */
    private List<OpinionItem> parseOpinions(List<JSONObject> data) {
        List<OpinionItem> result = new ArrayList<>();
        if (data != null) {
            for (JSONObject j : data) {
                result.add(new OpinionItem(j));
            }
        }
        return result;
    }

    public final void resetPage() {
        // While a load is running the reset is skipped, leaving the page number and data
        // unchanged.
        if (getPageRequest() == null || isLoading()) {
            return;
        }
        getPageRequest().setPage(1);
        getPageRequest().setData((List<JSONObject>) null);
        // Observers receive null first, then the reloaded first page.
        getItemsList().setValue(null);
        getHasMoreData().setValue(true);
        loadOpinions();
    }

    public void editFeedback(Object tag) {
        if (tag instanceof OpinionItem) {
            OpinionItem opinion = (OpinionItem) tag;
            // Only editable opinions open the edit page; any other tag is ignored.
            if (opinion.getCanEdit() && getPageRequest() != null) {
                getPageRequestToOpen().setValue(
                        RequestBuilder.makeLeaveOpinionEdit(
                                getPageRequest().getId(), opinion.getUserId(), opinion.getId(), 0L
                        )
                );
            }
        }
    }

    private boolean isLoading() {
        return getShowLoading().getValue() != null && getShowLoading().getValue();
    }

    private MutableLiveData<Boolean> getHasMoreData() {
        return hasMoreData;
    }

    public final MutableLiveData<List<OpinionItem>> getItemsList() {
        return itemsList;
    }

    public final MutableLiveData<Boolean> getShowLoading() {
        return showLoading;
    }

    public MutableLiveData<List<AdvertCVOpinion>> getAdvertCVList() {
        return advertCVList;
    }
}
