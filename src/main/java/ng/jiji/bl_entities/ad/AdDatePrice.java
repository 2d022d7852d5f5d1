package ng.jiji.bl_entities.ad;

import com.google.gson.annotations.SerializedName;

/**
 * One point of an advert's price history: the date text, the price and its display label.
 */
public class AdDatePrice {

    @SerializedName("date")
    private String date;
    @SerializedName("value")
    private long value;
    @SerializedName("label")
    private String label;

    public String getDate() {
        return date;
    }

    public long getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
