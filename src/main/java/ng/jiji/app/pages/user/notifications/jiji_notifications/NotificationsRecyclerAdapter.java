/*
 * Adapter that renders the notifications screen as a RecyclerView list mixing two kinds of
 * entries: local Notification objects and RemoteNotification objects, both wrapped in
 * NotificationViewModel. layoutForItem turns each row's type into a layout resource id that also
 * serves as the view type. onCreateItemViewHolder maps that id back to a holder class, and
 * onBindItemViewHolder fills the holder from the local info bundle or the remote params. Each
 * setValues or addValues call rebuilds the date headers and ad banner rows inside the shared data
 * list before notifying the view. Positions, counts and ids therefore all include those inserted
 * rows.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import ng.jiji.app.views.show_phone.ShowPhoneView;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.RemoteNotification;
import ng.jiji.bl_entities.notification.RemoteNotificationParams;
import ng.jiji.app.model.Profile;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.monetize.GoogleAds;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;

import org.json.JSONObject;

/**
 * Also acts as the image-loader helper, lazily creating one ImageLoader and caching one target
 * size for every image it loads.
 */
public class NotificationsRecyclerAdapter extends BaseHeaderFooterAdapter<NotificationsRecyclerAdapter.BaseViewHolder> implements IImageLoaderHelper {

	/**
	 * Callbacks for the show-phone row: the first tap on the phone view reveals the number and
	 * reports it, and a later tap asks to call it.
	 */
	interface OnCallPhoneListener {
	    /**
	     * Receives the remote notification id, the advert id from its params and the phone text
	     * shown in the view.
	     */
	    void onShow(int notificationId, int advertId, String phone);
	    void onCall(String phone);
    }

    /*
	                         Attributes
	 */

    private View.OnClickListener listener;
    /**
     * Holds the notifications plus the DATE and BANNER rows that refreshDaySplitters inserts, so
     * adapter positions index straight into this list.
     */
    protected List<NotificationViewModel> data;
    /**
     * May be null, and each callback use is guarded against that.
     */
    private OnCallPhoneListener onCallPhoneListener;
    private ImageLoader imageLoader;
    private Context appContext;
    /**
     * Captured once when the adapter is created.
     */
    private final Profile profile;
    /**
     * Zero means not yet read; getImageBestSize fills it from a dimension resource on first use.
     */
    private int imageSize;


    /*
                             Constructor
     */

    NotificationsRecyclerAdapter(Context appContext, View.OnClickListener listener, OnCallPhoneListener changeListener) {
        // The one click listener goes to the base adapter and is also attached to every bound row
        // and follow button.
        super(appContext, listener);
        this.listener = listener;
        onCallPhoneListener = changeListener;
        this.appContext = appContext;
        this.profile = JijiApp.app().getProfileManager().getProfile();
    }


    /*
                            Layouts for viewtypes
     */

    @Override
    protected int layoutForItem(int position) {
        // Layout ids double as view types, so each holder's LAYOUT constant must differ from the
        // others and from any view type used by the base adapter.
        NotificationViewModel item = notification(position);
        if(item != null) {
            if (item.isLocal()) {
                Notification notification = item.getAsNotificationLocal();
                // The type is rewritten on the model itself, so later binds see INFORMATION and
                // the type switch in the bind step never gets a null enum.
                if (notification.type == null) {
                    notification.type = Notification.Type.INFORMATION;
                }
                // Any local type without its own case, INFORMATION included, uses the
                // recommendation layout.
                switch (notification.type) {
                    case SEARCH_RESULTS: return SearchResultsViewHolder.LAYOUT;
                    case CHAT: return ChatViewHolder.LAYOUT;
                    case MY_ADS: return MyAdsViewHolder.LAYOUT;
                    case JOB_CV: return JobCvViewHolder.LAYOUT;
                    case DATE: return DateViewHolder.LAYOUT;
                    case BOOST: return BoostViewHolder.LAYOUT;
                    case TOP: return TopViewHolder.LAYOUT;
                    case BANNER: return BannerViewHolder.LAYOUT;
                    case FOLLOWED_USER_NEW_ADS: return FollowedAdViewHolder.LAYOUT;
                    case FOLLOWERS: return FollowersViewHolder.LAYOUT;
                    default: return RecommendationViewHolder.LAYOUT;
                }
            } else if (item.isRemote()) {
                // Remote types are raw ints: 58 and 67 each get their own layout, and every other
                // value uses the generic seller layout.
                switch (item.getAsNotificationRemote().getType()) {
                    case 58:
                        return SellerShowPhoneNotificationViewHolder.LAYOUT;
                    case 67:
                        return AdvertNewFollowerNotificationViewHolder.LAYOUT;
                    default:
                        return SellerNotificationViewHolder.LAYOUT;
                }
            }
        }
        // Reached for a missing position or a model that is neither local nor remote;
        // onCreateItemViewHolder then passes view type 0 to the base class.
        return 0;
    }

