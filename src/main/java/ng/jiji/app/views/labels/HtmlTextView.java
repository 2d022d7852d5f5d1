/*
 * Renders String text as HTML through TextUtils.html and can instead set HTML whose links call a
 * stored listener. setLinksListener must be called before setTextWithLinks(String) for clicks to
 * reach that listener, because the stored value is read at call time.
 */
package ng.jiji.app.views.labels;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ng.jiji.app.R;
import ng.jiji.utils.texts.TextUtils;

public class HtmlTextView extends AppCompatTextView {

    private TextUtils.ILinkClickListener listener;

    public HtmlTextView(Context context) {
        super(context);
        init(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only Strings are parsed as HTML; any other CharSequence is set as is.
        if (text instanceof String) {
            super.setText(TextUtils.html(text.toString()), type);
        } else {
            super.setText(text, type);
        }
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.ff_roboto));
    }

    private void setTextWithLinks(String text, TextUtils.ILinkClickListener listener) {
        try {
            // Mask 0 turns off automatic linkifying so only the links in the HTML become
            // clickable; any exception during setup is printed and not rethrown.
            setAutoLinkMask(0);
            setLinksClickable(true);
            setLinkTextColor(ContextCompat.getColor(getContext(), R.color.primary50));
            TextUtils.setTextViewHTMLWithLinks(HtmlTextView.this, text, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextWithLinks(String text) {
        setTextWithLinks(text, listener);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void setLinksListener(TextUtils.ILinkClickListener listener) {
        this.listener = listener;
    }

}
