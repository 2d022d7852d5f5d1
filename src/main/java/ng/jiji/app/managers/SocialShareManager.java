/*
 * Opens the system share chooser with a plain-text subject and body, either to invite someone to
 * the app or to share an advert. Both public methods build their text, hand it to share() and then
 * log a share event. share() needs the fragment to be attached to a context before it can show
 * anything.
 */
package ng.jiji.app.managers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.Ad;

/**
 * Sharing the app and adverts through the system's share sheet.
 */
public final class SocialShareManager {

    private SocialShareManager() {
    }

    private static void share(Fragment page, String subject, String text) {
        Context context = page.getContext();
        // A detached fragment has no context, so no chooser is shown.
        if (context == null) return;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        // Any exception from starting the chooser is printed and swallowed, so callers never see a
        // failure.
        try {
            page.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invites a friend to the app (the site's link).
     */
    public static void shareApp(Fragment page) {
        Context context = page.getContext();
        // Without a context the strings cannot be read, so the method returns before logging the
        // event.
        if (context == null) return;
        String link = JijiApp.app().getDomains().getSitePrefix();
        share(page, context.getString(R.string.app_name), context.getString(R.string.share_app_text, link));
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("share", "app", ""));
    }

    /**
     * Shares the advert's title and link.
     */
    public static void shareAd(Fragment page, Ad ad) {
        if (ad == null) return;
        String link = ad.getShareLink();
        String title = ad.getTitle() == null ? "" : ad.getTitle();
        // A null title becomes empty. Without a link the text is the title alone; with the title
        // "Bike" and link L, the text is "Bike\nL".
        share(page, title, link == null ? title : title + "\n" + link);
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("share", "advert", String.valueOf(ad.getId())));
    }
}
