/*
 * Binds follower entries to list rows. getItemLayout returns one layout id, which also serves as
 * the view type, and onCreateItemViewHolder builds a holder for it with the inflate helper and the
 * shared click listener from the base adapter. On bind, the holder tags the row with its follower
 * so a click handler can read it back. It then picks a background from the chat state and loads
 * the avatar, using this adapter as the image loader helper.
 */
package ng.jiji.app.pages.user.ad_followers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.common.adapters.BaseItemWithImagesAdapter;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.utils.texts.TextUtils;

class AdvertFollowersAdapter extends BaseItemWithImagesAdapter<AdvertFollowerInfo, AdvertFollowersAdapter.AdvertFollowerViewHolder> {

    AdvertFollowersAdapter(Context ctx, View.OnClickListener listener) {
        super(ctx, listener);
    }

    @Override
    protected int getItemLayout(AdvertFollowerInfo item) {
        return AdvertFollowerViewHolder.LAYOUT;
    }

    @Override
    protected AdvertFollowerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The layout id is the view type returned by getItemLayout; any other type falls back to
        // the base class.
        if (viewType == AdvertFollowerViewHolder.LAYOUT) {
            return new AdvertFollowerViewHolder(inflate(viewType, parent), listener);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(AdvertFollowerViewHolder holder, int i) {
        // The base bind runs first, then the holder fills the row and receives this adapter as its
        // IImageLoaderHelper for size and loader.
        super.onBindItemViewHolder(holder, i);
        holder.fill(getItemAt(i), this, i);
    }

    static class AdvertFollowerViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT = R.layout.item_ad_favorite_user;

        private TextView textView;
        private ImageView avatarView;

        AdvertFollowerViewHolder(View view, View.OnClickListener listener) {
            super(view);
            view.setOnClickListener(listener);
            textView = (TextView) view.findViewById(R.id.text);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
        }

        void fill(AdvertFollowerInfo user, IImageLoaderHelper helper, int position) {
            // The tag lets a click handler recover the follower object from the clicked view.
            itemView.setTag(user);
            // Rows where a chat already exists get a different background from the others.
            itemView.setBackgroundResource(user.chatExists()? R.drawable.zebra_dark_bg : R.drawable.rect_ripple);

            // The user name is substituted into the %s inside the bold tag, followed by a fixed
            // start-chat prompt.
            textView.setText(TextUtils.htmlFormat("<b>%s</b> added your ad to favorites! " +
                    "<font color=\"#42A730\">Start&nbsp;chat&nbsp;&gt;&gt;</font>",
                    user.getUserName()));

            // With no avatar URL the default profile drawable is set directly. Otherwise the same
            // drawable is the placeholder while loading, the width is the adapter's best image
            // size, and the row position is passed with the request.
            if (user.getAvatarUrl() == null) {
                avatarView.setImageResource(R.drawable.profile);
            } else {
                helper.getImageLoader().load(user.getAvatarUrl())
                        .width(helper.getImageBestSize())
                        .scale(ImageView.ScaleType.CENTER_CROP)
                        .placeHolder(R.drawable.profile, ImageView.ScaleType.CENTER_CROP)
                        .at(position)
                        .intoView(avatarView);
            }
        }
    }
}
