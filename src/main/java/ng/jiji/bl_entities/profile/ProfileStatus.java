package ng.jiji.bl_entities.profile;

/**
 * The status of the user's phone contact, as the profile's "status" gives it.
 */
public enum ProfileStatus {
    UNKNOWN("unknown"),
    UNREACHABLE("unreachable");

    private final String key;

    ProfileStatus(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
