/*
 * Extends the base premium card with a most-popular badge and a savings line, drawn with one fixed
 * frame whatever the position.
 */
package ng.jiji.app.adapters.premium;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

public class PremiumRecommendationViewHolder extends BasePremiumViewHolder<PremiumServiceItem> {

    public static final int LAYOUT = R.layout.item_premium_recommendation;

    private View mostPopular;
    private TextView savePrice;
    private View savePriceBlock;

    PremiumRecommendationViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, onClickListener);
    }

    @Override
    protected void bindSubviews(View view) {
        super.bindSubviews(view);
        savePriceBlock = view.findViewById(R.id.save_price_block);
        // The block starts hidden until fill finds a discount sum.
        savePriceBlock.setVisibility(View.GONE);
        // savePrice is set here, during the super constructor, so findColoredLabels, which runs
        // later in that same constructor, can include it.
        savePrice = savePriceBlock.findViewById(R.id.save_price_colored);
        mostPopular = view.findViewById(R.id.most_popular);
    }

    @Override
    protected TextView[] findColoredLabels(View view) {
        return new TextView[] {
                savePrice,
                view.findViewById(R.id.currency_sign1),
                view.findViewById(R.id.currency_sign2),
        };
    }

    @Override
    protected int frameDrawable(int position) {
        // Ignores the position and always uses the second frame drawable, premium_picker_frame2.
        return super.frameDrawable(1);
    }

    @Override
    public void fill(PremiumServiceItem article, int pos) {
        super.fill(article, pos);

        mostPopular.setVisibility(article.isRecommended() ? View.VISIBLE : View.GONE);

        // savePrice is tinted by the base fill as a colored label but gets its text here: save
        // followed by the formatted total discount sum.
        if (article.hasDiscountSum()) {
            savePriceBlock.setVisibility(View.VISIBLE);
            savePrice.setText(
                    String.format("save %s",
                            AttrUtils.formatCurrencyPrice(article.getTotalDiscountSum())));
        } else {
            savePriceBlock.setVisibility(View.GONE);
        }
    }
}
