/*
 * Shows the signed-in user's own advert and runs the owner actions on it: edit, renew or
 * reactivate, close or delete, top, publish a draft, open the views chart and move boosters.
 * Network work goes to a lazily built AdvertManager, and page state lives in a lazily built
 * MyAdvertPresenter. Each action works on the AdItem found in the clicked view's tag, or on the
 * page's own advert when the tag holds none. Result callbacks then either change the presenter's
 * Ad and redraw it through showAdvertStatus, or tell the adapter that a list item changed. Premium
 * paths open a premium picker that returns to this advert through createRedirectRequest.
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

public class MyAdvertPageNew
		extends BaseAdvertPageNew
		implements IMyAdvertView {

	/**
	 * Created on first use by manager(); read it through manager(), because the field can still be
	 * null.
	 */
	private AdvertManager advertManager;
	private MyAdvertPresenter presenter;

	public AdvertManager manager() {
		if (advertManager == null) {
			advertManager = new AdvertManager(callbacks());
		}
		return advertManager;
	}

	@Override
	public MyAdvertPresenter presenter() {
		if (presenter == null) {
			Context context = getApplicationContext();
			presenter = new MyAdvertPresenter(this,
					new MyAdvertModel(context),
					new ListingCTRTracker(context, JijiApp.app().getImpressionsStorage()));
		}
		return presenter;
	}

	@Override
	public void startPresentation() {

	}

	@Override
	public void onClick(View v) {
		// Item stays null when the tag is not an AdItem, and each handler below then falls back to
		// the page's own advert.
		AdItem item = null;
		if (v.getTag() instanceof AdItem) {
			item = (AdItem) v.getTag();
		}
		// Resets the saved scroll position before any branch runs, including the one passed to the
		// superclass.
		saveScrollPosition(0);
		if (v.getId() == R.id.see_original) {
			// For this id the tag holds a Long advert id rather than an AdItem, so item is null
			// here.
			open(RequestBuilder.makeAdvert(((Long) v.getTag()).intValue(), new AdItemListInfo(AdItemReferral.MY_ADS, 0)));
			return;
		} if (v.getId() == R.id.move_booster) {
			// The tag is serialized with the editable-ad parser and passed to the booster page as
			// JSON.
			open(RequestBuilder.makeMoveBoosterAds(Parsers.forEditableAdItem().jsonify(v.getTag())));
			return;
		} else if (v.getId() == R.id.ad_unchanged_close) {
			adapter.removeHeadersOfClass(MyAdUnchangedViewHolder.class);
			return;
		} else if (v.getId() == R.id.promo_ctr_ad) {
			AdItem ai = item == null? presenter().getEditableAdItem() : item;
			manager().openSingleTop(ai, createRedirectRequest());
			return;
		} else if (v.getId() == R.id.ad_views) {
			open(RequestBuilder.makeChart(item != null ? (int) item.getId() : presenter().getAdvertId()));
			return;
		} else if (v.getId() == R.id.renew || v.getId() == R.id.renewad) {
			renewAd(item);
			return;
		} else if (v.getId() == R.id.close || v.getId() == R.id.closead) {
			// An editable item that cannot be closed is deleted instead. Any other item, including
			// null (the page's own advert), is closed.
			if (item instanceof AdEditableItem) {
				if (((AdEditableItem) item).canClose()) {
					closeAd(item);
				} else {
					deleteAd(item);
				}
			} else {
				closeAd(item);
			}
			return;
		} else if (v.getId() == R.id.topad) {
			topAd(item);
			return;
		} else if (v.getId() == R.id.ad_unchanged ||
				v.getId() == R.id.edit ||
				v.getId() == R.id.editad) {
			open(RequestBuilder.makeEditAd(item != null? (int) item.getId() : presenter().getAdvertId()));
			return;
		} else if (v.getId() == R.id.change_phone_block) {
			open(RequestBuilder.makePhoneSettings(null));
			return;
		} else {
			// Ids not handled here go to the base advert page.
			super.onClick(v);
		}
	}

	private void deleteAd(AdItem item) {
		AdItem ai = item != null ? item : presenter().getEditableAdItem();
		// For the page's own advert the status becomes "deleted" and the page is redrawn. A list
		// item is removed from the adapter instead.
		manager().deleteAd(ai, a -> {
			if (isFinishing()) return;
			showInstantMessage(2000, R.string.ad_deleted_tmpl, a.getTitle());
			if (item == null) {
				presenter().getAd().setStatus("deleted");
				showAdvertStatus();
			} else {
				adapter().removeItem(a);
			}
		});
	}

	@Override
	public void showNoActiveAdsBlock() {
		// Removes both the no-active-ads and the post-similar sections, then adds back only the
		// no-active-ads one. Repeated calls therefore never stack the block, and post-similar
		// stays hidden.
		Class[] removed = views.remove(
				AdSection.NO_ACTIVE_ADS,
				AdSection.POST_SIMILAR
		);
		adapter.removeHeadersOfClass(removed);
		adapter.addHeaders(views.createSectionsWithFactory(createViewFactory(presenter.getAd()), Collections.singletonList(AdSection.NO_ACTIVE_ADS)));
	}

	@Override
	public void showAdUnchangedMessage(String message) {
		views.update(
				AdSection.MY_AD_UNCHANGED,
				MyAdUnchangedViewHolder.class,
				h -> h.fill(message)
		);
	}

	@Override
	protected AdvertSectionViewFactory createViewFactory(Ad data) {
		// The page is passed as the click listener, so buttons in the created sections reach
		// onClick above.
		return new MyAdvertSectionViewFactory(
				this.list, data, this
		).withImageLoader(getImageLoader())
				.withTopCategory(presenter.getTopCategoryId());
	}

	@Override
	public void showAdvertBlocks(Ad data, List<AdSection> sections) {
		super.showAdvertBlocks(data, sections);
		// Status controls are drawn only once the full advert data has arrived.
		if (data.isFullData()) showAdvertStatus();
	}

	@Override
	public void showAdvertStatus() {
		Ad data = presenter().getAd();
		// The main section may not exist yet, so its status update is skipped.
		if (views.main != null) {
			views.main.updateAdvertStatus(data);
		}
		//update own advert buttons view
		views.update(
				AdSection.MY_AD_EDIT_BUTTONS,
				MyAdEditPanelViewHolder.class,
				h -> h.fill(data)
		);
	}

	@Override
	protected ShowMoreAdsButtonViewHolder createFooterView() {
		// Keeps the footer in the field as well as returning it.
		footer = super.createFooterView();
		return footer;
	}

	private PageRequest
	createRedirectRequest() {
		// Return target for the premium picker and for the single-top page: this advert, opened
		// with the MY_ADS referral.
		return RequestBuilder.makeAdvert(
				presenter().getAdvertId(),
				presenter().getAd().getXListingID(),
				new AdItemListInfo(AdItemReferral.MY_ADS, 0)
		);
	}

	@Override
	public AdItemReferral getAdvertReferral() {
		return AdItemReferral.MY_ADS;
	}

	private void renewAd(AdItem item) {
		// A draft on the page itself is published rather than renewed. Items from a list never
		// take this path.
		if (item == null && presenter().getAd().isDraft()) {
			publishAd(presenter().getEditableAdItem());
			return;
		}
		AdItem adListItem = item != null? item : presenter().getEditableAdItem();
		// Read before the request, so a "closed" item shows the reactivated message and any other
		// status shows the renewed message.
		final boolean reactivate = "closed".equals(adListItem.getStatus());
		manager().reactivateOrRenewAd(adListItem, new AdvertManager.OnRenewAdResultListener() {
			@Override
			public void onAdRenew(AdItem renewItem, Status status) {
				// If handleError returns true, the success updates below are skipped.
				if (handleError(status, null)) return;
				if (item == null) {
					// The page's advert takes its top count and top flag from the renewed item
					// returned by the server.
					Ad ad = presenter().getAd();
					ad.setStatus("active");
					ad.setCanRenew(false);
					ad.setTopsCount(renewItem.getTopsCount());
					ad.setIsTop(renewItem.isTop());
					showAdvertStatus();
				} else {
					// The list item is changed in place, and the adapter is then notified to
					// redraw it.
					adListItem.renewPublishDate();
					adListItem.setStatus("active");
					if (adListItem instanceof AdEditableItem) {
						((AdEditableItem) adListItem).setCanRenew(false);
					}
					adapter().notifyAdvertChanged(adListItem);
				}
				showInstantMessage(1000, reactivate ? R.string.ad_reactivated : R.string.ad_renewed);
			}

			@Override
			public void onAdRenewFailed(String msg, Status status) {
				if (msg != null && !msg.isEmpty() && !isFinishing()) {
					showInstantMessage(1000, msg);
				}
			}

			@Override
			public void onAdRenewPremiumRecommended(AdItem adListItem) {
				if (isFinishing()) return;
				open(RequestBuilder.makePremiumPicker(PickerOrigin.RENEWAD, (int) adListItem.getId(), createRedirectRequest()));
			}

			@Override
			public void onAdRenewPremiumRequired(AdItem adListItem, JSONObject messages) {
				if (isFinishing()) return;
				// The picker is filled from the server reply: can_renew_with becomes
				// ordered_key_list, and payment_required is forced true. If building the JSON
				// throws, the error is printed and the request still opens.
				PageRequest premium = RequestBuilder.makePremiumPicker(PickerOrigin.PAID_RENEW, (int) adListItem.getId(), createRedirectRequest());
				try {
					premium.setParams(
							(new JSONObject())
									.put("packages", messages.optJSONObject("packages"))
									.put("ordered_key_list", messages.optJSONArray("can_renew_with"))
									.put("messages", messages.optJSONObject("messages"))
									.put("payment_required", true)
					);
					premium.setDataReady(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				open(premium);
			}
		});
	}

	private void publishAd(AdItem draftItem) {
		manager().publishDraftAd(draftItem, new AdvertManager.OnDraftAdPublishedListener() {
			@Override
			public void onDraftAdPublished(AdItem draftItem) {
				if (isFinishing()) return;
				showInstantMessage(1000, R.string.ad_published);
				presenter().getAd().setStatus("on moderation");
				showAdvertStatus();
			}

			@Override
			public void onDraftAdPremiumRequired(AdItem draftItem, JSONObject json) {
				if (isFinishing()) return;
				// With use_top, the draft is topped first. A non-null but empty pack list leads to
				// buying premium. Anything else, including null packs, is handled as a successful
				// publish. Without use_top, the picker opens only when can_post_with is present;
				// otherwise nothing happens.
				if (json.optBoolean("use_top", false)) {
					manager().topAdRequired(draftItem, (adItem, msg, topsLeft, packs) -> {
						if (isFinishing()) return;
						if (packs != null && packs.length() == 0) {
							showInstantMessage(1000, R.string.no_tops_buy_and_publish);
							buyPremiumAndPublishAd(adItem, json);
						} else {
							onDraftAdPublished(adItem);
						}
					});
				} else if (!json.isNull("can_post_with")) {
					buyPremiumAndPublishAd(draftItem, json);
				}
			}

			private void buyPremiumAndPublishAd(AdItem adItem, JSONObject json) {
				if (isFinishing()) return;
				// The return request is built inline and matches createRedirectRequest.
				PageRequest request = RequestBuilder.makePremiumPicker(
						PickerOrigin.PUBLISH_DRAFT,
						(int) adItem.getId(),
						RequestBuilder.makeAdvert(
								presenter().getAdvertId(),
								presenter.getAd().getXListingID(),
								new AdItemListInfo(AdItemReferral.MY_ADS, 0)
						));
				try {
					request.setParams((new JSONObject())
							.put("packages", json.optJSONObject("packages"))
							.put("ordered_key_list", json.optJSONArray("can_post_with"))
							.put("messages", json.optJSONObject("messages"))
							.put("payment_required", true)
					);
					request.setDataReady(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Opened through the router from callbacks rather than through open().
				callbacks().getRouter().open(request);
			}
		});
	}

	private void closeAd(AdItem item) {
		AdItem ai = item != null ? item : presenter().getEditableAdItem();
		manager().closeAd(ai, a -> {
			if (isFinishing()) return;
			showInstantMessage(2000, R.string.ad_closed);
			// Closing the page's own advert makes it renewable again and sets its status to
			// "closed" before redrawing.
			if (item == null) {
				presenter().getAd().setCanRenew(true);
				presenter().getAd().setStatus("closed");
				showAdvertStatus();
			} else {
				adapter().notifyAdvertChanged(item);
			}
		});
	}

	private void topAd(AdItem item) {
		boolean itemExists = item != null;
		AdItem ai = itemExists ? item : presenter().getEditableAdItem();
		manager().topAd(ai, (a, msg, topsLeft, packs) -> {
			if (isFinishing()) return;
			// A null or empty pack list sends the user to the single-top page. Otherwise the UI
			// changes only when the server returned a non-empty message.
			if (packs == null || packs.length() == 0) {
				manager().openSingleTop(a, createRedirectRequest());
			} else {
				if (msg != null && !msg.isEmpty()) {

					showInstantMessage(1000, msg);
					if (itemExists) {
						adapter().notifyAdvertChanged(item);
					} else {
						// For the page's own advert, the top is recorded on the Ad, premium badges
						// are refreshed and the status is redrawn.
						manager().onTopAd(presenter().getAd());
						presenter().showPremiumBadges();
						showAdvertStatus();
					}
				}
			}
		});
	}

	@Override
	protected AdvertAdapter createAdapter() {
		// Job adverts keep the base adapter; every other advert uses the editable adverts adapter.
		return presenter().isJob()
				? super.createAdapter()
				: new EditableAdsAdapter(getApplicationContext(), this);
	}

	@Override
	public void showPopupWithAction(String action) {
		// Only the "after_post_ad" action shows a popup; other actions are ignored.
		if ("after_post_ad".equals(action)) {
			SmallDialogs.afterPostAdPopup(
					getApplicationContext(),
					callbacks,
					getView());
		}
	}

	@Override
	protected void setupSponsoredAds() {
		//nothing
	}

	@Override
	protected void showHintForView(AppHint hint, View view) {
		// hints are not shown on editable ad views
	}
}
