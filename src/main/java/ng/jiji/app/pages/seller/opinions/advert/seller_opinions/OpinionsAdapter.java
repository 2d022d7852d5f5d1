/*
 * Shows a list of opinions in a RecyclerView, using one item layout per opinion. Binding maps the
 * rating to a label, an icon and a colour. It also loads the author's avatar and sets the date,
 * the HTML comment and the name. The edit button carries the opinion as its tag and calls the
 * listener given to the adapter, so the page can tell which opinion to edit. Comments longer than
 * two lines are cut to two lines, with a show-more control that expands them.
 */
package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.common.adapters.BaseItemWithImagesAdapter;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;

public class OpinionsAdapter extends BaseItemWithImagesAdapter<OpinionItem, OpinionsAdapter.OpinionViewHolder> {

    public OpinionsAdapter(Context c, View.OnClickListener listener) {
        super(c, listener);
    }

    @Override
    protected int getItemLayout(OpinionItem item) {
        return OpinionViewHolder.LAYOUT;
    }

    @Override
    protected OpinionViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only the opinion layout is built here, and every other view type goes to the base
        // adapter.
        if (viewType == OpinionViewHolder.LAYOUT) {
            return new OpinionViewHolder(inflate(viewType, parent), listener);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(OpinionViewHolder holder, int position) {
        // The image loader and the best image size both come from the base adapter.
        holder.fillOpinion(itemList.get(position), getImageLoader(), getImageBestSize());
    }

    public static class OpinionViewHolder extends RecyclerView.ViewHolder {

        /**
         * A comment with more lines than this is collapsed to this many lines.
         */
        private static final int DEFAULT_COMMENT_LINES = 2;

        public static final int LAYOUT = R.layout.item_feedback;
        private TextView userName;
        private TextView date;
        private TextView comment;
        private TextView rating;
        private ImageView userPhoto;
        private LinearLayout showMore;
        private TextView edit;

        /**
         * Line count of the comment currently bound. It is reset on each bind, because a holder is
         * reused for other opinions.
         */
        private int linesCount;

        public OpinionViewHolder(View v, View.OnClickListener listener) {
            super(v);
            userName = v.findViewById(R.id.user_name);
            date = v.findViewById(R.id.date);
            comment = v.findViewById(R.id.comment);
            rating = v.findViewById(R.id.feedback);
            userPhoto = v.findViewById(R.id.profile_photo);
            showMore = v.findViewById(R.id.show_more);
            edit = v.findViewById(R.id.edit);

            edit.setOnClickListener(listener);
        }

        public void fillOpinion(OpinionItem cell, ImageLoader imageLoader, int imgBestSize) {
            int textColor;
            int imageResource;
            String text;

            // Any rating other than bad or neutral, including good, is shown as positive.
            switch (cell.getRating()) {
                case "bad":
                    text = "Negative";
                    imageResource = R.drawable.ic_negative;
                    textColor = R.color.red_button;
                    break;
                case "neutral":
                    text = "Neutral";
                    imageResource = R.drawable.ic_neutral;
                    textColor = R.color.orange_button;
                    break;
                case "good":
                default:
                    text = "Positive";
                    imageResource = R.drawable.ic_positive;
                    textColor = R.color.green;
                    break;
            }
            // The icon sits to the left of the text. The colour resource id is resolved against
            // the item view's context.
            rating.setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0);
            rating.setText(text);
            rating.setTextColor(ContextCompat.getColor(itemView.getContext(), textColor));

            edit.setVisibility(cell.getCanEdit() ? View.VISIBLE : View.GONE);
            // The tag lets the shared click listener find this opinion. It is set even when the
            // button is hidden.
            edit.setTag(cell);

            imageLoader.loadImageUrl(cell.getAvatarUrl(), userPhoto, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, imgBestSize);
            date.setText(cell.getDate());
            comment.setText(TextUtils.html(cell.getComment()));
            userName.setText(cell.getUserName());

            // The control and an unlimited line count are restored first. This lets a reused
            // holder measure the new comment at full height.
            showMore.setVisibility(View.VISIBLE);
            linesCount = 0;
            comment.setMaxLines(Integer.MAX_VALUE);

            // line count is only known after the comment has been laid out
            comment.post(() -> {
                if (linesCount == 0) {
                    linesCount = comment.getLineCount();
                }
                // Example: a five-line comment is cut to two lines and show more stays visible. A
                // tap restores five lines and hides the control. A two-line comment hides the
                // control at once.
                if (linesCount > DEFAULT_COMMENT_LINES) {
                    comment.setMaxLines(DEFAULT_COMMENT_LINES);
                    showMore.setVisibility(View.VISIBLE);
                    showMore.setOnClickListener(v -> {
                        comment.setMaxLines(linesCount);
                        showMore.setVisibility(View.GONE);
                    });
                } else {
                    showMore.setVisibility(View.GONE);
                }
            });
        }
    }
}
