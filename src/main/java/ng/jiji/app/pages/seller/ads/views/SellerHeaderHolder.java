/*
 * Inflates and binds the profile header shown above a seller's ad list. The constructor looks up
 * each view once and sends clicks from the name, call button, ads count block, followers and
 * following blocks, follow button and website link to one listener supplied by the page, which
 * tells them apart by view id. showProfileInfo fills those views from a SellerProfileInfo and
 * stores the info object or the phone number in view tags, so the click handlers can read them
 * back. The follower methods redraw only the count and play an added or removed animation.
 */
package ng.jiji.app.pages.seller.ads.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.seller.ads.presenters.SellerProfileInfo;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.app.views.image.AvatarImageView;

class SellerHeaderHolder extends StaticViewHolder {

    /**
     * The same layout id is used for inflation and passed to the StaticViewHolder superclass.
     */
    private static final int LAYOUT = R.layout.profile_ads_header;

    private final ImageView avatar;
    private final TextView userName;
    private final TextView userCall;
    private final TextView adsCount;
    private final View verified;
    private final TextView followers;
    private final TextView following;
    private final TextView follow;
    private final TextView lastSeen;
    private final TextView webSite;

    SellerHeaderHolder(ViewGroup parent, View.OnClickListener clickListener) {
        // attachToRoot is false because the list attaches the header itself, while parent is still
        // given so layout params resolve.
        super(LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false), LAYOUT);

        // The cast throws ClassCastException if profile_photo is not an AvatarImageView, although
        // the field is typed as a plain ImageView.
        avatar = (AvatarImageView) itemView.findViewById(R.id.profile_photo);

        userName = itemView.findViewById(R.id.profile_name);
        userName.setOnClickListener(clickListener);

        userCall = itemView.findViewById(R.id.profile_call);
        userCall.setOnClickListener(clickListener);

        adsCount = itemView.findViewById(R.id.count_ads);
        // The whole block, not just the number, takes the click, so the page matches on the
        // block's id.
        itemView.findViewById(R.id.ads_count_block).setOnClickListener(clickListener);

        verified = itemView.findViewById(R.id.profile_verified);
        followers = itemView.findViewById(R.id.count_followers);
        itemView.findViewById(R.id.followers_block).setOnClickListener(clickListener);

        following = itemView.findViewById(R.id.count_following);
        itemView.findViewById(R.id.following_block).setOnClickListener(clickListener);

        follow = itemView.findViewById(R.id.follow);
        follow.setOnClickListener(clickListener);

        lastSeen = itemView.findViewById(R.id.profile_seen);

        webSite = itemView.findViewById(R.id.web_site_link);
        webSite.setOnClickListener(clickListener);
    }

    void showProfileInfo(SellerProfileInfo info,
                                IImageLoaderHelper imageLoaderHelper,
                                View.OnLongClickListener copyListener) {

        String avatarUrl = info.getUserAvatarUrl();
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            // The loaded url is kept in the avatar's tag so a rebind with the same url makes no
            // new load request; a null or empty url leaves the current image in place.
            if (avatar.getTag() == null ||
                    !avatarUrl.equals(avatar.getTag())) {
                avatar.setTag(avatarUrl);
                imageLoaderHelper.getImageLoader().loadImageUrl(avatarUrl, avatar,
                        ImageView.ScaleType.CENTER_CROP, R.drawable.profile,
                        ImageView.ScaleType.CENTER_CROP, imageLoaderHelper.getImageBestSize());
            }
        }
        userName.setText(info.getUserName());
        adsCount.setText(info.getAdsCount());
        follow.setActivated(info.isFollowed());
        // The follow view carries the info object, but SellerPage swaps this tag for the profile
        // JSON before forwarding the click to FollowManager.
        follow.setTag(info);
        // The label and the activated state both follow isFollowed, so they change together on
        // each bind.
        follow.setText(info.isFollowed() ? "Following" : "Follow");
        followers.setText(info.getFollowersCount());
        following.setText(info.getFollowingCount());
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the seller is not
        // verified.
        verified.setVisibility(info.isVerified() ? View.VISIBLE : View.INVISIBLE);

        String phoneNumber = info.getUserPhone();
        // Only null hides the call button, so an empty string still shows it; the number goes in
        // the tag for the page to reveal or dial.
        if (phoneNumber != null) {
            userCall.setVisibility(View.VISIBLE);
            userCall.setTag(phoneNumber);

        } else {
            userCall.setVisibility(View.GONE);
        }

        lastSeen.setText(info.getLastSeen());

        String link = info.getWebSiteLink();
        if (link != null && !link.isEmpty()) {
            webSite.setVisibility(View.VISIBLE);
            webSite.setText(link);
            // The info goes in the tag so both the click handler and the long-click copy listener
            // can read the seller name and link from the view.
            webSite.setTag(info);
            // The copy listener is attached only when a link exists; otherwise the view is GONE
            // and gets no new listener.
            webSite.setOnLongClickListener(copyListener);

        } else {
            webSite.setVisibility(View.GONE);
        }
    }

    void showFollowersCount(SellerProfileInfo info) {
        followers.setText(info.getFollowersCount());
    }

    /**
     * true plays the added animation, and false plays the removed one with the followers view
     * passed as both arguments.
     */
    void animateFollowersChange(boolean positive) {
        if (positive) {
            AnimUtils.somethingAdded(followers);
        } else {
            AnimUtils.somethingRemoved(followers, followers);
        }
    }

}
