/*
 * Shows an images field's pictures in a RecyclerView, with "add image" cells after them. The
 * adapter holds the image list, the minimum item count and the error state, and redraws the list
 * whenever one of them changes. A drag helper calls onDragStarted, then onItemMove for each step,
 * then onDragFinished; these reorder the list and report to the drag listener. Upload progress
 * updates carry a payload, so that only the progress of that cell is redrawn.
 */
package ng.jiji.app.fields.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.views.recyclerview.dragdrop.IItemTouchHelperAdapter;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.utils.texts.Strings;
import ng.jiji.views.recyclerview.dragdrop.IDragAndDropListener;

/**
 * The images of an images field, the first one marked as the main image, followed by "add image"
 * cells: at least one, and as many as the field still needs to reach its minimum count. A long
 * press on an image starts dragging it while drag and drop is enabled.
 */
class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IItemTouchHelperAdapter {

    /**
     * The layout resource id also serves as the view type, as does PostThumbViewHolder.LAYOUT for
     * image cells, so onCreateViewHolder inflates the view type directly.
     */
    private static final int NEW_IMAGE_LAYOUT = R.layout.item_postad_new_image;
    /** Payload of an upload progress change: the thumbnail is not loaded again. */
    private static final Object PROGRESS = new Object();

    private final LayoutInflater inflater;
    private final View.OnClickListener listener;
    private final IDragAndDropListener dragAndDropListener;
    private IImageLoaderHelper imageLoaderHelper;

    /**
     * Images take adapter positions 0 to size-1, and the "add image" cells take every position
     * after them.
     */
    private final List<AdImageInfo> images = new ArrayList<>();
    private int minimumItemCount;
    private boolean errorState;
    private boolean dragAndDropEnabled = true;
    /**
     * Set by any successful move during a drag and read when the drag ends, so a drag without
     * moves causes no redraw.
     */
    private boolean itemsMoved;

