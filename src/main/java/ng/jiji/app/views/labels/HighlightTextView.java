/*
 * Shows text with the first case-insensitive match of a highlight string colored by a foreground
 * span and a background span. The highlight string and colors come from XML in init, and
 * setHighlightSpan changes the string at runtime; both re-run the overridden setText, which
 * rebuilds the spans for plain String text only.
 */
package ng.jiji.app.views.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import ng.jiji.app.R;

public class HighlightTextView extends AppCompatTextView {
    private int highlightColor = 0, highlightBG = 0;
    private String highlightSpan;

    public HighlightTextView(Context context) {
        super(context);
        init(context, null);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HighlightTextView);
            highlightSpan = array.getString(R.styleable.HighlightTextView_highlight_text);
            highlightColor = array.getColor(R.styleable.HighlightTextView_highlight_color, 0);
            highlightBG = array.getColor(R.styleable.HighlightTextView_highlight_bg, 0);
            array.recycle();
        }
        if (highlightColor == 0) {
            // With no highlight_color given, the match keeps the view's current text color, so
            // only the background span stands out.
            highlightColor = getCurrentTextColor();
        }
        // The super constructor set the XML text before highlightSpan was read, so the text is set
        // again here to apply the highlight.
        if (highlightSpan != null && getText() != null) {
            setText(getText().toString(), BufferType.NORMAL);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only plain Strings get spans; any other CharSequence, such as already spanned text,
        // passes through unchanged.
        if (text instanceof String) {
            SpannableString spanText = new SpannableString(text);
            if (highlightSpan != null) {
                // case-insensitive search of the first occurrence
                String searchKey = highlightSpan.toLowerCase();
                String search = text.toString().toLowerCase();
                // For example, text "Used Cars" with highlight "car" gives ix 5, so both spans
                // cover indices 5 to 8, the word "Car".
                int ix = search.indexOf(searchKey);
                if (ix >= 0) {
                    spanText.setSpan(new BackgroundColorSpan(highlightBG), ix, ix + highlightSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(highlightColor), ix, ix + highlightSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            super.setText(spanText, BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
        // Applied after every setText, including the one made during construction.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.ff_roboto));
    }

    public void setHighlightSpan(String highlightSpan) {
        this.highlightSpan = highlightSpan;
        if (getText() != null) {
            setText(getText().toString());
        }
    }

    public String getHighlightSpan(){
        return this.highlightSpan;
    }
}
