/*
 * Header row that shows a title and a subtitle, hiding either one when it is given null.
 */
package ng.jiji.app.adapters.premium;

import android.view.View;
import android.widget.TextView;

import javax.annotation.Nullable;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

public class TitleSubtitleHeaderHolder extends StaticViewHolder {

    public static final int LAYOUT = R.layout.item_premium_header;

    private TextView titleView;
    private TextView subtitleView;

    public TitleSubtitleHeaderHolder(View itemView) {
        super(itemView, LAYOUT);
        bindSubviews(itemView);
    }

    /**
     * Package-private constructor for another layout that has the same promo_title and promo_text
     * ids.
     */
    TitleSubtitleHeaderHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
        bindSubviews(itemView);
    }

    /**
     * Overridable; it is called from both constructors, before any subclass field initializers
     * run.
     */
    protected void bindSubviews(View view) {
        titleView = view.findViewById(R.id.promo_title);
        subtitleView = view.findViewById(R.id.promo_text);
    }

    public void fill(@Nullable CharSequence title, @Nullable CharSequence subtitle) {
        // Only null hides a view; an empty string still makes it visible with no text.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (subtitle != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }
}
