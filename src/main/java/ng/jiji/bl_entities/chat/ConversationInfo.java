/*
 * Cached details about the other user in a chat conversation, plus a freshness time stamp.
 * isExpired treats an entry as stale ten minutes after lastUpdateDate. updateWithInfo merges a
 * newer copy into this one and reports whether anything changed. The conversation status is never
 * set by the constructor; only setStatus or updateWithInfo sets it.
 */
package ng.jiji.bl_entities.chat;

import java.util.concurrent.TimeUnit;

public class ConversationInfo {

    private String userName, userPhone, userAvatarUrl, userStatus;
    private String userResponseTimeColorState, userResponseTimeMessage;
    private String conversationStatus;

    public int advertId;
    public int userId;
    /**
     * Starts at 0, so a new object counts as expired until a time is assigned.
     */
    public long lastUpdateDate = 0l;

    /**
     * Starts at -1 and is never changed by this class.
     */
    public int dbId = -1;

    private static final long EXPIRE_TIME_MS = TimeUnit.MINUTES.toMillis(10);

    public ConversationInfo(int adId, int userId, String userName,
                            String userAvatarUrl, String userPhone, String userStatus,
                            String userResponseTimeColorState, String userResponseTimeMessage) {
        super();
        this.advertId = adId;
        this.userId = userId;
        this.userName = userName;
        this.userAvatarUrl = userAvatarUrl;
        this.userPhone = userPhone;
        this.userResponseTimeColorState = userResponseTimeColorState;
        this.userResponseTimeMessage = userResponseTimeMessage;
        this.userStatus = userStatus;
    }

    public boolean isExpired() {
        // Example: with lastUpdateDate = 1,000,000, the entry expires once the clock passes
        // 1,600,000 ms.
        return System.currentTimeMillis() > lastUpdateDate + EXPIRE_TIME_MS;
    }

    public void setExpired() {
        // Moves the stamp back twice the expiry window, so isExpired is true at once and stays
        // true until a new stamp is set.
        lastUpdateDate = System.currentTimeMillis() - EXPIRE_TIME_MS * 2;
    }

    public boolean isUserReplySlow() {
        // True only when the colour state equals the type of UserResponseTime.DEFAULT.
        return UserResponseTime.DEFAULT.getType().equals(userResponseTimeColorState);
    }

    /**
     * Copies each string field from newInfo only when it is non-null and different, so a null in
     * newInfo never clears a known value.
     */
    public boolean updateWithInfo(ConversationInfo newInfo) {
        boolean hasUpdate = false;

        if ( newInfo.userName != null && !newInfo.userName.equals(userName) ) {
            userName = newInfo.userName;
            hasUpdate = true;
        }
        if ( newInfo.userPhone != null && !newInfo.userPhone.equals(userPhone) ) {
            userPhone = newInfo.userPhone;
            hasUpdate = true;
        }
        if ( newInfo.userAvatarUrl != null && !newInfo.userAvatarUrl.equals(userAvatarUrl) ) {
            userAvatarUrl = newInfo.userAvatarUrl;
            hasUpdate = true;
        }
        if ( newInfo.userStatus != null && !newInfo.userStatus.equals(userStatus) ) {
            userStatus = newInfo.userStatus;
            hasUpdate = true;
        }
        if ( newInfo.conversationStatus != null && !newInfo.conversationStatus.equals(conversationStatus) ) {
            conversationStatus = newInfo.conversationStatus;
            hasUpdate = true;
        }
        if ( newInfo.userResponseTimeColorState != null && !newInfo.userResponseTimeColorState.equals(userResponseTimeColorState) ) {
            userResponseTimeColorState = newInfo.userResponseTimeColorState;
            hasUpdate = true;
        }
        if ( newInfo.userResponseTimeMessage != null && !newInfo.userResponseTimeMessage.equals(userResponseTimeMessage) ) {
            userResponseTimeMessage = newInfo.userResponseTimeMessage;
            hasUpdate = true;
        }
        // The time stamp is copied whenever it differs, even if it is older or 0, so a merge can
        // make this entry expired.
        if ( lastUpdateDate != newInfo.lastUpdateDate ) {
            lastUpdateDate = newInfo.lastUpdateDate;
            hasUpdate = true;
        }

        return hasUpdate;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserResponseTimeColorState() {
        return userResponseTimeColorState;
    }

    public String getUserResponseTimeMessage() {
        return userResponseTimeMessage;
    }

    public String getStatus() {
        return conversationStatus;
    }

    /**
     * The only path besides updateWithInfo that sets conversationStatus.
     */
    public void setStatus(String status) {
        conversationStatus = status;
    }
}
