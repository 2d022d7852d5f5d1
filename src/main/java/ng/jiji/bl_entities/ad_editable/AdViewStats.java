package ng.jiji.bl_entities.ad_editable;

/**
 * How often the user's advert was seen: impressions in lists, views of the advert page and
 * contact views.
 */
public class AdViewStats {

    private final int impressions;
    private final int views;
    private final int contacts;

    public AdViewStats(int impressions, int views, int contacts) {
        this.impressions = impressions;
        this.views = views;
        this.contacts = contacts;
    }

    public int getImpressions() {
        return impressions;
    }

    public int getViews() {
        return views;
    }

    public int getContacts() {
        return contacts;
    }
}
