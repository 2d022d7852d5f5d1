package ng.jiji.app.trackers;

import android.util.Pair;

import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.bl_entities.ad.AdItem;

/**
 * The adverts the user looked at and contacted in this session. The count of viewed adverts goes
 * to the server with the next advert request.
 *
 * The referral of an advert is where it was opened from (list name) and its position there; the
 * older screens pass both as a pair.
 */
public interface IAdvertViewsTracker {

    void trackAdvertView(IAdInfo advert, String referral, String referralPosition);

    void trackAdvertContactsView(IAdInfo advert, String referral, String referralPosition);

    void trackAdvertContactsView(AdItem advert, Pair<String, String> referral);

    void trackAdvertContactsCall(AdItem advert, Pair<String, String> referral);

    void trackAdvertMakeOffer(long advertId, AdItem advert, Pair<String, String> referral);

    void trackAdvertSendMessage(long advertId, AdItem advert);

    void trackAdvertAppliedCV(AdItem cv, AdItem advert, Pair<String, String> referral);

    boolean isViewedAdvert(long advertId);

    int getViewedAdvertsCount();

    void clearAdvertViews();
}
