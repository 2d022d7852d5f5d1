package ng.jiji.app.sessions;

import android.net.Uri;

import java.util.Map;

import ng.jiji.utils.observers.IObservable;

/**
 * The user's visits: a session starts with the first screen after 30 minutes without one. The
 * campaign (utm) parameters of the link that opened the app are kept for the session.
 */
public interface ISessionManager extends IObservable<ISessionManager.ISessionObserver> {

    interface ISessionObserver {
        /**
         * A new session started at timestamp (milliseconds).
         */
        void onNewSession(ISessionManager sessionManager, long timestamp);
    }

    long getSessionStartTime();

    /**
     * The campaign parameters of this session (utm_source, utm_medium, utm_campaign, utm_term,
     * utm_content); empty when the session came from no campaign.
     */
    Map<String, String> getUTMs();

    /**
     * Takes the campaign parameters of a link that opened the app ("source" is read as
     * "utm_source" and so on).
     */
    void setCampaignURL(Uri uri);
}
