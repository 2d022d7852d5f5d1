/*
 * Shows a searchable, paged list split into followers and following tabs, driven by
 * FollowersViewModel. User input is forwarded to the view model: search submissions, clear clicks,
 * tab selections, swipe-to-refresh, item actions and load-more scrolls. Each uiState emission is
 * then rendered into the search box, tab titles, list and empty placeholder. One-off events
 * restore a scroll position, share an invite link or open a seller page. Scroll listeners live
 * only between onResume and onPause, and onPause also stores the exact list position in the view
 * model.
 */
package ng.jiji.app.ui.followers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFollowersBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.shareLink
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition

class FollowersFragment : BaseViewModelFragment<FollowersViewModel>(R.layout.fragment_followers) {

    // Activity-scoped view model, keyed by the page request's tag when one is set
    override val viewModel: FollowersViewModel by lazy {
        // Because the owner is the activity, the instance outlives this fragment's view; requests
        // without a tag all share the class-name key and so share one instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: FollowersViewModel::class.java.canonicalName!!,
                FollowersViewModel::class.java
            )
    }

    override fun getStatusBarColorRes() = R.color.toolbar_primary

    override fun getBottomBarAppearance() = BarAppearance.VISIBLE

    override fun getTitle(): CharSequence = getString(R.string.profile_followers)

    val binding: FragmentFollowersBinding by FragmentViewBindingProperty(FragmentFollowersBinding::bind)

    /**
     * The listener objects are fields, and they are removed again in onPause, so each resume
     * attaches exactly one copy of each.
     */
    override fun onResume() {
        super.onResume()
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
    }

    override fun onPause() {
        // The position is captured before the listeners are removed and before super.onPause,
        // while the binding still points at a live view.
        viewModel.setExactPosition(binding.rvList.getExactPosition())
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        binding.rvList.removeOnScrollListener(upDownScrollListener)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = FollowersItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) = viewModel.onAction(action)
            })
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This only toggles the clear icon; the query reaches the view model only through
                // the search IME action below.
                val query = s?.toString()?.trim() ?: ""
                binding.ivClear.isVisible = query.isNotEmpty()
            }
        })

        // Returning true consumes the search action; any other action returns false so the default
        // editor handling still runs.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = (binding.etSearch.text ?: "").toString().trim()
                viewModel.onSearchClick(query)
                binding.etSearch.clearFocus()
                binding.etSearch.hideKeyboard()
                true
            } else false
        }

        // Clearing only sends an empty query; the field itself is emptied later, when the observer
        // sees that the state's query differs from the current text.
        binding.ivClear.setOnClick { viewModel.onSearchClick("") }
        binding.ivClear.isVisible

        // These plain titles stay until the first state arrives with counts.
        binding.tabLayout.getTabAt(0)?.setText(getString(R.string.profile_followers))
        binding.tabLayout.getTabAt(1)?.setText(getString(R.string.following))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Position 0 is followers and 1 is following, matching the indices used by the
            // observer and by makePageRequest.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.onTabSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.srlRefresh.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.srlRefresh.setOnRefreshListener {
            // The spinner is hidden at once, so this indicator never shows refresh progress.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefreshSwiped()
        }

    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->

            if (binding.etSearch.text.toString() != state.query) {
                binding.etSearch.setText(state.query)
                binding.etSearch.setSelection(binding.etSearch.length())
            }

            // For example, totalFollowers 12 gives the followers label followed by " (12)", while
            // zero or a negative count shows the bare label.
            val tabTitleFollowers = if (state.totalFollowers > 0)
                "%s (%d)".format(
                    getString(R.string.profile_followers),
                    state.totalFollowers
                )
            else getString(R.string.profile_followers)

            val tabTitleFollowing = if (state.totalFollowing > 0)
                "%s (%d)".format(
                    getString(R.string.following),
                    state.totalFollowing
                )
            else getString(R.string.following)

            binding.tabLayout.getTabAt(0)?.view?.tab?.setText(tabTitleFollowers)
            binding.tabLayout.getTabAt(1)?.view?.tab?.setText(tabTitleFollowing)
            // If this tab differs from the selected one, TabLayout fires onTabSelected, which
            // reports the same position back to the view model.
            binding.tabLayout.getTabAt(state.selectedTab)?.select()

            (binding.rvList.adapter as FollowersItemsAdapter).submitList(state.items)

            binding.flEmpty.isVisible = state.showEmpty
            if (state.showEmpty) {
                // Tab 0 gets the followers title and description; any other selected tab gets the
                // following texts.
                if (state.selectedTab == 0) {
                    binding.tvEmptyIcon.setImageResource(R.drawable.im_empty_following)
                    binding.tvEmptyTitle.text = getString(R.string.profile_followers)
                    binding.tvEmptyDescription.text =
                        getString(R.string.empty_followers_description)
                } else {
                    binding.tvEmptyIcon.setImageResource(R.drawable.im_empty_followers)
                    binding.tvEmptyTitle.text =
                        getString(R.string.empty_following_title)
                    binding.tvEmptyDescription.text =
                        getString(R.string.empty_following_description)
                }
            }
        }
    }

    /**
     * Event types not matched below fall into the empty else branch and are ignored;
     * ScrollToPosition passes its position and offset as a pair.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> binding.rvList.setExactPosition(event.position to event.offset)

            is FollowersViewModel.ShareAppLink -> requireContext().shareLink(
                getString(R.string.invite_friends_text, getString(R.string.install_app_link))
            )

            is FollowersViewModel.ShowSellerFragment -> open(
                SellerFragment.makePageRequest(
                    event.userId
                )
            )

            else -> {}
        }
    }

    /**
     * LoadMoreScrollListener decides when onLoadMore fires; this only forwards the call to the
     * view model, which owns paging.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * The tab bar gets show(false) on upward scrolls and show(true) on downward ones; nothing
     * happens when callbacks or its tab bar is null.
     */
    private val upDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    companion object {

        /**
         * Both arguments are stored as strings, and the user id is added only when it is non-null.
         * For example, makePageRequest() adds just ARG_TAB "0", while makePageRequest(5, 1) adds
         * ARG_TAB "1" and ARG_USER_ID "5".
         */
        fun makePageRequest(userId: Int? = null, tab: Int = 0): PageRequest {
            val request = PageRequest(R.layout.fragment_followers)
            request.addArgument(
                "ARG_TAB",
                tab.toString()
            )
            userId?.let {
                request.addArgument(
                    "ARG_USER_ID",
                    userId.toString()
                )
            }
            return request
        }
    }

}
