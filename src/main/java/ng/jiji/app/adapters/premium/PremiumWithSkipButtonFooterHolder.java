package ng.jiji.app.adapters.premium;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;

/**
 * Premium picker footer that also offers to skip buying (a skip button shown only where skipping
 * is allowed). All its buttons share the one click listener.
 */
public class PremiumWithSkipButtonFooterHolder extends PremiumFooterHolder {

    public static final int LAYOUT = R.layout.item_premium_picker_footer_with_skip;

    private final TextView skipButton;

    public PremiumWithSkipButtonFooterHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, LAYOUT, onClickListener);
        skipButton = itemView.findViewById(R.id.skip);
        skipButton.setOnClickListener(onClickListener);
    }

    public void setSkipButtonText(CharSequence text) {
        skipButton.setText(text);
    }

    public void setCanSkip(boolean canSkip) {
        skipButton.setVisibility(canSkip ? View.VISIBLE : View.GONE);
    }
}
