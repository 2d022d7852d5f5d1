/*
 * Holds the root view and the title and subtitle views of one presentation page, so they can be
 * reached without repeated view lookups.
 */
package ng.jiji.presentations.app;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one page of the app presentation that AppPresentationDialog animates.
 */
public class PresentationViewHolder {

    private final View itemView;
    private final TextView title;
    private final TextView subtitle;

    /**
     * Package-private, so only code in this package builds holders.
     */
    PresentationViewHolder(View itemView, TextView title, TextView subtitle) {
        this.itemView = itemView;
        this.title = title;
        this.subtitle = subtitle;
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubtitle() {
        return subtitle;
    }
}
