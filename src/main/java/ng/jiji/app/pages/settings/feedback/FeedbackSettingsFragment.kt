/*
 * Settings screen where the user turns ad feedback on or off through FeedbackSettingsViewModel.
 * When switching is not allowed, it points the user toward paid services instead. onInitView
 * styles a hint bubble and wires the buy button once. onInitData then redraws the title, switch
 * and hints from every uiState the view model emits. The view model's ShowGoToProSalesDialog event
 * opens a bottom dialog whose yes button leads to the pro sales page.
 */
package ng.jiji.app.pages.settings.feedback

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.pro_sales.ProSalesFragment
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.fromHtml
import ng.jiji.app.databinding.FragmentFeedbackSettingsBinding

class FeedbackSettingsFragment :
    BaseViewModelFragment<FeedbackSettingsViewModel>(R.layout.fragment_feedback_settings) {

    override fun getPageName() = "FeedbackSettings"

    /**
     * Created on first access from the app-wide factory, so the instance is scoped to this
     * fragment.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[FeedbackSettingsViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentFeedbackSettingsBinding::bind)

    override fun onInitView(view: View) {
        with(binding) {
            // Rounds every corner by 24dp and adds an 8dp triangle on the bottom edge that points
            // outward, so the hint reads as a speech bubble.
            val corners = ShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(0, dpToPx(24f))
                .setBottomEdge(TriangleEdgeTreatment(dpToPx(8f), false))
                .build()
            val triangle = MaterialShapeDrawable(corners)
            triangle.fillColor = requireContext().getColorStateListCompat(R.color.neutral5)
            tvBuyBoostHint.background = triangle
            bBuyBoost.setOnClickListener {
                open(RequestBuilder.makeWebPremiumServices(null))
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            with(binding) {
                // The title names the action the switch would take: "disable" while feedback is
                // on, "enable" while it is off.
                val title = getString(if (uiState.isFeedbackEnabled) R.string.feedback_disable else R.string.feedback_enable)
                setTitle(title)
                sFeedback.isEnabled = uiState.canSwitchFeedback
                // The listener is removed before isChecked is set from state, so this programmatic
                // change does not call onFeedbackChecked and echo the state back. It is
                // re-attached right after.
                sFeedback.setOnCheckedChangeListener(null)
                sFeedback.isChecked = uiState.isFeedbackEnabled
                sFeedback.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.onFeedbackChecked(isChecked)
                }
                // The buy hint and button show only when canSwitchFeedback is false.
                tvBuyBoostHint.isGone = uiState.canSwitchFeedback
                tvFeedbackHint.setText(
                    if (uiState.isFeedbackEnabled) R.string.feedback_enable_hint else R.string.feedback_disable_hint
                )
                bBuyBoost.isGone = uiState.canSwitchFeedback
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Any other event type is ignored here.
        if (event is FeedbackSettingsViewModel.ShowGoToProSalesDialog) {
            showGoToProSalesDialog(event.html)
        }
    }

    private fun showGoToProSalesDialog(html: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_feedback_disabled, true)
            .setupView(R.id.feedback_disabled_tv_html, TextView::class.java) {
                it.text = html.fromHtml()
            }
            .withButtons(intArrayOf(R.id.feedback_disabled_iv_close, R.id.feedback_disabled_b_yes, R.id.feedback_disabled_b_cancel)) {
                // Only the yes button opens pro sales. The close and cancel buttons add no action
                // of their own.
                if (it.id == R.id.feedback_disabled_b_yes) {
                    open(
                        ProSalesFragment.makePageRequest()
                    )
                }
            }
            .show()
    }
}
