/*
 * Feeds a RecyclerView with profile notifications, mixing local Notification entries with remote
 * ones whose integer type code picks the layout. setValues copies the given list into data,
 * removes and reinserts DATE and BANNER separator entries through refreshDaySplitters, then
 * refreshes the view. layoutForItem turns each entry into a layout resource,
 * onCreateItemViewHolder turns that resource back into a matching holder class, and
 * onBindItemViewHolder fills the holder. Each row's itemView carries its NotificationItem as tag
 * and shares the constructor's click listener, while the show-phone row reports taps to
 * OnCallPhoneListener. All rows are read from the single mutable data field, which stays null
 * until setValues first runs.
 */
package ng.jiji.app.pages.profile.notifications

import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.GregorianCalendar
import ng.jiji.app.R
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.templateOrFixedString
import ng.jiji.app.model.Profile
import ng.jiji.app.monetize.GoogleAds
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.app.views.show_phone.ShowPhoneView
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.ext.fromHtml
import org.json.JSONObject

/**
 * listener goes to BaseHeaderFooterAdapter and is reused below for row taps and follow-button
 * taps; onCallPhoneListener serves only the show-phone row.
 */
class NotificationsItemsAdapter(listener: View.OnClickListener, private val onCallPhoneListener: OnCallPhoneListener) : BaseHeaderFooterAdapter<RecyclerView.ViewHolder>(listener) {

    /**
     * Read once when the adapter is built, so a later profile change is not seen by this adapter;
     * it may be null and is used as the receiver of templateOrFixedString.
     */
    private val profile: Profile? = ProfileManager.getInstance().profile
    /**
     * Null until the first setValues; after that the same list object is cleared and refilled. It
     * also holds the DATE and BANNER entries that refreshDaySplitters inserts, so counts and
     * indexes include them.
     */
    private var data: MutableList<NotificationItem>? = null

    override fun itemsCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    fun isEmpty(): Boolean = data == null || data!!.isEmpty()

    /**
     * The returned layout resource doubles as the view type, and onCreateItemViewHolder maps it
     * back to a holder class, so a new layout has to be added in both places.
     */
    override fun layoutForItem(itemIndex: Int): Int {
        notification(itemIndex)?.let { item ->
            when {
                item.isLocal -> {
                    val notification = item.asNotificationLocal!!
                    // A missing type is written back onto the notification as INFORMATION, which
                    // falls to the else branch and the recommendation layout; the bind code later
                    // reads this stored type.
                    if (notification.type == null)
                        notification.type = Notification.Type.INFORMATION
                    return when (notification.type) {
                        Notification.Type.SEARCH_RESULTS -> R.layout.notify_item_search_results
                        Notification.Type.DATE -> R.layout.notify_item_date
                        Notification.Type.BOOST -> R.layout.notify_item_boost
                        Notification.Type.TOP -> R.layout.notify_item_top
                        Notification.Type.CHAT -> R.layout.notify_item_chat
                        Notification.Type.MY_ADS -> R.layout.notify_item_myads
                        Notification.Type.JOB_CV -> R.layout.notify_item_jobs
                        Notification.Type.BANNER -> R.layout.notify_item_banner
                        Notification.Type.FOLLOWED_USER_NEW_ADS -> R.layout.notify_item_followed_ad
                        Notification.Type.FOLLOWERS -> R.layout.notify_item_follower
                        else -> R.layout.notify_item_recommendation
                    }
                }
                item.isRemote -> {
                    val notification = item.asNotificationRemote!!
                    // Remote entries carry an integer type code: 58, 67, and 69 or 71 get their
                    // own layouts, and every other code uses the generic seller layout.
                    return when (notification.type) {
                        58 -> R.layout.item_seller_show_phone_notification
                        67 -> R.layout.item_advert_new_follower_notification
                        69, 71 -> R.layout.item_new_feedback_notification
                        else -> R.layout.item_seller_notification
                    }
                }
                else -> Unit
            }
        }
        // Reached when the index is past the end or the entry is neither local nor remote; 0
        // matches none of the layouts checked below, so creation falls through to the base
        // adapter.
        return 0
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, layoutResource: Int): RecyclerView.ViewHolder {
        // Every check below compares against a value from layoutForItem; the !! expects inflate to
        // return a view for each of these layouts.
        val contentView = inflate(layoutResource, parent)

        if (layoutResource == R.layout.notify_item_search_results) {
            return SearchResultsViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_date) {
            return DateViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_recommendation) {
            return RecommendationViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_boost) {
            return BoostViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_top) {
            return TopViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_chat) {
            return ChatViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_myads) {
            return MyAdsViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_jobs) {
            return JobCvViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_banner) {
            return BannerViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_followed_ad) {
            return FollowedAdViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.notify_item_follower) {
            return FollowersViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.item_seller_notification) {
            return SellerNotificationViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.item_seller_show_phone_notification) {
            return SellerShowPhoneNotificationViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.item_advert_new_follower_notification) {
            return AdvertNewFollowerNotificationViewHolder(contentView!!)
        }
        if (layoutResource == R.layout.item_new_feedback_notification) {
            return NewFeedbackNotificationViewHolder(contentView!!)
        }
        return super.onCreateItemViewHolder(parent, layoutResource)
    }

