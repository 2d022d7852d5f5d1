package ng.jiji.bl_entities.filters;

/**
 * The property categories whose adverts are let rather than sold (offers are made per rent
 * period), by category id.
 */
public enum PropertyRentalType {
    HOUSES_APARTMENTS_FOR_RENT(91),
    LAND_PLOTS_FOR_RENT(92),
    COMMERCIAL_PROPERTY_FOR_RENT(93),
    SHORT_LET(94);

    private final int categoryId;

    PropertyRentalType(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public static boolean isRent(int categoryId) {
        for (PropertyRentalType type : values())
            if (type.categoryId == categoryId)
                return true;
        return false;
    }
}
