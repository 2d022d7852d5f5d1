/*
 * Adapter that shows premium services with the recommendation card layout, building
 * PremiumRecommendationViewHolder rows and handing any other layout id to the base adapter.
 */
package ng.jiji.app.adapters.premium;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.adapters.BasePremiumAdapter;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

public class PremiumRecommendationAdapter extends BasePremiumAdapter<PremiumServiceItem> {

    public PremiumRecommendationAdapter(Context ctx, View.OnClickListener onClickListener) {
        super(ctx, onClickListener);
    }


    @Override
    protected int layoutForItem(int position) {
        // Every item position maps to the one recommendation layout.
        return PremiumRecommendationViewHolder.LAYOUT;
    }

    @Override
    public BasePremiumViewHolder<PremiumServiceItem> onCreateItemViewHolder(ViewGroup parent, int layoutId) {
        if (layoutId == PremiumRecommendationViewHolder.LAYOUT) {
            // The adapter itself is passed as each row's click listener.
            return new PremiumRecommendationViewHolder(inflate(layoutId, parent), this);
        }
        // Other layout ids go to the base adapter.
        return super.onCreateItemViewHolder(parent, layoutId);
    }


    @Override
    protected PremiumServiceItem castToItemOrNull(Object item) {
        // Objects of any other type map to null.
        return item instanceof PremiumServiceItem ? (PremiumServiceItem)item : null;
    }
}
