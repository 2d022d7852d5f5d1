/*
 * Shows the seller's own advert on top of the base advert page. onClick dispatches by view id to
 * edit, renew, close or delete, top and navigation actions. Each action works on the AdItem tagged
 * on the clicked view (a list entry) or, when there is none, on the presenter's editable item for
 * the page's ad. Its callback then either updates the presenter's Ad and redraws the status, or
 * notifies the adapter that the list item changed. The manager and presenter are built lazily, and
 * every callback returns early once the page is finishing.
 */
package ng.jiji.app.pages.advert.views;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IMyAdvertView;
import ng.jiji.app.pages.advert.model.MyAdvertModel;
import ng.jiji.app.pages.advert.presenters.MyAdvertPresenter;
import ng.jiji.app.pages.advert.sections.AdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.MyAdEditPanelViewHolder;
import ng.jiji.app.pages.advert.sections.MyAdUnchangedViewHolder;
import ng.jiji.app.pages.advert.sections.MyAdvertSectionViewFactory;
import ng.jiji.app.pages.advert.sections.ShowMoreAdsButtonViewHolder;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.pages.user.profile_ads.EditableAdsAdapter;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public
class MyAdvertPage extends BaseAdvertPage implements IMyAdvertView {
	
	/**
	 * Created on the first manager() call and bound to callbacks().
	 */
	private AdvertManager advertManager;
	private MyAdvertPresenter presenter;
	
	public AdvertManager manager() {
		if (advertManager == null)
			advertManager = new AdvertManager(callbacks());
		return advertManager;
	}
	
	@Override
	public MyAdvertPresenter presenter() {
		// Built on first call with a model and a CTR tracker on the application context. Some
		// methods read the field directly, so presenter() must have run before them.
		if (presenter == null)
			presenter = new MyAdvertPresenter(this,
				new MyAdvertModel(getApplicationContext()),
				new ListingCTRTracker(getApplicationContext(), JijiApp.app().getImpressionsStorage()));
		return presenter;
	}
	
	@Override
	public void onClick(View v) {
		// A null item means the click came from the page's own ad, not from a list cell.
		AdItem item = v.getTag() instanceof AdItem ?
				(AdItem) v.getTag() : null;
		
		// The saved scroll position is reset to 0 before every click, including clicks passed to
		// super.
		saveScrollPosition(0);
		
		int id = v.getId();
		if (id == R.id.see_original) {
			// For this button the tag holds a Long ad id, narrowed to int.
			open(RequestBuilder.makeAdvert(((Long) v.getTag()).intValue(),
					new AdItemListInfo(AdItemReferral.MY_ADS, 0)));
		} else if (id == R.id.move_booster) {
			open(RequestBuilder.makeMoveBoosterAds(Parsers.forEditableAdItem().jsonify(v.getTag())));
		} else if (id == R.id.ad_unchanged_close) {
			adapter.removeHeadersOfClass(MyAdUnchangedViewHolder.class);
		} else if (id == R.id.promo_ctr_ad) {
			AdItem myAdItem = item == null ? presenter().getEditableAdItem() : item;
			manager().openSingleTop(myAdItem, createRedirectRequest());
		} else if (id == R.id.ad_views) {
			open(RequestBuilder.makeChart(item != null ?
				(int) item.getId() : presenter().getAdvertId() ));
		} else if (id == R.id.renew || id == R.id.renewad) {
			renewAd(item);
		} else if (id == R.id.close || id == R.id.closead) {
			// An editable item that cannot be closed is deleted instead; any other item, null
			// included, goes to closeAd.
			if (item instanceof AdEditableItem) {
				AdEditableItem editableItem = (AdEditableItem) item;
				if (editableItem.canClose())
					closeAd(item);
				else
					deleteAd(item);
			} else {
				closeAd(item);
			}
		} else if (id == R.id.toggle_fav) {
			open(RequestBuilder.makeAdvertFollowers(presenter.getAdvertId(),
					Parsers.forAd().toJSON(presenter.getAd())));
		} else if (id == R.id.topad) {
			topAd(item);
		} else if (id == R.id.ad_unchanged || id == R.id.edit || id == R.id.editad) {
			open(RequestBuilder.makeEditAd(item != null ?
					(int) item.getId() :
					presenter().getAdvertId()));
		} else if (id == R.id.change_phone_block) {
			open(RequestBuilder.makePhoneSettings(null));
		} else {
			super.onClick(v);
		}
	}
	
