/*
 * Holds one phone string and writes either it or a masked copy to the bound text view each time
 * the content or the shown flag changes; setting new content always hides the number again.
 */
package ng.jiji.app.views.show_phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ng.jiji.app.databinding.ViewShowPhoneBinding;

/**
 * A phone number that starts hidden (all but its first digits shown as X) and is revealed by
 * changeState(true); isShown() then tells a tap to call rather than reveal.
 */
public class ShowPhoneView extends LinearLayout {

    private static final int OPEN_CHARS = 4;

    private final ViewShowPhoneBinding binding;
    private String content;
    private boolean shown;

    public ShowPhoneView(Context context) {
        this(context, null);
    }

    public ShowPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        binding = ViewShowPhoneBinding.inflate(LayoutInflater.from(context), this);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String phone) {
        content = phone;
        shown = false;
        showPhone();
    }

    public String getPhone() {
        return content;
    }

    /**
     * Whether the whole number is shown.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    public void changeState(boolean shown) {
        this.shown = shown;
        showPhone();
    }

    private void showPhone() {
        // Null content clears the text whatever the shown flag says.
        if (content == null) {
            binding.phoneNumber.setText(null);
        } else if (shown) {
            binding.phoneNumber.setText(content);
        } else {
            // Keeps the first four characters and turns only the digits after them into X, so
            // "0801 234 5678" becomes "0801 XXX XXXX"; a string of four characters or fewer shows
            // unchanged.
            StringBuilder masked = new StringBuilder(content);
            for (int i = OPEN_CHARS; i < masked.length(); i++) {
                if (Character.isDigit(masked.charAt(i))) {
                    masked.setCharAt(i, 'X');
                }
            }
            binding.phoneNumber.setText(masked);
        }
    }
}
