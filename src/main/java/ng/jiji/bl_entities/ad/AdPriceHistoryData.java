package ng.jiji.bl_entities.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The price history of an advert, oldest point first (the "data" of the API reply).
 */
public class AdPriceHistoryData {

    @SerializedName("data")
    private List<AdDatePrice> info;

    public List<AdDatePrice> getInfo() {
        return info;
    }
}
