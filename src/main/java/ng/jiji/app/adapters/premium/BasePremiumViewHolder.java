/*
 * Binds one premium service item into a card row of a RecyclerView and tracks whether that card is
 * chosen. The constructor binds subviews, collects the labels to tint, then forces the not-chosen
 * look. fill writes the item's texts, picks a tint and frame from the position, and stores the
 * item as the view tag that isFilledWithItem compares against. setChosen toggles the frame's
 * activated state and changes card elevation, either at once or through a ValueAnimator whose
 * frames come back to onAnimationUpdate.
 */
package ng.jiji.app.adapters.premium;

import android.animation.ValueAnimator;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.texts.TextUtils;

public abstract class BasePremiumViewHolder<Item extends PremiumServiceItem>
        extends RecyclerView.ViewHolder
        implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * UNDEFINED is only the starting value, so the first setChosen call always counts as a change.
     */
    public enum ChosenState {
        CHOSEN, NOT_CHOSEN, UNDEFINED
    }

    private ChosenState chosenState;

    private CardView cardView;
    private TextView title;
    private TextView subtitle;
    private TextView price;
    private TextView personalDiscount;
    private View coloredFrame;
    /**
     * Labels tinted with the position color in fill; an entry is null when the layout lacks that
     * view, and fill skips those.
     */
    private TextView[] coloredLabels;

    BasePremiumViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        itemView.setOnClickListener(onClickListener);
        // bindSubviews must run before findColoredLabels, since a subclass's label list can
        // include views found during binding; subclass fields set there must carry no initializer,
        // or Java would reset them after the super constructor returns.
        bindSubviews(itemView);

        coloredLabels = findColoredLabels(itemView);

        chosenState = ChosenState.UNDEFINED;

        // Because the state starts as UNDEFINED, this call always applies the default elevation
        // and returns true.
        setChosen(ChosenState.NOT_CHOSEN, false);
    }


    protected void bindSubviews(View view) {
        cardView = view.findViewById(R.id.card_view);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        price = view.findViewById(R.id.price);
        personalDiscount = view.findViewById(R.id.personal_discount);
        coloredFrame = view.findViewById(R.id.frame);
    }

    protected TextView[] findColoredLabels(View view) {
        return new TextView[] {
                view.findViewById(R.id.currency_sign1),
                view.findViewById(R.id.currency_sign2)
        };
    }

    /**
     * Cycles through four colors by position modulo 4, e.g. position 5 gives 1 and premium_color2;
     * a negative index yields a negative remainder and falls to the fourth color.
     */
    protected int colorForIndex(int index) {
        switch (index % 4) {
            case 0:
                return ContextCompat.getColor(itemView.getContext(), R.color.premium_color1);
            case 1:
                return ContextCompat.getColor(itemView.getContext(), R.color.premium_color2);
            case 2:
                return ContextCompat.getColor(itemView.getContext(), R.color.premium_color3);
            default:
                return ContextCompat.getColor(itemView.getContext(), R.color.premium_color4);
        }
    }

    /**
     * Same four-way cycle as colorForIndex, so for a given position the frame and the label tint
     * share one slot.
     */
    protected int frameDrawable(int index) {
        switch (index % 4) {
            case 0:
                return R.drawable.premium_picker_frame1;
            case 1:
                return R.drawable.premium_picker_frame2;
            case 2:
                return R.drawable.premium_picker_frame3;
            default:
                return R.drawable.premium_picker_frame4;
        }
    }


    /**
     * Returns true only when the state actually changes, while the frame's activated flag is
     * refreshed on every call; an animated change starts from the card's current elevation, so a
     * change mid-animation begins where the card is now.
     */
    public boolean setChosen(ChosenState state, boolean animated) {
        coloredFrame.setActivated(state == ChosenState.CHOSEN);
        if (chosenState != state) {
            chosenState = state;
            if (animated) {
                ValueAnimator anim = ValueAnimator.ofFloat(
                        cardView.getCardElevation(),
                        cardView.getResources().getDimensionPixelSize(
                                state == ChosenState.CHOSEN ? R.dimen.chosen_premium_elevation : R.dimen.default_premium_elevation));
                anim.addUpdateListener(this);
                anim.setDuration(200);
                anim.start();
            } else {
                cardView.setCardElevation(
                        cardView.getResources().getDimensionPixelSize(
                                state == ChosenState.CHOSEN ? R.dimen.chosen_premium_elevation : R.dimen.default_premium_elevation));
            }
            return true;
        }
        return false;
    }


    public void fill(Item article, int pos) {
        // The tag is what isFilledWithItem compares by reference.
        itemView.setTag(article);

        title.setText(article.getTitle());
        price.setText(article.getPrice());

        coloredFrame.setBackgroundResource(frameDrawable(pos));

        int colorForIndex = colorForIndex(pos);
        for (TextView colored : coloredLabels) {
            if (colored != null) {
                colored.setTextColor(colorForIndex);

                // Only the two currency-sign labels receive text; other tinted labels, such as a
                // subclass's savings label, keep their own text and only get the color.
                if (colored.getId() == R.id.currency_sign1  || colored.getId() == R.id.currency_sign2) {
                    colored.setText(
                            JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
                }
            }
        }

        if (article.hasPersonalDiscount()) {
            // A discount of 15 renders as -15%; the doubled percent sign yields a literal one.
            personalDiscount.setText(String.format("-%s%%",
                    String.valueOf(article.getPersonalDiscountPercent())));
            personalDiscount.setVisibility(View.VISIBLE);
        } else {
            personalDiscount.setVisibility(View.GONE);
        }

        // advantage
        if (article.hasSaleText()) {
            // Subtitle source is chosen in order: sale text, then main advantage, then a per-item
            // price line; the first one present wins.
            subtitle.setText(TextUtils.html(article.getSaleText()));
            subtitle.setVisibility(View.VISIBLE);
        } else if (article.hasAdvantageMain()) {
            subtitle.setText(TextUtils.html(article.getAdvantageMain()));
            subtitle.setVisibility(View.VISIBLE);
        } else if (article.hasPriceForItem()) {
            Spanned text = null;
            // Only TOP and BOOST items produce a price line; any other type leaves text null and
            // hides the subtitle. BOOST also needs a non-empty amount text, which fills the second
            // placeholder of its template.
            switch (article.getType()) {
                case TOP:
                    text = TextUtils.htmlFormat(
                            subtitle.getResources().getString(R.string.price_for_1_top_tmpl),
                            article.getPriceForItemText());
                    break;
                case BOOST:
                    if (article.getAmountText() != null && !article.getAmountText().isEmpty()) {
                        text = TextUtils.htmlFormat(
                                subtitle.getResources().getString(R.string.price_for_1_month_tmpl),
                                article.getPriceForItemText(),
                                article.getAmountText());
                    }
                    break;
            }
            if (text != null) {
                subtitle.setText(text);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ofFloat animators report Float values, so this cast holds for the animator started in
        // setChosen; each frame sets the elevation directly.
        float value = (float)animation.getAnimatedValue();
        cardView.setCardElevation(value);
    }


    public boolean isFilledWithItem(Item article) {
        // Reference comparison against the tag set in fill, so an equal but distinct item object
        // returns false.
        return article == itemView.getTag();
    }
}
