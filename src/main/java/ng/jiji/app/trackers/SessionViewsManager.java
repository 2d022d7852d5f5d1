/*
 * Keeps the distinct ids of the adverts the user opened or contacted in the current session. Every
 * track method adds an id through mark(). Only trackAdvertView also passes the whole set to
 * SimilarAdsNotificationJob. The set is cleared when the session manager notifies its observers.
 */
package ng.jiji.app.trackers;

import android.util.Pair;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.bl_entities.ad.AdItem;

/**
 * Keeps, per session, the adverts the user opened or contacted. A new session starts empty.
 */
@Singleton
public class SessionViewsManager implements IAdvertViewsTracker {

    /**
     * Insertion-ordered and free of duplicates: an advert opened three times counts once, in the
     * place of its first view. Guarded by this object's lock.
     */
    private final Set<Long> adverts = new LinkedHashSet<>();

    @Inject
    public SessionViewsManager(ISessionManager sessionManager) {
        // The observer ignores its arguments; any notice from the session manager empties the set.
        sessionManager.addObserver((manager, timestamp) -> clearAdvertViews());
    }

    /**
     * Any contact with an advert counts as a view of it.
     */
    private synchronized void mark(long advertId) {
        adverts.add(advertId);
    }

    /**
     * A day later the user is told of adverts like the ones opened in the session.
     */
    @Override
    public void trackAdvertView(IAdInfo advert, String referral, String referralPosition) {
        mark(advert.getAdID());
        // The live set is handed over while the lock is held, so no other mark() or clear can
        // change it during the call.
        synchronized (this) {
            SimilarAdsNotificationJob.onAdvertsViewed(adverts);
        }
    }

    @Override
    public void trackAdvertContactsView(IAdInfo advert, String referral, String referralPosition) {
        mark(advert.getAdID());
    }

    @Override
    public void trackAdvertContactsView(AdItem advert, Pair<String, String> referral) {
        mark(advert.getAdID());
    }

    @Override
    public void trackAdvertContactsCall(AdItem advert, Pair<String, String> referral) {
        mark(advert.getAdID());
    }

    @Override
    public void trackAdvertMakeOffer(long advertId, AdItem advert, Pair<String, String> referral) {
        mark(advertId);
    }

    @Override
    public void trackAdvertSendMessage(long advertId, AdItem advert) {
        mark(advertId);
    }

    @Override
    public void trackAdvertAppliedCV(AdItem cv, AdItem advert, Pair<String, String> referral) {
        mark(advert.getAdID());
    }

    @Override
    public synchronized boolean isViewedAdvert(long advertId) {
        return adverts.contains(advertId);
    }

    @Override
    public synchronized int getViewedAdvertsCount() {
        // The number of distinct adverts, not of track calls.
        return adverts.size();
    }

    @Override
    public synchronized void clearAdvertViews() {
        adverts.clear();
    }
}
