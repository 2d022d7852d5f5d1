/*
 * Feeds a RecyclerView with notification view models, mixing local entries (day headers, banner
 * slots, informational items) with remote seller entries, each shown in its own layout. setValues
 * and addValues copy incoming items into the shared data list. refreshDaySplitters then strips and
 * regenerates the DATE and BANNER entries before notifyDataSetChanged, so positions always index
 * that mixed list. layoutForItem picks a layout resource that also serves as the view type,
 * onCreateItemViewHolder matches it to a holder, and onBindItemViewHolder fills it. Binding uses
 * glueTitleAndText for the styled title line and the lazily built ImageLoader for pictures, and
 * sends phone taps to an OnCallPhoneListener.
 */
package ng.jiji.app.pages.user.notifications.group;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationViewModel;
import ng.jiji.app.views.show_phone.ShowPhoneView;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.RemoteNotification;
import ng.jiji.bl_entities.notification.RemoteNotificationParams;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.monetize.GoogleAds;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;

import org.json.JSONObject;

public class GroupNotificationsRecyclerAdapter extends BaseHeaderFooterAdapter<GroupNotificationsRecyclerAdapter.BaseViewHolder> implements IImageLoaderHelper {

    /**
     * Holds the items plus the DATE and BANNER entries that refreshDaySplitters inserts. It stays
     * null until setValues or addValues first runs, and itemsCount, isEmpty and notification treat
     * that null as empty.
     */
    protected List<NotificationViewModel> data;

    private Context appContext;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Cached pixel size for image loads; 0 means not yet read, see getImageBestSize.
     */
    private int imageSize;
    /**
     * Click handler set on every bound item view; the same handler is also passed to the base
     * adapter.
     */
    private View.OnClickListener listener;
    private OnCallPhoneListener onCallPhoneListener;

    /**
     * Keeps the given context for resources, image loading and ad loading, and builds the inflater
     * used by onCreateItemViewHolder.
     */
    GroupNotificationsRecyclerAdapter(Context context, View.OnClickListener listener, OnCallPhoneListener onCallPhoneListener) {
        super(context, listener);
        this.listener = listener;
        this.appContext = context;
        this.onCallPhoneListener = onCallPhoneListener;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Root holder; it keeps itemView so bind code can attach the click listener and the tag.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected View itemView;
        BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }



    static class BaseSingleTextViewHolder extends BaseViewHolder {
        TextView adDate;
        BaseSingleTextViewHolder(View itemView) {
            super(itemView);
            adDate = itemView.findViewById(R.id.adDate);
        }
    }

    /**
     * Any of these lookups may return null if a layout lacks that id; the bind code checks adImage
     * before using it.
     */
    static class BaseMultipleFieldsViewHolder extends BaseSingleTextViewHolder {
        TextView title, subtitle;
        ImageView adImage;
        LinearLayout adInfo;
        BaseMultipleFieldsViewHolder(View itemView) {
            super(itemView);
            adInfo = itemView.findViewById(R.id.adInfo);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            adImage = itemView.findViewById(R.id.adImage);
        }
    }

    static class DateViewHolder extends BaseSingleTextViewHolder {
        static final int LAYOUT = R.layout.notify_item_date;
        DateViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class BannerViewHolder extends BaseViewHolder {
        static final int LAYOUT = R.layout.notify_item_banner;
        FrameLayout bannerBody;
        BannerViewHolder(View itemView) {
            super(itemView);
            bannerBody = itemView.findViewById(R.id.banner_body);
        }
    }

    /**
     * Views shared by the three remote layouts. icon shows a loaded logo or the profile drawable,
     * groupIcon (looked up by the adImage id) shows a colored circle background instead, and image
     * shows an optional picture.
     */
    static class BaseSellerNotificationViewHolder extends BaseViewHolder {
        ImageView icon;
        ImageView image;
        ImageView groupIcon;
        TextView counter;
        TextView title;

        BaseSellerNotificationViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.notification_icon);
            counter = itemView.findViewById(R.id.notification_counter);
            title = itemView.findViewById(R.id.notification_title);
            image = itemView.findViewById(R.id.notification_image);
            groupIcon = itemView.findViewById(R.id.adImage);
        }
    }

    static class SellerNotificationViewHolder extends BaseSellerNotificationViewHolder {
        static final int LAYOUT = R.layout.item_seller_notification;
        private TextView subtitle;
        SellerNotificationViewHolder(View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.notification_subtitle);
        }
    }

    static class SellerShowPhoneNotificationViewHolder extends BaseSellerNotificationViewHolder {
        static final int LAYOUT = R.layout.item_seller_show_phone_notification;
        private ShowPhoneView showPhone;
        SellerShowPhoneNotificationViewHolder(View itemView) {
            super(itemView);
            showPhone = itemView.findViewById(R.id.notification_show_phone);
        }
    }

    static class AdvertNewFollowerNotificationViewHolder extends BaseSellerNotificationViewHolder {
        static final int LAYOUT = R.layout.item_advert_new_follower_notification;
        AdvertNewFollowerNotificationViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns a layout resource id that doubles as the view type. Only DATE and BANNER local items
     * get layouts; any other local type, or a missing item, yields 0, which onCreateItemViewHolder
     * leaves to the base class. Remote type 67 maps to the follower layout, 58 to the show-phone
     * layout and every other code to the generic seller layout.
     */
    @Override
    protected int layoutForItem(int position) {
        NotificationViewModel notification = notification(position);
        if (notification != null) {
            if (notification.isLocal()) {
                Notification local = notification.getAsNotificationLocal();
                // The default is written into the model in place, because switching on a null enum
                // would throw a NullPointerException.
                if (local.type == null) {
                    local.type = Notification.Type.INFORMATION;
                }
                switch (local.type) {
                    case DATE: return DateViewHolder.LAYOUT;
                    case BANNER: return BannerViewHolder.LAYOUT;
                }
            } else {
                // remote notification types: 67 - new follower, 58 - show phone
                switch (notification.getAsNotificationRemote().getType()) {
                    case 67:
                        return AdvertNewFollowerNotificationViewHolder.LAYOUT;
                    case 58:
                        return SellerShowPhoneNotificationViewHolder.LAYOUT;
                    default:
                        return SellerNotificationViewHolder.LAYOUT;
                }
            }
        }
        return 0;
    }

    /**
     * Compares viewType against each layout id that layoutForItem can return and inflates that
     * layout without attaching it to parent, as RecyclerView requires. Unmatched types, such as 0,
     * go to the base adapter.
     */
    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DateViewHolder.LAYOUT) {
            return new DateViewHolder(inflater.inflate(DateViewHolder.LAYOUT, parent, false));
        }
        if (viewType == BannerViewHolder.LAYOUT) {
            return new BannerViewHolder(inflater.inflate(BannerViewHolder.LAYOUT, parent, false));
        }
        if (viewType == SellerNotificationViewHolder.LAYOUT) {
            return new SellerNotificationViewHolder(inflater.inflate(SellerNotificationViewHolder.LAYOUT, parent, false));
        }
        if (viewType == SellerShowPhoneNotificationViewHolder.LAYOUT) {
            return new SellerShowPhoneNotificationViewHolder(inflater.inflate(SellerShowPhoneNotificationViewHolder.LAYOUT, parent, false));
        }
        if (viewType == AdvertNewFollowerNotificationViewHolder.LAYOUT) {
            return new AdvertNewFollowerNotificationViewHolder(inflate(AdvertNewFollowerNotificationViewHolder.LAYOUT, parent));
        }
        else {
            return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Binds by item origin. Local items are matched on holder class; remote items are matched on
     * holder class only after the remote model and its params are found non-null. Visibility is
     * set on every branch because holders are recycled and would otherwise keep a previous item's
     * state.
     */
    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        NotificationViewModel notification = notification(position);
        if (notification != null) {
            // The item view carries the model as its tag, so the one shared listener can tell
            // which notification was tapped.
            holder.itemView.setOnClickListener(listener);
            holder.itemView.setTag(notification);

            if (!notification.isRemote()) {
                Notification localNotification = notification.getAsNotificationLocal();
                if (holder instanceof DateViewHolder) {
                    ((DateViewHolder) holder).adDate.setText(DateUtils.niceDayOrDate(localNotification.notified));
                } else if (holder instanceof BannerViewHolder) {
                    // A banner ad is requested into the frame each time a banner slot is bound.
                    GoogleAds.loadBannerAd(appContext, ((BannerViewHolder) holder).bannerBody,
                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                }
                // The title comes from the profile-aware template or fixed title. If that is null
                // or empty, the title field of the JSON held in content is used instead, and any
                // failure leaves the title null.
                if (holder instanceof BaseMultipleFieldsViewHolder) {
                    String title = null, subtitle = null;
                    // if there are title and text
                    try {
                        title = ProfileManager.templateOrFixedString(JijiApp.app().getProfileManager().getProfile(), localNotification.info.getString("title"), localNotification.info.getString("template_title"));
                        if (title == null || title.isEmpty()) {
                            JSONObject content = new JSONObject(localNotification.info.getString("content"));
                            title = content.getString("title");
                        }
                    } catch (Exception e) {
                        title = null;
                    }
                    try {
                        subtitle = ProfileManager.templateOrFixedString(JijiApp.app().getProfileManager().getProfile(), localNotification.info.getString("text"), localNotification.info.getString("template_text"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Text and time are folded into the title line. glueTitleAndText returns an
                    // empty builder when the title is missing, so such an item hides its title
                    // view.
                    SpannableStringBuilder title2 = glueTitleAndText(title,  subtitle, DateUtils.niceTime(localNotification.notified));
                    if (title2.length() > 0) {
                        ((BaseMultipleFieldsViewHolder) holder).title.setText(title2);
                        ((BaseMultipleFieldsViewHolder) holder).title.setVisibility(View.VISIBLE);
                    } else {
                        ((BaseMultipleFieldsViewHolder) holder).title.setVisibility(View.GONE);
                    }
                    // The subtitle view stays hidden because its text is already part of the title
                    // line.
                    try {
                        ((BaseMultipleFieldsViewHolder) holder).subtitle.setVisibility(View.GONE);

                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // Uses img_url, or avatar_url when that is null. The view is shown and its
                    // background cleared before loading, so an earlier background does not stay
                    // under the new image.
                    ImageView adImage = ((BaseMultipleFieldsViewHolder) holder).adImage;
                    if (adImage != null) {
                        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

                        try {
                            String image_url = localNotification.info.getString("img_url");
                            if (image_url == null)
                                image_url = localNotification.info.getString("avatar_url");

                            adImage.setVisibility(View.VISIBLE);

                            if (image_url != null) {
                                adImage.setBackgroundResource(0);
                                loadImage(adImage, image_url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                RemoteNotification remote = notification.getAsNotificationRemote();
                if (remote != null) {
                    RemoteNotificationParams params = remote.getParams();
                    if (params != null) {
                        // Show-phone layout: the phone number comes from the params text, so the
                        // title line carries no text part.
                        if (holder instanceof SellerShowPhoneNotificationViewHolder) {
                            SellerShowPhoneNotificationViewHolder h = (SellerShowPhoneNotificationViewHolder) holder;
                            h.title.setText(glueTitleAndText(params.getTitle(), null, DateUtils.niceTime(remote.getDateCreated())));
                            h.showPhone.setVisibility(View.VISIBLE);
                            final int notificationId = remote.getId();
                            final String phone = params.getText();
                            h.showPhone.setContent(phone);
                            // The listener is replaced on every bind so a recycled view reports
                            // the current id. The first tap reveals the number via
                            // changeState(true) and calls onShow with the notification and advert
                            // ids; once isShown() is true, taps call onCall instead.
                            h.showPhone.setOnClickListener(v -> {
                                ShowPhoneView showPhone = (ShowPhoneView) v;
                                if (showPhone.isShown()) {
                                    if (onCallPhoneListener != null) {
                                        onCallPhoneListener.onCall(showPhone.getPhone());
                                    }
                                } else {
                                    showPhone.changeState(true);
                                    if (onCallPhoneListener != null) {
                                        onCallPhoneListener.onShow(notificationId, params.getAdvertId(), showPhone.getPhone());
                                    }
                                }
                            });

                            // With a logo, it is loaded as an avatar with the profile drawable as
                            // fallback. Without one, types 57 and 68 show the group circle (blue
                            // in this layout) and all other types show the static profile icon.
                            String logo = params.getLogo();
                            if (logo != null && !logo.isEmpty()) {
                                loadAvatar(h.icon, logo);
                                h.icon.setVisibility(View.VISIBLE);
                                h.groupIcon.setVisibility(View.GONE);
                            } else {
                                if (remote.getType() == 57 || remote.getType() == 68) {
                                    h.icon.setVisibility(View.GONE);
                                    h.groupIcon.setVisibility(View.VISIBLE);
                                    h.groupIcon.setBackgroundResource(R.drawable.loading_circle_blue);
                                }
                                else {
                                    h.icon.setImageResource(R.drawable.profile);
                                    h.icon.setVisibility(View.VISIBLE);
                                    h.groupIcon.setVisibility(View.GONE);
                                }
                            }

                            // Optional picture; it is hidden when the params carry none, so a
                            // reused view does not keep an old image.
                            String img = params.getImg();
                            if (img != null && !img.isEmpty()) {
                                h.image.setVisibility(View.VISIBLE);
                                loadImage(h.image, img);
                            } else {
                                h.image.setVisibility(View.GONE);
                            }
                        }
                        else if (holder instanceof AdvertNewFollowerNotificationViewHolder) {
                            AdvertNewFollowerNotificationViewHolder h = (AdvertNewFollowerNotificationViewHolder) holder;
                            h.title.setText(glueTitleAndText(params.getTitle(), null, DateUtils.niceTime(remote.getDateCreated())));

                            String logo = params.getLogo();
                            if (logo != null && !logo.isEmpty()) {
                                loadAvatar(h.icon, logo);
                                h.icon.setVisibility(View.VISIBLE);
                                h.groupIcon.setVisibility(View.GONE);
                            } else {
                                if (remote.getType() == 57 || remote.getType() == 68) {
                                    h.icon.setVisibility(View.GONE);
                                    h.groupIcon.setVisibility(View.VISIBLE);
                                    h.groupIcon.setBackgroundResource(R.drawable.loading_circle_green);
                                }
                                else {
                                    h.icon.setImageResource(R.drawable.profile);
                                    h.icon.setVisibility(View.VISIBLE);
                                    h.groupIcon.setVisibility(View.GONE);
                                }
                            }

                            String img = params.getImg();
                            if (img != null && !img.isEmpty()) {
                                h.image.setVisibility(View.VISIBLE);
                                loadImage(h.image, img);
                            } else {
                                h.image.setVisibility(View.GONE);
                            }
                        }
                        else {
                            SellerNotificationViewHolder h = (SellerNotificationViewHolder) holder;
                            // The generic layout glues title and text into one line, so the
                            // separate subtitle view is hidden.
                            h.title.setText(glueTitleAndText(params.getTitle(), params.getText(), DateUtils.niceTime(remote.getDateCreated())));
                            h.subtitle.setVisibility(View.GONE);

                            String logo = params.getLogo();
                            if (logo != null && !logo.isEmpty()) {
                                loadAvatar(h.icon, logo);
                                h.icon.setVisibility(View.VISIBLE);
                                h.groupIcon.setVisibility(View.GONE);
                            } else {
                                if (remote.getType() == 57 || remote.getType() == 68) {
                                    h.icon.setVisibility(View.GONE);
                                    h.groupIcon.setVisibility(View.VISIBLE);
                                    // In this layout 57 gets the blue circle and 68 the green one.
                                    h.groupIcon.setBackgroundResource(remote.getType() == 57 ? R.drawable.loading_circle_blue : R.drawable.loading_circle_green);
                                }
                                else {
                                    h.icon.setImageResource(R.drawable.profile);
                                    h.icon.setVisibility(View.VISIBLE);
                                    h.groupIcon.setVisibility(View.GONE);
                                }
                            }

                            String img = params.getImg();
                            if (img != null && !img.isEmpty()) {
                                h.image.setVisibility(View.VISIBLE);
                                loadImage(h.image, img);
                            } else {
                                h.image.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one styled line: the title in the text color and bold, then a space and the text in
     * the text color, then a space and the time in the silver color. Text and time are added only
     * after a non-empty title, so a null or empty title gives an empty result. Example: title
     * "Sale", text "Ends soon" and time "10:30" give "Sale Ends soon 10:30", with characters 0–4
     * bold, 4–14 plain and 14–20 silver.
     */
    private SpannableStringBuilder glueTitleAndText(String title, String text, String time) {
        SpannableStringBuilder text2 = new SpannableStringBuilder();
        if (title != null && !title.isEmpty()) {
            text2.append(title);
            text2.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)), 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text2.setSpan(new StyleSpan(Typeface.BOLD), 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (text2.length() > 0 && text != null && !text.isEmpty()) {
            int end = text2.length();
            text2.append(" ");
            text2.append(text);
            text2.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)), end, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text2.length() > 0 && time != null && !time.isEmpty()) {
            int end = text2.length();
            text2.append(" ");
            text2.append(time);
            text2.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.silver_text)), end, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text2;
    }

    /**
     * Row count for the base adapter, headers and banners included; 0 before any data is set.
     */
    @Override
    public int itemsCount() {
        return (this.data == null) ? 0 : this.data.size();
    }

    /**
     * Ids are positions, so an id moves with its item whenever refreshDaySplitters inserts or
     * removes rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts inserted headers and banners too, though refreshDaySplitters adds none to an empty
     * list.
     */
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    /**
     * Reads the default_menu_height dimension once and caches it. If the resource gave 0, it would
     * be read again on the next call, since 0 marks the cache as empty.
     */
    @Override
    public int getImageBestSize() {
        if (this.imageSize == 0) {
            this.imageSize = appContext.getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        }
        return this.imageSize;
    }

    /**
     * Creates the loader on first use and reuses it for every later load.
     */
    @Override
    public ImageLoader getImageLoader() {
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader(appContext);
        }
        return this.imageLoader;
    }

    /**
     * Loads a picture with center crop and the default_no drawable as fallback, sized by
     * getImageBestSize.
     */
    private void loadImage(final ImageView imageView, String url) {
        getImageLoader().loadImageUrl(url, imageView, ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_CROP, getImageBestSize());
    }

    /**
     * Same as loadImage, but falls back to the profile drawable; used for logos and avatars.
     */
    private void loadAvatar(ImageView imageView, String url) {
        getImageLoader().loadImageUrl(url, imageView, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, getImageBestSize());
    }

    /**
     * Replaces all data with the new list
     * @param data new list of items, mustn't be null
     */
    public void setValues(List<NotificationViewModel> data) {
        // Clears the list in place rather than replacing it, so the same list object is kept. Any
        // DATE or BANNER entries passed in are removed again by refreshDaySplitters.
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data.clear();
        }
        this.data.addAll(data);
        refreshDaySplitters();
        this.notifyDataSetChanged();
    }

    /**
     * Add more items to the data
     * @param data additional items, mustn't be null
     */
    public void addValues(List<NotificationViewModel> data) {
        // Appending and then rebuilding splitters over the whole list recomputes headers and
        // banners across old and new items together.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        refreshDaySplitters();
        this.notifyDataSetChanged();
    }

    /**
     * Unlike notification, this reads data without a null check, so setValues or addValues must
     * have run first.
     */
    public Object getItem(int position) {
        if (position >= data.size())
            return null;

        return data.get(position);
    }

    public int indexOf(NotificationViewModel notification) {
        if (notification != null && this.data != null) {
            return this.data.indexOf(notification);
        }
        return -1;
    }


    /**
     * Rebuilds day headers and banner slots over data in three passes: it removes the old ones,
     * inserts a header wherever the day changes between neighbours, and finally handles the top
     * group.
     */
    private void refreshDaySplitters() {
        // removing previous splitters
        for (int i = data.size() - 1; i >= 0; --i) {
            NotificationViewModel notification = data.get(i);
            if (notification.isLocal() && (notification.getAsNotificationLocal().type == Notification.Type.DATE
                    || notification.getAsNotificationLocal().type == Notification.Type.BANNER)) {
                data.remove(i);
            }
        }

        // splitting by days
        int newId = data.size() + 6;
        // newId holds the index of the last inserted banner. It starts at size + 6 so the first
        // check, newId - 5 > i, passes. The walk goes from the last index toward 0, and inserts
        // land at i + 1, above the part not yet visited, so new rows are never revisited. Days are
        // compared by DAY_OF_YEAR alone, without the year.
        Calendar calendar = GregorianCalendar.getInstance();
        int todayDate = calendar.get(Calendar.DAY_OF_YEAR);
        int split = -1;
        long splitterTime = 0;
        for (int i = data.size() - 1; i >= 0; --i) {
            calendar.setTimeInMillis(data.get(i).getDate());
            int date = calendar.get(Calendar.DAY_OF_YEAR);
            // The last item opens the first group and gives splitterTime its time.
            if (i == data.size() - 1) {
                split = date;
                splitterTime = calendar.getTimeInMillis();
            } else if (date != split) {
                Notification day = new Notification((Bundle) null, Notification.Type.DATE);
                day.notified = splitterTime;
                split = date;
                data.add(i + 1, new NotificationViewModel(day));
                splitterTime = calendar.getTimeInMillis();
                // A banner goes in at i + 1, above the header just added, only if i is more than
                // five below newId. Example with 20 items: a split at i = 15 adds a banner (21 >
                // 15) and sets newId to 15; a split at 12 adds none (10 > 12 fails); a split at 8
                // adds one (10 > 8).
                if (newId - 5 > i) {
                    Notification space = new Notification((Bundle) null, Notification.Type.BANNER);
                    space.notified = splitterTime;
                    data.add(i + 1, new NotificationViewModel(space));
                    newId = i;
                }
            }
        }

        // adding today
        if (todayDate != split && data.size() > 0) {
            // After the walk, split holds the day of item 0. If that is not today's day of year, a
            // header for the top group goes in at index 0; if item 0 is from today, the top group
            // gets no header. A banner is then added above the header when newId, the index where
            // the last banner went in or size + 6 if none did, is above 5.
            Notification todayNotification = new Notification((Bundle) null, Notification.Type.DATE);
            todayNotification.notified = splitterTime;
            data.add(0, new NotificationViewModel(todayNotification));
            if (newId > 5) {
                Notification spaceNotification = new Notification((Bundle) null, Notification.Type.BANNER);
                spaceNotification.notified = splitterTime;
                data.add(0, new NotificationViewModel(spaceNotification));
            }
        }
    }

    /**
     * Returns null when the list is missing or the position is past the end; layoutForItem and
     * onBindItemViewHolder skip the row on that null.
     */
    public NotificationViewModel notification(int position) {
        return data == null || position >= data.size() ? null : data.get(position);
    }

    /**
     * Receives show-phone taps: onShow on the tap that reveals the number, with the notification
     * id and the params advert id, and onCall on taps after it is shown. Both calls are skipped
     * when no listener was given.
     */
    interface OnCallPhoneListener {
        void onShow(int notificationId, int advertId, String phone);
        void onCall(String phone);
    }
}
