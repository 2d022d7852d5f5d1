/*
 * Adapter for the opinions the user has sent, with every row using one layout. Each row shows the
 * author, date, comment and avatar, plus a coloured status label, an error line for declined
 * opinions and an edit button. The edit button carries the row's OpinionItem as its tag, so the
 * page's click handler can start editing. Comments longer than two lines collapse after layout and
 * get a "show more" control that expands them in place.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.common.adapters.BaseItemWithImagesAdapter;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;

class MyOpinionsAdapter extends BaseItemWithImagesAdapter<OpinionItem, MyOpinionsAdapter.OpinionViewHolder> {


    MyOpinionsAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }



    @Override
    protected int getItemLayout(OpinionItem item) {
        return OpinionViewHolder.LAYOUT;
    }

    @Override
    protected OpinionViewHolder onCreateItemViewHolder(ViewGroup parent, int layoutId) {
        // Only the item layout is built here; any other layout id, such as a header's, is left to
        // the base adapter.
        switch (layoutId) {
            case OpinionViewHolder.LAYOUT:
                return new OpinionViewHolder(inflate(layoutId, parent), listener);
        }

        return super.onCreateItemViewHolder(parent, layoutId);
    }

    @Override
    protected void onBindItemViewHolder(OpinionViewHolder holder, int position) {
        holder.fillOpinion(itemList.get(position), getImageLoader(), getImageBestSize());
    }




    public static class OpinionViewHolder extends RecyclerView.ViewHolder {
        public static final int LAYOUT = R.layout.item_my_feedback;

        /**
         * Collapsed height, in lines, for comments that lay out longer than this.
         */
        private static final int DEFAULT_COMMENT_LINES = 2;

        private TextView userName, date, comment, status, edit, error;
        private ImageView userPhoto;
        private LinearLayout showMore;

        /**
         * Holds the comment's full line count once it is measured; 0 means not yet measured. It is
         * reset on every bind, so each bound item is measured afresh.
         */
        private int linesCount;


        OpinionViewHolder(View view, View.OnClickListener listener) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            date = view.findViewById(R.id.date);
            comment = view.findViewById(R.id.comment);
            status = view.findViewById(R.id.status);
            error = view.findViewById(R.id.error);
            userPhoto = view.findViewById(R.id.profile_photo);
            showMore = view.findViewById(R.id.show_more);

            edit = view.findViewById(R.id.edit);
            edit.setOnClickListener(listener);
        }

        void fillOpinion(OpinionItem item, ImageLoader imageLoader, int imageBestSize) {
            String text;
            int color;
            boolean hasError;

            // Unknown status strings fall through to the same red "Declined" look as "declined",
            // including the visible error line.
            switch (item.getStatus()) {
                case "active":
                    color = R.color.green;
                    text = "Active";
                    hasError = false;
                    break;
                case "on_moderation":
                    color = R.color.orange_button;
                    text = "On moderation";
                    hasError = false;
                    break;
                case "declined":
                default:
                    color = R.color.red_button;
                    text = "Declined";
                    hasError = true;
                    break;
            }

            status.setText(text);
            status.setTextColor(itemView.getContext().getResources().getColor(color));
            error.setVisibility(hasError ? View.VISIBLE : View.GONE);

            edit.setVisibility(item.getCanEdit() ? View.VISIBLE : View.GONE);
            // The page's onClick reads this tag back and passes it to the view model's
            // editFeedback, which only acts on an OpinionItem.
            edit.setTag(item);

            imageLoader.loadImageUrl(
                    item.getAvatarUrl(), userPhoto, ImageView.ScaleType.CENTER_CROP,
                    R.drawable.profile, ImageView.ScaleType.CENTER_CROP, imageBestSize
            );

            date.setText(item.getDate());
            comment.setText(TextUtils.html(item.getComment()));
            userName.setText(item.getUserName());

            // Holders are recycled, so the expand state is reset and the line limit lifted on
            // every bind; otherwise the measurement would see a previous item's clipped height.
            showMore.setVisibility(View.VISIBLE);
            linesCount = 0;
            comment.setMaxLines(Integer.MAX_VALUE);

            // Line count is only known after layout, so collapse long comments afterwards
            comment.post(() -> {
                // Example: a comment laying out to 5 lines stores 5, is clipped to 2 and shows the
                // control; tapping restores 5 lines and hides the control. A comment of 2 lines or
                // fewer hides the control instead.
                if (linesCount == 0) linesCount = comment.getLineCount();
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
