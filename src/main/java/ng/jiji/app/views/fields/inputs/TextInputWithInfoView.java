package ng.jiji.app.views.fields.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.app.R;

/**
 * Text field with an info link under it (e.g. an example of the document asked for), shown while
 * there is info to show; taps on it go to the listener.
 */
public class TextInputWithInfoView extends TextInputView {

    public interface OnClickListener {
        void onInfoClick();
    }

    private TextView infoView;

    public TextInputWithInfoView(Context context) {
        super(context);
    }

    public TextInputWithInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputWithInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_with_info;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        infoView = findViewById(R.id.view_input_text_with_info_tv_info);
        showInfo(null);
    }

    /**
     * @param info what the link leads to (e.g. the example's URL); null or empty hides the link
     */
    public void showInfo(String info) {
        if (infoView != null) {
            infoView.setText(R.string.see_example);
            infoView.setVisibility(info == null || info.isEmpty() ? GONE : VISIBLE);
        }
    }

    public void setListener(OnClickListener listener) {
        if (infoView != null) {
            infoView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onInfoClick();
                }
            });
        }
    }
}
