/*
 * Binds one ChatRoom to a conversation row: name, avatar, a one-line preview of the last message,
 * date, an advert badge and title, and an unread counter. Click and long-click listeners are
 * attached once when the holder is created. fill stores the room both as the view's tag and in
 * item, making it reachable from the clicked view. Every view is null-checked in fill, so a layout
 * missing any of them still binds the rest.
 */
package ng.jiji.app.pages.user.messages.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.utils.texts.TextUtils;

class ConversationCell extends RecyclerView.ViewHolder {

    static final int LAYOUT = R.layout.item_chats;

    private TextView userName;
    private TextView details;
    private TextView unreadCount;
    private TextView date;
    private TextView badge;
    private TextView advertTitle;
    private ImageView image;
    private View advertInfo;

    /**
     * Room last bound by fill; replaced on every rebind as the holder is recycled.
     */
    public ChatRoom item;

    ConversationCell(View itemView, View.OnClickListener clickListener,
                     View.OnLongClickListener longClickListener) {
        super(itemView);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);

        userName = itemView.findViewById(R.id.user_name);
        image = itemView.findViewById(R.id.profile_photo);
        details = itemView.findViewById(R.id.message);
        date = itemView.findViewById(R.id.date);
        advertInfo = itemView.findViewById(R.id.advert_info);
        // Badge and title are looked up inside advertInfo, so hiding advertInfo hides both. The
        // layout must contain advert_info, because it is used here before any null check.
        badge = advertInfo.findViewById(R.id.advert_badge);
        advertTitle = advertInfo.findViewById(R.id.advert_title);
        unreadCount = itemView.findViewById(R.id.unread_count);
    }

    public void fill(ChatRoom talk, IImageLoaderHelper imageLoader, int myUserId, DateFormatter dateFormatter) {
        itemView.setTag(talk);
        this.item = talk;

        if (userName != null) {
            userName.setText(TextUtils.html(talk.getUserName()));
        }
        // The avatar URL goes through ApiPrefs.fixAvatar and is loaded at the helper's best image
        // size.
        if (image != null) {
            // avatar
            imageLoader.getImageLoader().loadImageUrl(
                    ApiPrefs.fixAvatar(talk.getUserAvatarUrl()),
                    image,
                    ImageView.ScaleType.CENTER_CROP,
                    R.drawable.profile,
                    ImageView.ScaleType.CENTER_CROP,
                    imageLoader.getImageBestSize()
            );
        }

        if (details != null) {
            // message preview
            String text = null;
            boolean isMine = false;
            ChatMessageItem msg = talk.getLastMessage();
            // Preview precedence is audio, then sticker, then text, then images, then a generic
            // photo line; a room with no last message shows Empty.
            if (msg == null) {
                text = "Empty";
            } else {
                isMine = msg.getFromUserId() == myUserId;
                if (msg.hasAudio()) {
                    text = "Voice message";
                } else if (msg.hasSticker()) {
                    text = "Sticker";
                } else if (msg.hasMessage()) {
                    text = msg.getMessage();
                } else if (msg.hasImage()) {
                    // e.g. 3 images give "See 3 attached photos" and 1 gives "See 1 attached
                    // photo".
                    int count = msg.getImages().length();
                    text = String.format(Locale.US, "See %d attached photo%s", count, count > 1 ? "s" : "");
                } else {
                    text = "See attached photo";
                }
            }

            details.setText(isMine
                    ? TextUtils.htmlFormat("You: %s", text)
                    : TextUtils.html(text));
            details.setVisibility(View.VISIBLE);
        }

        if (date != null) {
            // date
            date.setText(dateFormatter.formatConversationDateOrTime(talk.getDateCreated()));
        }

        if (badge != null) {

            // Blocked wins over any advert status, so a blocked room never shows the closed or
            // status badge.
            if (talk.isUserBlocked()) {
                // "user is blocked" badge

                badge.setText(R.string.blocked_ad);
                badge.setBackgroundResource(R.drawable.red_badge_bg);
                badge.setVisibility(View.VISIBLE);

            } else if (talk.getAdvertStatus() != null) {
                // ad is closed, not closed or other status badge
                switch (talk.getAdvertStatus()) {

                    case "active":
                    case "on moderation":
                    case "on_moderation":
                        // hide
                        badge.setVisibility(View.GONE);
                        break;

                    case "on hold":
                    case "on_hold":
                    case "closed":
                    case "deleted":
                        // Closed badge

                        badge.setBackgroundResource(R.drawable.orange_badge_bg);
                        badge.setText(R.string.closed_ad);
                        badge.setVisibility(View.VISIBLE);

                        break;

                    default:
                        // Any other status
                        badge.setBackgroundResource(R.drawable.green_badge_bg);
                        // Any unlisted status is shown capitalized on a green badge.
                        badge.setText(TextUtils.capitalizeString(talk.getAdvertStatus()));
                        badge.setVisibility(View.VISIBLE);
                        break;
                }

            } else {
                badge.setVisibility(View.GONE);
            }
        }

        if (advertInfo != null) {
            // ChatRoom gives a blocked room's advert a title, so the advert block always shows for
            // blocked rooms.
            if (talk.getAdvertTitle() == null) {
                advertInfo.setVisibility(View.GONE);
            } else {
                // show
                advertInfo.setVisibility(View.VISIBLE);
                if (advertTitle != null) {
                    advertTitle.setText(talk.getAdvertTitle());
                }
            }
        }

        if (unreadCount != null) {
            // Zero or negative counts hide the counter.
            if (talk.getUnreadCount() > 0) {
                unreadCount.setText(String.valueOf(talk.getUnreadCount()));
                unreadCount.setVisibility(View.VISIBLE);
            } else {
                unreadCount.setVisibility(View.GONE);
            }
        }
    }

}
