/*
 * Shows the user's notification list in the messages tab, with pull-to-refresh, endless loading
 * and click routing. NotificationsPage is the NotificationsView of a NotificationsPresenter.
 * onViewCreated creates the presenter, seeds it from the page request, binds views and builds the
 * adapter, then calls present() and restores the scroll position. Refresh, scroll-to-end, footer
 * taps, contact reveals and item taps go back to the presenter. The PageRequest holds the shared
 * state: presenter data is saved into it on pause, and the scroll position is written to it on
 * item click and read back after layout.
 */
package ng.jiji.app.pages.profile.notifications

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ng.jiji.app.R
import ng.jiji.app.analytics.events.UserEvents
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.fcm.NotificationUtils
import ng.jiji.app.managers.FollowManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.TopBar
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener
import ng.jiji.app.views.recyclerview.ForwardPrecachedLayoutManager
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.utils.collections.Sets
import ng.jiji.utils.interfaces.Status

class NotificationsPage : BasePage(), NotificationsView, SwipeRefreshLayout.OnRefreshListener {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: NotificationsItemsAdapter? = null
    private var followHelper: FollowManager? = null
    private var presenter: NotificationsPresenter? = null

    private var vLayoutEmpty: View? = null
    private var vList: RecyclerView? = null
    private var vSwipe: SwipeRefreshLayout? = null

    private var loadingFooter: NotificationsLoadingCircleFooterHolder? = null

