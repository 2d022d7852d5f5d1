/*
 * Shows the subcategories of one category as a list, with a search card that opens search. The
 * category id travels as a string argument of the page request. The view model reads it, builds
 * the rows and publishes them as UI state, which this fragment hands to the list adapter. Row
 * clicks go back to the view model, which answers with events that this fragment turns into page
 * opens or a scroll. The scroll position is stored in the view model on pause and comes back as a
 * scroll event when the page is shown again.
 */
package ng.jiji.app.ui.home.sub_category

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentSubcategoriesBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.BottomDividerItemDecoration
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.SearchFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.utils.ext.getExactPosition
import ng.jiji.utils.ext.setExactPosition
import androidx.lifecycle.ViewModelProvider

class SubCategoriesFragment : BaseViewModelFragment<SubCategoriesViewModel>(R.layout.fragment_subcategories) {

    companion object {
        const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"

        /**
         * Arguments are kept as strings, so the id is written with toString and parsed back with
         * toIntOrNull by both the view model and getTitle; a value that does not parse makes the
         * view model close the page.
         */
        fun makePageRequest(categoryId: Int): PageRequest {
            return PageRequest(R.layout.fragment_subcategories).also {
                it.addArgument(ARG_CATEGORY_ID, categoryId.toString())
            }
        }
    }

    val binding by FragmentViewBindingProperty(FragmentSubcategoriesBinding::bind)
    override val viewModel: SubCategoriesViewModel by lazy {
        // The view model is scoped to the activity and keyed by the request's view model tag,
        // falling back to the class name, so the same instance and its stored scroll position
        // outlive this fragment's view.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory) [request?.viewModelTag ?: SubCategoriesViewModel::class.java.canonicalName!!, SubCategoriesViewModel::class.java]
    }

    override fun getBottomBarTab(): AppTab = AppTab.HOME

    override fun getStatusBarColorRes() = R.color.toolbar_primary

    override fun getBottomBarAppearance() = BarAppearance.VISIBLE

    override fun onPause() {
        // The position is saved before the view goes away, so the next onShow can replay it as a
        // ScrollToPosition event.
        viewModel.setExactPosition(binding.rvList.getExactPosition())
        super.onPause()
    }

    override fun onInitView(view: View) {
        with(binding) {
            rvList.layoutManager = LinearLayoutManager(requireContext())
            rvList.adapter = SubCategoryItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
            rvList.addItemDecoration(BottomDividerItemDecoration(requireContext()))
            cvSearch.setOnClick {
                open(SearchFragment.makePageRequest())
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each new state replaces the adapter's whole list; the as? cast skips the update when the
        // adapter is not a SubCategoryItemsAdapter.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as? SubCategoryItemsAdapter)?.submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> {
                // Position and offset are applied together as a pair, the same shape that
                // getExactPosition produced in onPause.
                binding.rvList.setExactPosition(event.position to event.offset)
            }
            is SavedViewModel.ShowAuctionsFragment ->
                open(AuctionsFragment.makePageRequest())

            is SubCategoriesViewModel.ShowAdvertsFragment -> {
                // The region comes from the event, read by the view model at click time.
                open(RequestBuilder.makeAdvertList(
                    event.categoryId,
                    event.regionId
                ))
            }

            else -> { }
        }
    }

    override fun getPageName() = "Subcategories"
    /**
     * The title falls back to an empty string when the argument is missing or is not a whole
     * number.
     */
    override fun getTitle() = request?.arguments?.get(ARG_CATEGORY_ID)?.toIntOrNull()
        ?.let { JijiApp.app().categoriesProvider.getCategoryTitle(it) }.orEmpty()

}
