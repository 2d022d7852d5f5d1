package ng.jiji.app.utils;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;

/**
 * Completes adverts of a list after parsing: the listing id they were shown under (sent back with
 * their views and contacts) and the name of their region.
 */
public class AdvertPostProcessor {

    private final String listingId;

    public AdvertPostProcessor(String listingId) {
        this.listingId = listingId;
    }

    public void postProcessAdvertList(List<? extends IListItem> items) {
        if (items == null) return;
        for (IListItem item : items) {
            if (item instanceof AdItem) {
                AdItem ad = (AdItem) item;
                if (listingId != null) ad.setXListingID(listingId);
                provideRegionTitle(ad);
            }
        }
    }

    /**
     * Sets the region's name on the advert when it has none.
     */
    public static void provideRegionTitle(AdItem ad) {
        if (ad == null || ad.getRegionId() <= 0) return;
        if (ad.getRegion() != null && !ad.getRegion().isEmpty()) return;
        try {
            String title = JijiApp.app().getRegionsProvider().getRegionTitle(ad.getRegionId(), null);
            if (title != null) ad.setRegion(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
