package ng.jiji.bl_entities.opinion;

import org.json.JSONObject;

/**
 * A page of the opinions the signed-in seller received.
 */
public class SellerOpinionsListResponse extends OpinionsListResponse {

    public SellerOpinionsListResponse(JSONObject data) {
        super(data);
    }
}
