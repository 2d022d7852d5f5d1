package ng.jiji.bl_entities.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The common part of the API replies: the "status" field, "ok" on success. Gson fills it through
 * the no-argument constructor; the JSON constructor serves the hand-written parsers.
 */
public class BaseApiResponse {

    public static final String STATUS_OK = "ok";

    @SerializedName("status")
    private String status;

    public BaseApiResponse() {
    }

    public BaseApiResponse(JSONObject json) {
        this.status = json == null || json.isNull("status") ? null : json.optString("status");
    }

    public boolean isStatusOk() {
        return STATUS_OK.equals(status);
    }
}
