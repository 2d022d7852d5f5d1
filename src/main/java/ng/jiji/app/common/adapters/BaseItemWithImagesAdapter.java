package ng.jiji.app.common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;

/**
 * A list adapter whose cells show images: it owns the image loader they load through, decodes
 * images near the size the cells need, and tells subclasses when a cell is shown.
 */
public abstract class BaseItemWithImagesAdapter<Item, VH extends RecyclerView.ViewHolder>
        extends BaseItemAdapter<Item, VH> implements IImageLoaderHelper {

    private final ImageLoader imageLoader;
    private final int screenWidth;

    /**
     * The largest size images are decoded to (0: half the screen width).
     */
    protected int imageSizeLimit = 0;

    public BaseItemWithImagesAdapter(Context context, View.OnClickListener listener) {
        super(listener);
        imageLoader = new ImageLoader(context.getApplicationContext());
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public int getImageBestSize() {
        int half = Math.max(screenWidth / 2, 1);
        return imageSizeLimit > 0 ? Math.min(imageSizeLimit, half) : half;
    }

    @Override
    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(VH holder, int itemIndex) {
        super.onBindItemViewHolder(holder, itemIndex);
        notifyItemShown(holder, itemIndex);
    }

    /**
     * The cell of the item at the position is being shown (it was just bound).
     */
    protected void notifyItemShown(VH holder, int position) {
    }

    /**
     * Stops the image loads and frees the decoded images (the page goes away).
     */
    public void clearMemory() {
        imageLoader.stopTasksAndClearMemory();
    }
}
