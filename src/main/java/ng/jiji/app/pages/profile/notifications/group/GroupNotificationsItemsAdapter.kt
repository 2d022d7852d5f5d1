/*
 * Feeds a RecyclerView with notification rows, both remote and local items, and adds synthetic
 * day-header and banner-ad rows between days. setValues or addValues fill the shared data list.
 * refreshDaySplitters then strips and rebuilds the header and banner rows before
 * notifyDataSetChanged runs. layoutForItem picks a layout per row from the remote type number or
 * the local Notification.Type, and onCreateItemViewHolder maps that layout to a holder class.
 * onBindItemViewHolder fills each holder by checking its class, and the phone-number row reports
 * taps through OnCallPhoneListener.
 */
package ng.jiji.app.pages.profile.notifications.group

import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import ng.jiji.app.R
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.templateOrFixedString
import ng.jiji.app.monetize.GoogleAds
import ng.jiji.app.pages.profile.notifications.NotificationItem
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.app.views.show_phone.ShowPhoneView
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.dates.DateUtils
import org.json.JSONObject

/**
 * listener goes to the base adapter and is set on every bound row, while onCallPhoneListener only
 * receives events from the show-phone row.
 */
class GroupNotificationsItemsAdapter(
    listener: View.OnClickListener,
    private val onCallPhoneListener: OnCallPhoneListener
) : BaseHeaderFooterAdapter<RecyclerView.ViewHolder>(listener) {

    /**
     * Holds the real notifications interleaved with the DATE and BANNER items that
     * refreshDaySplitters inserts, so positions here are adapter positions. It stays null until
     * setValues or addValues first runs.
     */
    protected var data: MutableList<NotificationItem>? = null

    /**
     * Returns 0 for a missing item and for local items that are neither DATE nor BANNER; every
     * other result is one of the layouts that onCreateItemViewHolder recognises.
     */
    override fun layoutForItem(itemIndex: Int): Int {
        val item = notification(itemIndex)
        if (item == null) {
            return 0
        } else {
            // Remote items are told apart by their numeric type, and any type not listed falls
            // back to the generic seller layout.
            return if (!item.isLocal) {
                val niRemote = item.asNotificationRemote!!
                when (niRemote.type) {
                    // Type 67 selects the new-follower layout, for example, and 69 and 71 share
                    // the feedback layout.
                    67 ->
                        R.layout.item_advert_new_follower_notification
                    69, 71 ->
                        R.layout.item_new_feedback_notification
                    58 ->
                        R.layout.item_seller_show_phone_notification
                    else -> R.layout.item_seller_notification
                }
            } else {
                val niLocal = item.asNotificationLocal!!
                // A null type is written back onto the local notification as INFORMATION, so later
                // reads of this item see that value too.
                if (niLocal.type == null) {
                    niLocal.type = Notification.Type.INFORMATION
                }
                when (niLocal.type) {
                    Notification.Type.INFORMATION -> {
                        0
                    }
                    Notification.Type.DATE -> R.layout.notify_item_date
                    Notification.Type.BANNER -> R.layout.notify_item_banner
                    else -> 0
                }
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, layoutRes: Int): RecyclerView.ViewHolder {
        // inflate comes from the base adapter; the layout id alone decides which holder class
        // wraps the view.
        val view = inflate(layoutRes, parent)
        when (layoutRes) {
            R.layout.notify_item_date -> return DateViewHolder(view!!)
            R.layout.notify_item_banner -> return BannerViewHolder(view!!)
            R.layout.item_seller_notification -> return SellerNotificationViewHolder(view!!)
            R.layout.item_seller_show_phone_notification -> return SellerShowPhoneNotificationViewHolder(view!!)
            R.layout.item_advert_new_follower_notification -> return AdvertNewFollowerNotificationViewHolder(view!!)
            R.layout.item_new_feedback_notification -> return NewFeedbackNotificationViewHolder(view!!)
            else -> return super.onCreateItemViewHolder(parent, layoutRes)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, itemIndex: Int) {
        // A position past the end of data binds nothing, so the holder keeps whatever it showed
        // before.
        val item = notification(itemIndex) ?: return
        holder.run {
            itemView.setOnClickListener(listener)
            // The item is stored as the view tag so the shared click listener can tell which
            // notification was tapped.
            itemView.tag = item

            if (!item.isRemote) {
                val localNotification = item.asNotificationLocal
                if (holder is DateViewHolder) {
                    // A date row shows the day of its notified timestamp, which
                    // refreshDaySplitters set to a time inside the group below it.
                    holder.adDate.text = DateUtils.niceDayOrDate(localNotification!!.notified)

                } else if (holder is BannerViewHolder) {
                    // The banner ad is requested again on every bind of this row, into the
                    // holder's banner frame.
                    GoogleAds.loadBannerAd(holder.bannerBody.context, holder.bannerBody, "ca-app-pub-0000000000000000/0000000000")
                }
                if (holder is BaseMultipleFieldsViewHolder) {
                    var title: String? = null
                    var text: String? = null

                    // The title comes from templateOrFixedString over the fixed and template keys;
                    // if that gives null or an empty string, the title is read from the JSON held
                    // under the content key.
                    try {
                        title = ProfileManager.getInstance().profile.templateOrFixedString(
                                localNotification!!.info.getString("title"),
                                localNotification.info.getString("template_title"))
                        if (title == null || title.length == 0) {
                            val content = JSONObject(localNotification.info.getString("content"))
                            title = content.getString("title")
                        }
                    } catch (e: Exception) {
                        // Any exception while building the title leaves it null, and the row then
                        // shows only the text and the time.
                        title = null
                    }

                    try {
                        text = ProfileManager.getInstance().profile.templateOrFixedString(
                                localNotification!!.info.getString("text"),
                                localNotification.info.getString("template_text"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // With a non-empty time the glued text is never empty, so the title view is
                    // hidden only when title, text and time are all empty.
                    val t: CharSequence = glueTitleAndText(holder.title.context, title, text, DateUtils.niceTime(localNotification!!.notified))
                    if (t.length > 0) {
                        holder.title.text = t
                        holder.title.visibility = View.VISIBLE
                    } else {
                        holder.title.visibility = View.GONE
                    }

                    try {
                        holder.subtitle.visibility = View.GONE

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val adImage = holder.adImage
                    if (adImage != null) {
                        try {
                            var icon: String? = null
                            // img_url is tried first and avatar_url only when it gives null; an
                            // exception from either lookup skips the image binding.
                            icon = localNotification.info.getString("img_url")
                            if (icon == null) {
                                icon = localNotification.info.getString("avatar_url")
                            }
                            adImage.visibility = View.VISIBLE
                            if (icon == null) {
                                adImage.visibility = View.VISIBLE

                            } else {
                                adImage.setBackgroundResource(0)
                                loadImage(adImage, icon)
                            }
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }

                    }
                }
            } else {
                // Remote rows are bound only when both the remote view of the item and its params
                // exist; otherwise the holder is left as it was.
                val profileNotification = item.asNotificationRemote ?: return
                val params = profileNotification.params
                if (params != null) {
                    if (holder is SellerShowPhoneNotificationViewHolder) {
                        // The show-phone row passes null as text to glueTitleAndText, because
                        // params.text is used here as the phone number.
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, null, DateUtils.niceTime(profileNotification.dateCreated))
                        holder.showPhone.visibility = View.VISIBLE
                        val notificationID = profileNotification.id
                        val phone = params.text
                        holder.showPhone.content = phone

                        // A tap first checks isShown on the view. When it is true, the stored
                        // phone is passed to onCall; otherwise changeState(true) runs and onShow
                        // gets the notification id, the advert id and the phone.
                        holder.showPhone.setOnClickListener(View.OnClickListener { v ->
                            val showPhoneView = v as ShowPhoneView
                            if (showPhoneView.isShown) {
                                if (onCallPhoneListener != null) {
                                    onCallPhoneListener.onCall(showPhoneView.phone!!)
                                }
                            } else {
                                showPhoneView.changeState(true)
                                if (onCallPhoneListener != null) {
                                    onCallPhoneListener.onShow(notificationID, params.advertId, showPhoneView.phone!!)
                                }
                            }
                        })
                        val logo = params.logo
                        // With a non-empty logo the avatar is loaded and the group icon hidden;
                        // icon and groupIcon are always toggled as a pair so only one of them is
                        // visible.
                        if (logo != null && logo.length != 0) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            // Without a logo, types 57, 68, 72 and 70 get a coloured oval in place
                            // of an avatar, blue in this row, and other types fall back to the
                            // default avatar image.
                            if (profileNotification.type == 57
                                    || profileNotification.type == 68
                                    || profileNotification.type == 72
                                    || profileNotification.type == 70) {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_blue)
                            } else {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        }

                        val img = params.img
                        // The picture view is shown and loaded only for a non-empty img, and is
                        // hidden otherwise so a recycled row drops its old picture.
                        if (img != null && img.length != 0) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    }
                    else if (holder is AdvertNewFollowerNotificationViewHolder) {
                        // Bound like the show-phone row but without the phone button, and the oval
                        // for the grouped types is green.
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, null, DateUtils.niceTime(profileNotification.dateCreated))
                        val logo = params.logo
                        if (logo != null && logo.length != 0) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            if (profileNotification.type == 57
                                    || profileNotification.type == 68
                                    || profileNotification.type == 72
                                    || profileNotification.type == 70) {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_green)
                            } else {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        }
                        val img = params.img
                        if (img != null && img.length != 0) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    }else if (holder is NewFeedbackNotificationViewHolder) {
                        // Same binding as the new-follower row, also with a green oval for the
                        // grouped types.
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, null, DateUtils.niceTime(profileNotification.dateCreated))
                        val logo = params.logo
                        if (logo != null && logo.length != 0) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            if (profileNotification.type == 57
                                    || profileNotification.type == 68
                                    || profileNotification.type == 72
                                    || profileNotification.type == 70) {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                holder.groupIcon.setBackgroundResource(R.drawable.oval_green)
                            } else {
                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        }
                        val img = params.img
                        if (img != null && img.length != 0) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    }
                    else if (holder is SellerNotificationViewHolder) {
                        // Unlike the other remote rows, the seller row glues params.text after the
                        // title and always hides its separate subtitle.
                        holder.title.text = glueTitleAndText(holder.title.context, params.title, params.text, DateUtils.niceTime(profileNotification.dateCreated))
                        holder.subtitle.visibility = View.GONE
                        val logo = params.logo
                        if (logo != null && logo.length != 0) {
                            loadAvatar(holder.icon, logo)
                            holder.icon.visibility = View.VISIBLE
                            holder.groupIcon.visibility = View.GONE
                        } else {
                            if (profileNotification.type == 57
                                    || profileNotification.type == 68
                                    || profileNotification.type == 72
                                    || profileNotification.type == 70) {
                                holder.icon.visibility = View.GONE
                                holder.groupIcon.visibility = View.VISIBLE
                                // Here the oval colour depends on the type: 57 gets blue and 68,
                                // 72 and 70 get green.
                                holder.groupIcon.setBackgroundResource(if (profileNotification.type == 57)
                                    R.drawable.oval_blue
                                else
                                    R.drawable.oval_green)

                            } else {

                                holder.icon.setImageResource(R.drawable.ic_avatar)
                                holder.icon.visibility = View.VISIBLE
                                holder.groupIcon.visibility = View.GONE
                            }
                        }
                        val img = params.img
                        if (img != null && img.length != 0) {
                            holder.image.visibility = View.VISIBLE
                            loadImage(holder.image, img)
                        } else {
                            holder.image.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one styled line, in which title and text are joined by a space and trimmed in the
     * primary colour, followed by a space and the date in the secondary colour when the date is
     * non-empty. For example, title "Hi" with null text and date "10:30" yields "Hi 10:30", and
     * all-null input yields an empty sequence.
     */
    private fun glueTitleAndText(context: Context,
                                 title: String?,
                                 text: String?,
                                 date: String?): CharSequence {
        val titleOrEmpty = title ?: ""
        val textOrEmpty = text ?: ""
        val t = Truss()
                .pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_primary)))
                .append("$titleOrEmpty $textOrEmpty".trim())
                .popSpan()
        if (date != null && date.isNotEmpty()) {
            t.appendSpace()
                    .pushSpan(ForegroundColorSpan(context.getColorCompat(R.color.text_secondary)))
                    .append(date)
                    .popSpan()
        }
        return t.build()
    }

    override fun itemsCount(): Int {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return if (data == null) 0 else data!!.size
    }

    fun isEmpty(): Boolean {
        return data == null || data!!.isEmpty()
    }


    /**
     * Pictures use the default image config, while loadAvatar below uses the avatar config for
     * profile icons.
     */
    private fun loadImage(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig.defaultConfig())
    }

    private fun loadAvatar(imageView: ImageView, imageUrl: String) {
        imageView.loadImage(imageUrl, ImageLoadConfig.avatar())
    }

    /**
     * Replaces all rows: the list is reused and cleared rather than recreated. newData must not be
     * null, because addAll is reached through a non-null assertion.
     */
    fun setValues(newData: List<NotificationItem>?) {
        if (data == null) {
            data = ArrayList<NotificationItem>()
        } else {
            data!!.clear()
        }
        data!!.addAll(newData!!)
        refreshDaySplitters()
        notifyDataSetChanged()
    }

    /**
     * Appends rows. Because refreshDaySplitters first removes all earlier DATE and BANNER items,
     * headers are recomputed over the whole list and never duplicated.
     */
    fun addValues(newData: List<NotificationItem>?) {
        if (data == null) {
            data = ArrayList<NotificationItem>()
        }
        data!!.addAll(newData!!)
        refreshDaySplitters()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any? {
        // Returns null past the end, but data must already exist and the position must not be
        // negative.
        return if (position >= data!!.size) null else data!![position]
    }

    fun indexOf(ni: NotificationItem?): Int {
        // Gives -1 when ni is null, when there is no data yet, or when the item is not in the
        // list.
        return ni?.let { data?.indexOf(ni) } ?: -1
    }

    // Rebuilds the day headers and banner slots between notifications of different days
    private fun refreshDaySplitters() {
        // Walks backwards so that removing an item never shifts the indices still to be visited.
        for (i in data!!.size - 1 downTo 0) {
            if (data!![i].isLocal) {
                if (data!![i].asNotificationLocal!!.type == Notification.Type.DATE
                        || data!![i].asNotificationLocal!!.type == Notification.Type.BANNER) {
                    data!!.removeAt(i)
                }
            }
        }
        // Starts so that bannerDayPeriod - 5 equals size + 1, which lets the first day boundary
        // found always receive a banner.
        var bannerDayPeriod = data!!.size + 5 + 1

        var dayOfYear = 0
        var lastDayChanged: Long = 0
        val curCalendar = GregorianCalendar.getInstance()
        // Encodes a day as year * 1000 + day of year; day 45 of year Y becomes Y*1000+45, and
        // since a day of year never exceeds 366 the key is unique per day.
        val todayDayOfYear = curCalendar.get(Calendar.YEAR) * 1000 + curCalendar.get(Calendar.DAY_OF_YEAR)
        // The index range is fixed when the loop starts and the loop counts down. Insertions at i
        // + 1 only push items that were already visited, so lower indices stay valid.
        for (i in data!!.indices.reversed()) {
            val item = data!!.get(i)
            curCalendar.setTimeInMillis(item.date)
            // The year and the day of year are compared together, so items on the same calendar
            // day of different years count as different days.
            val lastCalendarDayOfYear = curCalendar.get(Calendar.YEAR) * 1000 + curCalendar.get(Calendar.DAY_OF_YEAR)
            // The bottom item starts the first group and sets lastDayChanged to its own time,
            // which becomes the header time of that group.
            if (i == data!!.size - 1) {
                dayOfYear = lastCalendarDayOfYear
                lastDayChanged = curCalendar.getTimeInMillis()
            } else if (lastCalendarDayOfYear != dayOfYear) {
                val dn = Notification(null as Bundle?, Notification.Type.DATE)
                dn.notified = lastDayChanged
                // The header goes above the group that was just finished and carries that group's
                // time, not the day of item i.
                data!!.add(i + 1, NotificationItem(dn))
                lastDayChanged = curCalendar.getTimeInMillis()
                dayOfYear = lastCalendarDayOfYear

                // A banner is added only when this boundary index is more than five below the
                // previous banner's index. Inserted after the header at i + 1, it ends up between
                // item i and that header. For example, with items on days B, B, A at indices 0 to
                // 2, the boundary at i = 1 gives B, B, banner, header(A), A, and bannerDayPeriod
                // becomes 1.
                if (i < bannerDayPeriod - 5) {
                    bannerDayPeriod = i
                    val dnGoogle = Notification(null as Bundle?, Notification.Type.BANNER)
                    dnGoogle.notified = lastDayChanged
                    data!!.add(i + 1, NotificationItem(dnGoogle))
                }
            }
        }
        // The topmost group gets no header when the list is empty or when its day is today.
        if (data!!.size <= 0 || dayOfYear == todayDayOfYear) {
            return
        }
        // The topmost group gets its header at position 0, timed by lastDayChanged, the time of
        // its lowest item.
        val dn = Notification(null as Bundle?, Notification.Type.DATE)
        dn.notified = lastDayChanged
        data!!.add(0, NotificationItem(dn))

        // A top banner is added above that header only when the last banner index exceeds 5, or
        // when no banner was placed at all. In the B, B, A example, bannerDayPeriod is 1, so no
        // top banner is added.
        if (bannerDayPeriod - 5 > 0) {
            val dnGoogle = Notification(null as Bundle?, Notification.Type.BANNER)
            dnGoogle.notified = lastDayChanged
            data!!.add(0, NotificationItem(dnGoogle))
        }
    }

    fun notification(i: Int): NotificationItem? {
        // A null-safe lookup used by layout and binding: it returns null when data is missing or i
        // is past the end, while negative indices are not checked.
        return if (data != null && i < data!!.size) data!![i] else null
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so inserting headers or banners changes the id of every row below
        // them.
        return position.toLong()
    }

    /**
     * Uses only the adDate view from its base class to show the day label.
     */
    inner class DateViewHolder(itemView: View) : BaseSingleTextViewHolder(itemView)

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The frame that the ad view is loaded into on every bind.
         */
        var bannerBody: FrameLayout = itemView.findViewById(R.id.banner_body)

    }


    /**
     * Extends the single-text holder, so a layout used with it must contain adDate as well as
     * these four views.
     */
    inner class BaseMultipleFieldsViewHolder(itemView: View) : BaseSingleTextViewHolder(itemView) {
        var adInfo: LinearLayout = itemView.findViewById(R.id.adInfo)
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
        var adImage: ImageView = itemView.findViewById(R.id.adImage)
    }

    /**
     * Shared views of the remote notification layouts; groupIcon is looked up under the adImage id
     * in these layouts.
     */
    open inner class BaseSellerNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.notification_icon)
        var counter: TextView = itemView.findViewById(R.id.notification_counter)
        var title: TextView = itemView.findViewById(R.id.notification_title)
        var image: ImageView = itemView.findViewById(R.id.notification_image)
        var groupIcon: ImageView = itemView.findViewById(R.id.adImage)

    }

    inner class SellerShowPhoneNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {
        /**
         * Receives the phone number as content and the tap handler set during binding.
         */
        val showPhone: ShowPhoneView = itemView.findViewById(R.id.notification_show_phone)
    }

    inner class SellerNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {
        /**
         * Looked up here, but hidden on every bind because the text is merged into the title.
         */
        val subtitle: TextView = itemView.findViewById(R.id.notification_subtitle)
    }
    inner class AdvertNewFollowerNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {

    }
    inner class NewFeedbackNotificationViewHolder(itemView: View) : BaseSellerNotificationViewHolder(itemView) {

    }

    /**
     * Base holder whose layouts must provide an adDate text view.
     */
    open inner class BaseSingleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adDate: TextView = itemView.findViewById(R.id.adDate)

    }

    /**
     * Callbacks from the show-phone row: onShow fires on the tap that reveals the number, and
     * onCall on later taps.
     */
    interface OnCallPhoneListener {
        fun onCall(phoneNumber: String)
        fun onShow(id: Int, advertID: Int, phoneNumber: String)
    }
}
