/*
 * Binds one thumbnail of the image strip: fill loads the picture and tags its views with the
 * AdImageInfo, then passes upload info to setUploadProgress. setUploadProgress may be called again
 * and again as an upload advances, and maps its state onto a round progress bar and a status icon.
 * uploadState keeps the last applied state, so icons are swapped and animations restarted only
 * when the state changes, and a delayed callback can check it is still current. showIsMain
 * animates the main-image mark. The drag callbacks dim and lift the card while it is dragged and
 * paint a dashed rounded placeholder in its slot. The tags on itemView, remove and state carry the
 * data the shared click listener reads.
 */
package ng.jiji.app.fields.images;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.app.views.progress.RoundProgressBar;
import ng.jiji.app.views.recyclerview.dragdrop.IItemTouchHelperViewHolder;

class PostThumbViewHolder extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {

    public static final int LAYOUT = R.layout.item_postad_thumb;

    /**
     * Last state applied by setUploadProgress, null when the image has no upload info; it is
     * compared against new states to detect transitions.
     */
    private UploadState uploadState;
    private ImageView
            picture,
            state;
    private View
            isMainMark,
            remove;
    private CardView picturePanel;
    private RoundProgressBar progressBar;

    /**
     * Card elevation at a full dragging factor of 1.
     */
    private int draggingElevationPx;

    PostThumbViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);

        itemView.setOnClickListener(listener);

        picturePanel = itemView.findViewById(R.id.image_panel);
        // With the pivot at the top edge, the drag scale shrinks the card toward its top.
        picturePanel.setPivotY(0);

        picture = itemView.findViewById(R.id.thumbImage);

        isMainMark = itemView.findViewById(R.id.main_image);
        // The mark stays VISIBLE but at zero alpha and scale, so showIsMain only has to animate
        // those values.
        isMainMark.setVisibility(View.VISIBLE);
        isMainMark.setAlpha(0);
        isMainMark.setScaleX(0);
        isMainMark.setScaleY(0);

        progressBar = itemView.findViewById(R.id.loadingProgress);
        progressBar.setDrawText(false);
        progressBar.setProgress(0);
        // Starting from null makes the first setUploadProgress call count as a transition.
        uploadState = null;

        state = itemView.findViewById(R.id.state_image);
        state.setOnClickListener(listener);
        state.setVisibility(View.GONE);
        state.setImageResource(R.drawable.empty_px);
        // With no tag, a tap on the icon carries no upload info until an UPLOAD_ERROR sets one.
        state.setTag(null);

        remove = itemView.findViewById(R.id.remove_image);
        remove.setOnClickListener(listener);

        draggingElevationPx = itemView.getResources().getDimensionPixelSize(R.dimen.drag_max_elevation);
    }

    void fill(AdImageInfo imageInfo, IImageLoaderHelper imageLoaderHelper) {
        // Both views carry the same AdImageInfo: the thumbnail tag is read for preview, the remove
        // button's tag for removal.
        itemView.setTag(imageInfo);
        remove.setTag(imageInfo);

        String url = imageInfo.getImageUrl();

        if (url != null && url.startsWith("/")) // if the file in local file system
            url = "file://" + url;

        imageLoaderHelper.getImageLoader().loadImageUrl(url, picture,
                ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                ImageView.ScaleType.CENTER_INSIDE, imageLoaderHelper.getImageBestSize());

        // Passing null for non-upload images clears any progress or icon left over from the
        // holder's previous binding.
        if (imageInfo instanceof IImageUploadInfo)
            setUploadProgress((IImageUploadInfo)imageInfo);
        else
            setUploadProgress(null);
    }

    void setUploadProgress(IImageUploadInfo uploadInfo) {
        if (uploadInfo == null) {
            uploadState = null;
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            state.clearAnimation();
            state.setTag(null);
            return;
        }

        switch (uploadInfo.getState()) {
            case PENDING:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.clearAnimation();
                progressBar.setProgress(0);
                // The clock icon is set only on entering PENDING, so repeated PENDING updates do
                // not reset the icon.
                if (uploadState != uploadInfo.getState()) {
                    state.clearAnimation();
                    state.setImageResource(R.drawable.clock);
                }
                state.setVisibility(View.VISIBLE);
                break;

            case UPLOADING:
                progressBar.setVisibility(View.VISIBLE);
                // The fraction uploaded; for example, 512 of 2048 bytes gives 0.25.
                progressBar.setProgressAnimated((float) uploadInfo.getUploadedSize() / uploadInfo.getTotalSize());
                state.setVisibility(View.GONE);
                break;

            case UPLOADED_WAITING_RESPONSE:
                // The ring first fills to 1. After 300 ms it is reset and a rotating processing
                // icon appears, but only if the state is still UPLOADED_WAITING_RESPONSE. Repeated
                // updates in this state skip the block, so the callback is posted once per entry.
                if (uploadState != UploadState.UPLOADED_WAITING_RESPONSE) {
                    uploadState = UploadState.UPLOADED_WAITING_RESPONSE;
                    state.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressAnimated(1);
                    progressBar.postDelayed(() -> {
                        if (uploadState == UploadState.UPLOADED_WAITING_RESPONSE) {
                            progressBar.clearAnimation();
                            progressBar.setProgress(0);
                            state.setImageResource(R.drawable.processing);
                            state.setVisibility(View.VISIBLE);
                            state.startAnimation(AnimationUtils.loadAnimation(state.getContext(), R.anim.rotate_360));
                        }
                    }, 300);
                }
                break;

            case UPLOAD_ERROR:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.clearAnimation();
                progressBar.setProgress(0);
                if (uploadState != uploadInfo.getState()) {
                    state.clearAnimation();
                    state.setImageResource(R.drawable.retry);
                }
                // Visibility is touched only when it differs, so repeated error updates leave the
                // icon as it is.
                if (state.getVisibility() != View.VISIBLE) {
                    state.setVisibility(View.VISIBLE);
                }
                break;

            case UPLOAD_FATAL_ERROR:
                // Unlike UPLOAD_ERROR, a fatal error shows neither the ring nor a retry icon.
                progressBar.setVisibility(View.GONE);
                progressBar.clearAnimation();
                progressBar.setProgress(0);
                state.clearAnimation();
                state.setVisibility(View.GONE);
                break;

            case UPLOAD_SUCCESS:
                progressBar.clearAnimation();
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                state.clearAnimation();
                state.setVisibility(View.GONE);
                break;
        }
        // The state is stored after the switch so each case above could compare against the
        // previous one. The icon's tag holds the upload info only for UPLOAD_ERROR, which is what
        // a retry tap passes on.
        uploadState = uploadInfo.getState();
        state.setTag(uploadState == UploadState.UPLOAD_ERROR ? uploadInfo : null);
    }

    private void setDraggingFactor(float factor) {
        // A factor of 1 gives alpha 0.7, scale 0.95 and full drag elevation; a factor of 0
        // restores alpha 1, scale 1 and no elevation.
        itemView.setAlpha(1 - .3f * factor);
        float scale = 1 - .05f * factor;
        picturePanel.setScaleX(scale);
        picturePanel.setScaleY(scale);
        picturePanel.setCardElevation(factor * draggingElevationPx);
    }

    @Override
    public void setDraggingState(boolean dragging) {
        if (dragging) {
            setDraggingFactor(1);
            // The remove button is hidden for the whole drag and shown again when it ends.
            remove.setVisibility(View.GONE);
        } else {
            setDraggingFactor(0);
            remove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getDragDirections() {         // horizontal only
        // Limits dragging to the start and end directions along the strip.
        return  ItemTouchHelper.START |
                ItemTouchHelper.END;
    }

    void showIsMain(boolean isMain) {
        // Without a Boolean tag yet, the values are set instantly, with no animation. After that,
        // only a real change animates: 500 ms with overshoot to show, 200 ms to hide. The tag
        // survives rebinding to another image.
        if (!(isMainMark.getTag() instanceof Boolean)) {
            isMainMark.setAlpha(isMain ? 1 : 0);
            isMainMark.setScaleX(isMain ? 1 : 0);
            isMainMark.setScaleY(isMain ? 1 : 0);
            isMainMark.setTag(isMain);
        } else if ( (Boolean) isMainMark.getTag() != isMain) {
            isMainMark.setTag(isMain);
            ViewCompat.animate(isMainMark)
                    .alpha(isMain ? 1 : 0)
                    .scaleX(isMain ? 1 : 0)
                    .scaleY(isMain ? 1 : 0)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(isMain ? 500 : 200)
                    .start();
        }
    }

    /**
     * These drawing objects are created on first use and reused on every later placeholder draw.
     */
    private RectF placeholderRect;
    /**
     * -1 marks the radius as not yet read; it is loaded on the first draw.
     */
    private float placeholderRectRadius = -1;
    private Paint placeholderBGPaint;
    private Paint placeholderStrokePaint;

    @Override
    public void drawDragPlaceholder(Canvas canvas) {
        if (placeholderRect == null) placeholderRect = new RectF();

        // The placeholder takes the card's laid-out bounds inside its parent, not the whole item
        // view.
        placeholderRect.left   = picturePanel.getLeft();
        placeholderRect.top    = picturePanel.getTop();
        placeholderRect.right  = picturePanel.getRight();
        placeholderRect.bottom = picturePanel.getBottom();

        if (placeholderRectRadius <= 0)
            placeholderRectRadius = itemView.getResources().getDimensionPixelSize(R.dimen.drag_placeholder_radius);

        if (placeholderBGPaint == null) {
            placeholderBGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            placeholderBGPaint.setStyle(Paint.Style.FILL);
            placeholderBGPaint.setColor(ContextCompat.getColor(itemView.getContext(), R.color.drag_placeholder_bg));
        }
        // Drawn as a filled rounded rectangle first, then a dashed outline over the same shape.
        canvas.drawRoundRect(placeholderRect,
                placeholderRectRadius, placeholderRectRadius, placeholderBGPaint);

        if (placeholderStrokePaint == null) {
            placeholderStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            placeholderStrokePaint.setStyle(Paint.Style.STROKE);
            placeholderStrokePaint.setColor(ContextCompat.getColor(itemView.getContext(), R.color.drag_placeholder_stroke));
            placeholderStrokePaint.setStrokeWidth(itemView.getResources().getDimensionPixelSize(R.dimen.drag_placeholder_stroke_width));
            // Dash and gap are the same length, both taken from drag_placeholder_dash_size.
            placeholderStrokePaint.setPathEffect(new DashPathEffect(new float[]{
                    itemView.getResources().getDimensionPixelSize(R.dimen.drag_placeholder_dash_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.drag_placeholder_dash_size)
            }, 0));
        }
        canvas.drawRoundRect(placeholderRect,
                placeholderRectRadius, placeholderRectRadius, placeholderStrokePaint);
    }
}
