package ng.jiji.analytics.impressions;

/**
 * A listing entry whose impressions and clicks are counted.
 */
public interface IListingItem {
    long getId();
    String getXListingID();
    int getListPosition();
    int getListPageNum();
    String getEventParams();
    boolean isTop();
}
