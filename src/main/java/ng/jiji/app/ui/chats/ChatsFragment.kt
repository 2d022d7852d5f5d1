/*
 * Shows the user's chat list with All, Unread and Spam tabs, a search field, swipe-to-refresh and
 * paging, and passes every user action to a ChatsViewModel. onInitView wires the list, tabs and
 * buttons to view-model calls. onInitData observes uiState and redraws the list, tabs, unread
 * badge and empty message on each emission. onEvent handles one-off commands such as opening a
 * chat, scrolling and toggling the scroll-to-newest button. The view model is scoped to the
 * activity, so list state outlives this fragment's view.
 */
package ng.jiji.app.ui.chats

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentUserChatsBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.ScrolledToTopListener
import ng.jiji.app.ui.base.adapter.submitList
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.firstVisiblePosition
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.ext.setSmoothPosition
import ng.jiji.utils.ext.showNotificationsSettings

class ChatsFragment : BaseViewModelFragment<ChatsViewModel>(R.layout.fragment_user_chats), ILeavePageHandler {

    /**
     * Tab indices must match the tab order in the layout; onTabSelected and showSort both map the
     * sort strings "unread" and "spam" to these positions.
     */
    companion object {
        const val TAB_ALL = 0
        const val TAB_UNREAD = 1
        const val TAB_SPAM = 2

        fun makePageRequest() = PageRequest(R.layout.fragment_user_chats)
    }

