package ng.jiji.app.views.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Button that shows a contact (a phone number, "Show contact"): an optional icon laid out in XML
 * and a text. Without a text view of its own in the layout, it makes one.
 */
public class ContactButton extends LinearLayout {

    private TextView textView;

    public ContactButton(Context context) {
        this(context, null);
    }

    public ContactButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public TextView getTextView() {
        if (textView == null) {
            for (int i = 0; i < getChildCount() && textView == null; i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    textView = (TextView) child;
                }
            }
            if (textView == null) {
                textView = new TextView(getContext());
                addView(textView);
            }
        }
        return textView;
    }

    public void setText(CharSequence text) {
        getTextView().setText(text);
    }
}
