package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The offer to order the advert's item delivered (the page opens the delivery order on a tap).
 */
public class JijiDeliveryViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_jiji_delivery;

    public JijiDeliveryViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.setOnClickListener(listener);
    }
}
