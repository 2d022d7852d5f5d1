/*
 * Lists the user's other ads page by page as targets for moving a booster from a source ad, then
 * moves the booster when a target is chosen. setInitialData parses the source ad from the request
 * params and restores any saved list, page and has-more flag. present shows the source ad on top,
 * then either shows the restored ads or reloads them. loadMoreAds fetches one page at a time,
 * guarded by isLoading and hasMore; it drops the source ad from each result, appends the result to
 * data and advances page. saveToRequest writes that state back so the page can be restored.
 */
package ng.jiji.app.pages.user.boosters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.pages.user.boosters.model.BoosterAdsData;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

public class MyAdsBoostersPresenter extends BasePresenter<MyAdsBoostersPresenter.IMyAdsBoostersView> {

	private final IListParser<AdEditableItem> adsParser;
	private AdEditableItem sourceBoosterAdvert;

	private ICancellable currentTask;

	/**
	 * Next page number to fetch, starting at 1 and incremented only after a successful load.
	 */
	private int page = 1;
	private BoosterAdsData data;
	private boolean isLoading = false;

	public MyAdsBoostersPresenter(IMyAdsBoostersView view) {
		super(view);
		adsParser = Parsers.forEditableAdList();
	}

	public void setInitialData(PageRequest request) {
		sourceBoosterAdvert = adsParser.getItemParser().parseItem(request.getParams());

		this.page = request.getPage();
		// A saved page below 1, such as 0, is treated as page 1.
		if (this.page < 1) this.page = 1;

		data = new BoosterAdsData();
		if (request.getData() != null && !request.getData().isEmpty()) {
			data.setListState(
					adsParser.parseList(request.getData()),
					request.getDataCount(),
					request.canFetchMore()
			);
		} else {
			data.resetList();
		}
	}

	public void present() {
		view.showSourceBoosterAd(sourceBoosterAdvert);

		// With clear set and an empty list, showAds resets the view to contain only the source ad.
		showAds(Collections.emptyList(), true); // empty the full list, show only source advert

		if (data.isEmpty()) {
			reloadAds();
		} else {
			showAds(data.getAds(), true);
		}
	}

	public void reloadAds() {
		// Reloading clears the loading flag and cancels any in-flight task, so the guard in
		// loadMoreAds does not block the fresh first-page request.
		if (isLoading) {
			isLoading = false;
		}

		if (currentTask != null) currentTask.cancel();

		data.resetList();
		page = 1;

		loadMoreAds();
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
		if (!isFinishing()) {
			view.showLoadingState(isLoading);
		}
	}

	public void loadMoreAds() {
		// Returns without any request while one is already running or when the data reports no
		// more pages.
		if (isLoading || !data.hasMore()) return;

		setLoading(true);

		currentTask = JijiApp.app().getApi().userAdsToMoveBooster(sourceBoosterAdvert.getId(), page, new BoosterAdsData(), response -> {
			currentTask = null;
			setLoading(false);

			boolean isSuccess = response.isSuccess() && response.getResult() != null;
			if (!isSuccess) {
				if (!isFinishing()) {
					// S_NOT_FOUND marks the list as finished without notifying the view, S_ERROR
					// shows a loading error, and any other status goes to handleError. The whole
					// switch is skipped when the view is finishing, so hasMore is then left
					// unchanged.
					switch (response.getStatus()) {
						default: view.handleError(response.getStatus(), response.getErrorBody()); break;
						case S_ERROR: view.showLoadingError(); break;
						case S_NOT_FOUND: data.setHasMore(false); break;
					}
				}
				return;
			}

			// remove source advert from loaded ones, if any
			for (AdEditableItem ad : response.getResult().getAds()) {
				if (ad.getId() == sourceBoosterAdvert.getId()) {
					response.getResult().getAds().remove(ad);
					break;
				}
			}

			data.add(response.getResult());

			if (!isFinishing()) {
				// The first page is shown with clear set, so the list restarts with the source ad;
				// later pages are appended below it.
				showAds(response.getResult().getAds(), page <= 1);
			}
			page++;
		});
	}

	private boolean isFinishing() {
		return view == null || view.isFinishing();
	}

	public void saveToRequest(PageRequest request) {
		if (!data.isEmpty()) {
			request.setData(adsParser.saveList(data.getAds(), new ArrayList<>()));
			request.setDataCount(data.getTotalFound());
			request.setPage(page);
			request.setCanFetchMore(data.hasMore());
		} else {
			// An empty list is saved as null data, count -1, page 1 and can-fetch-more true, so a
			// restore through setInitialData resets the list and present reloads it.
			request.setData((List<JSONObject>)null);
			request.setDataCount(-1);
			request.setPage(1);
			request.setCanFetchMore(true);
		}
		request.setParams(adsParser.getItemSerializer().jsonify(sourceBoosterAdvert));
	}

	public void moveBooster(AdEditableItem otherAdvert) {
		view.callbacks().progressShow(R.string.moving_booster);
		JijiApp.app().getApi().moveBooster(sourceBoosterAdvert.getId(), otherAdvert.getId(), response -> {
			if (view != null) try {
				view.callbacks().progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Stops here when the view is gone or when handleError reports the status as handled.
			if (view == null || view.handleError(response.getStatus(), response.getErrorBody())) return;

			if (response.isSuccess() && response.getResult() != null && response.getResult().isStatusOk()) {
				// Clears the saved data of the back request before going back, so the previous
				// page has no saved list to restore.
				view.callbacks().getRouter().backRequest().setData((List<JSONObject>)null);
				view.callbacks().getRouter().goBack();
			} else if (response.getResult() != null && response.getResult().getMessage() != null) {
				view.showInstantMessage(2000, response.getResult().getMessage());
			} else {
				view.showInstantMessage(2000, "Unknown error. Please try again later or contact Jiji Support team.");
			}
		});
	}

	/**
	 * With clear set, the view list is reset to hold only the source ad, always as the first item;
	 * any given ads are then appended after it.
	 */
	private void showAds(List<AdEditableItem> advertList, boolean clear) {
		if (clear) {
			// adding sourceBooster advert always first, as the top item in the list
			view.showAdverts(Lists.newArrayList(sourceBoosterAdvert), true);
		}
		if (advertList != null && !advertList.isEmpty()) {
			view.showAdverts(advertList, false);
		}
	}

	public interface IMyAdsBoostersView extends IBasePageView, ng.jiji.base.view.IBaseView {
		void showSourceBoosterAd(AdEditableItem booster);
		void showAdverts(List<? extends IListItem> adverts, boolean clear);
		void showLoadingState(boolean loading);
		void showLoadingError();
	}
}
