package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The buyer's safety note under an advert; a tap opens the safety tips (the page handles the
 * click). Hidden until the page asks for it.
 */
public class AdBuyerAttentionViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_buyer_attention;

    private final TextView text;

    public AdBuyerAttentionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        text = itemView.findViewById(R.id.buyer_attention_text);
        itemView.setOnClickListener(listener);
        itemView.setVisibility(View.GONE);
    }

    public void showMessage() {
        showCustomMessage(R.string.advert_buyer_attention);
    }

    public void showCustomMessage(@StringRes int textId) {
        text.setText(textId);
        itemView.setVisibility(View.VISIBLE);
    }

    public void hideMessage() {
        itemView.setVisibility(View.GONE);
    }
}
