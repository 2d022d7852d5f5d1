package ng.jiji.app.pages.user.boosters.model;

import com.google.gson.annotations.SerializedName;

import ng.jiji.bl_entities.response.BaseApiResponse;

/**
 * Reply to moving a booster to another advert: status "ok", or the message that explains why not.
 */
public class MoveBoosterResponse extends BaseApiResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