    ImagesAdapter(Context context, IImageLoaderHelper imageLoaderHelper, View.OnClickListener listener,
                  IDragAndDropListener dragAndDropListener) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoaderHelper = imageLoaderHelper;
        this.listener = listener;
        this.dragAndDropListener = dragAndDropListener;
    }

    /**
     * Puts an "add image" cell into the list's pool, so it is ready before the first layout.
     */
    void createAddNewImageViewHolder(RecyclerView recyclerView) {
        // createViewHolder runs onCreateViewHolder for this view type, so the cell already has the
        // click listener when it waits in the pool.
        RecyclerView.ViewHolder holder = createViewHolder(recyclerView, NEW_IMAGE_LAYOUT);
        recyclerView.getRecycledViewPool().putRecycledView(holder);
    }

    void setImageLoaderHelper(IImageLoaderHelper imageLoaderHelper) {
        this.imageLoaderHelper = imageLoaderHelper;
        notifyDataSetChanged();
    }

    void setImages(List<AdImageInfo> imageInfos) {
        images.clear();
        if (imageInfos != null) {
            images.addAll(imageInfos);
        }
        notifyDataSetChanged();
    }

    void setMinimumItemCount(int minimumItemCount) {
        if (this.minimumItemCount != minimumItemCount) {
            this.minimumItemCount = minimumItemCount;
            notifyDataSetChanged();
        }
    }

    void setErrorState(boolean errorState) {
        if (this.errorState != errorState) {
            this.errorState = errorState;
            // Only the "add image" cells show the error state, so the range starts right after the
            // images. For example, with 2 images and a minimum of 5 it covers positions 2 to 4.
            notifyItemRangeChanged(images.size(), getItemCount() - images.size());
        }
    }

    void setDragAndDropEnabled(boolean enabled) {
        dragAndDropEnabled = enabled;
    }

    List<AdImageInfo> getItemList() {
        // A copy, so the caller cannot change the adapter's own list.
        return new ArrayList<>(images);
    }

    /**
     * Drops the image of that upload task.
     */
    void removeImage(String taskId) {
        int index = indexOfTask(taskId);
        if (index >= 0) {
            images.remove(index);
            // The whole list is redrawn because a removal can change the number of "add image"
            // cells and which image is first.
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress on the image of the same upload task; the info takes that image's place.
     */
    void setImageUploadProgress(IImageUploadInfo info) {
        int index = indexOfTask(info.getTaskId());
        if (index >= 0) {
            if (info instanceof AdImageInfo) {
                // Info that is not an AdImageInfo leaves the stored image in place and only
                // triggers the progress redraw.
                images.set(index, (AdImageInfo) info);
            }
            notifyItemChanged(index, PROGRESS);
        }
    }

    private int indexOfTask(String taskId) {
        for (int i = 0; i < images.size(); i++) {
            AdImageInfo image = images.get(i);
            // Only images that are also upload infos have a task id, so other images never match.
            if (image instanceof IImageUploadInfo && Strings.compare(((IImageUploadInfo) image).getTaskId(), taskId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // There is always at least one "add image" cell. With 0 images and a minimum of 3 the
        // count is 0 + 3 = 3. With 4 images and a minimum of 3 it is 4 + max(1, -1) = 5.
        return images.size() + Math.max(1, minimumItemCount - images.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position < images.size() ? PostThumbViewHolder.LAYOUT : NEW_IMAGE_LAYOUT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        if (viewType == PostThumbViewHolder.LAYOUT) {
            PostThumbViewHolder holder = new PostThumbViewHolder(view, listener);
            // Dragging starts only from image cells, and not while the holder has no adapter
            // position, for example during its removal.
            view.setOnLongClickListener(v -> {
                if (!dragAndDropEnabled || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                dragAndDropListener.startDrag(holder);
                return true;
            });
            return holder;
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for "add image"
        // cells.
        view.setOnClickListener(listener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A PROGRESS payload updates only the progress. Any other payload, or none, falls back to
        // a full bind.
        if (holder instanceof PostThumbViewHolder && payloads.contains(PROGRESS)) {
            AdImageInfo image = images.get(position);
            ((PostThumbViewHolder) holder).setUploadProgress(image instanceof IImageUploadInfo ? (IImageUploadInfo) image : null);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostThumbViewHolder) {
            PostThumbViewHolder thumb = (PostThumbViewHolder) holder;
            thumb.fill(images.get(position), imageLoaderHelper);
            // The first position carries the main image mark.
            thumb.showIsMain(position == 0);
        } else {
            // The activated state is what shows the error look of an "add image" cell.
            holder.itemView.setActivated(errorState);
        }
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        itemsMoved = false;
        dragAndDropListener.onDragStarted();
    }

    /**
     * Only images move, and only onto the place of another image.
     */
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder) {
        if (!(fromViewHolder instanceof PostThumbViewHolder) || !(toViewHolder instanceof PostThumbViewHolder)) {
            return false;
        }
        int from = fromViewHolder.getAdapterPosition();
        int to = toViewHolder.getAdapterPosition();
        // Positions outside the images, such as "add image" cells or holders without a position,
        // are refused.
        if (from < 0 || to < 0 || from >= images.size() || to >= images.size() || from == to) {
            return false;
        }
        // Swapping neighbours one by one moves the image and shifts the ones in between by one
        // place. For example, from 0 to 2 turns [a,b,c] into [b,c,a], which is what
        // notifyItemMoved describes.
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(images, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(images, i, i - 1);
        }
        notifyItemMoved(from, to);
        itemsMoved = true;
        return true;
    }

    @Override
    public void onDragFinished(RecyclerView.ViewHolder viewHolder) {
        // Only a drag that moved something needs the redraw.
        if (itemsMoved) {
            // the main image mark follows the new first image
            notifyItemRangeChanged(0, images.size());
        }
        dragAndDropListener.onDragFinished(itemsMoved);
        itemsMoved = false;
    }
}
