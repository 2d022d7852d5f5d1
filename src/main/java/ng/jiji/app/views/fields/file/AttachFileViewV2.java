package ng.jiji.app.views.fields.file;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.app.R;
import ng.jiji.views.fields.file.AttachedDocumentView;

/**
 * The attachment field in the look of the current forms: a framed row with the attach button.
 */
public class AttachFileViewV2 extends AttachedDocumentView {

    public AttachFileViewV2(Context context) {
        super(context);
    }

    public AttachFileViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachFileViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_file_v2;
    }
}
