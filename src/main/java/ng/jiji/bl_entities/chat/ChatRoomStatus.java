package ng.jiji.bl_entities.chat;

/**
 * The folder of a conversation. The chat cache stores the ordinal, so the order must stay.
 */
public enum ChatRoomStatus {
    ACTIVE,
    ARCHIVE,
    SPAM
}
