/*
 * Binds an advert's delivery details and the seller's store address into one block, hiding each
 * sub-block whose data is missing. fill reads the advert's delivery JSON object for region
 * availability, region name, time estimate and fee, then handles the store address separately. The
 * whole item view is shown when either delivery info or a non-empty store address exists, and is
 * hidden only when both are absent.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ng.jiji.app.R;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.views.cells.TypedViewHolder;

import org.json.JSONObject;

class AdDeliveryInfoViewHolder extends TypedViewHolder {

    /**
     * Layout resources for this block; the constructor always hands LAYOUT to the base class.
     */
    static final int LAYOUT = R.layout.block_delivery_info;
    static final int LAYOUT_NEW = R.layout.block_delivery_info_new;

    private final TextView deliveryWithinRegionAvailability;
    private final TextView deliveryRegion;
    private final View estimationBlock;
    private final TextView estimationView;
    private final View feeBlock;
    private final TextView feeView;
    private final View readMore;
    private final TextView companyAddress;
    private final View addressBlock;

    AdDeliveryInfoViewHolder(@NonNull View itemView) {
        super(itemView, LAYOUT);

        deliveryWithinRegionAvailability = itemView.findViewById(R.id.delivery_within_region);
        deliveryRegion = itemView.findViewById(R.id.deliveryRegion);
        estimationBlock = itemView.findViewById(R.id.delivery_estimation_block);
        estimationView = itemView.findViewById(R.id.deliveryEstimate);
        feeBlock = itemView.findViewById(R.id.delivery_fee_block);
        feeView = itemView.findViewById(R.id.deliveryFee);
        readMore = itemView.findViewById(R.id.delivery_read_more);
        companyAddress = itemView.findViewById(R.id.company_address);
        addressBlock = itemView.findViewById(R.id.store_address);
    }

    void fill(Ad advert) {
        JSONObject deliveryInfo = advert.getDeliveryInfo();
        if (deliveryInfo != null) {
            // A missing or non-boolean key falls back to false, so the cell reads "No".
            boolean availableInRegion = deliveryInfo
                    .optBoolean("delivery_within_region", false);
            deliveryWithinRegionAvailability.setText(availableInRegion ? "Yes" : "No");

            // The region text fills a string template, using "seller's region" when the JSON has
            // no delivery_region key.
            String region = itemView.getResources()
                    .getString(R.string.delivery_within_tmpl,
                            JSON.optString(deliveryInfo, "delivery_region", "seller's region"));
            deliveryRegion.setText(region);

            String estimation = JSON.optString(deliveryInfo, "delivery_estimation");
            // A null estimate hides the estimation block.
            if (estimation != null) {
                // Bare numbers get a unit suffix: "1" becomes "1 day" and "3" becomes "3 days".
                // Text that already contains "day", such as "2-3 days", is left unchanged.
                if (estimation.equals("1")) {
                    estimation += " day";
                } else if (!estimation.contains("day")) {
                    estimation += " days";
                }
                estimationView.setText(estimation);
                estimationBlock.setVisibility(View.VISIBLE);
            } else {
                estimationBlock.setVisibility(View.GONE);
            }

            String fee = null;
            // getDouble throws when the key is missing or cannot be read as a number. On success
            // the value is rounded to a whole number, so 1499.6 becomes "1500".
            try {
                fee = Math.round(deliveryInfo.getDouble("delivery_fee")) + "";
            } catch (Exception e) {
                e.printStackTrace();
                // For a missing key the fallback yields "0", so the fee block still shows a
                // formatted zero. A non-numeric string is passed to Numbers.parseLong unchanged.
                fee = deliveryInfo.optString("delivery_fee", "0");
            }
            if (fee != null && !fee.isEmpty()) {
                feeView.setText(AttrUtils.formatCurrencyPrice(Numbers.parseLong(fee)));
                feeBlock.setVisibility(View.VISIBLE);
            } else {
                feeBlock.setVisibility(View.GONE);
            }

            // The read-more link appears only alongside delivery info.
            readMore.setVisibility(View.VISIBLE);

            itemView.setVisibility(View.VISIBLE);
        } else {
            readMore.setVisibility(View.GONE);
        }

        String storeAddress = advert.getStoreAddress();
        if (storeAddress != null && !storeAddress.isEmpty()) {
            companyAddress.setText(storeAddress);
            addressBlock.setVisibility(View.VISIBLE);

            // This re-shows the item even when delivery info is null, so an address alone keeps
            // the block visible.
            itemView.setVisibility(View.VISIBLE);
        } else {
            addressBlock.setVisibility(View.GONE);

            // Hide the whole item only when there is neither delivery info nor a store address.
            if (deliveryInfo == null) {
                itemView.setVisibility(View.GONE);
            }
        }
    }

}
