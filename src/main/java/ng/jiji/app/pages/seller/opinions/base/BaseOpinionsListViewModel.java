/*
 * Holds the paging state and LiveData behind the opinions page. loadOpinions asks the model for
 * the current page, and onOpinionsLoaded advances the page, appends items to the page request's
 * data, merges stats and user info into its extra data, and publishes header info and the filtered
 * list. tabSelected toggles a rating filter that is applied locally to the items already loaded.
 * Nothing loads while getPageRequest() is null.
 */
package ng.jiji.app.pages.seller.opinions.base;

import android.view.View;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.page.base.viewmodel.BaseViewModel;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class BaseOpinionsListViewModel extends BaseViewModel {

	protected BaseOpinionsListModel model;

	private final MutableLiveData<List<OpinionItem>> itemsList = new MutableLiveData<>();
	private final MutableLiveData<Boolean> hasMoreData = new MutableLiveData<>();
	private final MutableLiveData<Pair<JSONObject, Boolean>> headerInfo = new MutableLiveData<>();
	private final MutableLiveData<Pair<View, Boolean>> headerRatingActive = new MutableLiveData<>();
	private final MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
	/**
	 * Null means no filter; otherwise it holds the tapped button's tag, compared with each item's
	 * rating.
	 */
	private final MutableLiveData<String> filterData = new MutableLiveData<>();

	/**
	 * Overwritten with the value from each loaded page.
	 */
	protected int myOpinionId;

	protected BaseOpinionsListViewModel() {
		// Starts true so the first loadOpinions is not blocked by the no-more-data guard.
		getHasMoreData().setValue(true);
	}

	/**
	 * resetPage already starts a request, so the following loadOpinions is skipped by the loading
	 * guard while that request is running.
	 */
	public void init() {
		resetPage();
		loadOpinions();
	}

	public final void loadOpinions() {
		// Skips the request if there is no page request, a load is already running, or the server
		// has reported no more pages. Null flags do not block.
		if (getPageRequest() == null || (getShowLoading().getValue() != null && getShowLoading().getValue()) || (getHasMoreData().getValue() != null && !getHasMoreData().getValue())) {
			return;
		}
		getShowLoading().setValue(true);
		if (getPageRequest().getPage() < 1) {
			getPageRequest().setPage(1);
		}
		model.getOpinions(getPageRequest().getId(), getPageRequest().getPage(), this::onOpinionsLoaded);
	}

	public void onOpinionsLoaded(NetworkResponse<OpinionsListResponse> response) {
		getShowLoading().setValue(false);
		if (handleError(response.getStatus())) {
			// tapping the error message retries the request
			getInstantMessageListenerData().setValue(v -> loadOpinions());
		} else if (response.getStatus() == Status.S_NOT_FOUND) {
			getHasMoreData().setValue(false);
		} else {
			OpinionsListResponse result = response.getResult();
			if (result == null) return;
			// The page advances only on a non-null result; e.g. after page 1 loads, the next
			// request asks for page 2.
			getPageRequest().setPage(getPageRequest().getPage() + 1);
			if (getPageRequest().getData() == null) {
				getPageRequest().setData(new ArrayList<>());
			}

			myOpinionId = result.getMyOpinionId();

			// Stats replace the extra data first, and the user info below is then merged into them
			// with JSON.append, so the header receives both.
			handleHeaderRatingInfo(result.getStats());
			getHasMoreData().setValue(result.isHasMore());
			List<JSONObject> itemsList = result.getItemsList();
			if (!itemsList.isEmpty())
				getPageRequest().getData().addAll(itemsList);

			JSONObject newUserInfo = result.getUserInfo();
			if (!(getPageRequest().getExtraData() instanceof JSONObject)) {
				getPageRequest().setExtraData(newUserInfo);
			} else {
				JSONObject extraData = (JSONObject) getPageRequest().getExtraData();
				JSON.append(extraData, newUserInfo, true);
			}

			// Publishes the header a second time, now with the merged data and the real emptiness
			// flag; this overrides the false flag posted by handleHeaderRatingInfo.
			getHeaderInfo().setValue(new Pair<>((JSONObject) getPageRequest().getExtraData(), getPageRequest().getData().isEmpty()));

			// The whole accumulated list is re-parsed and re-filtered on every page.
			getItemsList().setValue(parseItemList(getPageRequest().getData()));
		}
	}

	private void handleHeaderRatingInfo(JSONObject optJSONObject) {
		if(optJSONObject == null) return;
		if (getPageRequest() != null) {
			getPageRequest().setExtraData(optJSONObject);
		}
		getHeaderInfo().setValue(new Pair<>(optJSONObject, false));
	}

	/**
	 * Builds a fresh list each call; e.g. with filter "bad", only items whose rating is "bad" are
	 * kept. A null input gives an empty list.
	 */
	private List<OpinionItem> parseItemList(List<JSONObject> jsonItems) {
		List<OpinionItem> items = new ArrayList<>();
		if (jsonItems != null) {
			for (JSONObject json : jsonItems) {
				OpinionItem item = new OpinionItem(json);
				String value = getFilterData().getValue();
				if (value == null || value.equals(item.getRating()))
					items.add(item);
			}
		}
		return items;
	}

	/**
	 * Ignored while loading. Clears the data and items, and sets hasMoreData back to true so that
	 * the loadOpinions call below is not blocked.
	 */
	public final void resetPage() {
		if (getPageRequest() == null || isLoading()) return;
		getPageRequest().setPage(1);
		getPageRequest().setData((List<JSONObject>) null);
		getItemsList().setValue(null);
		getHasMoreData().setValue(true);
		loadOpinions();
	}

	/**
	 * Tapping the active button deselects it and clears the filter; tapping another button selects
	 * it and filters by its tag. The filter value changes even without a page request, but the
	 * list is only rebuilt when one exists.
	 */
	public final void tabSelected(View v) {
		boolean isSelected = !v.isActivated();
		getHeaderRatingActive().setValue(new Pair<>(v, isSelected));
		getFilterData().setValue(isSelected ? (String) v.getTag() : null);
		if (getPageRequest() == null) return;
		getItemsList().setValue(parseItemList(getPageRequest().getData()));
	}

	/**
	 * A null loading flag counts as not loading.
	 */
	private boolean isLoading() {
		return getShowLoading().getValue() != null && getShowLoading().getValue();
	}

	public final MutableLiveData<List<OpinionItem>> getItemsList() {
		return itemsList;
	}

	public final MutableLiveData<Pair<JSONObject, Boolean>> getHeaderInfo() {
		return headerInfo;
	}

	public MutableLiveData<Pair<View, Boolean>> getHeaderRatingActive() {
		return headerRatingActive;
	}

	public final MutableLiveData<Boolean> getShowLoading() {
		return showLoading;
	}

	private MutableLiveData<String> getFilterData() {
		return filterData;
	}

	private MutableLiveData<Boolean> getHasMoreData() {
		return hasMoreData;
	}
}
