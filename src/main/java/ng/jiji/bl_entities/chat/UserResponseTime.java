package ng.jiji.bl_entities.chat;

/**
 * How fast the other user usually replies, as the "color_state" of the API. "default" is the slow
 * level.
 */
public enum UserResponseTime {
    ACTIVE("active"),
    MEDIUM("medium"),
    DEFAULT("default");

    private final String type;

    UserResponseTime(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
