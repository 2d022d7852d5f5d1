/*
 * Renders the pro sales screen and passes user input to an activity-scoped ProSalesViewModel.
 * uiState drives the campaign status label, the pause card and the list of blocks. Clicks from the
 * list adapter, the pause card and the bottom dialogs are forwarded to the view model. The view
 * model answers with events, which onEvent turns into dialogs or page navigation. Results from the
 * period dialog, the steps page and the recharge page come back through fragment result listeners
 * and are handed to the view model.
 */
package ng.jiji.app.ui.pro_sales

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.databinding.FragmentProSalesBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.faq.FaqFragment
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.fromHtml

class ProSalesFragment : BaseViewModelFragment<ProSalesViewModel>(R.layout.fragment_pro_sales) {

    companion object {
        /**
         * Request key used in two places: passed to SingleSelectDialog.show and registered on
         * childFragmentManager in initResults. Both must keep the same value or the selected
         * period never reaches the view model.
         */
        const val SELECT_PERIOD_DIALOG = "SELECT_PERIOD_DIALOG"

        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_pro_sales)
    }

    /**
     * The provider is scoped to the activity, so the instance outlives this fragment's view. The
     * key is the request's viewModelTag when present, otherwise the class's canonical name.
     * Fragments given the same tag share one view model.
     */
    override val viewModel: ProSalesViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: ProSalesViewModel::class.java.canonicalName!!,
            ProSalesViewModel::class.java
        )
    }
    override fun getTitle(): CharSequence = getText(R.string.profile_pro_sales)

    val binding by FragmentViewBindingProperty(FragmentProSalesBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered again each time a view is created. A newer listener for the
        // same request key replaces the older one rather than adding a second.
        initResults()
        // The call button on the floating layout reports its clicks to
        // viewModel.onRequestCallClick.
        SupportButtonsHelper.configFabButtons(
            this,
            binding.fabLayout,
            false,
            viewModel::onRequestCallClick,
        )
    }

    private fun initResults() {
        // The period dialog is shown on childFragmentManager, so its result is listened for there,
        // not on the parent manager. A missing id is passed to the view model as an empty string.
        childFragmentManager.setFragmentResultListener(SELECT_PERIOD_DIALOG, this) { _, bundle ->
            val periodId = bundle.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onPeriodSelected(periodId)
        }
        // Result from the steps page, delivered through the parent fragment manager. A missing
        // flag counts as false, so the view model treats it as an unsuccessful run.
        setFragmentResultListener("PRO_SALES_STEPS_FRAGMENT") { _, bundle ->
            val success = bundle.getBoolean("RESULT_SUCCESS", false)
            viewModel.onStepsResult(success)
        }
        setFragmentResultListener("RechargeBalanceViewModel") { _, bundle ->
            val rechargeAmount =
                bundle.getLong("RESULT_RECHARGE_AMOUNT", 0L)
            // A missing or non-positive amount becomes null. For example, 0 or -5 gives null,
            // while 500 is passed on as 500.
            viewModel.onBalanceRecharged(if (rechargeAmount <= 0) null else rechargeAmount)
        }
    }

    override fun onInitView(view: View) {
        // The card is hidden at once, without waiting for new state. The next uiState emission
        // sets its visibility again from the campaign status.
        binding.cvPause.setOnClick {
            viewModel.onPauseClick()
            binding.cvPause.visibility = View.GONE
        }
        binding.rvBlocks.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter is created only here. onInitData casts rvBlocks.adapter to
            // ProSalesItemsAdapter, so that cast relies on this assignment having been made.
            adapter = ProSalesItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emission redraws the whole header and then submits the item list. The status label
        // is hidden when its text is null or empty.
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.tvStatus.visibility =
                if (it.campaignStatus?.label.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvStatus.text = it.campaignStatus?.label
            // Only the exact value "active" gets the primary color. For example, "paused" or a
            // null status gets the secondary text color.
            if (it.campaignStatus?.value == "active") {
                binding.tvStatus.setTextColor(
                    requireContext().getColorCompat(R.color.primary50)
                )
            } else {
                binding.tvStatus.setTextColor(
                    requireContext().getColorCompat(R.color.text_secondary)
                )
            }
            // The pause card is shown only for an "active" campaign, so pausing is offered only
            // while the campaign is running.
            binding.cvPause.visibility =
                if (it.campaignStatus?.value != "active") View.GONE else View.VISIBLE
            (binding.rvBlocks.adapter as ProSalesItemsAdapter).submitList(
                it.items
            )
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Event types not matched here are ignored by this fragment.
        when (event) {
            is ProSalesViewModel.ShowSelectPeriodDialog -> SingleSelectDialog.show(
                childFragmentManager,
                "",
                getString(R.string.pro_sales_select_period),
                event.items,
                SELECT_PERIOD_DIALOG
            )
            is ProSalesViewModel.ShowNoAdsDialog -> showNoAdsDialog(event.title, event.body)
            is ProSalesViewModel.ShowNeedRechargeBalanceDialog -> showNeedRechargeBalanceDialog(event.html)
            is ProSalesViewModel.ShowNeedEnableFeedbackDialog -> showNeedEnableFeedbackDialog(
                event.title,
                event.body
            )
            is ProSalesViewModel.ShowAdsEnablePromotionDialog -> showAdsEnablePromotionDialog(
                event.content
            )
            is ProSalesViewModel.ShowRechargeBalanceFragment ->
                open(
                    RechargeBalanceFragment.makePageRequest(
                        event.origin,
                        false
                    )
                )
            is ProSalesViewModel.ShowProSalesStepsFragment -> open(ProSalesStepsFragment.makePageRequest())
            is ProSalesViewModel.ShowProSalesAdsFragment -> open(ProSalesAdsFragment.makePageRequest())
            is ProSalesViewModel.ShowProSalesDailyBudgetFragment -> open(
                ProSalesDailyBudgetFragment.makePageRequest(
                    false
                )
            )
            is ProSalesViewModel.ShowProSalesBidFragment -> open(ProSalesBidFragment.makePageRequest())
            is ProSalesViewModel.ShowFaqFragment -> open(FaqFragment.makePageRequest(event.faqId))
        }
    }

    /**
     * An empty title or body hides its view instead of leaving a blank line. The button callback
     * is empty, so neither button notifies the view model.
     */
    private fun showNoAdsDialog(title: String, body: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_no_ads, true)
            .setupView(R.id.tvTitle, TextView::class.java) { tvTitle ->
                tvTitle.text = title
                tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            }
            .setupView(R.id.tvBody, TextView::class.java) { tvBody ->
                tvBody.text = body
                tvBody.visibility = if (body.isNotEmpty()) View.VISIBLE else View.GONE
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bShow)) {}
            .show()
    }

    private fun showNeedRechargeBalanceDialog(html: String) {
        // The message is rendered from HTML, and the show button's label is set from a string
        // resource whatever the layout holds.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_recharge_balance, true)
            .setupView(R.id.pro_sales_how_much_tv_html, TextView::class.java) { vHtml ->
                vHtml.text = html.fromHtml()
            }
            .setupView(R.id.pro_sales_how_much_b_show, MaterialButton::class.java) { vButton ->
                vButton.text = getString(R.string.recharge_balance_title)
            }
            .withButtons(
                intArrayOf(
                    R.id.pro_sales_how_much_iv_close,
                    R.id.pro_sales_how_much_b_show,
                    R.id.pro_sales_how_much_b_not_now
                )
            ) { btn ->
                if (btn.id == R.id.pro_sales_how_much_b_show) {
                    // Only the recharge button reaches the view model. Close and "not now" make no
                    // view model call.
                    viewModel.onRechargeBalanceClick()
                }
            }
            .show()
    }

    private fun showNeedEnableFeedbackDialog(title: String, body: String) {
        // Same visibility rule as the no-ads dialog: empty strings hide the title or body.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_need_enable_feedback, true)
            .setupView(R.id.tvTitle, TextView::class.java) { tvTitle ->
                tvTitle.text = title
                tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            }
            .setupView(R.id.tvBody, TextView::class.java) { tvBody ->
                tvBody.text = body
                tvBody.visibility = if (body.isNotEmpty()) View.VISIBLE else View.GONE
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bActivate, R.id.bNotNow)) { btn ->
                if (btn.id == R.id.bActivate) {
                    // Only the activate button reaches the view model. Close and "not now" make no
                    // call.
                    viewModel.onEnableFeedbackClick()
                }
            }
            .show()
    }

    private fun showAdsEnablePromotionDialog(content: ProSalesResponse.Result.Block.Action.Content) {
        // Title, body and both button labels all come from the server content. The body is parsed
        // as HTML.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_ads_enable_promotion, true)
            .withLabel(R.id.tvTitle, content.title)
            .withLabel(R.id.tvBody, content.body.fromHtml())
            .setupView(R.id.bEnable, MaterialButton::class.java) { vButton ->
                vButton.text = content.selectAllButton.label
            }
            .setupView(R.id.bSpecific, MaterialButton::class.java) { vButton ->
                vButton.text = content.selectSpecificButton.label
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bEnable, R.id.bSpecific)) { btn ->
                when (btn.id) {
                    // The first button applies the promotion to all ads through onAdsEnableClick.
                    R.id.bEnable -> viewModel.onAdsEnableClick()
                    // The second button routes to onAdsClick so the user can pick specific ads.
                    // Close triggers neither.
                    R.id.bSpecific -> viewModel.onAdsClick()
                }
            }
            .show()
    }

}