	private void deleteAd(AdItem adItem) {
		// The branch below tests the original argument, so a null argument updates the page's ad
		// and a non-null one removes the list item.
		AdItem item = adItem != null ? adItem : presenter().getEditableAdItem();
		manager().deleteAd(item, deletedItem -> {
			if (isFinishing()) return;
			
			showInstantMessage(2000, R.string.ad_deleted_tmpl, deletedItem.getTitle());
			if (adItem == null) {
				presenter().getAd().setStatus("deleted");
				showAdvertStatus();
			} else {
				adapter().removeItem(deletedItem);
			}
		});
	}
	
	@Override
	public void showNoActiveAdsBlock() {
		// remove returns the holder classes of the dropped sections so their headers leave the
		// adapter. Only NO_ACTIVE_ADS is added back, so POST_SIMILAR stays gone and NO_ACTIVE_ADS
		// never appears twice.
		Class[] removedClasses = views.remove(AdSection.NO_ACTIVE_ADS, AdSection.POST_SIMILAR);
		adapter.removeHeadersOfClass(removedClasses);
		adapter.addHeaders(views.createSectionsWithFactory(
				createViewFactory(presenter.getAd()),
				Collections.singletonList(AdSection.NO_ACTIVE_ADS)));
	}
	
	@Override
	public void showAdUnchangedMessage(String error) {
		views.update(AdSection.MY_AD_UNCHANGED, MyAdUnchangedViewHolder.class,
			holder -> holder.fill(error));
	}
	
	@Override
	protected AdvertSectionViewFactory createViewFactory(Ad ad) {
		return new MyAdvertSectionViewFactory(list, ad, this)
			.withImageLoader(getImageLoader())
			.withTopCategory(presenter.getTopCategoryId());
	}
	
	@Override
	public void showAdvertBlocks(Ad ad, List<AdSection> sections) {
		super.showAdvertBlocks(ad, sections);
		// Status panels are refreshed only once the ad carries full data.
		if (ad.isFullData()) {
			showAdvertStatus();
		}
	}
	
	@Override
	public void showAdvertStatus() {
		Ad ad = presenter().getAd();
		
		// The main section may be absent, so it is skipped when null.
		if (views.main != null)
			views.main.updateAdvertStatus(ad);
		
		views.update(AdSection.MY_AD_EDIT_BUTTONS, MyAdEditPanelViewHolder.class,
			holder -> holder.fill(ad));
	}
	
	@Override
	protected ShowMoreAdsButtonViewHolder createFooterView() {
		// Keeps the created footer in the field as well as returning it.
		footer = super.createFooterView();
		return footer;
	}
	
	private PageRequest createRedirectRequest() {
		// The page to return to after the single-top and premium picker pages: this ad, referred
		// from my ads at position 0.
		return RequestBuilder.makeAdvert(
			presenter().getAdvertId(),
			presenter().getAd().getXListingID(),
			new AdItemListInfo(AdItemReferral.MY_ADS, 0) );
	}
	
