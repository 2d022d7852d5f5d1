/*
 * Pages delivery orders from a DeliveryGateway into the view, and saves or restores the list, page
 * number and more-to-load flag through a PageRequest. Call setInitialData before present. present
 * shows restored orders, or starts a fresh load if there are none. loadMoreOrders asks for the
 * current page and appends each non-empty result. refreshOrders resets the list and bumps a
 * generation counter, so replies to requests started earlier are ignored.
 */
package ng.jiji.app.pages.profile.delivery_orders;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;

class DeliveryOrdersPresenter extends BasePresenter<DeliveryOrdersPresenter.IView> {

	DeliveryOrdersPresenter(IView view) {
		super(view);
		gateway = new DeliveryGateway(JijiApp.app().getApiService());
	}

	interface IView extends IBasePageView {

		void showOrders(List<? extends DeliveryOrder> orders);

		void showLoadingState(boolean show);

		void showLoadingError();
	}

	private DeliveryGateway gateway;

	private List<DeliveryOrder> orders;
	private int page = 1;
	private boolean hasMore = true;
	private boolean isLoading = false;
	/**
	 * Raised by each refreshOrders call. Every request captures the value, and a reply whose
	 * captured value no longer matches is dropped, so an old page cannot land in the reset list.
	 */
	private int requestGeneration = 0;

	void setInitialData(PageRequest data) {
		page = data.getPage();
		// Restored page numbers below 1, such as 0 or -2, are clamped to 1.
		if (page <= 1)
			page = 1;

		hasMore = data.canFetchMore();
		isLoading = false;
		orders = new DeliveryOrdersResponse.Parser().parseOrders(data.getData());
	}

	void saveState(PageRequest data) {
		data.setPage(page);
		data.setCanFetchMore(hasMore);
		data.setData(new DeliveryOrdersResponse.Parser().toJSON(orders));
	}

	void present() {
		// Null means nothing was restored, so the list is loaded from page 1.
		if (orders == null) {
			refreshOrders();
		} else {

			view.showOrders(orders);
		}
	}

	private void resetList() {
		page = 1;
		orders = new ArrayList<>();
		hasMore = true;
	}

	/**
	 * Only one request is acted on at a time. The page number moves on only after a non-empty page, and
	 * an empty page stops further loading.
	 */
	void loadMoreOrders() {
		if (!isLoading && hasMore) {
			isLoading = true;
			final int generation = requestGeneration;
			view.showLoadingState(true);
			gateway.getOrders(page, response -> {
				if (generation != requestGeneration)
					return;
				// isLoading is cleared before the view check, so a later call can still load after
				// the view is gone.
				isLoading = false;
				if (view == null || view.isFinishing())
					return;

				isLoading = false;
				view.showLoadingState(false);
				// S_ERROR shows the loading error. Any other status goes to view.handleError
				// first, and orders are appended only when it is not handled and the response
				// succeeded.
				if (response.getStatus() == Status.S_ERROR) {
					view.showLoadingError();
				} else if (!view.handleError(response.getStatus(), response.getErrorBody())) {

					if (response.isSuccess()) {
						List<DeliveryOrder> newOrders = response.getResult().getOrders();
						if (!newOrders.isEmpty()) {
							orders.addAll(newOrders);
							view.showOrders(orders);
							// If page 2 returns orders, the next call asks for page 3. An empty
							// page sets hasMore false, and no request is made again until
							// refreshOrders.
							page++;
						} else {
							hasMore = false;
						}
					}

				}
			});
		}
	}

	void refreshOrders() {
		// Clearing isLoading lets the new request start even while an older one is still pending.
		requestGeneration++;
		isLoading = false;
		resetList();
		loadMoreOrders();
	}
}
