/*
 * Shows one selectable promotion power as a card with a title, details, optional estimated results
 * and a colour-coded progress bar, and reports taps to a listener. bind fills the texts, styles
 * the bar by id, subscribes this view to a shared ObservableString holding the checked id and
 * applies its current value. Later changes arrive through update. Several cards can observe one
 * value, and each marks itself checked only when its own powerId equals that value.
 */
package ng.jiji.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import java.util.Observable
import java.util.Observer
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesPromotionPowerResponse
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.utils.ObservableString
import ng.jiji.utils.ext.dpToPx

class ProSalesPowerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), Observer {

    /**
     * Carries the id of the card the user picked; the view never changes the shared selection
     * itself, it only reports it.
     */
    interface OnClickListener {
        fun onSelectClick(id: String)
    }

    private val vBackground: MaterialCardView
    private val vRadioButton: MaterialRadioButton
    private val vTitle: TextView
    private val vProgressTotal: LinearLayout
    private val vProgress: View
    private val vDetails: TextView
    private val vEstimatedResults: TextView

    private var listener: OnClickListener? = null

    /**
     * Empty until bind runs; the click callbacks read it at event time, so they report the id that
     * was bound last.
     */
    private var powerId: String = ""

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        inflate(context, R.layout.view_pro_sales_power, this)

        vBackground = findViewById(R.id.pro_sales_power_cv_background)
        vRadioButton = findViewById(R.id.pro_sales_power_rb_checked)
        vTitle = findViewById(R.id.pro_sales_power_tv_title)
        vProgressTotal = findViewById(R.id.pro_sales_power_ll_progress_total)
        vProgress = findViewById(R.id.pro_sales_power_v_progress)
        vDetails = findViewById(R.id.pro_sales_power_tv_details)
        vEstimatedResults = findViewById(R.id.pro_sales_power_tv_estimated_results)

        vBackground.setOnClickListener { listener?.onSelectClick(powerId) }
        // Only a change to checked reports the selection; unchecking is silent.
        vRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listener?.onSelectClick(powerId)
            }
        }
    }

    fun bind(power: ProSalesPromotionPowerResponse.Power, observableCheckedId: ObservableString) {
        powerId = power.id

        // Registers this view with the shared checked-id value, so update runs whenever the value
        // changes.
        observableCheckedId.addObserver(this)

        vTitle.text = power.title
        vDetails.text = power.details
        vEstimatedResults.text = power.estimatedResults
        // Hidden when estimatedResults is null or empty, so no blank line is left.
        vEstimatedResults.visibility = if (!power.estimatedResults.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Unqualified LayoutParams here is LinearLayout.LayoutParams, which carries the weight
        // that sizes the fill inside vProgressTotal.
        val params = vProgress.layoutParams as LayoutParams
        // Example: "medium" gives the fill weight 2f, twice the 1f of "low"; any other id leaves
        // tints and weight as they were before.
        when (powerId) {
            "low" -> {
                vProgressTotal.setBackgroundTintList(
                    context.getColorStateListCompat(R.color.secondary10)
                )
                vProgress.setBackgroundTintList(context.getColorStateListCompat(R.color.secondary50))
                params.weight = 1f
                vProgress.layoutParams = params
            }
            "medium" -> {
                vProgressTotal.setBackgroundTintList(
                    context.getColorStateListCompat(R.color.tertiary10)
                )
                vProgress.setBackgroundTintList(context.getColorStateListCompat(R.color.tertiary50))
                params.weight = 2f
                vProgress.layoutParams = params
            }
            "turbo" -> {
                vProgressTotal.setBackgroundTintList(
                    context.getColorStateListCompat(R.color.primary10)
                )
                vProgress.setBackgroundTintList(context.getColorStateListCompat(R.color.primary50))
                params.weight = 3f
                vProgress.layoutParams = params
            }
        }

        updateView(observableCheckedId.value)
    }

    override fun update(o: Observable?, newValue: Any?) {
        // Receives the new checked id; toString turns it into the string compared with powerId.
        updateView(newValue.toString())
    }

    private fun updateView(selectedId: String?) {
        // Setting isChecked to true here triggers the radio button listener from init, so
        // onSelectClick also fires when the selection arrives through the shared value.
        vRadioButton.isChecked = powerId == selectedId

        if (powerId == selectedId) {
            vRadioButton.setButtonTintList(context.getColorStateListCompat(R.color.text_primary))

            // A selected card gets a 1 dp outline in its bar's colour family, and an unselected
            // one gets width 0.
            vBackground.strokeWidth = dpToPx(1)
            when (powerId) {
                "low" -> {
                    vBackground.strokeColor = context.getColorCompat(R.color.secondary50)
                    vTitle.setTextColor(context.getColorCompat(R.color.secondary50))
                }
                "medium" -> {
                    vBackground.strokeColor = context.getColorCompat(R.color.tertiary50)
                    vTitle.setTextColor(context.getColorCompat(R.color.tertiary50))
                }
                "turbo" -> {
                    vBackground.strokeColor = context.getColorCompat(R.color.primary50)
                    vTitle.setTextColor(context.getColorCompat(R.color.primary50))
                }
            }
        } else {
            vRadioButton.setButtonTintList(context.getColorStateListCompat(R.color.text_secondary))

            vBackground.strokeWidth = 0
            vBackground.strokeColor = context.getColorCompat(R.color.white_or_black)
            vTitle.setTextColor(context.getColorCompat(R.color.text_primary))
        }
    }

    fun setListener(listener: OnClickListener) {
        this.listener = listener
    }
}
