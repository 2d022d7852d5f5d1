package ng.jiji.views.fields.images;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;

/**
 * Field view holding a list of images (within a drag area) that subclasses fill and manage.
 */
public abstract class ImagesManagingView extends SimpleInputView {

    protected RecyclerView imagesContainer;

    public ImagesManagingView(Context context) {
        super(context);
    }

    public ImagesManagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagesManagingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_images;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        imagesContainer = findViewById(R.id.images_container);
    }

    /**
     * An invalid value marks the view (activated state).
     */
    @Override
    public void showFieldState(ValueState state) {
        setActivated(state == ValueState.INVALID);
    }

    /**
     * The images themselves belong to the field; the view drops its marks.
     */
    @Override
    public void clearValue() {
        showError(null);
        setActivated(false);
    }
}