    /**
     * The key is the request's viewModelTag, or the class name when there is none. Fragments with
     * the same key in one activity share a single ChatsViewModel and its state.
     */
    override val viewModel: ChatsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: ChatsViewModel::class.java.canonicalName!!, ChatsViewModel::class.java
        ]
    }

    val binding by FragmentViewBindingProperty(FragmentUserChatsBinding::bind)

    /**
     * Kept so showSort can detach the previous watcher first. Without that, every uiState emission
     * would add another watcher and onSearchTextChanged would fire once per stacked copy.
     */
    private var searchWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    /**
     * Reacts to the "CHAT_RESULT" fragment result. The list reloads only when RESULT_CHANGED is
     * true; a missing key reads as false and is ignored.
     */
    fun initResults() {
        setFragmentResultListener("CHAT_RESULT") { _, bundle ->
            val changed = bundle.getBoolean("RESULT_CHANGED")
            if (changed) {
                viewModel.onChatsUpdated()
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        // Hides the button at once rather than waiting for the view model to send
        // ShowScrollToNewestButton.
        binding.bScrollBottom.setOnClick {
            binding.vScrollToNewest.visibility = View.GONE
            viewModel.onScrollToNewestClick()
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 1 sorts by "unread" and 2 by "spam"; any other position sends "", the
                // unfiltered list.
                when (tab.position) {
                    TAB_UNREAD -> {
                        viewModel.onSortClick("unread")
                    }
                    TAB_SPAM -> {
                        viewModel.onSortClick("spam")
                    }
                    else -> {
                        viewModel.onSortClick("")
                    }
                }
            }

            // Left empty so that showSort's selectTab on the already-selected tab, which the tab
            // layout reports as a reselect, does not call onSortClick again.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        binding.vSwipe.setOnRefreshListener {
            // The swipe spinner is stopped immediately; this widget does not show reload progress.
            binding.vSwipe.isRefreshing = false
            binding.vScrollToNewest.visibility = View.GONE
            viewModel.onRefresh()
        }
        binding.vSwipe.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))

        binding.vList.layoutManager = LinearLayoutManager(binding.vList.context)
        binding.vList.setHasFixedSize(true)

        binding.vList.adapter = ChatsItemsAdapter(object : ChatsItemsAdapter.OnClickListener {

            override fun onChatClick(roomId: Long) {
                viewModel.onChatClick(roomId)
            }

            override fun onCloseAllowNotificationsClick() {
                viewModel.onCloseAllowNotificationsClick()
            }

            override fun onAllowNotificationsClick() {
                viewModel.onAllowNotificationsClick()
            }

            // Delete is the only row action that asks for confirmation first; the others go
            // straight to the view model.
            override fun onDeleteClick(roomId: Long) {
                showConfirmDeleteDialog(roomId)
            }

            override fun onMoveToSpamClick(roomId: Long) {
                viewModel.onMoveToSpamClick(roomId)
            }

            override fun onRestoreFromSpamClick(roomId: Long) {
                viewModel.onRestoreFromSpamClick(roomId)
            }

        })

        binding.vList.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                viewModel.onLoadMore()
            }

            // The scroll-to-newest overlay is dimmed to 0.5 while the list is dragging or settling
            // and goes back to 0.9 when idle.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.vScrollToNewest.alpha = 0.9f
                } else {
                    binding.vScrollToNewest.alpha = 0.5f
                }
            }
        })

        binding.vList.addOnScrollListener(ScrolledToTopListener(false) { scrolledToTop ->
            viewModel.onScrollPositionChanged(scrolledToTop)
        })

    }

    override fun onPause() {
        super.onPause()
        // The view model is told the page is hidden on every pause, not only when leaving.
        viewModel.onHide()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each emission redraws the whole screen: list, tab selection, badge, empty text and tab
        // visibility.
        viewModel.uiState.observe(viewLifecycleOwner, { state ->

            binding.vList.submitList(state.items) {
                // Runs after the adapter has applied the new items, so the view model knows the
                // list is on screen.
                viewModel.onItemListDisplayed()
            }

            // A first visible position of 0 or less means the list is at the top or has no visible
            // rows. The button is then hidden and the view model is told the list is at the top.
            if (binding.vList.firstVisiblePosition <= 0) {
                binding.vScrollToNewest.visibility = View.GONE
                viewModel.onScrollPositionChanged(true)
            }

            showSort(state.sort, state.unreadCount)

            // A resource id of 0 means there is no empty-state message to show.
            if (state.emptyResId > 0) {
                binding.vEmpty.visibility = View.VISIBLE
                binding.vEmpty.text = getString(state.emptyResId)
            } else {
                binding.vEmpty.visibility = View.GONE
            }

            binding.tabLayout.visibility = if (state.showTabs) View.VISIBLE else View.GONE

        })

    }

    override fun saveViewState() {
        super.saveViewState()
        // Stores the (position, offset) pair so it can come back later as a non-smooth
        // ScrollToPosition event. Nothing is stored when the list reports no position.
        binding.vList.exactPosition?.let {
            viewModel.setFirstVisiblePosition(it.first, it.second)
        }
    }

    /**
     * Besides the tabs, this re-binds the search controls on every state emission. Click and
     * editor listeners simply replace the old ones, but text watchers stack, hence the explicit
     * removal below.
     */
    private fun showSort(sort: String?, unreadCount: Int) {

        val selectedTab = when (sort) {
            "unread" -> binding.tabLayout.getTabAt(TAB_UNREAD)
            "spam" -> binding.tabLayout.getTabAt(TAB_SPAM)
            else -> binding.tabLayout.getTabAt(TAB_ALL)
        }
        binding.tabLayout.selectTab(selectedTab)

        binding.tabLayout.getTabAt(TAB_UNREAD)?.let { tab ->
            if (unreadCount > 0) {
                // For example, unreadCount 3 gives the tab a red badge with "3"; 0 restores the
                // plain label and removes the badge.
                tab.text = "${getString(R.string.chats_sort_unread)} "
                val badge = tab.orCreateBadge
                badge.backgroundColor = requireContext().getColorCompat(R.color.error50)
                badge.badgeTextColor = requireContext().getColorCompat(R.color.white)
                badge.number = unreadCount
            } else {
                tab.text = getString(R.string.chats_sort_unread)
                tab.removeBadge()
            }
        }

        binding.ivClearSearch.setOnClick {
            // setText("") also fires the watcher, so onSearchTextChanged("") is called before
            // onSearchClearClick.
            binding.etSearch.setText("")
            viewModel.onSearchClearClick()
        }

        binding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // Both the search and done keys submit the current text; null text is sent as "".
                // Returning true consumes the key, while other actions return false and keep their
                // default handling.
                viewModel.onSearchClick(view.text?.toString() ?: "")
                view.clearFocus()
                view.hideKeyboard()
                true
            } else false
        }

        searchWatcher?.let { binding.etSearch.removeTextChangedListener(it) }
        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text hides the clear button, but the raw text is still passed to
                // the view model unchanged.
                binding.ivClearSearch.visibility = if (s?.toString().isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                viewModel.onSearchTextChanged(s?.toString() ?: "")
            }
        }.also { binding.etSearch.addTextChangedListener(it) }

        binding.ivBack.setOnClick {
            back()
        }
    }

    override fun requestLeavePage(): Boolean {
        // When the view model does not allow leaving, the search field is cleared and the page
        // stays open. Clearing fires the watcher, so the view model also gets an empty search
        // text.
        if (!viewModel.onBackClick()) {
            binding.etSearch.setText("")
            return false
        }
        return true
    }

    private fun showConfirmDeleteDialog(roomId: Long) {
        // Only the positive button calls onDeleteChatConfirm; dismissing the dialog leaves the
        // chat as it is.
        SmallDialogs.confirm(requireContext(), null,
            getString(R.string.chat_delete_chat_message), getString(R.string.ok_upper)
        ) { _, _ ->
            viewModel.onDeleteChatConfirm(roomId)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ChatsViewModel.ShowNotificationsSettings -> {
                requireActivity().showNotificationsSettings()
            }
            is ChatsViewModel.OpenChatRoomFragment -> {
                val item = event.chat
                // A chat opens only when it has an advert; with a null advert this event does
                // nothing.
                item.advert?.let { advert ->
                    open(
                        ChatFragment.makePageRequest(
                            advert.id,
                            item.userId,
                            item.userName,
                            item.avatarUrl,
                            advert.title,
                            null,
                            advert.imgUrl,
                            advert.userId
                        )
                    )
                }
            }
            is BaseViewModel.ScrollToPosition -> {
                // Smooth scrolling ignores the offset; the exact path restores both position and
                // pixel offset, as saved by saveViewState.
                if (event.smooth) {
                    binding.vList.setSmoothPosition(event.position)
                } else {
                    binding.vList.setExactPosition(Pair(event.position, event.offset))
                }
            }
            is ChatViewModel.ShowScrollToNewestButton -> {
                binding.vScrollToNewest.visibility = if (event.show) View.VISIBLE else View.GONE
                // For example, countNew 5 shows "5" and the counter, while null or 0 leaves the
                // text null and hides the counter view.
                binding.tvNewMessagesCount.text = event.countNew?.takeIf { it > 0 }?.toString()
                binding.vNewMessagesCount.visibility = if (!binding.tvNewMessagesCount.text.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            is ChatsViewModel.ShowSearchQuery -> {
                // Setting the text fires the search watcher, so the view model also receives this
                // query through onSearchTextChanged.
                binding.etSearch.setText(event.searchQuery ?: "")
            }
        }

    }

    /**
     * The remaining overrides set the page title, mark the messages tab in the bottom bar, keep
     * the bar visible and use a dark status bar in the primary toolbar color.
     */
    override fun getTitle(): CharSequence = getString(R.string.chats_title)

    override fun getBottomBarTab(): AppTab = AppTab.MESSAGES

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.VISIBLE
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.toolbar_primary
    }

    override fun isStatusBarLightTheme(): Boolean {
        return false
    }

}
