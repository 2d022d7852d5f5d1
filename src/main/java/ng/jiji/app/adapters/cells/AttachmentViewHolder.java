package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ng.jiji.app.R;
import ng.jiji.app.pages.opinions.create.ImageAttachment;
import ng.jiji.app.views.progress.RoundProgressBar;
import ng.jiji.imageloader.ImageLoader;

/**
 * A photo in the attachments strip of a form: its picture and, while it uploads, a round progress.
 * The view is tagged with the holder and tells the click listener when tapped. Holders sort in the
 * order given by setOrdered (the order uploads started).
 */
public class AttachmentViewHolder implements Comparable<AttachmentViewHolder> {

    public static final int LAYOUT = R.layout.item_attachment;

    private static ImageLoader imageLoader;

    public final View itemView;
    public ImageAttachment attachment;

    private final ImageView image;
    private final RoundProgressBar progress;
    private int order;

    public AttachmentViewHolder(@NonNull View itemView, View.OnClickListener listener) {
        this.itemView = itemView;
        image = itemView.findViewById(R.id.image);
        progress = itemView.findViewById(R.id.progress);
        progress.setChatAttachmentText(true);
        itemView.setTag(this);
        itemView.setOnClickListener(listener);
    }

    public void fill(ImageAttachment attachment) {
        this.attachment = attachment;
        String path = attachment.getPath();
        if (path != null && path.startsWith("/")) {
            path = "file://" + path;
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(itemView.getContext().getApplicationContext());
        }
        imageLoader.loadImageUrl(path, image);
        progress.setVisibility(canBeCancelled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Still uploading: the photo has no server id yet.
     */
    public boolean canBeCancelled() {
        return attachment != null && attachment.getId() < 0;
    }

    public void updateProgress(int uploaded, int total) {
        progress.setVisibility(View.VISIBLE);
        progress.setProgress(total > 0 ? (float) uploaded / total : 0f);
    }

    public void setUploaded(long imageId) {
        if (attachment != null) {
            attachment = new ImageAttachment(imageId, attachment.getPath());
        }
        progress.setVisibility(View.GONE);
    }

    public void setOrdered(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(AttachmentViewHolder other) {
        return Integer.compare(order, other.order);
    }
}
