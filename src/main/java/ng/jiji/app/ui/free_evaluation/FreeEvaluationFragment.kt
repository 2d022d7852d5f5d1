/*
 * Runs a free price-evaluation screen: a list of selectable fields, a button that asks for a price
 * range, and a result panel with up to two evaluations plus buy and sell buttons. Taps go from the
 * list adapter and buttons into FreeEvaluationViewModel. onInitData draws each uiState it
 * publishes, and onEvent turns its events into select screens or navigation. Field choices come
 * back as fragment results, from either a SingleSelectDialog or a SingleSelectFragment page, and
 * are passed to onFieldSelected.
 */
package ng.jiji.app.ui.free_evaluation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFreeEvaluationBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.select.SingleSelectFragment
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick

class FreeEvaluationFragment : BaseViewModelFragment<FreeEvaluationViewModel>(R.layout.fragment_free_evaluation) {

    companion object {
        private const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"

        /**
         * The category id is stored as a string argument under ARG_CATEGORY_ID, so callers pass an
         * Int and the conversion happens here.
         */
        fun makePageRequest(categoryId: Int): PageRequest {
            return PageRequest(R.layout.fragment_free_evaluation).apply {
                addArgument(ARG_CATEGORY_ID, categoryId.toString())
            }
        }
    }

    @Inject
    lateinit var gsonProvider: GsonProvider

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or by the
     * class's canonical name when there is no tag, so fragments sharing a key share one view
     * model.
     */
    override val viewModel: FreeEvaluationViewModel by lazy {
        val factory = JijiApp.app().viewModelFactory
        val owner = requireActivity()
        ViewModelProvider(owner, factory)[request?.viewModelTag ?: FreeEvaluationViewModel::class.java.canonicalName!!, FreeEvaluationViewModel::class.java]
    }

    val binding: FragmentFreeEvaluationBinding by FragmentViewBindingProperty(FragmentFreeEvaluationBinding::bind)

    override fun getTitle(): String {
        return getString(R.string.free_evaluation)
    }

    override fun getPageName(): String {
        return "PriceValuation"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    override fun onInitView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = FieldsItemsListAdapter(OnActionListener {
            viewModel.onFieldClick(it)
        })
        binding.bGetPriceRange.setOnClick { viewModel.onGetPriceRangeClick() }
        binding.bSell.setOnClick { viewModel.onSellClick() }
        binding.bBuy.setOnClick { viewModel.onBuyClick() }
        binding.bBackToFilters.setOnClick { viewModel.onBackToFiltersClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.tvContentTitle.text = getString(it.contentTitleResId)
            binding.tvContentDescription.text = getString(it.contentDescriptionResId)

            (binding.rvList.adapter as? FieldsItemsListAdapter)?.submitList(it.fieldItems)

            // Filters show only while there are fields and no result yet; once evaluations is
            // non-null, the result panel takes their place.
            binding.llFilters.visibility = if (it.fieldItems.isNotEmpty() && it.evaluations == null) View.VISIBLE else View.GONE
            binding.llResult.visibility = if (it.evaluations != null) View.VISIBLE else View.GONE

            binding.tvResult.text = it.values

            // Only the first two evaluations are shown, and getOrNull hides a card when the list
            // is shorter; for example, a one-item list leaves cvResult2 GONE, and entries beyond
            // the second are ignored.
            val evaluation1 = it.evaluations?.getOrNull(0)
            binding.cvResult1.visibility = if (evaluation1 != null) View.VISIBLE else View.GONE
            binding.tvResult1.text = evaluation1?.condition
            binding.tvResult1Value.text = evaluation1?.price?.value

            val evaluation2 = it.evaluations?.getOrNull(1)
            binding.cvResult2.visibility = if (evaluation2 != null) View.VISIBLE else View.GONE
            binding.tvResult2.text = evaluation2?.condition
            binding.tvResult2Value.text = evaluation2?.price?.value

            // An empty buyUrl hides the button with INVISIBLE rather than GONE, so it still keeps
            // its space in the layout.
            binding.bBuy.visibility = if (it.buyUrl.isEmpty()) View.INVISIBLE else View.VISIBLE
            binding.bGetPriceRange.visibility = if (it.fieldItems.isNotEmpty()) View.VISIBLE else View.GONE

            binding.bGetPriceRange.setEnable(it.enableGetPriceRange)
        }
    }

    /**
     * Called from onViewCreated with this fragment as lifecycle owner, so results are delivered
     * only while the fragment is at least started.
     */
    private fun initResults() {
        // SingleSelectFragment is opened as a page, so its result arrives on the parent fragment
        // manager; a missing key becomes an empty string instead of null.
        parentFragmentManager.setFragmentResultListener("SingleSelectFragment", this) { _, bundle ->
            val fieldName = bundle.getString("RESULT_FIELD_NAME") ?: ""
            val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""

            viewModel.onFieldSelected(fieldName, selectedId)
        }
        // The dialog is shown on childFragmentManager in onEvent, so its result has to be heard on
        // that same manager.
        childFragmentManager.setFragmentResultListener("SingleSelectDialog", this) { _, bundle ->
            val fieldName = bundle.getString("RESULT_FIELD_NAME") ?: ""
            val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""

            viewModel.onFieldSelected(fieldName, selectedId)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when {
            event is FieldsManager.ShowSingleSelectDialog -> {
                // The title is the select_button text, a space, then the field title in lower
                // case.
                val title = String.format("%s %s", getString(R.string.select_button), event.title.lowercase())
                SingleSelectDialog.show(childFragmentManager, event.fieldName, title, event.items)
            }
            event is FieldsManager.ShowSingleSelectFragment -> {
                val title = getString(R.string.find_str, event.title.lowercase())
                // The items are serialized to JSON as a plain List to fit in a string page
                // argument; null items become an empty string.
                val items = event.items?.let { gsonProvider.gson.toJson(it, List::class.java) } ?: ""
                open(SingleSelectFragment.makePageRequest(event.fieldName, title, items))
            }
            event is FreeEvaluationViewModel.OpenBuyLink -> {
                // If the URL cannot be parsed into a page request, the tap does nothing.
                val request = callbacks?.parseDeepLink(event.url, DeepLinkSource.VALUATION)
                if (request != null) {
                    router?.openWithAnim(request, NavigationParams.REPLACE())
                }
            }
            event is FreeEvaluationViewModel.OpenSell -> {
                val request = PostAdFragment.makePageRequest(event.categoryId)
                // Users without a profile get a sign-in dialog that carries the post-ad request,
                // rather than going straight to posting.
                if (event.hasProfile) {
                    router?.openWithAnim(request, NavigationParams.REPLACE())
                } else {
                    callbacks()?.showSignInDialog(request, UserAction.POST_AD)
                }
            }

        }
    }

}