    /**
     * Holders are recycled, so each bind resets click listener, tag and background before
     * type-specific work; an index with no entry returns with nothing changed.
     */
    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, itemIndex: Int) {
        val notificationItem = notification(itemIndex) ?: return

        viewHolder.itemView.setOnClickListener(listener)
        // The shared listener reads the tapped NotificationItem back from this tag.
        viewHolder.itemView.tag = notificationItem
        // Clears the background left by an earlier binding. Date and banner rows keep it empty,
        // and so does a remote row whose params are null.
        viewHolder.itemView.setBackgroundResource(0)

        when {
            notificationItem.isLocal -> {
                val notification = notificationItem.asNotificationLocal

                // Set by the holder switch and read later in the image step: only search results
                // give a loupe icon on an oval background, while FOLLOWED_USER_NEW_ADS sets its
                // own icon further down.
                var fallbackIcon = 0
                var background = 0
                when (viewHolder) {
                    is SearchResultsViewHolder -> {
                        fallbackIcon = R.drawable.ic_loupe_w
                        background = R.drawable.oval_lgrey
                    }
                    is DateViewHolder -> viewHolder.adDate.text = DateUtils.niceDayOrDate(notification!!.notified)
                    is BannerViewHolder -> GoogleAds.loadBannerAd(viewHolder.bannerBody.context, viewHolder.bannerBody, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    is FollowedAdViewHolder -> {
                        // img_url fills the separate advertImage here; the shared adImage is
                        // handled in the common step below.
                        viewHolder.advertImage.loadImage(notification!!.info.getString("img_url"), ImageLoadConfig())
                    }
                    is FollowersViewHolder -> {
                        viewHolder.itemView.setOnClickListener(listener)

                        val followButton = viewHolder.follow
                        // is_followed defaults to false, so a missing flag shows the follow label
                        // with the button not activated.
                        val isFollowed = notification!!.info.getBoolean("is_followed", false)
                        if (isFollowed) {
                            followButton.isActivated = true
                            followButton.setText(R.string.following)
                        } else {
                            followButton.isActivated = false
                            followButton.setText(R.string.follow)
                        }

                        // The button's tag is the info JSON rather than the NotificationItem put
                        // on itemView, so the shared listener receives a different tag type for a
                        // follow tap than for a row tap.
                        followButton.tag = notification.infoAsJSON()
                        followButton.setOnClickListener(listener)
                    }
                }

                // DateViewHolder and BannerViewHolder are not BaseMultipleFieldsViewHolder, so
                // they skip the background, title and image steps below.
                if (viewHolder is BaseMultipleFieldsViewHolder) {
                    // Status 0 gets ripple_lllight_llight; any other status gets the transparent
                    // ripple.
                    if (notification!!.status == 0) {
                        viewHolder.itemView.setBackgroundResource(R.drawable.ripple_lllight_llight)
                    }
                    else {
                        viewHolder.itemView.setBackgroundResource(R.drawable.ripple_transparent_llight)
                    }

                    var title: String? = null
                    var text: String? = null

                    try {
                        // templateOrFixedString picks between the fixed title and the template
                        // using the profile; if that gives null or empty, the title is read from
                        // the JSON string stored under content. Any exception leaves the title
                        // null instead of stopping the bind.
                        title = profile.templateOrFixedString(
                            notification.info.getString("title"),
                            notification.info.getString("template_title")
                        )
                        if (title == null || title.isEmpty()) title = JSONObject(notification.info.getString("content")).getString("title")
                    } catch (ignored: Exception) {
                        title = null
                    }
                    try {
                        // A failure here only logs and leaves text null; glueTitleAndText treats
                        // null as empty.
                        text = profile.templateOrFixedString(
                            notification.info.getString("text"),
                            notification.info.getString("template_text")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Rows show only the niceTime of the notification; the day comes from the DATE
                    // rows that refreshDaySplitters inserts between groups.
                    val titleText = glueTitleAndText(viewHolder.title.context, title, text, DateUtils.niceTime(notification.notified))
                    if (titleText.isNotEmpty()) {
                        viewHolder.title.text = titleText
                        viewHolder.title.visibility = View.VISIBLE
                    }
                    else {
                        viewHolder.title.visibility = View.GONE
                    }

                    try {
                        viewHolder.subtitle.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val adImage = viewHolder.adImage
                    if (adImage != null) {
                        try {
                            var imageUrl: String? = null
                            var scale = ImageView.ScaleType.CENTER_INSIDE

                            // img_url is tried first and avatar_url only when it gives null; the
                            // type switch below may override either one.
                            imageUrl = notification.info.getString("img_url")
                            if (imageUrl == null) {
                                imageUrl = notification.info.getString("avatar_url")
                            }

                            when {
                                // BOOST and TOP clear both the URL and the fallback, and the last
                                // branch below excludes them too, so their adImage keeps whatever
                                // the layout or an earlier binding put there.
                                notification.type === Notification.Type.BOOST -> {
                                    imageUrl = null
                                    fallbackIcon = 0
                                }
                                notification.type === Notification.Type.TOP -> {
                                    imageUrl = null
                                    fallbackIcon = 0
                                }
                                notification.type === Notification.Type.CHAT -> {
                                    scale = ImageView.ScaleType.CENTER_CROP
                                }
                                notification.type === Notification.Type.FOLLOWED_USER_NEW_ADS -> {

                                    // A missing value or the literal string "null" falls back to
                                    // user_avatar_url, and a literal "null" there also becomes
                                    // null, so the follower icon is shown instead.
                                    imageUrl = notification.info.getString("avatar_url", null)
                                    if (imageUrl == null || "null" == imageUrl) {
                                        imageUrl = notification.info.getString("user_avatar_url", null)
                                    }
                                    if ("null" == imageUrl) {
                                        imageUrl = null
                                    }

                                    fallbackIcon = R.drawable.ic_follower_cropped
                                }
                                notification.type === Notification.Type.FOLLOWERS -> {
                                    scale = ImageView.ScaleType.CENTER_CROP
                                }
                            }

                            // scale is applied only in the fallback-icon branch; a loaded URL
                            // leaves scaleType as it was. Example: a search-results row with no
                            // img_url and no avatar_url shows ic_loupe_w on oval_lgrey with
                            // CENTER_INSIDE.
                            adImage.visibility = View.VISIBLE
                            if (imageUrl != null) {
                                // Removes an oval background left by an earlier fallback binding
                                // before the picture loads.
                                adImage.setBackgroundResource(0)
                                loadImage(adImage, imageUrl)
                            } else if (fallbackIcon != 0) {
                                adImage.setImageResource(fallbackIcon)
                                if (background != 0) adImage.setBackgroundResource(background)
                                adImage.scaleType = scale
                            } else if (notification.type !== Notification.Type.BOOST && notification.type !== Notification.Type.TOP) {
                                // With neither a URL nor a fallback, the old drawable is cleared
                                // so a recycled view does not keep another row's picture.
                                adImage.setImageDrawable(null)
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            notificationItem.isRemote -> {
                val notification = notificationItem.asNotificationRemote!!

                // Without params the row keeps the cleared background and gets no text; the click
                // listener and tag set above still apply.
                val params = notification.params ?: return

                if (notification.status == 0) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.ripple_lllight_llight)
                }
                else {
                    viewHolder.itemView.setBackgroundResource(R.drawable.ripple_transparent_llight)
                }

                when (viewHolder) {
                    is SellerNotificationViewHolder -> {
                        // Only this holder shows the remote text after the title; the other three
                        // remote holders pass null for it.
                        viewHolder.title.text = glueTitleAndText(
                            viewHolder.title.context,
                            params.getTitle(),
                            params.getText(),
                            DateUtils.niceTime(notification.dateCreated)
                        )

                        viewHolder.subtitle.visibility = View.GONE

                        // With no logo, codes 57, 68, 70 and 72 show groupIcon instead of the
                        // avatar, on oval_blue for 57 and oval_green for the rest; other codes get
                        // the ic_avatar image. Both icon views get their visibility set on every
                        // path because holders are recycled.
                        val logo = params.getLogo()
                        if (logo == null || logo.isEmpty()) {
                            if (notification.type == 57 || notification.type == 68
                                || notification.type == 72 || notification.type == 70
                            ) {
                                viewHolder.icon.visibility = View.GONE
                                viewHolder.groupIcon.visibility = View.VISIBLE
                                viewHolder.groupIcon.setBackgroundResource(if (notification.type == 57) R.drawable.oval_blue else R.drawable.oval_green)
                            } else {
                                viewHolder.icon.setImageResource(R.drawable.ic_avatar)
                                viewHolder.icon.visibility = View.VISIBLE
                                viewHolder.groupIcon.visibility = View.GONE
                            }
                        } else {
                            loadAvatar(viewHolder.icon, logo)
                            viewHolder.icon.visibility = View.VISIBLE
                            viewHolder.groupIcon.visibility = View.GONE
                        }

                        // A null or empty image URL hides the image view instead of leaving an old
                        // picture visible.
                        val img = params.getImg()
                        if (img == null || img.isEmpty()) {
                            viewHolder.image.visibility = View.GONE
                        } else {
                            viewHolder.image.visibility = View.VISIBLE
                            loadImage(viewHolder.image, img)
                        }
                    }
                    is SellerShowPhoneNotificationViewHolder -> {
                        viewHolder.title.text = glueTitleAndText(
                            viewHolder.title.context,
                            params.getTitle(),
                            null,
                            DateUtils.niceTime(notification.dateCreated)
                        )

                        viewHolder.showPhone.visibility = View.VISIBLE
                        // id and params are captured by the click lambda, so every rebind replaces
                        // the listener with one for the new row.
                        val id = notification.id
                        // The remote text is passed to the phone view as its content; the phone
                        // number given to the listener is read back from that view.
                        viewHolder.showPhone.setContent(params.getText())
                        viewHolder.showPhone.setOnClickListener { v ->
                            val showPhoneView = v as ShowPhoneView
                            // Two-step tap: while isShown is false the tap calls changeState(true)
                            // and reports onShow with the notification id, advert id and phone;
                            // once it is true the tap passes the phone to onCall.
                            if (showPhoneView.isShown) {
                                val phone = showPhoneView.phone
                                onCallPhoneListener.onCall(phone)
                            } else {
                                showPhoneView.changeState(true)
                                val advertId = params.getAdvertId()
                                val phone = showPhoneView.phone
                                onCallPhoneListener.onShow(id, advertId, phone)
                            }
                        }

                        val logo = params.getLogo()
                        if (logo == null || logo.isEmpty()) {
                            if (notification.type == 57 || notification.type == 68
                                || notification.type == 72 || notification.type == 70
                            ) {
                                viewHolder.icon.visibility = View.GONE
                                viewHolder.groupIcon.visibility = View.VISIBLE
                                // Unlike the seller row, this row uses oval_blue for every group
                                // code.
                                viewHolder.groupIcon.setBackgroundResource(R.drawable.oval_blue)
                            } else {
                                viewHolder.icon.setImageResource(R.drawable.ic_avatar)
                                viewHolder.icon.visibility = View.VISIBLE
                                viewHolder.groupIcon.visibility = View.GONE
                            }
                        } else {
                            loadAvatar(viewHolder.icon, logo)
                            viewHolder.icon.visibility = View.VISIBLE
                            viewHolder.groupIcon.visibility = View.GONE
                        }

                        val img = params.getImg()
                        if (img == null || img.isEmpty()) {
                            viewHolder.image.visibility = View.GONE
                        } else {
                            viewHolder.image.visibility = View.VISIBLE
                            loadImage(viewHolder.image, img)
                        }
                    }
                    is AdvertNewFollowerNotificationViewHolder -> {
                        viewHolder.title.text = glueTitleAndText(
                            viewHolder.title.context,
                            params.getTitle(),
                            null,
                            DateUtils.niceTime(notification.dateCreated)
                        )

                        val logo = params.getLogo()
                        if (logo == null || logo.isEmpty()) {
                            if (notification.type == 57 || notification.type == 68
                                || notification.type == 72 || notification.type == 70
                            ) {
                                viewHolder.icon.visibility = View.GONE
                                viewHolder.groupIcon.visibility = View.VISIBLE
                                // New-follower and feedback rows use oval_green for every group
                                // code.
                                viewHolder.groupIcon.setBackgroundResource(R.drawable.oval_green)
                            } else {
                                viewHolder.icon.setImageResource(R.drawable.ic_avatar)
                                viewHolder.icon.visibility = View.VISIBLE
                                viewHolder.groupIcon.visibility = View.GONE
                            }
                        } else {
                            loadAvatar(viewHolder.icon, logo)
                            viewHolder.icon.visibility = View.VISIBLE
                            viewHolder.groupIcon.visibility = View.GONE
                        }

                        val image = params.getImg()
                        if (image == null || image.isEmpty()) {
                            viewHolder.image.visibility = View.GONE
                        } else {
                            viewHolder.image.visibility = View.VISIBLE
                            loadImage(viewHolder.image, image)
                        }
                    }
                    is NewFeedbackNotificationViewHolder -> {
                        // Feedback rows fill the same fields as new-follower rows: title with
                        // time, logo or fallback icon, and an optional image.
                        viewHolder.title.text = glueTitleAndText(
                            viewHolder.title.context,
                            params.getTitle(),
                            null,
                            DateUtils.niceTime(notification.dateCreated)
                        )

                        val logo = params.getLogo()
                        if (logo == null || logo.isEmpty()) {
                            if (notification.type == 57 || notification.type == 68
                                || notification.type == 72 || notification.type == 70
                            ) {
                                viewHolder.icon.visibility = View.GONE
                                viewHolder.groupIcon.visibility = View.VISIBLE
                                viewHolder.groupIcon.setBackgroundResource(R.drawable.oval_green)
                            } else {
                                viewHolder.icon.setImageResource(R.drawable.ic_avatar)
                                viewHolder.icon.visibility = View.VISIBLE
                                viewHolder.groupIcon.visibility = View.GONE
                            }
                        } else {
                            loadAvatar(viewHolder.icon, logo)
                            viewHolder.icon.visibility = View.VISIBLE
                            viewHolder.groupIcon.visibility = View.GONE
                        }

                        val image = params.getImg()
                        if (image == null || image.isEmpty()) {
                            viewHolder.image.visibility = View.GONE
                        } else {
                            viewHolder.image.visibility = View.VISIBLE
                            loadImage(viewHolder.image, image)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one styled string: title, a space and text in text_primary, each parsed from HTML
     * with null read as empty, then, only for a non-empty date, a space and the date in
     * text_secondary. Example: title "Sold", text null, date "14:05" gives the title in primary
     * colour followed by "14:05" in secondary.
     */
    private fun glueTitleAndText(context: Context, title: String?, text: String?, date: String?): CharSequence {
        val truss = Truss().pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_primary)))
            .append((title ?: "").fromHtml())
            .appendSpace()
            .append((text ?: "").fromHtml())
            .popSpan()
        if (date != null && date.isNotEmpty()) {
            truss.appendSpace()
                .pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_secondary)))
                .append(date)
                .popSpan()
        }
        return truss.build()
    }

    private fun loadImage(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig())
    }

    /**
     * Same image extension but with ImageLoadConfig.avatar(), used for remote logos, while
     * loadImage above uses the default config.
     */
    private fun loadAvatar(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig.avatar())
    }

    /**
     * newData must not be null because of the !!. Entries are copied into the adapter's own list
     * and separators rebuilt before notifyDataSetChanged, so the counts the view reads already
     * include them.
     */
    fun setValues(newData: List<NotificationItem>?) {
        if (data == null)
            data = ArrayList()
        else
            data!!.clear()
        data!!.addAll(newData!!)
        refreshDaySplitters()
        notifyDataSetChanged()
    }

    /**
     * Call only after setValues, since data!! throws while data is null; a position at or past the
     * end returns null, and position must not be negative.
     */
    fun getItem(position: Int): Any? {
        return if (position >= data!!.size) null else data!![position]
    }

    /**
     * Gives -1 for a null argument, before setValues, or when the item is absent; matching uses
     * NotificationItem equality.
     */
    fun indexOf(notificationItem: NotificationItem?): Int {
        return if (notificationItem == null || data == null) -1 else data!!.indexOf(notificationItem)
    }

    /**
     * findViewById results go into non-null properties, so each layout built into these holders
     * has to contain the listed ids or construction fails; BaseMultipleFieldsViewHolder inherits
     * adDate, so its layouts need that id too.
     */
    open inner class BaseSingleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var adDate: TextView = itemView.findViewById(R.id.adDate)

    }

    open inner class BaseSellerNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var icon: ImageView = itemView.findViewById(R.id.notification_icon)
        var counter: TextView = itemView.findViewById(R.id.notification_counter)
        var title: TextView = itemView.findViewById(R.id.notification_title)
        var image: ImageView = itemView.findViewById(R.id.notification_image)
        /**
         * groupIcon is found by R.id.adImage, the same id BaseMultipleFieldsViewHolder uses for
         * its picture.
         */
        var groupIcon: ImageView = itemView.findViewById(R.id.adImage)

    }

    inner class DateViewHolder(itemView: View) : BaseSingleTextViewHolder(itemView)

    inner class SellerNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {

        val subtitle: TextView = itemView.findViewById(R.id.notification_subtitle)

    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var bannerBody: FrameLayout = itemView.findViewById<View>(R.id.banner_body) as FrameLayout

    }

    inner class SellerShowPhoneNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {

        val showPhone: ShowPhoneView = itemView.findViewById(R.id.notification_show_phone)

    }

    /**
     * Base for every local row that gets the status background, title and adImage handling in
     * onBindItemViewHolder.
     */
    open inner class BaseMultipleFieldsViewHolder(itemView: View) : BaseSingleTextViewHolder(itemView) {

        var adInfo: LinearLayout = itemView.findViewById<View>(R.id.adInfo) as LinearLayout
        var title: TextView = itemView.findViewById<View>(R.id.title) as TextView
        var subtitle: TextView = itemView.findViewById<View>(R.id.subtitle) as TextView
        var adImage: ImageView = itemView.findViewById<View>(R.id.adImage) as ImageView

    }

    inner class SearchResultsViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class RecommendationViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class BoostViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class TopViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class ChatViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class FollowedAdViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView) {
        var advertImage: ImageView = itemView.findViewById(R.id.advert_image)
    }

    inner class FollowersViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView) {
        var follow: Button = itemView.findViewById(R.id.follow)
    }

    inner class MyAdsViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class JobCvViewHolder(itemView: View) : BaseMultipleFieldsViewHolder(itemView)

    inner class AdvertNewFollowerNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView)

    inner class NewFeedbackNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView)

    /**
     * Bounds-checked lookup used by layoutForItem and onBindItemViewHolder; returns null before
     * setValues or past the end.
     */
    fun notification(index: Int): NotificationItem? {
        return if (data == null || index >= data!!.size) null else data!![index]
    }

    /**
     * Ids equal positions, so an entry's id changes whenever inserted separators shift it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Removes old date and banner separators, then inserts them again between notifications of different days
    private fun refreshDaySplitters() {
        var i: Int
        var date: Long
        var year: Int
        var yearDay: Int

        // Only seeds splitOnIndex past the end so the first day break always qualifies for a
        // banner.
        val datesCount = 6

        var splitOnIndex: Int
        val currentYear: Int

        val calendar = GregorianCalendar.getInstance()

        var dateSplitter: Notification

        // Walks backward so removeAt does not shift entries not yet checked; only local DATE and
        // BANNER entries are removed, so input that already contains separators is not doubled.
        i = data!!.size - 1
        while (i >= 0) {
            val advert = data!![i]
            if (advert.isLocal) {
                if (advert.asNotificationLocal!!.type === Notification.Type.DATE
                    || advert.asNotificationLocal!!.type === Notification.Type.BANNER
                ) {
                    data!!.removeAt(i)
                }
            }
            i--
        }

        // splitOnIndex is the index of the last banner placed; a new banner needs i < splitOnIndex
        // - 5, and the seed of size + 6 lets the first break pass.
        splitOnIndex = data!!.size + datesCount

        // Both variables hold the year times 1000 plus the day of the year. Only that number is
        // compared between items.
        currentYear = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
        year = currentYear

        // Second walk, also from the end: inserting at i + 1 only shifts entries already visited,
        // so i stays valid. year tracks the day key of the current group and date the timestamp of
        // that group's highest-index entry.
        i = data!!.size - 1
        date = 0
        while (i >= 0) {
            calendar.timeInMillis = data!![i].date
            yearDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
            // The last entry opens the first group; i equals size - 1 only on the first pass
            // because i only goes down while inserts only grow the list.
            if (i == data!!.size - 1) {
                date = calendar.timeInMillis
                year = yearDay
            } else {
                // A changed day key closes the group after i: a DATE entry with that group's
                // timestamp goes at i + 1, right before it, and a BANNER inserted at the same
                // index afterwards lands above that DATE.
                if (yearDay != year) {
                    // The Bundle cast selects the Notification constructor overload that takes a
                    // Bundle.
                    dateSplitter = Notification(null as Bundle?, Notification.Type.DATE)
                    dateSplitter.notified = date
                    data!!.add(i + 1, NotificationItem(dateSplitter))
                    date = calendar.timeInMillis
                    // Example: with 20 entries and day breaks at i = 15, 12 and 8, banners go in
                    // at 15 (15 < 21) and 8 (8 < 10) but not at 12 (12 < 10 fails).
                    if (i < splitOnIndex - 5) {
                        dateSplitter = Notification(null as Bundle?, Notification.Type.BANNER)
                        dateSplitter.notified = date
                        splitOnIndex = i
                        data!!.add(i + 1, NotificationItem(dateSplitter))
                    }
                    year = yearDay
                }
            }
            i--
        }
        // After the walk year holds the day key of the first group; a top DATE is added only when
        // that day is not today, so today's entries start without one. An empty list leaves year
        // equal to currentYear and adds nothing.
        if (currentYear != year) {
            if (data!!.size > 0) {
                dateSplitter = Notification(null as Bundle?, Notification.Type.DATE)
                dateSplitter.notified = date
                data!!.add(0, NotificationItem(dateSplitter))

                // The top banner needs the last banner more than 5 entries down; when no banner
                // was placed the seed is still size + 6.
                if (splitOnIndex > 5) {
                    dateSplitter = Notification(null as Bundle?, Notification.Type.BANNER)
                    dateSplitter.notified = date
                    data!!.add(0, NotificationItem(dateSplitter))
                }
            }
        }
    }

    /**
     * onShow receives the notification id, the advert id from params and the phone read from
     * ShowPhoneView; onCall receives only the phone.
     */
    interface OnCallPhoneListener {

        fun onShow(id: Int, advertID: Int, phoneNumber: String)
        fun onCall(phoneNumber: String)

    }
}
