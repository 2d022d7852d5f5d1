/*
 * Shows an attached document as a row made of a label, a text line, an optional footnote and an
 * attach control. The text line holds the file details, or the placeholder as a hint when it is
 * empty. The attach control only asks the delegate given to setDelegate to open a picker, and the
 * picked file comes back through showFileDetails, which prints the info's toString form.
 * initSubviews sets the subview fields, and the other methods need them.
 */
package ng.jiji.views.fields.file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;

public class AttachedDocumentView extends SimpleInputView implements IAttachedFileView {

    private TextView textView;
    private TextView labelView;
    private TextView footnotesView;
    private View attach;


    public AttachedDocumentView(Context context) {
        super(context);
    }

    public AttachedDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachedDocumentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        textView = findViewById(R.id.text);
        labelView = findViewById(R.id.label);
        footnotesView = findViewById(R.id.footnote);
        attach = findViewById(R.id.attach);
    }

    @Override
    public void setDelegate(IFieldViewPickerDelegate delegate) {
        // Each call replaces the click listener. The enabled state is checked when the click
        // happens, and a null delegate makes clicks do nothing.
        attach.setOnClickListener(v -> {
            if (isEnabled() && delegate != null) {
                delegate.openPicker();
            }
        });
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_doc;
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showPlaceholder(CharSequence placeholder) {
        textView.setHint(placeholder);
    }

    /**
     * The field state has no visual effect in this view.
     */
    @Override
    public void showFieldState(ValueState state) {

    }

    @Override
    public void clearValue() {
        textView.setText(null);
    }

    @Override
    public void showFileDetails(FileUtils.FileUriInfo info) {
        textView.setText(info == null ? null : info.toString());
    }

    @Override
    public void showFootnotes(String footnotes) {
        // Null or empty footnotes hide the line completely; any other text is parsed as HTML
        // before it is shown.
        if (footnotes == null || footnotes.isEmpty()) {
            footnotesView.setVisibility(View.GONE);
        } else {
            footnotesView.setText(TextUtils.html(footnotes));
            footnotesView.setVisibility(View.VISIBLE);
        }
    }
}