    /**
     * Creates the FollowManager on first use and reuses it afterwards. An unauthorized follow is
     * reported as S_UNAUTHORIZED through the page callbacks, and follow-count changes are ignored.
     */
    fun getFollowHelper(): FollowManager {
        if (followHelper == null)
            followHelper = FollowManager(callbacks,
                object : FollowManager.FollowPageDelegate {
                    override fun handleUnauthorized() {
                        try {
                            // If callbacks is null, the !! throws, and the catch below only prints
                            // the stack trace.
                            callbacks!!.handleError(Status.S_UNAUTHORIZED, null)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun followingCountChanged(v: View, delta: Int) {

                    }
                }
            )
        return followHelper!!
    }

    init {
        layout = R.layout.fragment_user_notifications
    }

    override fun getBottomBarTab(): AppTab = AppTab.MESSAGES

    /**
     * The top bar holds both tab buttons, so the user can switch between messages and
     * notifications.
     */
    override fun getTopBarButtons(): Set<Int>? = Sets.newHashSet(*arrayOf(
            R.id.messages,
            R.id.notifications
        ))

    /**
     * Marks the notifications button active and the messages button inactive, so the shared menu
     * layout shows which tab is open.
     */
    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        val vMessages = bar.findViewById<View>(R.id.messages)
        bar.findViewById<View>(R.id.notifications).isActivated = true
        vMessages.isActivated = false
    }

    override fun getTopBarLayout(): Int {
        return R.layout.menu_messages
    }

    /**
     * Order matters here. The presenter must exist before setupList, because the adapter callbacks
     * and the scroll listener dereference it. request must be non-null or the !! throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = NotificationsPresenter(this)
        presenter!!.setInitialData(request!!)
        bindSubviews(view)
        setupList()
        presenter?.present()
        // Runs after present() because restorePosition reads the position saved into the request
        // and defers the scroll until the list has laid out.
        restorePosition()
    }

    override fun onPause() {
        super.onPause()
        // Presenter state is written into the same request that onViewCreated reads, so a
        // re-created page starts from it.
        presenter?.saveToRequest(request!!)
    }

    private fun bindSubviews(view: View) {
        vLayoutEmpty = view.findViewById(R.id.no_block)
        // The empty-state block is optional in the layout; when present, its text is replaced with
        // the notifications-specific message.
        if (vLayoutEmpty != null) {
            val vEmptyText = vLayoutEmpty!!.findViewById<TextView>(R.id.no_text)
            vEmptyText?.text = getString(R.string.no_jiji_notifications)
        }

        vList = view.findViewById(R.id.list)
        vSwipe = view.findViewById(R.id.swipe)
        // Pull-to-refresh is wired only when the layout contains the swipe view.
        if (vSwipe != null)
            vSwipe!!.setOnRefreshListener(this)
        if (vSwipe != null)
            vSwipe!!.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary50))
    }

    /**
     * Requires setupList to have run, since the adapter is dereferenced with !!. An empty list
     * switches to the empty-state view.
     */
    override fun showItems(items: List<NotificationItem>) {
        stopRefreshing()
        adapter!!.setValues(items)
        showEmpty(items.isEmpty())
    }

    /**
     * Clears the pull-to-refresh spinner, printing any exception instead of propagating it.
     */
    private fun stopRefreshing() {
        try {
            if (vSwipe != null && vSwipe!!.isRefreshing)
                vSwipe!!.isRefreshing = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Also used by handleNotificationClick when a tapped item cannot be found in the adapter.
     */
    override fun onRefresh() {
        presenter!!.reload()
    }

    override fun getTitle(): CharSequence? {
        return getString(R.string.messages_title)
    }

    fun request(): PageRequest {
        return request!!
    }

    protected fun setupList() {
        val context = context
        // Vertical and not reversed, so adapter position 0 is at the top.
        layoutManager = ForwardPrecachedLayoutManager(context, RecyclerView.VERTICAL, false)
        vList!!.layoutManager = layoutManager

        // adapter
        adapter = NotificationsItemsAdapter(
            this,
            object : NotificationsItemsAdapter.OnCallPhoneListener {
                override fun onCall(phoneNumber: String) {
                    SystemActivityLauncher().call(this@NotificationsPage, phoneNumber)
                }

                // Only the notification id and advert id reach the presenter. The phone number is
                // not used on this path.
                override fun onShow(id: Int, advertID: Int, phoneNumber: String) {
                    presenter!!.onShowShowContacts(id, advertID)
                }
            })

        vList!!.adapter = adapter

        // add footer
        adapter!!.addFooter(
            NotificationsLoadingCircleFooterHolder(
                LayoutInflater.from(context)
                    .inflate(NotificationsLoadingCircleFooterHolder.LAYOUT, vList, false)
            ).also { loadingFooter = it }
        )
        // Footer clicks come back to this page's onClick, where footer_button and footer_text
        // trigger onLoadMore.
        loadingFooter!!.setOnShowMoreClickListener(this)
        val page: NotificationsPage = this
        // Loading more has two triggers: scrolling near the end through this listener, and tapping
        // the footer. Both call presenter.onLoadMore().
        vList!!.addOnScrollListener(EndlessLinearOnScrollListener(layoutManager)
            .withLazyLoadListener {
                page.presenter!!.onLoadMore()
            }
        )
    }

    /**
     * Dispatches by view id. Any view tagged with a NotificationItem falls through to the
     * item-click path, and other views go to BasePage.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_profile -> {
                try {
                    val notification = v.tag as Notification
                    // Skips notifications with a non-positive dbId, date separators, banners and
                    // untyped entries, so only stored, real notifications are opened.
                    if (notification.dbId <= 0 || notification.type == Notification.Type.DATE
                        || notification.type == null || notification.type === Notification.Type.BANNER) return
                    NotificationUtils.openNotification(
                        callbacks,
                        notification
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            R.id.follow -> {
                getFollowHelper().onClick(v)
            }

            R.id.messages -> {
                callbacks!!.router.openWithAnim(
                    ChatsFragment.makePageRequest(),
                    NavigationParams.REPLACE()
                )
            }

            R.id.footer_button, R.id.footer_text -> {
                presenter!!.onLoadMore()
            }

            else -> {
                // A tagged item is resolved to its adapter index. If the item is no longer in the
                // adapter, the index stays -1 and handleNotificationClick reloads instead.
                if (v.tag is NotificationItem) {
                    try {
                        var itemIndex = -1
                        if (v.tag is NotificationItem)
                            itemIndex = adapter!!.indexOf(v.tag as NotificationItem)
                        handleNotificationClick(itemIndex)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else
                    super.onClick(v)
            }
        }
    }

    /**
     * Both branches hide the show-more control, and only the footer spinner follows the show flag.
     * Hiding also stops the swipe spinner, but showing never starts it.
     */
    override fun showLoading(show: Boolean) {
        if (!show && vSwipe != null && vSwipe!!.isRefreshing)
            vSwipe!!.isRefreshing = false
        if (show) {
            if (loadingFooter != null) {
                loadingFooter!!.setLoading(true)
                loadingFooter!!.setShowMore(false)
            }
        } else {
            if (loadingFooter != null) {
                loadingFooter!!.setLoading(false)
                loadingFooter!!.setShowMore(false)
            }
        }
    }

    /**
     * Expects both the list and the empty-state view to have been found in bindSubviews.
     */
    private fun showEmpty(empty: Boolean) {
        if (empty) {
            vList!!.visibility = View.GONE
            vLayoutEmpty!!.visibility = View.VISIBLE
        } else {
            vList!!.visibility = View.VISIBLE
            vLayoutEmpty!!.visibility = View.GONE
        }
    }

    /**
     * Saves the scroll position before navigating, so the page reopens at the tapped item. The
     * presenter is told about every resolved click, and then local items open directly while
     * remote ones are routed by their numeric type.
     */
    private fun handleNotificationClick(itemIndex: Int) {
        if (itemIndex == -1) {
            onRefresh()
            return
        }
        try {
            saveScrollPosition(itemIndex)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val item = adapter!!.notification(itemIndex)
        if (item != null) {
            presenter!!.onNotificationItemClick(item)
            if (item.isLocal)
                NotificationUtils.openNotification(callbacks, item.asNotificationLocal)
            else if (item.isRemote) {
                val note = item.asNotificationRemote!!
                val type = note.type
                val params = note.params
                if (params != null) {
                    // Widened to Long for the page-request builders. Each branch below checks it
                    // for a positive value where it needs one.
                    val advertId = params.advertId.toLong()
                    // remote notification type codes
                    when(type) {
                        // Opens the chat only when both ids are positive, and records the
                        // analytics event with the same type code as a string.
                        56 -> {
                            val chatId: Int = params.userId
                            if (chatId > 0 && advertId > 0) {
                                UserEvents.trackEventByOnlineNotification("56")
                                router?.open(ChatFragment.makePageRequest(advertId, chatId))
                            }
                        }

                        // Same chat route as above, without the analytics event.
                        67 -> {
                            val sellerId: Int = params.userId
                            if (sellerId > 0 && advertId > 0)
                                router?.open(ChatFragment.makePageRequest(advertId, sellerId))
                        }

                        69 -> {
                            router!!.open(RequestBuilder.makeReceivedOpinions())
                        }

                        // A positive userId opens that seller's opinions, passing zero and nulls
                        // for the remaining builder arguments. Otherwise the user's sent opinions
                        // open.
                        71 -> {
                            if (params.userId > 0) {
                                val request = RequestBuilder.makeSellerOpinions(
                                    params.userId,
                                    advertId, 0L, null, null
                                )
                                open(request)
                            } else {
                                val request = RequestBuilder.makeSentOpinions()
                                open(request)
                            }
                        }

                        else -> {
                            // A positive childType opens the grouped notifications for it.
                            // Otherwise a positive advertId opens the advert with "NOTIFICATIONS"
                            // as its source. If neither holds, nothing opens.
                            val child = params.childType
                            if (child > 0)
                                router!!.open(RequestBuilder.makeGroupNotifications(child))
                            else if (advertId > 0)
                                router?.open(AdvertFragment.makePageRequest(
                                    advertId,
                                    "",
                                    "NOTIFICATIONS",
                                    0,
                                    null
                                ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the first visible adapter position and the pixel offset of its top below the list
     * padding. For example, a first view top of 40 with paddingTop 8 gives an extra offset of 32.
     * Returns without saving if the layout manager, adapter or request is missing.
     */
    fun saveScrollPosition(itemIndex: Int) {
        if (layoutManager == null || adapter == null || request == null) return
        request!!.pageAdapterPosition = layoutManager!!.findFirstVisibleItemPosition()
        // A negative itemIndex falls back to the item index of the first completely visible row.
        request!!.selectedItemIndex = if (itemIndex < 0)
            adapter!!.getItemIndex(layoutManager!!.findFirstCompletelyVisibleItemPosition())
        else
            itemIndex
        val vFirst = layoutManager!!.findViewByPosition(
            request!!.pageAdapterPosition
        )
        // If the first visible view is not laid out, the position falls back to the tapped item's
        // own adapter position with zero offset.
        if (vFirst != null)
            request!!.pageAdapterExtraOffset = vFirst.top - vList!!.paddingTop
        else {
            request!!.selectedItemIndex = itemIndex
            request!!.pageAdapterPosition = adapter!!.getAdapterPosition(itemIndex)
            request!!.pageAdapterExtraOffset = 0
        }
    }

    /**
     * A negative saved position means there is nothing to restore. Otherwise the scroll is posted
     * with a 100 ms delay on a Handler, and it dereferences layoutManager when it runs.
     */
    fun restorePosition() {
        if (request!!.pageAdapterPosition < 0) return
        val page: NotificationsPage = this

        // let layout be updated first
        Handler().postDelayed({
            // The saved item goes back to its offset from the top (a zero offset: at the top).
            page.layoutManager!!.scrollToPositionWithOffset(
                page.request!!.pageAdapterPosition,
                page.request!!.pageAdapterExtraOffset
            )
        }, 100)
    }

    /**
     * A fixed page name that does not depend on the displayed title.
     */
    override fun getPageName(): String {
        return "Notifications"
    }

}
