package ng.jiji.app.managers.adcontacts;

/**
 * Where an opened advert came from: the list (its referral) and its position in it (0 when not
 * from a list).
 */
public class AdItemListInfo {

    private final AdItemReferral referral;
    private final int position;

    public AdItemListInfo(AdItemReferral referral, int position) {
        this.referral = referral;
        this.position = position;
    }

    public AdItemReferral getReferral() {
        return referral;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The referral's name and the position, as the advert views tracker takes them.
     */
    public android.util.Pair<String, String> asReferrals() {
        return new android.util.Pair<>(referral == null ? null : referral.getName(), String.valueOf(position));
    }
}
