package ng.jiji.bl_entities.ad;

/**
 * The price types of an advert form (the ids of the "price_type" values).
 */
public final class AdvertPriceType {

    public static final int NOT_SURE = 0;
    public static final int NEGOTIABLE = 1;
    public static final int CONTACT_FOR_PRICE = 4;
    public static final int NON_NEGOTIABLE = 5;

    private AdvertPriceType() {
    }

    /**
     * Whether an advert of this price type states a price (all but "contact for price" and the
     * unknown types).
     */
    public static boolean isPriceRequired(int priceTypeId) {
        return priceTypeId == NOT_SURE || priceTypeId == NEGOTIABLE || priceTypeId == NON_NEGOTIABLE;
    }
}
