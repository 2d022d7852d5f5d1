package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomDiscountChoicesBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The sheet of the discount's start date and duration choices: one row per choice, the current one
 * checked; a tap answers the choice and closes the sheet.
 */
abstract class DiscountChoicesDialog<T> : BottomSheetDialogFragment() {

    @get:StringRes
    protected abstract val titleResId: Int

    /** The choices with their titles, in the server's order. */
    protected abstract fun choices(): List<Pair<T, String>>

    protected abstract fun isSelected(value: T): Boolean

    protected abstract fun onChosen(value: T)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_discount_choices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(DialogBottomDiscountChoicesBinding.bind(view)) {
            tvTitle.setText(titleResId)
            ivClose.setOnClick { dismiss() }
            choices().forEach { (value, title) ->
                rgChoices.addView(RadioButton(requireContext()).apply {
                    id = View.generateViewId()
                    text = title
                    isChecked = isSelected(value)
                    setOnClickListener {
                        onChosen(value)
                        dismiss()
                    }
                })
            }
        }
    }
}
