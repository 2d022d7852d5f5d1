/*
 * The signed-in user's profile, read from JSON and written back to JSON. The constructor reads
 * each key with its own default, and asJSON writes the same keys, so a saved profile can be
 * rebuilt by passing asJSON output back to the constructor. The static parseName helpers build
 * display names directly from raw JSON without making a Profile.
 */
package ng.jiji.bl_entities.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Profile {

    /**
     * JSON key names used by both the constructor and asJSON; private keys are used only inside
     * this class.
     */
    public static class Param {
        private static final String REMOTE_SYNC_TIME = "remote_sync_time";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String PASSWORD = "password";
        public static final String AVATAR = "avatar_url";
        private static final String AVATAR_STATUS = "avatar_status";
        private static final String STATUS = "status";

        private static final String EMAIL_CONFIRMED = "email_confirmed";
        private static final String HAS_FACEBOOK_AUTH = "has_facebook_auth";
        private static final String HAS_GOOGLE_AUTH = "has_google_auth";
        private static final String USER_ID = "user_id";
        public static final String USER_PHONE = "user_phone";
        public static final String USER_CAN_DELIVERY = "can_delivery";

        public static final String IS_AGENT = "is_agent";
        private static final String IS_OFFLINE_TEAM_LEAD = "is_offline_teamlead";
        public static final String IS_AGENT_CAR_DEALER = "is_agent_car_dealer";
        public static final String IS_AGENT_PROPERTY = "is_agent_property";

        private static final String CAN_SWITCH_CHAT = "can_switch_chat";

        static final String CAN_SWITCH_FEEDBACK = "can_switch_feedback";
        static final String IS_SUDO = "is_sudo";

        private static final String PHONE_NEED_CONFIRM = "phone_need_confirm";
        private static final String CAN_REQUEST_HELP = "can_request_help";

        private static final String CAN_MANAGE_ACCOUNT = "can_manage_account";

        public static final String FEEDBACK_ENABLED = "feedback_enabled";

        public static final String USER_NAME = "user_name";

        public static final String CHAT_ENABLED = "chat_enabled";
    }

    /**
     * When the profile is built from local data, this is the time of construction; otherwise it is
     * the remote_sync_time value from the JSON, or 0.
     */
    private long remoteSyncTime;

    private String email;
    private boolean isEmailConfirmed;

    private String phone;

    private int userId;
    private boolean isAgent;
    private boolean isOfflineTeamLead;
    private boolean isAgentCarDealer;
    private boolean isAgentProperty;
    private boolean canDelivery;

    private String firstName;
    private String lastName;
    private String userName;
    private boolean hasFacebookAuth;
    private boolean hasGoogleAuth;
    private String avatarStatus;
    private String avatarUrl;
    private String userStatus;
    private boolean isSudoSu;
    private boolean canRequestHelp;
    private boolean canSwitchChat;

    private String phoneNeedConfirm;

    private boolean chatEnabled;
    private boolean feedbackEnabled;

    private boolean canManageAccount;

    /**
     * Three-state: null when the key is missing or JSON null, otherwise the parsed boolean.
     * Callers must handle null.
     */
    private final Boolean canSwitchFeedback;

    /**
     * data must not be null, since the first lookup is made on it without a check.
     */
    public Profile(JSONObject data, boolean isLocal) {

        remoteSyncTime = isLocal
                ? System.currentTimeMillis()
                : data.optLong(Param.REMOTE_SYNC_TIME, 0);

        userId = data.optInt(Param.USER_ID, -1);

        email = JSON.optString(data, Param.EMAIL, null);
        // An absent email_confirmed key counts as confirmed, unlike most flags here, which default
        // to false.
        isEmailConfirmed = data.optBoolean(Param.EMAIL_CONFIRMED, true);

        isAgent = data.optBoolean(Param.IS_AGENT, false);
        isOfflineTeamLead = data.optBoolean(Param.IS_OFFLINE_TEAM_LEAD, false);
        isAgentCarDealer = data.optBoolean(Param.IS_AGENT_CAR_DEALER, false);
        isAgentProperty = data.optBoolean(Param.IS_AGENT_PROPERTY, false);

        // Falls back to user_phone when the phone lookup yields null; asJSON saves the result
        // under phone only.
        phone = JSON.optString(data, Param.PHONE);
        if (phone == null) {
            phone = JSON.optString(data, Param.USER_PHONE);
        }

        canDelivery = data.optBoolean(Param.USER_CAN_DELIVERY, false);

        firstName = JSON.optString(data, Param.FIRST_NAME);
        lastName = JSON.optString(data, Param.LAST_NAME);
        userName = JSON.optString(data, Param.USER_NAME);
        hasFacebookAuth = data.optBoolean(Param.HAS_FACEBOOK_AUTH, false);
        hasGoogleAuth = data.optBoolean(Param.HAS_GOOGLE_AUTH, false);
        avatarStatus = JSON.optString(data, Param.AVATAR_STATUS);
        avatarUrl = JSON.optString(data, Param.AVATAR);
        userStatus = JSON.optString(data, Param.STATUS);

        isSudoSu = data.optBoolean(Param.IS_SUDO, false);
        canRequestHelp = data.optBoolean(Param.CAN_REQUEST_HELP, false);

        phoneNeedConfirm = JSON.optString(data, Param.PHONE_NEED_CONFIRM);

        // Chat counts as enabled when the key is absent.
        chatEnabled = data.optBoolean(Param.CHAT_ENABLED, true);
        canSwitchChat = data.optBoolean(Param.CAN_SWITCH_CHAT, false);

        canManageAccount = data.optBoolean(Param.CAN_MANAGE_ACCOUNT, false);

        // isNull is true for both a missing key and a JSON null, so both leave the value null
        // rather than false.
        if (!data.isNull(Param.CAN_SWITCH_FEEDBACK)) {
            canSwitchFeedback = data.optBoolean(Param.CAN_SWITCH_FEEDBACK, false);
        } else {
            canSwitchFeedback = null;
        }

        feedbackEnabled = data.optBoolean(Param.FEEDBACK_ENABLED, false);
    }

    /**
     * Builds JSON that the constructor can read back. Any exception is printed, and the object
     * built so far is returned.
     */
    public JSONObject asJSON() {
        JSONObject profile = new JSONObject();
        try {
            // The stored sync time is written, so reading it back with isLocal false keeps the
            // same value, while isLocal true replaces it with the current time.
            profile.put(Param.REMOTE_SYNC_TIME, remoteSyncTime);
            profile.put(Param.USER_ID, userId);
            // putOpt skips null values, so missing strings stay missing instead of becoming JSON
            // null.
            profile.putOpt(Param.EMAIL, email);
            profile.putOpt(Param.PHONE, phone);
            profile.put(Param.EMAIL_CONFIRMED, isEmailConfirmed);
            profile.putOpt(Param.FIRST_NAME, firstName);
            profile.putOpt(Param.LAST_NAME, lastName);
            profile.putOpt(Param.USER_NAME, userName);
            profile.put(Param.HAS_FACEBOOK_AUTH, hasFacebookAuth);
            profile.put(Param.HAS_GOOGLE_AUTH, hasGoogleAuth);
            profile.putOpt(Param.AVATAR_STATUS, avatarStatus);
            profile.putOpt(Param.AVATAR, avatarUrl);
            profile.putOpt(Param.STATUS, userStatus);
            profile.putOpt(Param.PHONE_NEED_CONFIRM, phoneNeedConfirm);
            profile.put(Param.CAN_REQUEST_HELP, canRequestHelp);
            profile.put(Param.CHAT_ENABLED, chatEnabled);
            profile.put(Param.CAN_SWITCH_CHAT, canSwitchChat);
            // These flags are written only when true; when absent they read back as false, so the
            // round trip keeps them.
            if (canDelivery) {
                profile.put(Param.USER_CAN_DELIVERY, true);
            }
            if (isSudoSu) {
                profile.put(Param.IS_SUDO, true);
            }
            if (isAgent) {
                profile.put(Param.IS_AGENT, true);
            }
            if (isOfflineTeamLead) {
                profile.put(Param.IS_OFFLINE_TEAM_LEAD, true);
            }
            if (isAgentCarDealer) {
                profile.put(Param.IS_AGENT_CAR_DEALER, true);
            }
            if (isAgentProperty) {
                profile.put(Param.IS_AGENT_PROPERTY, true);
            }
            profile.put(Param.CAN_MANAGE_ACCOUNT, canManageAccount);
            profile.put(Param.FEEDBACK_ENABLED, feedbackEnabled);
            // A null value is skipped, so a missing value reads back as null again.
            profile.putOpt(Param.CAN_SWITCH_FEEDBACK, canSwitchFeedback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }

    public long getRemoteSyncTime() {
        return remoteSyncTime;
    }

    /**
     * Returns userName when it is non-empty, otherwise first and last names joined by one space,
     * with the space left out if either name is missing. Example: firstName null and lastName
     * "Obi" gives "Obi". Returns "" when all three are missing.
     */
    public String getFullUserName() {
        if (userName != null && !userName.isEmpty()) {
            return userName;
        }

        StringBuilder sb = new StringBuilder();
        if (firstName != null && !firstName.isEmpty()) {
            sb.append(firstName);
        }
        if (lastName != null && !lastName.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(lastName);
        }
        return sb.toString();
    }

    /**
     * Returns a fixed placeholder for null data and user_name when it is non-empty. Otherwise it
     * joins the first and last names with a space even when either is empty, so no names gives " "
     * and only "Ann" gives "Ann ".
     */
    public static String parseName(JSONObject data) {

        if (data == null) {
            return "Loading profile...";
        }

        String personalName = JSON.optString(data, Param.USER_NAME, null);

        if (personalName != null && !personalName.isEmpty()) {
            return personalName;
        }

        String firstName = "";
        String lastName = "";

        try {
            firstName = data.getString(Param.FIRST_NAME);
            // The literal text null, in any case, is treated as missing, the same as a missing
            // key.
            if (firstName == null || firstName.equalsIgnoreCase("null")) {
                firstName = "";
            }
        } catch (Exception e) {
            firstName = "";
        }

        try {
            lastName = data.getString(Param.LAST_NAME);
            if (lastName == null || lastName.equalsIgnoreCase("null")) {
                lastName = "";
            }
        } catch (Exception e) {
            lastName = "";
        }

        return firstName + " " + lastName;
    }

    /**
     * Unlike the one-argument form, this ignores user_name and returns defaultName for null data
     * or when both names are empty.
     */
    public static String parseName(JSONObject data, String defaultName) {

        if (data == null) {
            return defaultName;
        }

        String firstName = "";
        String lastName = "";

        try {
            firstName = data.getString(Param.FIRST_NAME);
            if (firstName == null || firstName.equalsIgnoreCase("null")) {
                firstName = "";
            }
        } catch (Exception e) {
            firstName = "";
        }

        try {
            lastName = data.getString(Param.LAST_NAME);
            if (lastName == null || lastName.equalsIgnoreCase("null")) {
                lastName = "";
            }
        } catch (Exception e) {
            lastName = "";
        }

        // With one name present, the result still has the space, for example "Ann ".
        if (firstName.isEmpty() && lastName.isEmpty()) {
            return defaultName;
        } else {
            return firstName + " " + lastName;
        }
    }

    public int getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Treats an empty email as missing, while getFirstName, getLastName and getPhone with defaults
     * fall back only on null.
     */
    public String getEmail(String defaultEmail) {
        if (email == null || email.isEmpty()) {
            return defaultEmail;
        } else {
            return email;
        }
    }

    public boolean isEmailConfirmed() {
        return isEmailConfirmed;
    }

    /**
     * True only when userStatus equals the UNREACHABLE key; a null status gives false.
     */
    public boolean isUserUnreachable() {
        return ProfileStatus.UNREACHABLE.getKey()
                .equals(userStatus);
    }

    public boolean isAgent() {
        return isAgent;
    }

    public boolean isOfflineTeamLead() {
        return isOfflineTeamLead;
    }

    public boolean isAgentCarDealer() {
        return isAgentCarDealer;
    }

    public boolean isAgentProperty() {
        return isAgentProperty;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCanDelivery(boolean canDelivery) {
        this.canDelivery = canDelivery;
    }

    public boolean canDelivery() {
        return canDelivery;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName(String defaultFirstName) {
        if (firstName != null) {
            return firstName;
        } else {
            return defaultFirstName;
        }
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastName(String defaultLastName) {
        if (lastName != null) {
            return lastName;
        } else {
            return defaultLastName;
        }
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone(String defaultPhone) {
        if (phone != null) {
            return phone;
        } else {
            return defaultPhone;
        }
    }

    public String getUserName() {
        return userName;
    }

    public boolean hasFacebookAuth() {
        return hasFacebookAuth;
    }

    public boolean hasGoogleAuth() {
        return hasGoogleAuth;
    }

    public void setHasFacebookAuth(boolean value) {
        hasFacebookAuth = value;
    }

    public void setHasGoogleAuth(boolean value) {
        hasGoogleAuth = value;
    }

    /**
     * True for any non-null status, including an empty one.
     */
    public boolean hasAvatarStatus() {
        return avatarStatus != null;
    }

    public String getAvatarStatus(String defValue) {
        return avatarStatus != null ? avatarStatus : defValue;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserStatus() {
        return userStatus;
    }

    /**
     * Null or empty values are ignored, so this can replace the status but never clear it.
     */
    public void setUserStatus(String value) {
        if (value != null && !value.isEmpty())
            userStatus = value;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean canSwitchChat() {
        return canSwitchChat;
    }

    public Boolean canSwitchFeedback() {
        return canSwitchFeedback;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    public boolean isSudoSu() {
        return isSudoSu;
    }

    public boolean canRequestHelp() {
        return canRequestHelp;
    }

    /**
     * An empty string counts as having no unconfirmed phone.
     */
    public boolean hasUnconfirmedPhone() {
        return (phoneNeedConfirm != null && !phoneNeedConfirm.isEmpty());
    }

    public String getUnconfirmedPhone() {
        return phoneNeedConfirm;
    }

    public void setUnconfirmedPhone(String unconfirmedPhone) {
        this.phoneNeedConfirm = unconfirmedPhone;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        isEmailConfirmed = emailConfirmed;
    }

    public boolean canManageAccount() {
        return canManageAccount;
    }
}
