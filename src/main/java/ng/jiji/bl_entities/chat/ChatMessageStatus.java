/*
 * Chat message delivery states, each tied to the slug text used for it in data.
 */
package ng.jiji.bl_entities.chat;

public enum ChatMessageStatus {

    INITIAL(""),
    SENDING("prepared"),
    DELIVERED("new"),
    SEEN("seen"),
    ERROR("error");

    private final String slug;

    ChatMessageStatus(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return slug;
    }

    /**
     * Maps a slug back to a state and returns defaultValue for null or unknown input; INITIAL
     * comes back only when it is the given default.
     */
    public static ChatMessageStatus parse(String slug, ChatMessageStatus defaultValue) {
        if (slug == null) return defaultValue;
        switch (slug) {
            case "prepared": return SENDING;
            case "new": return DELIVERED;
            case "seen": return SEEN;
            case "error": return ERROR;
        }
        return defaultValue;
    }
}