    /**
     * Tests the view type against each holder's layout id in turn; anything unmatched, such as
     * header or footer types, is built by BaseHeaderFooterAdapter.
     */
    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SearchResultsViewHolder.LAYOUT) return new SearchResultsViewHolder(inflate(SearchResultsViewHolder.LAYOUT, parent));
        if (viewType == DateViewHolder.LAYOUT) return new DateViewHolder(inflate(DateViewHolder.LAYOUT, parent));
        if (viewType == RecommendationViewHolder.LAYOUT) return new RecommendationViewHolder(inflate(RecommendationViewHolder.LAYOUT, parent));
        if (viewType == BoostViewHolder.LAYOUT) return new BoostViewHolder(inflate(BoostViewHolder.LAYOUT, parent));
        if (viewType == TopViewHolder.LAYOUT) return new TopViewHolder(inflate(TopViewHolder.LAYOUT, parent));
        if (viewType == ChatViewHolder.LAYOUT) return new ChatViewHolder(inflate(ChatViewHolder.LAYOUT, parent));
        if (viewType == MyAdsViewHolder.LAYOUT) return new MyAdsViewHolder(inflate(MyAdsViewHolder.LAYOUT, parent));
        if (viewType == JobCvViewHolder.LAYOUT) return new JobCvViewHolder(inflate(JobCvViewHolder.LAYOUT, parent));
        if (viewType == BannerViewHolder.LAYOUT) return new BannerViewHolder(inflate(BannerViewHolder.LAYOUT, parent));
        if (viewType == FollowedAdViewHolder.LAYOUT) return new FollowedAdViewHolder(inflate(FollowedAdViewHolder.LAYOUT, parent));
        if (viewType == FollowersViewHolder.LAYOUT) return new FollowersViewHolder(inflate(FollowersViewHolder.LAYOUT, parent));
        if (viewType == SellerNotificationViewHolder.LAYOUT) return new SellerNotificationViewHolder(inflate(SellerNotificationViewHolder.LAYOUT, parent));
        if (viewType == SellerShowPhoneNotificationViewHolder.LAYOUT) return new SellerShowPhoneNotificationViewHolder(inflate(SellerShowPhoneNotificationViewHolder.LAYOUT, parent));
        if (viewType == AdvertNewFollowerNotificationViewHolder.LAYOUT) return new AdvertNewFollowerNotificationViewHolder(inflate(AdvertNewFollowerNotificationViewHolder.LAYOUT, parent));
        return super.onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Fills a holder for one list position, going down the local branch or the remote branch by
     * the model's kind; fields a holder lacks are simply skipped.
     */
    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        final NotificationViewModel item = notification(position);
        if(item == null) return;

        // Every row gets the shared listener, and the model is its tag, so the listener can find
        // which notification was tapped.
        holder.itemView.setOnClickListener(listener);
        holder.itemView.setTag(item);

        // Local path: a few holder types get specific fields first, then every multi-field holder
        // gets the combined title line and the image.
        if (!item.isRemote()) {
            Notification notification = item.getAsNotificationLocal();
            ImageView imageView = null;
            int placeholder = 0, placeholderBg = 0;
            String url = null;

            // Search results rows get a loupe icon on a grey circle; it is shown only if no image
            // URL is found below.
            if (holder instanceof SearchResultsViewHolder) {
                placeholder = R.drawable.ic_loupe_w;
                placeholderBg = R.drawable.grey_circle;
            }
            if (holder instanceof DateViewHolder) {
                ((DateViewHolder)holder).adDate.setText(DateUtils.niceDayOrDate(notification.notified));
            }else if (holder instanceof BannerViewHolder) {
                //load ad banner
                GoogleAds.loadBannerAd(appContext, ((BannerViewHolder)holder).bannerBody, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            }else if (holder instanceof FollowedAdViewHolder) {
                // The advert picture comes from "img_url"; the avatar slot is filled separately in
                // the shared image step.
                imageView = ((FollowedAdViewHolder)holder).advertImage;
                if(imageView != null)
                    getImageLoader().loadImageUrl(
                        notification.info.getString("img_url"),
                        imageView,
                        ImageView.ScaleType.CENTER_CROP,
                        R.drawable.default_no,
                        ImageView.ScaleType.CENTER_INSIDE,
                        getImageBestSize()
                    );
            }else if (holder instanceof FollowersViewHolder) {
                FollowersViewHolder followHolder = (FollowersViewHolder)holder;
                followHolder.itemView.setOnClickListener(listener);
                Button button = followHolder.follow;
                // A missing "is_followed" counts as not followed, so the button shows the follow
                // label and is not activated.
                if(notification.info.getBoolean("is_followed", false)){
                    button.setActivated(true);
                    button.setText(R.string.following);
                }else {
                    button.setActivated(false);
                    button.setText(R.string.follow);
                }
                // The follow button carries the info JSON as its tag, while the row carries the
                // view model, even though both use the same listener.
                button.setTag(notification.infoAsJSON());
                button.setOnClickListener(listener);
            }

            // Title and text each come from ProfileManager.templateOrFixedString, given the fixed
            // string and the template string from the info bundle.
            if (holder instanceof BaseMultipleFieldsViewHolder) {
                String title;
                try{
                    title = ProfileManager.templateOrFixedString(
                            JijiApp.app().getProfileManager().getProfile(),
                            notification.info.getString("title"),
                            notification.info.getString("template_title")
                    );
                    // When no title results, it is read from the "title" key of the JSON stored
                    // under "content"; any failure here leaves the title null.
                    if (title == null || title.isEmpty()){
                        JSONObject obj = new JSONObject(notification.info.getString("content"));
                        title = obj.getString("title");
                    }
                } catch (Exception e){
                    title = null;
                }

                String date = DateUtils.niceTime(notification.notified);

                String text;
                try{
                    // The text, like the title above, reads the current profile at bind time.
                    text = ProfileManager.templateOrFixedString(
                            JijiApp.app().getProfileManager().getProfile(),
                            notification.info.getString("text"),
                            notification.info.getString("template_text")
                    );
                } catch (Exception e){
                    e.printStackTrace();
                    text = null;
                }
                // If the title is null or empty the builder stays empty, even when text or date
                // exist, and the title view is hidden.
                SpannableStringBuilder ss = glueTitleAndText(title, text, date);
                if (ss.length() > 0) {
                    ((BaseMultipleFieldsViewHolder) holder).title.setText(ss);
                    ((BaseMultipleFieldsViewHolder) holder).title.setVisibility(View.VISIBLE);
                } else {
                    ((BaseMultipleFieldsViewHolder) holder).title.setVisibility(View.GONE);
                }

                // Layouts without a subtitle view leave the field null; the exception from calling
                // on it is caught so binding goes on.
                try {
                    ((BaseMultipleFieldsViewHolder) holder).subtitle.setVisibility(View.GONE);
                } catch (Exception e){
                    e.printStackTrace();
                }

                // adImage is null in layouts without that id, so the image step is skipped there.
                imageView = ((BaseMultipleFieldsViewHolder)holder).adImage;
                if (imageView != null) {
                    try {
                        ImageView.ScaleType initialScaleType = ImageView.ScaleType.CENTER_INSIDE;
                        // "avatar_url" is used only when "img_url" is absent, for example a
                        // followers entry that has just an avatar.
                        url = notification.info.getString("img_url");
                        if (url == null) {
                            url = notification.info.getString("avatar_url");
                        }
                        // Picks the placeholder scale type and, for some types, overrides the URL
                        // and placeholder chosen above.
                        switch (notification.type) {
                            case FOLLOWERS:
                            case CHAT: initialScaleType = ImageView.ScaleType.CENTER_CROP; break;
                            case FOLLOWED_USER_NEW_ADS:
                                // Avatar lookup treats a missing value and the literal text "null"
                                // alike, then tries "user_avatar_url"; a final "null" string still
                                // becomes no URL.
                                String avatar = notification.info.getString("avatar_url", null);
                                if(avatar == null || "null".equals(avatar)){
                                    avatar = notification.info.getString("user_avatar_url", null);
                                }
                                url = "null".equals(avatar) ? null : avatar;
                                placeholder = R.drawable.follower_cropped; break;
                            // Boost and top rows never show a loaded or placeholder image: with
                            // both cleared, neither branch below sets one.
                            case BOOST: placeholder = 0; url = null; break;
                            case TOP: placeholder = 0; url = null; break;
                            default: break;
                        }

                        // With a URL, the background is cleared and the picture is loaded; with
                        // none, a nonzero placeholder is shown with its optional background and
                        // the chosen scale type.
                        imageView.setVisibility(View.VISIBLE);
                        if (url != null) {
                            imageView.setBackgroundResource(0);
                            loadImage(imageView, url);
                        } else  if (placeholder != 0) {
                            imageView.setImageResource(placeholder);
                            if (placeholderBg != 0)
                                imageView.setBackgroundResource(placeholderBg);
                            imageView.setScaleType(initialScaleType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            RemoteNotification notification = item.getAsNotificationRemote();
            // A remote model with no notification or no params keeps only the click listener and
            // tag set above.
            if (notification == null) return;
            RemoteNotificationParams params = notification.getParams();
            if (params == null) return;
            // Generic seller rows show title, text and date together; the subtitle is always
            // hidden.
            if (holder instanceof NotificationsRecyclerAdapter.SellerNotificationViewHolder) {
                NotificationsRecyclerAdapter.SellerNotificationViewHolder sellerHolder =
                        (NotificationsRecyclerAdapter.SellerNotificationViewHolder) holder;
                String date = DateUtils.niceTime(notification.getDateCreated());
                sellerHolder.title.setText(glueTitleAndText(params.getTitle(), params.getText(), date));
                sellerHolder.subtitle.setVisibility(View.GONE);

                String avatarLink = params.getLogo();
                // The avatar slot uses the logo URL when present; otherwise types 57 and 68 show
                // the group icon instead (blue for 57, green for 68); any other type shows the
                // default profile drawable.
                if (avatarLink != null && !avatarLink.isEmpty()) {
                    loadAvatar(sellerHolder.icon, avatarLink);
                    sellerHolder.icon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setVisibility(View.GONE);
                } else if(notification.getType() == 57
                    || notification.getType() == 68) {
                    sellerHolder.icon.setVisibility(View.GONE);
                    sellerHolder.groupIcon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setBackgroundResource(
                        notification.getType() == 57 ?
                            R.drawable.loading_circle_blue : R.drawable.loading_circle_green);
                } else {
                    sellerHolder.icon.setImageResource(R.drawable.profile);
                    sellerHolder.icon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setVisibility(View.GONE);
                }

                // The side image is shown only for a non-empty img link and hidden otherwise, so a
                // recycled holder does not keep an earlier picture visible.
                String imageLink = params.getImg();
                if (imageLink != null && !imageLink.isEmpty()) {
                    sellerHolder.image.setVisibility(View.VISIBLE);
                    loadImage(sellerHolder.image, imageLink);
                } else {
                    sellerHolder.image.setVisibility(View.GONE);
                }

            } else if (holder instanceof SellerShowPhoneNotificationViewHolder) {
                SellerShowPhoneNotificationViewHolder sellerHolder =
                        (SellerShowPhoneNotificationViewHolder) holder;
                String date = DateUtils.niceTime(notification.getDateCreated());
                // Only the title and date appear in the text; the params text is used as the phone
                // number instead.
                sellerHolder.title.setText(glueTitleAndText(params.getTitle(), null, date));

                sellerHolder.showPhone.setVisibility(View.VISIBLE);
                final int notificationId = notification.getId();
                // notificationId is a final local and params is effectively final, so the click
                // lambda below can capture both.
                String phone = params.getText();
                sellerHolder.showPhone.setContent(phone);
                sellerHolder.showPhone.setOnClickListener(v -> {
                    ShowPhoneView phoneV = (ShowPhoneView) v;
                    // The first tap switches the view to its shown state and reports onShow; once
                    // shown, taps report onCall with the same number.
                    if (phoneV.isShown()) {
                        if (onCallPhoneListener != null) {
                            onCallPhoneListener.onCall(phoneV.getPhone());
                        }
                    } else {
                        phoneV.changeState(true);
                        if (onCallPhoneListener != null) {
                            onCallPhoneListener.onShow(notificationId, params.getAdvertId(), phoneV.getPhone());
                        }
                    }
                });

                String avatarLink = params.getLogo();
                if (avatarLink != null && !avatarLink.isEmpty()) {
                    loadAvatar(sellerHolder.icon, avatarLink);
                    sellerHolder.icon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setVisibility(View.GONE);
                } else if(notification.getType() == 57
                        || notification.getType() == 68) {
                    sellerHolder.icon.setVisibility(View.GONE);
                    sellerHolder.groupIcon.setVisibility(View.VISIBLE);
                    // Unlike the generic seller row, this holder always uses the blue group icon
                    // for both types 57 and 68.
                    sellerHolder.groupIcon.setBackgroundResource(R.drawable.loading_circle_blue);
                } else {
                    sellerHolder.icon.setImageResource(R.drawable.profile);
                    sellerHolder.icon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setVisibility(View.GONE);
                }

                String imageLink = params.getImg();
                if (imageLink != null && !imageLink.isEmpty()) {
                    sellerHolder.image.setVisibility(View.VISIBLE);
                    loadImage(sellerHolder.image, imageLink);
                } else {
                    sellerHolder.image.setVisibility(View.GONE);
                }

            } else if (holder instanceof NotificationsRecyclerAdapter.AdvertNewFollowerNotificationViewHolder) {
                NotificationsRecyclerAdapter.AdvertNewFollowerNotificationViewHolder sellerHolder =
                        (NotificationsRecyclerAdapter.AdvertNewFollowerNotificationViewHolder) holder;
                String date = DateUtils.niceTime(notification.getDateCreated());
                // New-follower rows also show only title and date; their group icon is always
                // green.
                sellerHolder.title.setText(glueTitleAndText(params.getTitle(), null, date));

                String avatarLink = params.getLogo();
                if (avatarLink != null && !avatarLink.isEmpty()) {
                    loadAvatar(sellerHolder.icon, avatarLink);
                    sellerHolder.icon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setVisibility(View.GONE);
                } else if(notification.getType() == 57
                    || notification.getType() == 68) {
                    sellerHolder.icon.setVisibility(View.GONE);
                    sellerHolder.groupIcon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setBackgroundResource(R.drawable.loading_circle_green);
                } else {
                    sellerHolder.icon.setImageResource(R.drawable.profile);
                    sellerHolder.icon.setVisibility(View.VISIBLE);
                    sellerHolder.groupIcon.setVisibility(View.GONE);
                }

                String imageLink = params.getImg();
                if (imageLink != null && !imageLink.isEmpty()) {
                    sellerHolder.image.setVisibility(View.VISIBLE);
                    loadImage(sellerHolder.image, imageLink);
                } else {
                    sellerHolder.image.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds one styled line: bold title in the text color, then a space and the text, then a
     * space and the date in silver. Example: title "New ad", text "Car", date "10:30" gives "New
     * ad Car 10:30". Text and date are appended only after a non-empty title, so a missing title
     * yields an empty builder.
     */
    private SpannableStringBuilder glueTitleAndText(String title, String text, String date) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(title != null && !title.isEmpty()) {
            ssb.append(TextUtils.html(title));
            ssb.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text span starts at the space placed before it; EXCLUSIVE_INCLUSIVE lets the span
        // grow over characters appended right at its end.
        if(ssb.length() > 0 && text != null && !text.isEmpty()) {
            int position = ssb.length();
            ssb.append(" ");
            ssb.append(TextUtils.html(text));
            ssb.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.text)), position, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The date gets its own silver span from its leading space to the end, placed over the end
        // of the text span.
        if(ssb.length() > 0 && date != null && !date.isEmpty()) {
            int position = ssb.length();
            ssb.append(" ");
            ssb.append(date);
            ssb.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.silver_text)), position, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    /**
     * Counts inserted date and banner rows as well as notifications; null data counts as zero.
     */
    @Override
    public int itemsCount() {
        return data == null? 0:data.size();
    }

    public boolean isEmpty(){
        return data == null || data.isEmpty();
    }

    /**
     * Read once from the default_menu_height dimension and reused as the requested size for every
     * image this adapter loads.
     */
    @Override
    public int getImageBestSize() {
        if(imageSize == 0)
            imageSize = appContext.getResources().getDimensionPixelSize(R.dimen.default_menu_height);

        return imageSize;
    }

    /**
     * Created on first use with the application context given to the constructor, then shared by
     * all binds.
     */
    @Override
    public ImageLoader getImageLoader() {
        if(imageLoader == null)
            imageLoader = new ImageLoader(appContext);
        return imageLoader;
    }

    /**
     * Content images fall back to default_no while loading or on failure; avatars below differ
     * only in falling back to the profile drawable.
     */
    private void loadImage(ImageView view, String url){
        getImageLoader().loadImageUrl(url, view, ImageView.ScaleType.CENTER_CROP, R.drawable.default_no, ImageView.ScaleType.CENTER_CROP, getImageBestSize());
    }

    private void loadAvatar(ImageView view, String avatarUrl) {
        getImageLoader().loadImageUrl(avatarUrl, view, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, getImageBestSize());
    }

    /*
                    Data manipulations
     */

    public void setValues(List<NotificationViewModel> values){
        // Replaces the whole list in place, then rebuilds the header and banner rows and redraws
        // everything.
        if(data == null) data = new ArrayList<>();
        else data.clear();

        data.addAll(values);
        refreshDaySplitters();

        notifyDataSetChanged();
    }

    /**
     * Appends to the current list; refreshDaySplitters strips and re-inserts every header and
     * banner, so rows already present are not duplicated.
     */
    void addValues(List<NotificationViewModel> values){
        if(data == null) data = new ArrayList<>();
        data.addAll(values);
        refreshDaySplitters();

        notifyDataSetChanged();
    }

    /**
     * Returns null for indexes at or beyond the end; the index counts inserted header and banner
     * rows.
     */
    public Object getItem(int index){
        if(index >= data.size()) return null;
        else return data.get(index);
    }

    /**
     * Uses the list's equals-based lookup, so the result is the position of the first equal model,
     * or -1.
     */
    public int indexOf(NotificationViewModel value){
        if(value == null || data == null)
            return -1;
        else
            return data.indexOf(value);
    }

    /**
     * Rebuilds DATE headers and BANNER rows: all old ones are removed, then the list is walked
     * from its last index to its first, comparing each item's day with the day of the item after
     * it.
     */
    private void refreshDaySplitters(){
        // first remove all old splitters
        for(int i = data.size() - 1; i >= 0; i--){
            // Removal runs from the end so that deleting index i does not shift the indexes still
            // to be checked.
            NotificationViewModel notif = data.get(i);
            if(notif.isLocal()
                    && (notif.getAsNotificationLocal().type == Notification.Type.DATE
                        || notif.getAsNotificationLocal().type == Notification.Type.BANNER)
                    ){
                data.remove(i);
            }
        }

        // Starts above every possible index, so the first day change always gets a banner;
        // afterwards it holds the index of the latest banner.
        int bannersLimit = data.size() + 6;

        long date = 0;
        Notification newNotification;
        Calendar cal = GregorianCalendar.getInstance();
        // Days are compared by DAY_OF_YEAR alone; curDay is today, used for the header at the top.
        int curDay = cal.get(Calendar.DAY_OF_YEAR),
                lastDay = -1,
                day;

        // Inserting at i + 1 only shifts rows already visited, so the indexes still to be read are
        // unchanged.
        for(int i = data.size() - 1; i >= 0; i--){
            cal.setTimeInMillis(data.get(i).getDate());
            day = cal.get(Calendar.DAY_OF_YEAR);

            // The last item opens the first group; date holds the time of the group being closed
            // and becomes its header date.
            if(i == data.size() - 1){
                lastDay = day;
                date = cal.getTimeInMillis();
            }else if(day != lastDay){
                // need to add splitter here
                newNotification = new Notification((Bundle) null, Notification.Type.DATE);
                // The header goes above the group that starts at i + 1, carrying that group's
                // time, and then date moves on to item i's group.
                newNotification.notified = date;
                data.add(i + 1, new NotificationViewModel(newNotification));
                date = cal.getTimeInMillis();
                // A banner needs at least six indexes of distance from the previous one. Example:
                // banners at i = 20, then a change at 17 fails 17 < 15, and one at 12 passes. It
                // is inserted at the same index, so it sits above the new header.
                if(i < bannersLimit - 5) {
                    newNotification = new Notification((Bundle) null, Notification.Type.BANNER);
                    newNotification.notified = date;
                    data.add(i + 1, new NotificationViewModel(newNotification));
                    bannersLimit = i;
                }
                // From here on, the days of earlier items are compared with the day of item i.
                lastDay = day;
            }
        }

        // add first splitter
        if(curDay != lastDay && data.size() > 0){
            // The top group gets a header only when its day is not today, so today's items lead
            // the list with no header; an empty list gets nothing.
            newNotification = new Notification((Bundle) null, Notification.Type.DATE);
            newNotification.notified = date;
            data.add(0, new NotificationViewModel(newNotification));
            // A top banner is added above that header when the last banner sits above index 5, or
            // when no banner was placed at all.
            if(bannersLimit > 5) {
                newNotification = new Notification((Bundle) null, Notification.Type.BANNER);
                newNotification.notified = date;
                data.add(0, new NotificationViewModel(newNotification));
            }
        }
    }

    /**
     * Null-tolerant lookup used by layout choice and binding; an out-of-range index or missing
     * data gives null.
     */
    public NotificationViewModel notification(int index){
        if(data != null && index < data.size())
            return data.get(index);
        else
            return null;
    }

    /**
     * Ids follow position, not content, so inserting or removing header rows changes the id of
     * every row after them.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /*
                                Classes
     */

    static class SearchResultsViewHolder extends BaseMultipleFieldsViewHolder {
        /**
         * The layout resource id is both what gets inflated and the view type returned by
         * layoutForItem.
         */
        static final int LAYOUT = R.layout.notify_item_search_results;
        SearchResultsViewHolder(View v) {
            super(v);
        }
    }

    static class RecommendationViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_recommendation;
        RecommendationViewHolder(View v) {
            super(v);
        }
    }

    static class FollowedAdViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_followed_ad;
        ImageView advertImage;
        FollowedAdViewHolder(View v) {
            super(v);
            advertImage = v.findViewById(R.id.advert_image);
        }
    }

    /**
     * Adds the follow button, whose state and tag are reset on every bind.
     */
    static class FollowersViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_follower;
        Button follow;
        FollowersViewHolder(View v){
            super(v);
            follow = v.findViewById(R.id.follow);
        }
    }

    /**
     * The frame receives a freshly requested Google banner ad on each bind.
     */
    static class BannerViewHolder extends BaseViewHolder {
        static final int LAYOUT = R.layout.notify_item_banner;
        FrameLayout bannerBody;
        BannerViewHolder(View v){
            super(v);
            bannerBody = v.findViewById(R.id.banner_body);
        }
    }

    /**
     * Shows only the day text in the inherited adDate field.
     */
    static class DateViewHolder extends BaseSingleTextViewHolder{
        static final int LAYOUT = R.layout.notify_item_date;
        DateViewHolder(View v){
            super(v);
        }
    }

    static class ChatViewHolder extends BaseMultipleFieldsViewHolder{
        static final int LAYOUT = R.layout.notify_item_chat;
        ChatViewHolder(View v){
            super(v);
        }
    }

    static class JobCvViewHolder extends BaseMultipleFieldsViewHolder{
        static final int LAYOUT = R.layout.notify_item_jobs;
        JobCvViewHolder(View v){
            super(v);
        }
    }

    static class MyAdsViewHolder extends BaseMultipleFieldsViewHolder{
        static final int LAYOUT = R.layout.notify_item_myads;
        MyAdsViewHolder(View v){
            super(v);
        }
    }

    static class TopViewHolder extends BaseMultipleFieldsViewHolder{
        static final int LAYOUT = R.layout.notify_item_top;
        TopViewHolder(View v){
            super(v);
        }
    }

    static class BoostViewHolder extends BaseMultipleFieldsViewHolder {
        static final int LAYOUT = R.layout.notify_item_boost;
        BoostViewHolder(View v){
            super(v);
        }
    }

    /**
     * Fields stay null when the inflated layout lacks the matching id, which is why the bind step
     * checks adImage and guards subtitle.
     */
    static class BaseMultipleFieldsViewHolder extends BaseSingleTextViewHolder {
        LinearLayout adInfo;
        TextView title;
        TextView subtitle;
        ImageView adImage;
        BaseMultipleFieldsViewHolder(View v){
            super(v);
            adInfo = v.findViewById(R.id.adInfo);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.subtitle);
            adImage = v.findViewById(R.id.adImage);
        }
    }
    
    /**
     * adDate is looked up in every subclass layout but is set only for date rows.
     */
    static class BaseSingleTextViewHolder extends BaseViewHolder {
        TextView adDate;
        BaseSingleTextViewHolder(View v){
            super(v);
            adDate = v.findViewById(R.id.adDate);
        }
    }

    /**
     * Keeps its own itemView field pointing at the same root view as the RecyclerView base field.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected View itemView;
        BaseViewHolder(View v){
            super(v);
            itemView = v;
        }
    }

    /**
     * Shared fields for all remote-notification layouts; counter is looked up but not set anywhere
     * in this adapter.
     */
    static class BaseSellerNotificationViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView counter;
        TextView title;
        ImageView image;
        ImageView groupIcon;

        BaseSellerNotificationViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.notification_icon);
            counter = v.findViewById(R.id.notification_counter);
            title = v.findViewById(R.id.notification_title);
            image = v.findViewById(R.id.notification_image);
            // The group icon reuses the adImage id, and only its background drawable is set, never
            // its image.
            groupIcon = v.findViewById(R.id.adImage);
        }
    }

    /**
     * Adds a subtitle view that the bind step always hides.
     */
    static class SellerNotificationViewHolder extends BaseSellerNotificationViewHolder {
        static final int LAYOUT = R.layout.item_seller_notification;
        private TextView subtitle;

        SellerNotificationViewHolder(View v) {
            super(v);
            subtitle = v.findViewById(R.id.notification_subtitle);
        }
    }

    /**
     * Holds the ShowPhoneView whose click behaviour is set on each bind.
     */
    static class SellerShowPhoneNotificationViewHolder extends BaseSellerNotificationViewHolder {
        static final int LAYOUT = R.layout.item_seller_show_phone_notification;
        private ShowPhoneView showPhone;

        SellerShowPhoneNotificationViewHolder(View v) {
            super(v);
            showPhone = v.findViewById(R.id.notification_show_phone);
        }
    }

    /**
     * Needs no fields beyond the shared seller ones; only its layout differs.
     */
    static class AdvertNewFollowerNotificationViewHolder extends BaseSellerNotificationViewHolder {
        static final int LAYOUT = R.layout.item_advert_new_follower_notification;

        AdvertNewFollowerNotificationViewHolder(View v) {
            super(v);
        }
    }

}
