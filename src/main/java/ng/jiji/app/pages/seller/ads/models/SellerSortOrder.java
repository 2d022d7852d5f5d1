/*
 * Sort options for a seller's ad list, each with a display title; the ordinal serves as the stored
 * numeric value.
 */
package ng.jiji.app.pages.seller.ads.models;

public enum SellerSortOrder {

    SORT_BY_ACTUAL("Newest first"),
    SORT_BY_PRICE_ASC("Cheapest first"),
    SORT_BY_PRICE_DESC("Expensive first");

    private final String title;

    SellerSortOrder(String title) {
        this.title = title;
    }

    public int getValue() { return ordinal(); }

    public String getTitle() { return title; }
}