	private void renewAd(final AdItem adListItem) {
		
		// Renewing the page's own draft means publishing it instead.
		if (adListItem == null && presenter().getAd().isDraft()) {
			publishAd(presenter().getEditableAdItem());
			return;
		}
		
		AdItem item = adListItem != null ? adListItem : presenter().getEditableAdItem();
		// Read before the request, so the final message reflects the status before renewal:
		// "closed" gives reactivated, any other status gives renewed.
		final boolean reactivating = "closed".equals(item.getStatus());
		manager().reactivateOrRenewAd(item, new AdvertManager.OnRenewAdResultListener() {
			@Override
			public void onAdRenew(AdItem renewedItem, Status status) {
				// Stops here when handleError reports the status as an error.
				if (handleError(status, null)) return;
				
				if (adListItem == null) {
					// The page's ad takes its tops count and top flag from the renewed item and
					// can no longer be renewed.
					Ad ad = presenter().getAd();
					ad.setStatus("active");
					ad.setCanRenew(false);
					ad.setTopsCount(renewedItem.getTopsCount());
					ad.setIsTop(renewedItem.isTop());
					showAdvertStatus();
				} else {
					adListItem.renewPublishDate();
					adListItem.setStatus("active");
					if (adListItem instanceof AdEditableItem)
						((AdEditableItem) adListItem).setCanRenew(false);
					
					adapter().notifyAdvertChanged(adListItem);
				}
				
				showInstantMessage(1000,
					reactivating ? R.string.ad_reactivated : R.string.ad_renewed);
			}
			
			@Override
			public void onAdRenewFailed(String message, Status status) {
				// Null or empty messages are ignored, so the failure shows nothing.
				if (message != null && !message.isEmpty() && !isFinishing()) {
					showInstantMessage(1000, message);
				}
			}
			
			@Override
			public void onAdRenewPremiumRecommended(AdItem adItem) {
				if (isFinishing()) return;
				
				open(RequestBuilder.makePremiumPicker(
						PickerOrigin.RENEWAD, (int) adItem.getId(), createRedirectRequest()));
			}
			
			@Override
			public void onAdRenewPremiumRequired(AdItem adItem, JSONObject result) {
				if (isFinishing()) return;
				
				PageRequest request = RequestBuilder.makePremiumPicker(
						PickerOrigin.PAID_RENEW, (int) adItem.getId(), createRedirectRequest());
				try {
					// Messages fall back to page_params when the result has no messages object.
					JSONObject messages = result.optJSONObject("messages");
					if (messages == null) {
						messages = result.optJSONObject("page_params");
					}
					// The picker gets the packages, the allowed keys from can_renew_with and the
					// messages, and is marked as requiring payment and ready. If building fails,
					// the error is printed and the request opens without these params.
					request.setParams(new JSONObject()
						.put("packages", result.optJSONObject("packages"))
						.put("ordered_key_list", result.optJSONArray("can_renew_with"))
						.put("messages", messages)
						.put("payment_required", true));
					request.setDataReady(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				open(request);
			}
		});
	}
	
	private void publishAd(AdItem item) {
		manager().publishDraftAd(item, new AdvertManager.OnDraftAdPublishedListener() {
			@Override
			public void onDraftAdPublished(AdItem adItem) {
				if (isFinishing()) return;
				
				showInstantMessage(1000, R.string.ad_published);
				// A published draft moves to "on moderation", not straight to active.
				presenter().getAd().setStatus("on moderation");
				showAdvertStatus();
			}
			
			@Override
			public void onDraftAdPremiumRequired(AdItem draftItem, JSONObject result) {
				if (isFinishing()) return;
				
				// With use_top, publishing first tries a top. Only an empty tops array together
				// with a zero count leads to buying premium; a null tops array counts as
				// published.
				if (result.optBoolean("use_top", false)) {
					
					manager().topAdRequired(draftItem, (adItem, errorMessage, tops_count, tops) -> {
						if (isFinishing()) return;
						
						if (tops != null && tops.length() == 0 && tops_count == 0) {
							showInstantMessage(1000, R.string.no_tops_buy_and_publish);
							buyPremiumAndPublishAd(adItem, result);
						} else {
							onDraftAdPublished(adItem);
						}
					});
				} else if (!result.isNull("can_post_with")) {
					buyPremiumAndPublishAd(draftItem, result);
				}
			}
			
			private void buyPremiumAndPublishAd(AdItem draftItem, JSONObject result) {
				if (isFinishing()) return;
				
				PageRequest request = RequestBuilder.makePremiumPicker(
					PickerOrigin.PUBLISH_DRAFT, (int) draftItem.getId(),
					// come back to this ad
					RequestBuilder.makeAdvert(presenter().getAdvertId(),
						presenter.getAd().getXListingID(),
						new AdItemListInfo(AdItemReferral.MY_ADS, 0)));
				
				try {
					JSONObject messages = result.optJSONObject("messages");
					if (messages == null) {
						messages = result.optJSONObject("page_params");
					}
					request.setParams(new JSONObject()
						.put("packages", result.optJSONObject("packages"))
						.put("ordered_key_list", result.optJSONArray("can_post_with"))
						.put("messages", messages)
						.put("payment_required", true));
					request.setDataReady(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Opened through the router from callbacks rather than through open().
				callbacks().getRouter().open(request);
			}
		});
	}
	
	private void closeAd(final AdItem adListItem) {
		AdItem item = adListItem != null ? adListItem : presenter().getEditableAdItem();
		manager().closeAd(item, (closedItem) -> {
			if (isFinishing()) return;
			
			showInstantMessage(2000, R.string.ad_closed);
			// A closed page ad becomes renewable, so its edit panel can offer renew.
			if (adListItem == null) {
				presenter().getAd().setCanRenew(true);
				presenter().getAd().setStatus("closed");
				showAdvertStatus();
			} else {
				adapter().notifyAdvertChanged(adListItem);
			}
		});
	}
	
	private void topAd(AdItem item) {
		// True when a list item was clicked; this decides which view is refreshed afterwards.
		final boolean toplistView = item != null;
		AdItem adItem = toplistView ? item : presenter().getEditableAdItem();
		
		manager().topAd(adItem, (toppedItem, errorMessage, tops_count, tops) -> {
			if (isFinishing()) return;
			
			// With no tops available, the single-top purchase page opens and returns here
			// afterwards.
			if (tops == null || tops.length() == 0) {
				manager().openSingleTop(toppedItem, createRedirectRequest());
				return;
			}
			
			// When tops exist but the message is empty, nothing is shown or refreshed.
			if (errorMessage == null || errorMessage.isEmpty()) return;
			
			showInstantMessage(1000, errorMessage);
			if (toplistView) {
				adapter().notifyAdvertChanged(item);
			} else {
				// The page ad gets the top applied, then its badges and status are redrawn.
				manager().onTopAd(presenter().getAd());
				presenter().showPremiumBadges();
				showAdvertStatus();
			}
		});
	}
	
	@Override
	protected AdvertAdapter createAdapter() {
		// Job ads keep the base adapter; all other ads get the editable adapter.
		if (presenter().isJob())
			return super.createAdapter();
		else
			return new EditableAdsAdapter(getApplicationContext(), this);
	}
	
	/**
	 * Left empty: this page runs no presentation step here.
	 */
	@Override
	public void startPresentation() { }
	/**
	 * Left empty: no sponsored ads are set up on this page.
	 */
	@Override
	protected void setupSponsoredAds() { }
	
	@Override
	public void showPopupWithAction(String action) {
		// Only the "after_post_ad" action shows a popup; any other value is ignored.
		if ("after_post_ad".equals(action)) {
			SmallDialogs.afterPostAdPopup(getApplicationContext(), callbacks, getView());
		}
	}
	
	/**
	 * Left empty, so no hints are shown on this page.
	 */
	@Override
	protected void showHintForView(AppHint hint, View currentView) { }
	
	@Override
	public AdItemReferral getAdvertReferral() {
		return AdItemReferral.MY_ADS;
	}
	
}
