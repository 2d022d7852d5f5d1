/*
 * Reuses the description binding in a layout that adds a title view, which callers set from plain
 * text or a string resource. The description itself is filled through the inherited fill method.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import ng.jiji.app.R;

class AdHeaderDescriptionViewHolder extends AdDescriptionViewHolder {

    static final int LAYOUT = R.layout.block_ad_specific_attribute;

    private TextView title;

    AdHeaderDescriptionViewHolder(@NonNull View itemView) {
        super(itemView, LAYOUT);

        title = itemView.findViewById(R.id.content_title);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setTitle(@StringRes int titleRes) {
        this.title.setText(titleRes);
    }

}
