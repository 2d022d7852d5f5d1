/*
 * Renders the signed-in user's profile home: a top bar with name and avatar, a header holding
 * alerts or a blocked-account notice, two panels of card sections, and support/help flows. A
 * ProfileHomePresenter is created in onViewCreated and drives the page through the IView callbacks
 * below. The presenter's present runs on every onStart and its saveState on every onStop, both
 * using the page request, which also carries the scroll offset. Card section holders are kept by
 * section type so later updateSection calls refresh one row without rebuilding the panels. Help
 * topics travel from showRequestHelpOptions through a fragment result keyed by
 * REQUEST_HELP_OPTIONS_DIALOG to either live chat or a call-or-chat dialog.
 */
package ng.jiji.app.pages.profile.profile

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ProfileAlertsResponse
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.databinding.FragmentProfileHomeV2Binding
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.app.pages.user.profile_ads.AdsSection
import ng.jiji.app.ui.dialog.BizLoanStatusDialog
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.openUrlInBrowser
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.profile.BlockedInfo
import ng.jiji.imageloader.ImageLoadConfig

class ProfileHomePageV2 : BasePage(), ProfileHomePresenter.IView,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set from the top bar in setupTopBar; the views below stay null until then, and showUserInfo
     * then does nothing for them.
     */
    private var profile: LinearLayout? = null
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null
    private var swipe: SwipeRefreshLayout? = null
    private var presenter: ProfileHomePresenter? = null

    /**
     * Bottom tab bar from the host callbacks, shown or hidden by scroll direction in bindSubviews.
     */
    private var bar: BottomTabBar? = null

    /**
     * Shared container for either the alerts view or the blocked-user view; each path clears it
     * before adding its own child.
     */
    private var header: FrameLayout? = null
    private var factory: ProfileSectionsViewFactory? = null

    private var alertsViewHolder: ProfileAlertsViewHolder? = null
    /**
     * Keyed by section type so updateSection can reach a holder; if a type appears in both panels,
     * the second panel's holder wins because it is stored last.
     */
    private val profileCardSections =
        mutableMapOf<ProfileCardSection, ProfileCardSectionViewHolder>()

    val binding by FragmentViewBindingProperty(FragmentProfileHomeV2Binding::bind)

    init {
        layout = R.layout.fragment_profile_home_v2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created anew with each view, and given the same request object that onStop later passes
        // to saveState.
        presenter = ProfileHomePresenter(this, ProfileModel())
        presenter!!.setInitialData(this.request)

        bindSubviews(view)

        // Scoped to the view lifecycle, so the listener goes away with the view; only a true
        // RESULT_APPLY reaches the presenter.
        childFragmentManager.setFragmentResultListener(
            "BIZ_LOAN_STATUS_DIALOG",
            viewLifecycleOwner
        ) { _, data ->
            if (data.getBoolean("RESULT_APPLY")) {
                presenter?.onBizLoanDialogApplyClick()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this page presents it again.
        presenter?.present()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ads_section -> {
                val request = MyAdsFragment.makePageRequest()
                // A missing or wrong tag is caught, and the My Ads page still opens, only without
                // the slug extra.
                try {
                    request.extra = (v.tag as AdsSection).slug
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                open(request)
            }
            R.id.but_retry -> onRetryLoadingData()
            // Alert views carry their Int key in the tag, which the presenter uses to find the
            // alert.
            R.id.profile_alert -> presenter?.openAlert((v.tag as Int))
            R.id.alert_close -> presenter?.closeAlert((v.tag as Int))

            R.id.section -> presenter?.sectionClicked((v.tag as ProfileSectionViewModel))

            R.id.ivSettings -> callbacks?.router?.open(RequestBuilder.makeSettingsList())
            R.id.toolbar_iv_back -> callbacks?.router?.goBack()
            R.id.llProfile -> callbacks?.router?.open(RequestBuilder.makeSettingsList())

            else -> super.onClick(v)
        }
    }

    private fun bindSubviews(view: View) {
        header = view.findViewById(R.id.profile_header_container)

        swipe = view.findViewById(R.id.swipe)
        swipe?.setOnRefreshListener(this@ProfileHomePageV2)
        swipe?.setColorSchemeColors(resources.getColor(R.color.primary50))
        swipe?.setProgressViewOffset(
            true,
            resources.getDimensionPixelSize(R.dimen.swipe_spinner_start),
            resources.getDimensionPixelSize(R.dimen.swipe_spinner_offset)
        )
        bar = callbacks?.tabbar()
        // dy is positive when scrolling toward the top: oldScrollY 300 and scrollY 250 give dy 50,
        // so the bar is shown; scrolling down gives a negative dy and hides it.
        binding.profileScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val dy = oldScrollY - scrollY
            bar?.show(dy > 0)
        })

        factory = ProfileSectionsViewFactory(this)
        // Inflated with header only for layout params, not attached, then added after header is
        // cleared.
        alertsViewHolder = ProfileAlertsViewHolder(layoutInflater.inflate(
            ProfileAlertsViewHolder.LAYOUT,
            header, false
        ), this)
        header?.removeAllViews()
        header?.also {
            it.addView(alertsViewHolder?.itemView)
        }


        var favUnread: TextView? = null
        callbacks?.tabbar()?.let {
            favUnread = it.fav?.findViewById<TextView>(R.id.tab_fav_unread)
        }
        // The favourites badge shows the count of saved ad ids; with none it becomes INVISIBLE,
        // keeping its space in the tab.
        val badges = BadgePrefs.getSavedFavAdIds()
        favUnread?.text = getString(R.string.bottom_badge_tab_fav_unread, badges.size)
        favUnread?.visibility = if (badges.isEmpty()) View.INVISIBLE else View.VISIBLE

        // A phone number entered through the FAB goes to the same presenter call as the
        // managers-help dialog.
        SupportButtonsHelper.configFabButtons(this, binding.fabLayout, true) { phoneNumber ->
            presenter?.sendManagersHelpRequest(phoneNumber)
        }

        // Receives the choice from the dialog shown in showRequestHelpOptions; a missing id
        // becomes an empty string, which matches none of the four chat topics.
        childFragmentManager.setFragmentResultListener(
            REQUEST_HELP_OPTIONS_DIALOG,
            this
        ) { _, data ->
            val selected = data.getString("RESULT_SELECTED_ID") ?: ""

            // For example, a selection of "Sales" gives the issue_regarding text, a space, then
            // "sales".
            val supportKey =
                getString(R.string.issue_regarding) + " " + selected.lowercase(Locale.ROOT)

            // Sales, My ads, Duplicates and Other go straight to live chat; Payments, Boost
            // packages or an empty id get the call-or-chat dialog.
            if (selected in arrayOf(
                    getString(R.string.sales),
                    getString(R.string.my_ads),
                    getString(R.string.duplicates),
                    getString(R.string.other)
                )
            ) {
                SupportButtonsHelper.openSupportLiveChat(supportKey)
            } else {
                SmallDialogs.Builder(
                    context,
                    R.layout.dialog_bottom_expert_call_request,
                    true
                )
                    .withButtons(
                        intArrayOf(
                            R.id.mbNeedCall,
                            R.id.mbChatWithSupport,
                            R.id.ivClose
                        )
                    ) {
                        // ivClose is listed as a button but has no branch, so it runs no action
                        // here.
                        when (it.id) {
                            R.id.mbNeedCall -> {
                                presenter?.managersHelpClick(selected)
                            }
                            R.id.mbChatWithSupport -> {
                                SupportButtonsHelper.openSupportLiveChat(supportKey)
                            }
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * The submitted phone takes the same presenter path as the FAB callback.
     */
    override fun openManagersHelpDialog() {
        RequestManagersHelpDialog(
            requireContext(),
            object : RequestManagersHelpDialog.IListener {
                override fun onRequestSubmit(phone: String) {
                    presenter?.sendManagersHelpRequest(phone)
                }
            }
        ).show()
    }

    override fun showUserInfo(profile: Profile) {
        nameView?.apply {
            // A null isAgent counts as not an agent; agents see their user id in the primary
            // colour, a bullet, then the full name.
            if (profile.isAgent == true) {
                val sb = Truss()
                val primaryColor = requireContext().getColorCompat(R.color.primary50)

                text = sb.pushSpan(ForegroundColorSpan(primaryColor))
                    .append(profile.userId)
                    .popSpan()
                    .appendSpace()
                    .appendBullet()
                    .appendSpace()
                    .append(profile.fullName)
                    .build()
            } else {
                text = profile.fullName
            }
        }
        avatarView?.apply {
            val avatarUrl = profile.avatarUrl
            // A null URL shows the placeholder; any other value, empty included, is passed to the
            // image loader.
            if (avatarUrl == null) {
                setImageResource(R.drawable.ic_avatar)
            } else {
                loadImage(avatarUrl, ImageLoadConfig.avatar())
            }
        }
    }

    override fun showLoadingError() {
        // No message text and action resource 0; the action reloads through the presenter.
        showInstantMessageWithAction(
            null,
            0
        ) { presenter?.reload() }
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        profile = bar.findViewById(R.id.llProfile)
        avatarView = bar.findViewById(R.id.avatar)
        nameView = bar.findViewById(R.id.toolbar_tv_title)
        val settings = bar.findViewById<View>(R.id.ivSettings)
        settings?.setOnClickListener(this)
        val profile = bar.findViewById<View>(R.id.llProfile)
        profile?.setOnClickListener(this)
        val back = bar.findViewById<View>(R.id.toolbar_iv_back)
        back?.setOnClickListener(this)
        // Name and avatar open the settings list through open(), while the settings and profile
        // views go through the router in onClick.
        val tap: View.OnClickListener = View.OnClickListener {
            val request = RequestBuilder.makeSettingsList()
            open(request)
        }
        nameView?.setOnClickListener(tap)
        avatarView?.setOnClickListener(tap)
    }

    override fun getTopBarLayout(): Int = R.layout.menu_profile_v2

    override fun showSections(sections: Pair<List<ProfileCardSectionViewModel>, List<ProfileCardSectionViewModel>>) {
        // Both panels are emptied first so repeated calls rebuild them rather than append.
        binding.profileFirstPanel.removeAllViews()
        binding.profileSecondPanel.removeAllViews()

        sections.first.forEach { section ->
            val holder = ProfileCardSectionViewHolder(
                layoutInflater.inflate(
                    ProfileCardSectionViewHolder.layout,
                    binding.profileFirstPanel,
                    false
                )
            )
            // factory is created in bindSubviews, so sections must arrive after onViewCreated.
            holder.bind(factory!!, section.sections)
            binding.profileFirstPanel.addView(holder.itemView)
            profileCardSections[section.sectionType] = holder

        }
        sections.second.forEach { section ->
            val holder = ProfileCardSectionViewHolder(
                layoutInflater.inflate(
                    ProfileCardSectionViewHolder.layout,
                    binding.profileSecondPanel,
                    false
                )
            )
            holder.bind(factory!!, section.sections)
            binding.profileSecondPanel.addView(holder.itemView)
            profileCardSections[section.sectionType] = holder
        }
    }

    override fun updateSection(viewModel: ProfileSectionViewModel) {
        // A section type with no holder yet is ignored.
        profileCardSections.get(viewModel.cardSection)?.also {
            it.updateSection(viewModel)
        }
    }

    override fun showRequestHelpOptions() {
        val items = arrayListOf<SelectItem>()

        // Each option uses the same text as id and title, which is what the result listener at the
        // top compares against.
        items.add(
            SelectItem.Single(
                getString(R.string.sales),
                getString(R.string.sales),
                getString(R.string.request_help_sub_title_option_1)
            )
        )
        items.add(
            SelectItem.Single(
                getString(R.string.payments),
                getString(R.string.payments),
                getString(R.string.request_help_sub_title_option_2)
            )
        )
        items.add(
            SelectItem.Single(
                getString(R.string.boost_packages),
                getString(R.string.boost_packages),
                getString(R.string.request_help_sub_title_option_3)
            )
        )
        items.add(
            SelectItem.Single(
                getString(R.string.my_ads),
                getString(R.string.my_ads),
                getString(R.string.request_help_sub_title_option_4)
            )
        )
        items.add(
            SelectItem.Single(
                getString(R.string.duplicates),
                getString(R.string.duplicates),
                getString(R.string.request_help_sub_title_option_5)
            )
        )
        items.add(
            SelectItem.Single(
                getString(R.string.other),
                getString(R.string.other),
                getString(R.string.request_help_sub_title_option_6)
            )
        )

        // The request key ties this dialog's result to the listener registered in bindSubviews.
        SingleSelectDialog.show(
            childFragmentManager,
            "",
            getString(R.string.what_do_you_need_help_with),
            items,
            REQUEST_HELP_OPTIONS_DIALOG
        )
    }

    override fun showSnackWithAction(message: Int, action: Int) {
        // The action callback is empty, so tapping it only triggers whatever the message manager
        // does on its own.
        instantMessageManager
            ?.newMessage(getString(message))
            ?.duration(1000)
            ?.maxLines(2)
            ?.actionText(getString(action))
            ?.action { _ -> }
            ?.show()
    }

    override fun onStop() {
        super.onStop()
        // Saves presenter state into the page request so it survives leaving the page.
        presenter?.saveState(request)
    }

    override fun saveViewState() {
        // Falls back to 0 when no scroll position can be read, so a restore returns to the top.
        request?.pageAdapterExtraOffset = binding.profileScroll?.scrollY ?: 0
    }

    override fun restoreScrollPosition() {
        request?.let {
            // Restores only the vertical offset saved by saveViewState.
            binding.profileScroll?.scrollTo(0, it.pageAdapterExtraOffset)
        }
    }

    override fun getBottomBarTab(): AppTab? = AppTab.USER

    override fun showAlerts(alerts: List<ProfileAlertsResponse.Alert>, title: String) {
        alertsViewHolder?.also {
            // Empty alerts hide the whole header and collapse the holder; otherwise the header is
            // shown and filled.
            if (alerts.isEmpty()) {
                header?.visibility = View.GONE
            } else {
                header?.visibility = View.VISIBLE
                it.bind(alerts, title)
            }
            it.setCollapsed(alerts.isEmpty())
        }
    }

    override fun showBizLoanStatusDialog(status: String) {
        BizLoanStatusDialog.show(childFragmentManager, status)
    }

    override fun openOpenBrowser(url: String) {
        requireContext().openUrlInBrowser(url)
    }

    private fun onRetryLoadingData() {
        presenter?.reload()
    }

    override fun hideStateMessages() {
        hideSnackbar()
    }

    override fun showBlockedSubmitDetails(
        info: BlockedInfo,
        details: String,
        headerStr: String,
        canSubmitDoc: Boolean
    ) {
        // The first callback opens document submission for the block reason; the second handles
        // links from the notice text.
        val viewModel = BlockedUserViewHolder(
            layoutInflater.inflate(BlockedUserViewHolder.LAYOUT, header, false),
            {
                open(RequestBuilder.makeSubmitDocuments(info.reason))
            },
            {
                try {
                    // Safety-tips links open the in-app safety page directly instead of being
                    // parsed as deep links.
                    if (it.contains("safety-tips.html")) {
                        open(RequestBuilder.makeSafety(getString(R.string.safety_tips)))
                        return@BlockedUserViewHolder
                    }
                    val page = callbacks?.parseDeepLink(it, DeepLinkSource.IN_APP_PAGE)
                    // Links that do not resolve to a page also fall back to the safety page; any
                    // exception is only printed.
                    if (page != null) {
                        open(page)
                    } else {
                        open(RequestBuilder.makeSafety(getString(R.string.safety_tips)))
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
        viewModel.fill(details, headerStr, canSubmitDoc)
        // The blocked notice replaces header content, including the alerts view, and both panels
        // are cleared so no sections remain.
        header?.removeAllViews()
        binding.profileFirstPanel?.removeAllViews()
        binding.profileSecondPanel?.removeAllViews()
        header?.addView(viewModel.itemView)
        header?.visibility = View.VISIBLE
    }

    override fun showBlocked(title: String, listener: View.OnClickListener) {
        showInstantMessageWithAction(title, R.string.contact_us, listener)
    }

    override fun showRequestAlreadySentMessage(@StringRes messageResId: Int) {
        showInstantMessage(
            1000, messageResId
        )
    }

    override fun onRefresh() {
        // The spinner is stopped at once rather than when loading finishes; the reload itself
        // still runs.
        swipe?.isRefreshing = false
        presenter?.reload()
    }

    override fun getPageName(): String = "Profile"

    override fun isStatusBarLightTheme(): Boolean = false

    /**
     * Left empty, so this page shows no loading indicator for presenter loading state.
     */
    override fun showLoadingState(isLoading: Boolean) {}

    companion object {
        private const val REQUEST_HELP_OPTIONS_DIALOG = "REQUEST_HELP_OPTIONS_DIALOG"
    }
}
