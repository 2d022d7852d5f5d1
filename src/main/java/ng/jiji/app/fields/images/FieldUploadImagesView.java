/*
 * Shows an ad form's images as a horizontal RecyclerView strip that the user can reorder by
 * dragging. The strip is fed by ImagesAdapter, with an ItemTouchHelper driving the drags. User
 * actions flow out through onClick and onDragFinished to an IImageActionsDelegate: remove, retry,
 * add, preview and reorder. Image lists, upload progress and error state flow in through the show
 * methods, each forwarded to the adapter. initSubviews must have run before any of those methods,
 * since it creates the adapter, layout manager and touch helper. setImageLoaderHelper works at any
 * time: it stores the helper and forwards it once the adapter exists.
 */
package ng.jiji.app.fields.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.fields.ICustomMarginView;
import ng.jiji.views.fields.images.ImagesManagingView;
import ng.jiji.app.views.recyclerview.dragdrop.DragAndDropItemTouchHelperCallback;
import ng.jiji.views.recyclerview.dragdrop.IDragAndDropListener;

public class FieldUploadImagesView extends ImagesManagingView implements ICustomMarginView, IFieldUploadImagesView, View.OnClickListener, IDragAndDropListener {

    /**
     * Stored so an adapter created later still receives it; null until setImageLoaderHelper is
     * called.
     */
    private IImageLoaderHelper imageLoaderHelper;
    private ImagesAdapter imagesAdapter;
    private LinearLayoutManager layoutManager;

    private IImageActionsDelegate delegate;

    public FieldUploadImagesView(Context context) {
        super(context);
    }

    public FieldUploadImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldUploadImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDelegate(IImageActionsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // Looked up here because onDragStarted and onDragFinished recolor it without a null check.
        dragAreaContainer = findViewById(R.id.drag_container);

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        imagesContainer.setLayoutManager(layoutManager);
        // imageLoaderHelper may still be null at this point; setImageLoaderHelper hands the real
        // one to the adapter afterwards.
        imagesAdapter = new ImagesAdapter(context.getApplicationContext(), imageLoaderHelper, this, this);
        imagesContainer.setAdapter(imagesAdapter);
        imagesAdapter.createAddNewImageViewHolder(imagesContainer);

        RecyclerView.ItemAnimator animator = imagesContainer.getItemAnimator();
        // With change animations off, an item update such as a new progress value redraws the
        // thumbnail in place instead of cross-fading it.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // The callback moves items inside the adapter, so the adapter's list order is the order
        // reported after a drag.
        ItemTouchHelper.Callback dndCallback = new DragAndDropItemTouchHelperCallback(imagesAdapter);
        itemTouchHelper = new ItemTouchHelper(dndCallback);
        itemTouchHelper.attachToRecyclerView(imagesContainer);

    }

    protected ItemTouchHelper itemTouchHelper;

    @Override
    public void onClick(View v) {
        // Taps are ignored while no delegate is set or the view is disabled.
        if (delegate != null && isEnabled()) {
            int id = v.getId();
            if (id == R.id.remove_image) {
                try {
                    // The remove button's tag is the AdImageInfo set by PostThumbViewHolder.fill;
                    // a bad cast is caught and only logged.
                    AdImageInfo image = (AdImageInfo) v.getTag();
                    delegate.removeImage(image, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.state_image) {
                try {
                    // The state icon carries the upload info as its tag only in the UPLOAD_ERROR
                    // state; in every other state its tag is null.
                    IImageUploadInfo imageInfo = (IImageUploadInfo) v.getTag();
                    delegate.retryImageUpload(new IImageUploadInfo[]{imageInfo});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.post_ad_new_image) {
                delegate.addNewImage();
            } else if (id == R.id.post_thumb_image) {
                // Unlike the branches above, this cast is not guarded; the thumbnail's tag is set
                // in fill.
                delegate.previewImage((AdImageInfo) v.getTag());
            }
        }
    }

    @Override
    public void removeImageUploadTask(String id) {
        imagesAdapter.removeImage(id);
    }

    @Override
    public void showImageUploadProgress(IImageUploadInfo imageInfo) {
        imagesAdapter.setImageUploadProgress(imageInfo);
    }

    @Override
    public void showErrorState(boolean show) {
        imagesAdapter.setErrorState(show);
    }

    @Override
    public void showImages(List<AdImageInfo> imageInfos, int minimumItemCount) {
        // The images are set before the minimum count, then the layout is requested so the strip
        // re-measures for the new item count.
        imagesAdapter.setImages(imageInfos);
        imagesAdapter.setMinimumItemCount(minimumItemCount);
        layoutManager.requestLayout();
    }

    @Override
    public void setImageLoaderHelper(IImageLoaderHelper imageLoaderHelper) {
        this.imageLoaderHelper = imageLoaderHelper;
        // The null check lets this be called before initSubviews has built the adapter.
        if (imagesAdapter != null) imagesAdapter.setImageLoaderHelper(imageLoaderHelper);
    }

    @Override
    public void setupMargins(ViewGroup.MarginLayoutParams params) {
        // Horizontal margins are forced to zero so the strip spans the full width of its parent.
        params.leftMargin = 0;
        params.rightMargin = 0;
    }

    /**
     * The field's footnotes under the images, one a line; none hides them.
     */
    public void showFootnotes(List<String> footnotes) {
        // A null or empty list hides an existing footnote view; if none was ever created, nothing
        // happens.
        if (footnotes == null || footnotes.isEmpty()) {
            if (footnotesView != null) footnotesView.setVisibility(View.GONE);
            return;
        }
        if (footnotesView == null) {
            // Created on the first non-empty list, appended as the last child, and reused
            // afterwards.
            footnotesView = new TextView(getContext());
            addView(footnotesView);
        }
        // For example, ["a", "b"] becomes "a<br>b" and is rendered as HTML on two lines.
        footnotesView.setText(TextUtils.html(Strings.join("<br>", footnotes)));
        footnotesView.setVisibility(View.VISIBLE);
    }

    private TextView footnotesView;

    @Override
    public void showLabel(CharSequence labelText) {

    }

    @Override
    public void showPlaceholder(CharSequence placeholderText) {

    }

    @Override
    public void startDrag(RecyclerView.ViewHolder startHolder) {
        itemTouchHelper.startDrag(startHolder);
    }

    private View dragAreaContainer;

    @Override
    public void onDragStarted() {
        dragAreaContainer.setBackgroundResource(R.drawable.active_drag_container_bg);
    }

    @Override
    public void onDragFinished(boolean draggingPerformed) {
        // Resource 0 clears the highlight set in onDragStarted.
        dragAreaContainer.setBackgroundResource(0);
        if (delegate != null && draggingPerformed) {
            // The delegate hears of a new order only when the drag actually moved an item; it
            // receives the adapter's current list.
            delegate.onImagesOrderChanged(imagesAdapter.getItemList());
        }
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        super.setViewEnabled(enabled);
        // Disabling the view also stops drag-and-drop in the adapter.
        if (imagesAdapter != null) imagesAdapter.setDragAndDropEnabled(enabled);
    }

}
