/*
 * Holds one chat message. Its content fields are fixed at construction, while the id, creation
 * time, seen time, status, ownership and quick-message data can change later through setters or
 * updateWithItem. A seen time of zero or less is stored as null, and isSeen, getDateSeenTimestamp
 * and updateWithItem all depend on that null. copy turns null back into 0, so the constructor
 * restores null on the copy.
 */
package ng.jiji.bl_entities.chat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One chat message about an advert: text, photos (a JSON array of urls), a sticker or a voice
 * note, and an optional quick-message type with its field values (an offer's price ...). Times are
 * in milliseconds.
 */
public class ChatMessageItem implements IChronologicalItem {

    /**
     * Not final, because setId can replace it after construction. The three-argument constructor
     * starts it at 0.
     */
    private long id;
    private final int advertId;
    private final int fromUserId;
    private final int toUserId;
    private final int type;
    private final String message;
    private final String subject;
    private long dateCreated;
    /**
     * Null means no seen time. The constructor maps any value of 0 or less to null, so both 0 and
     * -5 give null.
     */
    private Long dateSeen;
    private ChatMessageStatus status;
    private final String stickerId;
    private final JSONArray images;
    private final String audioFileUrl;
    /**
     * Not a constructor argument, so it starts false unless setIsMine or copy sets it.
     */
    private boolean isMine;

    private String quickMessageType;
    private JSONObject quickMessageFields;

    public ChatMessageItem(long id, int advertId, int fromUserId, int toUserId, int type,
                           String message, String subject, long dateCreated, long dateSeen,
                           ChatMessageStatus status, String stickerId, JSONArray images,
                           String audioFileUrl) {
        this.id = id;
        this.advertId = advertId;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.type = type;
        this.message = message;
        this.subject = subject;
        this.dateCreated = dateCreated;
        this.dateSeen = dateSeen > 0 ? dateSeen : null;
        // A null status becomes INITIAL here. setStatus can still store null later.
        this.status = status == null ? ChatMessageStatus.INITIAL : status;
        this.stickerId = stickerId;
        this.images = images;
        this.audioFileUrl = audioFileUrl;
    }

    /**
     * A new text message to the given user about the advert, not sent yet.
     */
    public ChatMessageItem(int advertId, int toUserId, String message) {
        // The sender id, type and seen time all start at 0, so dateSeen ends up null. The creation
        // time is the moment of construction.
        this(0, advertId, 0, toUserId, 0, message, null, System.currentTimeMillis(), 0,
                ChatMessageStatus.INITIAL, null, null, null);
    }

    /**
     * A copy with the same content and state.
     */
    public ChatMessageItem copy() {
        // The copy shares the images array and the quickMessageFields object rather than cloning
        // them, so changing either JSON object through one item is visible in the other.
        ChatMessageItem copy = new ChatMessageItem(id, advertId, fromUserId, toUserId, type, message,
                subject, dateCreated, dateSeen == null ? 0 : dateSeen, status, stickerId, images,
                audioFileUrl);
        copy.isMine = isMine;
        copy.quickMessageType = quickMessageType;
        copy.quickMessageFields = quickMessageFields;
        return copy;
    }

    /**
     * Takes the server's state of the same message (status and seen time); true when it changed.
     */
    public boolean updateWithItem(ChatMessageItem other) {
        boolean changed = false;
        // A status of INITIAL or null on the other item is ignored, so it never resets a local
        // SENDING or ERROR. For example, a local SENDING message given an item with status SEEN
        // and dateSeen 1000 takes both values and returns true.
        if (other.status != null && other.status != ChatMessageStatus.INITIAL && other.status != status) {
            status = other.status;
            changed = true;
        }
        // A null seen time on the other item never clears a seen time already known here.
        if (other.dateSeen != null && !other.dateSeen.equals(dateSeen)) {
            dateSeen = other.dateSeen;
            changed = true;
        }
        return changed;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAdvertId() {
        return advertId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasMessage() {
        // Text made only of whitespace counts as no message.
        return message != null && !message.trim().isEmpty();
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Returns the same value as getDateCreatedTimestamp; this is the time IChronologicalItem works
     * with.
     */
    @Override
    public long getDateRaw() {
        return dateCreated;
    }

    public void setDate(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getDateCreatedTimestamp() {
        return dateCreated;
    }

    public long getDateSeenTimestamp() {
        return dateSeen == null ? 0 : dateSeen;
    }

    public void setDateSeen(Long dateSeen) {
        this.dateSeen = dateSeen;
    }

    public ChatMessageStatus getStatus() {
        return status;
    }

    public void setStatus(ChatMessageStatus status) {
        this.status = status;
    }

    public boolean isSending() {
        return status == ChatMessageStatus.SENDING;
    }

    public boolean isError() {
        return status == ChatMessageStatus.ERROR;
    }

    /**
     * True either from status SEEN or from a stored seen time, so a message with a seen time reads
     * as seen even while its status is still SENDING.
     */
    public boolean isSeen() {
        return status == ChatMessageStatus.SEEN || dateSeen != null;
    }

    public String getStickerId() {
        return stickerId;
    }

    public boolean hasSticker() {
        return stickerId != null && !stickerId.isEmpty();
    }

    public JSONArray getImages() {
        return images;
    }

    public boolean hasImage() {
        // An empty images array counts as having no photo.
        return images != null && images.length() > 0;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public boolean hasAudio() {
        return audioFileUrl != null && !audioFileUrl.isEmpty();
    }

    public boolean isMine() {
        return isMine;
    }

    public void setIsMine(boolean mine) {
        isMine = mine;
    }

    public String getQuickMessageType() {
        return quickMessageType;
    }

    public void setQuickMessageType(String quickMessageType) {
        this.quickMessageType = quickMessageType;
    }

    public JSONObject getQuickMessageFields() {
        return quickMessageFields;
    }

    public void setQuickMessageFields(JSONObject quickMessageFields) {
        this.quickMessageFields = quickMessageFields;
    }
}
