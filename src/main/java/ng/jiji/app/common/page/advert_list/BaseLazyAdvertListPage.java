/*
 * An abstract list page for adverts that adds advert click routing, image-loading lifecycle and
 * contact actions on top of the lazy item list. Clicks are routed by view id: the apply, message,
 * call and top-ad buttons go to their own actions, any other view tagged with an AdItem opens that
 * advert, and the rest fall through to the parent. Before leaving the list for an advert, call or
 * chat, the scroll position is saved at the clicked item. One contacts manager is created lazily
 * and then reused by the call, message and top-ad actions.
 */
package ng.jiji.app.common.page.advert_list;

import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.adapters.BaseItemWithImagesAdapter;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.managers.adcontacts.IAdvertListPage;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;

public abstract class BaseLazyAdvertListPage extends BaseLazyItemListPage
        implements IAdvertListPage {
	
	private AdvertListContactsManager adContactsManager;
	
	protected AdvertAdapter adapter() {
		// Assumes createAdapter returned an AdvertAdapter; any other adapter type makes every
		// caller of this cast throw ClassCastException.
		return (AdvertAdapter)adapter;
	}
	
	@Override
	public AdvertListContactsManager getAdContactsManager() {
		// Built on first request with this page as its list page, then reused for every later
		// contact action.
		if (adContactsManager == null) adContactsManager = new AdvertListContactsManager(this);
		return adContactsManager;
	}
	
	@Override
	protected int getItemViewHeight() {
		// Zero before the adapter exists, which makes onVerticalScroll leave the tab bar as it is.
		return adapter != null ? adapter().getImageBestSize(): 0;
	}
	
	
	@Override
	public void onDetach() {
		stopImageLoading();
		
		super.onDetach();
	}
	
	protected void stopImageLoading() {
		if (adapter != null) {
			((BaseItemWithImagesAdapter)adapter).clearMemory();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.advert_apply) {
			// An apply button without an AdItem tag is not handled here and goes to the parent.
			if (v.getTag() != null && v.getTag() instanceof AdItem) {
				openAdvertAndApplyCV((AdItem) v.getTag());
			} else {
				super.onClick(v);
			}
		} else if (id == R.id.advert_msg) {
			openAdvertChat(v);
		} else if (id == R.id.advert_call) {
			openAdvertCall(v);
		} else if (id == R.id.topad) {
			getAdContactsManager().itemTopAd(this, callbacks, v);
		} else if (v.getTag() != null && v.getTag() instanceof AdItem) {
			openAdvert((AdItem) v.getTag());
		} else super.onClick(v);
	}
	
	@Override
	public void onStop() {
		// The adapter is flagged as finishing while the page is stopped; onStart clears the flag
		// again.
		if (adapter != null) adapter().setFinishing(true);
		
		super.onStop();
	}
	
	@Override
	public void onStart() {
		if (adapter != null) adapter().setFinishing(false);
		
		super.onStart();
	}
	
	
	public void showAdverts(List<? extends IListItem> result, boolean isFromScratch) {
		hideLoadingError();
		
		// A fresh load resets the image loader and replaces all items; a later page is appended
		// and only its own images are precached.
		if (isFromScratch) {
			adapter().getImageLoader().reset();
			adapter().setItems(result);
		} else {
			adapter().appendItems(result);
			adapter().precacheImages(result);
		}
	}
	
	protected void saveListStateAtItem(IListItem item) {
		// The item's adapter index is the hint; a negative index makes saveScrollPosition use the
		// first completely visible item instead.
		saveScrollPosition(adapter().indexOf(item));
	}
	
	private void openAdvertCall(View v) {
		// Assumes the button's tag is a list item; the same view is then handed to the contacts
		// manager.
		saveListStateAtItem((IListItem)v.getTag());
		getAdContactsManager().itemCall(callbacks, v);
	}

	private void openAdvertChat(View v) {
		saveListStateAtItem((IListItem)v.getTag());
		getAdContactsManager().itemMessage(callbacks, v);
	}

	private void openAdvertAndApplyCV(AdItem item) {
		saveListStateAtItem(item);
		// Opens the advert with the "apply" action, carrying the list referral and the item's
		// position for the next page.
		open( RequestBuilder.makeAdvertWithAction(
				item, "apply", new AdItemListInfo(
						getAdvertReferral(),
						item.getListPosition())
		) );
	}
	
	protected void openAdvert(AdItem item) {
		saveListStateAtItem(item);
		open( RequestBuilder.makeAdvert(
				item, new AdItemListInfo(
						getAdvertReferral(),
						item.getListPosition())
		) );
	}
	
	@Override
	public void notifyAdvertChanged(AdItem adItem) {
		adapter().notifyAdvertChanged(adItem);
	}
	
	@Override
	public abstract AdItemReferral getAdvertReferral();

}
