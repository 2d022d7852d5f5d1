/*
 * Runs the page that shows the user's own advert. It narrows and orders the advert sections that
 * the base presenter shows. It fills the list below the advert with the user's other active ads
 * or, for a job advert, with the CVs sent to it. An optional "unchanged" notice comes from the
 * request params in setInitialData, is shown once after the full advert appears, and is then
 * cleared, which also turns off the MY_AD_UNCHANGED section. The list parser is built on first use
 * and then reused.
 */
package ng.jiji.app.pages.advert.presenters;

import android.net.Uri;
import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.AdvertAction;
import ng.jiji.app.pages.advert.interfaces.IMyAdvertView;
import ng.jiji.app.pages.advert.model.IMyAdvertModel;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.ad_list.UniqueAdItemListParser;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.json.JSON;

/**
 * A presenter of activity that displays User's own ad
 */
public class MyAdvertPresenter
        extends BaseAdvertRelatedAdsPresenter<IMyAdvertView, IMyAdvertModel> {

    /**
     * Text of the "unchanged" notice. A non-null value means the notice is still pending, and
     * shouldDisplaySection(MY_AD_UNCHANGED) follows it directly.
     */
    private String advertIsNotModifiedInfo;

    public MyAdvertPresenter(
            IMyAdvertView view,
            IMyAdvertModel model,
            IListingCTRTracker listingCTRTracker) {
        super(view, model, listingCTRTracker);
    }

    @Override
    public void setInitialData(final PageRequest request,
                               final Bundle extraData,
                               final Bundle savedInstanceState) {
        super.setInitialData(request, extraData, savedInstanceState);
        // A request without params leaves the notice null, so that section never shows.
        advertIsNotModifiedInfo = request.getParams() == null
                ? null
                : JSON.optString(request.getParams(), "unchanged");
    }

    @Override
    protected void showNoMoreAds() {
        // Only non-job adverts get the "no active ads" block, so an empty CV list for a job advert
        // shows nothing here.
        if (!hasAds() && !isJob()) {
            view.showNoActiveAdsBlock();
        }
    }

    @Override
    protected void onFullAdvertShown() {
        super.onFullAdvertShown();
        // The message is shown before the field is cleared. Clearing it makes the notice one-shot,
        // so later calls to onFullAdvertShown skip it and the section turns off.
        if (advertIsNotModifiedInfo != null && shouldDisplaySection(AdSection.MY_AD_UNCHANGED)) {
            view.showAdUnchangedMessage(advertIsNotModifiedInfo);
            advertIsNotModifiedInfo = null;
        }
    }

    @Override
    protected Set<AdvertAction> getAllowedAdvertActions() {
        // A new empty set on each call, so no advert actions are offered on the user's own ad.
        return new HashSet<>();
    }

    @Override
    public boolean shouldDisplaySection(AdSection section) {
        // Contact sections (callback request, in-page chat) and buyer attention are always hidden
        // on the user's own ad. Unlisted sections fall back to the base presenter.
        switch (section) {
            case REQUEST_CALLBACK:
            case INPAGE_CHAT:
                return false;
            case MY_AD_UNCHANGED:
                return advertIsNotModifiedInfo != null;
            case CHANGE_PHONE_HINT:
                return JijiApp.app().getProfileManager().isUserUnreachable();
            case MY_AD_PROMO_CTR:
                // The CTR promo shows only for an ad flagged as most-CTR that is not already top.
                return ad.isMostCtrAd() && !ad.isTop();
            case BUYER_ATTENTION:
                return false;
            default:
                return super.shouldDisplaySection(section);
        }
    }

    @Override
    protected AdSection[] getOrderedAdvertSections() {
        // A new array on each call, holding the sections this page uses in the order they are
        // listed.
        return new AdSection[] {
                AdSection.CHANGE_PHONE_HINT,
                AdSection.ADVERT_INFO,
                AdSection.MY_AD_PROMO_CTR,
                AdSection.MY_AD_EDIT_BUTTONS,
                AdSection.MY_AD_UNCHANGED,
                AdSection.ATTRIBUTES,
                AdSection.DESCRIPTION,
                AdSection.ADDRESS,
                AdSection.POST_SIMILAR,
                AdSection.SIMILAR_ADS_HEADER
        };
    }

    @Override
    protected boolean isSectionHiddenWhileLoading(AdSection section) {
        // These four sections stay visible while the ad loads, and every other section waits for
        // loading to finish.
        switch (section) {
            case MY_AD_UNCHANGED:
            case CHANGE_PHONE_HINT:
            case MY_AD_PROMO_CTR:
            case ADVERT_INFO:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void phoneLinkClick(Uri phoneLink) {
        // A phone link starts a call through the view with no further checks.
        view.call(phoneLink);
    }

    @Override
    protected ICancellable loadAds(int page, INetworkRequestCallback<BaseAdList> requestCallback) {
        // Job adverts page through CVs applied to this advertId. Other adverts page through the
        // user's active ads, which are not tied to advertId. Both use adsCount as the page size
        // and the shared parser.
        if (isJob()) {
            return model.loadMyJobAppliedCVs(advertId, page, adsCount, getAdvertListParser(),
                    requestCallback);
        } else {
            return model.loadMyActiveAds(page, adsCount, getAdvertListParser(), requestCallback);
        }
    }

    @Override
    protected void onFirstAdsPageShown() {
        super.onFirstAdsPageShown();
        if (isJob()) {
            // This is set after super.onFirstAdsPageShown, so the base call still sees the earlier
            // listingName.
            listingName = "applied_cvs";
        } else {
            listingName = "my_ads";
        }
    }

    @Override
    protected int getHeaderTitle() {
        if (isJob()) {
            return R.string.cvs_applied_to_your_job;
        } else {
            return R.string.your_related_ads;
        }
    }

    @Override
    protected IListParser<AdItem> getAdvertListParser() {
        // The parser is created once. Ads loaded after that are not added to its filter set,
        // because later calls return the cached instance.
        if (parser == null) {
            Set<Long> filterSet = new HashSet<>();
            // The cast is needed because an int would box to Integer, which does not fit
            // Set<Long>.
            filterSet.add((long)advertId);

            if (ads != null) {
                filterSet.addAll(Stream.of(ads)
                        .map(AdItem::getId)
                        .toList());
            }

            if (isJob()) {
                // CVs for a job are parsed as plain ad items, and the user's own ads as editable
                // ad items.
                parser = new UniqueAdItemListParser(filterSet,
                        Parsers.forAdItem());
            } else {
                parser = new UniqueAdItemListParser(filterSet,
                        Parsers.forEditableAdItem());
            }
        }
        return parser;
    }

    @Override
    protected boolean handleForbiddenAdvert() {
        return false;
    }

}
