/*
 * Binds one row of a picker list. The constructor looks up the parent mark, icon, count label and
 * checkable title once, and the adapter then calls the setters on each bind to change visibility,
 * alpha, colour, typeface and checked state.
 */
package ng.jiji.app.views.recyclerview;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.CheckableTextView;

public class CheckableTextViewHolder extends RecyclerView.ViewHolder
{
    public static final @LayoutRes int LAYOUT = R.layout.item_picker_parent;
    private final ImageView parentMark, icon;
    private final TextView countAds;
    protected final CheckableTextView title;

    public CheckableTextViewHolder(View itemView) {
        super(itemView);

        parentMark = itemView.findViewById(R.id.parent_mark);
        title = itemView.findViewById(R.id.title);
        icon = itemView.findViewById(R.id.icon);
        countAds = itemView.findViewById(R.id.count_ads);
    }

    /**
     * Only positive resource ids show the icon. Zero or a negative id hides it with GONE, so the
     * row takes no space for it.
     */
    public void setIcon(@DrawableRes int resId) {
        if (resId > 0) {
            icon.setImageResource(resId);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public void setParent(boolean isParent, boolean isParentStrong) {
        parentMark.setVisibility(isParent ? View.VISIBLE : View.GONE);

        if (isParent) {
            // Alpha changes only while the mark is visible: 0.7 for strong parents and 0.3
            // otherwise. A hidden mark keeps whatever alpha it last had.
            parentMark.setAlpha(isParentStrong ? .7f : .3f);
        }
    }

    public void setChecked(boolean isSelected) {
        title.setChecked(isSelected);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setHighlighted(boolean highlighted) {
        title.setTextColor(ContextCompat.getColor(title.getContext(), highlighted ? R.color.green : R.color.text));
        title.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setCountAds(CharSequence text) {
        countAds.setText(text);
        // A null text hides the label. The int overload always passes a non-null string, so a
        // count of 0 still shows as "0".
        countAds.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public void setCountAds(int count) {
        setCountAds(String.valueOf(count));
    }
}
