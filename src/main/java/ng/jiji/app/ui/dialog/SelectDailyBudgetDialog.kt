/*
 * Edits the daily budget. show() bundles the current amount, the display texts and the server's
 * validation rules. onViewCreated fills the sheet from them, and Save parses the input, checks it
 * against the rules and returns the Long under SELECT_DAILY_BUDGET_DIALOG before dismissing. The
 * view binding exists only between onCreateView and onDestroyView, and every method that uses it
 * runs inside that window.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.databinding.DialogSelectDailyBudgetBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The own daily budget: an amount checked against the server's rules ("min"/"max" values, with
 * their messages), answered under SELECT_DAILY_BUDGET_DIALOG as RESULT_DAILY_BUDGET.
 */
class SelectDailyBudgetDialog : BottomSheetDialogFragment() {

    companion object {
        const val SELECT_DAILY_BUDGET_DIALOG = "SELECT_DAILY_BUDGET_DIALOG"
        const val RESULT_DAILY_BUDGET = "RESULT_DAILY_BUDGET"
        private const val ARG_VALUE = "ARG_VALUE"
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_TIP = "ARG_TIP"
        private const val ARG_HINT = "ARG_HINT"
        private const val ARG_VALIDATIONS = "ARG_VALIDATIONS"
        private const val ARG_SAVE = "ARG_SAVE"

        fun show(
            fragmentManager: FragmentManager,
            value: Long,
            note: String?,
            tip: String?,
            hint: String?,
            validations: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>,
            saveButtonText: String?,
        ) {
            SelectDailyBudgetDialog().apply {
                arguments = bundleOf(
                    ARG_VALUE to value,
                    ARG_NOTE to note,
                    ARG_TIP to tip,
                    ARG_HINT to hint,
                    ARG_VALIDATIONS to ArrayList(validations),
                    ARG_SAVE to saveButtonText,
                )
            }.show(fragmentManager, SELECT_DAILY_BUDGET_DIALOG)
        }
    }

    private var _binding: DialogSelectDailyBudgetBinding? = null
    /**
     * The !! throws NullPointerException if the binding is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogSelectDailyBudgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        binding.tvNote.text = args.getString(ARG_NOTE)
        binding.tvTip.text = args.getString(ARG_TIP)
        binding.tilValue.hint = args.getString(ARG_HINT)
        binding.bSave.text = args.getString(ARG_SAVE)
        // A zero or negative amount leaves the field empty so that its hint shows.
        args.getLong(ARG_VALUE).takeIf { it > 0 }?.let { binding.etValue.setText(it.toString()) }
        binding.ivClose.setOnClick { dismiss() }
        binding.bSave.setOnClick { onSave() }
    }

    private fun onSave() {
        // Empty text, non-digits or a number too large for a Long all give null.
        val value = binding.etValue.text?.toString()?.trim()?.toLongOrNull()
        val error = validate(value)
        if (error != null) {
            // The message can be an empty string, which shows no text but still stops the save and
            // keeps the sheet open.
            binding.tilValue.error = error
            return
        }
        // value is non-null here, because validate returns a message for a null value in every
        // case.
        setFragmentResult(SELECT_DAILY_BUDGET_DIALOG, bundleOf(RESULT_DAILY_BUDGET to value))
        dismiss()
    }

    /**
     * The first rule the amount breaks gives the message; an empty amount breaks "required".
     */
    private fun validate(value: Long?): String? {
        @Suppress("DEPRECATION")
        val rules = requireArguments()
            .getParcelableArrayList<ProfileBusinessDetailsDeliveryResponse.Field.Validation>(ARG_VALIDATIONS)
            .orEmpty()
        // Rules are checked in the server's order and the first broken one wins. With min 500 then
        // max 10000, 200 gets the min message, 20000 the max message, and empty input the min
        // message, since "min" treats a missing value as broken and "max" does not.
        for (rule in rules) {
            // A missing or non-numeric limit is null; then "min" fails only on empty input and
            // "max" never fails.
            val limit = rule.value?.toLongOrNull()
            val broken = when (rule.type) {
                "required" -> value == null
                "min" -> value == null || (limit != null && value < limit)
                "max" -> value != null && limit != null && value > limit
                else -> false
            }
            if (broken) return rule.errorMessage.orEmpty()
        }
        // When no rule is broken, empty input still returns an empty message, so a null amount is
        // never sent.
        return if (value == null) "" else null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping the destroyed view alive.
        _binding = null
    }
}
