/*
 * Gson fills these fields from the response by their SerializedName keys, and no constructor or
 * parsing code runs, so absent keys leave primitives at zero or false and objects null. Each
 * RemoteNotification carries its own Params object, and isSupported reads that object to decide
 * whether there is anything to show. Status is the only value with a setter, so it alone can
 * change after parsing.
 */
package ng.jiji.app.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ng.jiji.app.api.model.response.BaseResponse;

/**
 * A page of the seller's notifications from the server (older than the cursor id given).
 */
public class ProfileNotificationsResponse extends BaseResponse {

    /**
     * A primitive, so a response without has_more reads as false, meaning no further page.
     */
    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("results")
    private List<RemoteNotification> notifications;

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Returned as parsed, so this is null rather than empty when results is absent.
     */
    public List<RemoteNotification> getNotifications() {
        return notifications;
    }

    public static class RemoteNotification {

        /**
         * A primitive like type and status, so a missing key reads as 0.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("type")
        private int type;

        /** Seconds since the epoch. */
        @SerializedName("date_created")
        private long dateCreated;

        /** 0 unread, 1 opened. */
        @SerializedName("status")
        private int status;

        @SerializedName("params")
        private Params params;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public long getDateCreated() {
            return dateCreated;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Params getParams() {
            return params;
        }

        /**
         * Whether the app can show it: it has a title or a text.
         */
        public boolean isSupported() {
            // Blank strings count as missing. A title of "" with a text of "Hi" is supported; null
            // params, or both fields null or empty, are not.
            return params != null && ((params.title != null && !params.title.isEmpty())
                    || (params.text != null && !params.text.isEmpty()));
        }
    }

    public static class Params {

        @SerializedName("logo")
        private String logo;

        @SerializedName("text")
        private String text;

        @SerializedName("title")
        private String title;

        @SerializedName("img")
        private String img;

        /**
         * Boxed, unlike the values above, so a missing user_id, advert_id or child_type stays null
         * instead of 0.
         */
        @SerializedName("user_id")
        private Integer userId;

        @SerializedName("advert_id")
        private Integer advertId;

        @SerializedName("child_type")
        private Integer childType;

        public String getLogo() {
            return logo;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public Integer getUserId() {
            return userId;
        }

        public Integer getAdvertId() {
            return advertId;
        }

        public Integer getChildType() {
            return childType;
        }
    }
}
