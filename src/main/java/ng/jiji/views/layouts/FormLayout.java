/*
 * A vertical LinearLayout that creates its title TextView in its constructor and puts it at index
 * 0 before any inflated or added children, so content appears below it. setLabel shows or hides
 * the title depending on its text. The other two setters change the title's weight and size.
 */
package ng.jiji.views.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ng.jiji.app.R;

/**
 * Vertical block of a form with a title line on top (bold by default); the title stays hidden
 * until a label is set.
 */
public class FormLayout extends LinearLayout {

    private TextView label;

    public FormLayout(Context context) {
        super(context);
        init(context);
    }

    public FormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        label = new TextView(context);
        // 16dp in pixels; at density 2 this is 32px on the top and sides and 16px at the bottom.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding / 2);
        label.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        // 18sp follows the user's font scale; setLabelTextSizePX replaces it with a raw pixel
        // size.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setVisibility(GONE);
        addView(label, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLabel(CharSequence text) {
        label.setText(text);
        // Null or empty text hides the title, so its padding takes no space either.
        label.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setLabelBold(boolean bold) {
        label.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setLabelTextSizePX(int size) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
