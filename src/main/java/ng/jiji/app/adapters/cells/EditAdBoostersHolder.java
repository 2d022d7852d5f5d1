package ng.jiji.app.adapters.cells;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.ad_editable.AdOwnerAction;
import ng.jiji.imageloader.IImageLoaderHelper;

/**
 * Own-ad row of the move-booster list: besides the owner actions it offers applying the booster
 * to this ad, where the ad allows it. LAYOUT_SOURCE is the row of the ad the booster comes from.
 */
public class EditAdBoostersHolder extends EditAdHolder {

    public static final int LAYOUT = R.layout.item_my_ad_booster;
    public static final int LAYOUT_SOURCE = R.layout.item_my_ad_booster_source;

    private final View applyBooster;

    public EditAdBoostersHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        applyBooster = itemView.findViewById(R.id.apply_booster);
        if (applyBooster != null) {
            applyBooster.setOnClickListener(listener);
        }
    }

    @Override
    public void fillAd(AdItem ad, IImageLoaderHelper imageLoaderHelper) {
        super.fillAd(ad, imageLoaderHelper);
        showAction(applyBooster, ad, ad instanceof AdEditableItem
                && ((AdEditableItem) ad).getAvailableActions() != null
                && ((AdEditableItem) ad).getAvailableActions().contains(AdOwnerAction.APPLY_BOOSTER));
    }
}
