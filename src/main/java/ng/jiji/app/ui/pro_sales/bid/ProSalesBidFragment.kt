/*
 * Lets the user pick a bid level (low, medium, turbo or a custom amount) and save it. Button
 * clicks and edits to the custom field go to a ProSalesBidViewModel. Its uiState is redrawn in
 * full on every emission, including writing the custom value back into the field. A text watcher
 * caps input at two decimal places before reporting it, and is detached while state is written
 * back. On a ProSalesStepsViewModel.Success event the fragment posts a result under
 * PRO_SALES_BID_FRAGMENT and navigates back.
 */
package ng.jiji.app.ui.pro_sales.bid

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesBidBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class ProSalesBidFragment :
    BaseViewModelFragment<ProSalesBidViewModel>(R.layout.fragment_pro_sales_bid) {

    companion object {
        /**
         * Number of digits kept after the decimal point in the custom field; the text watcher cuts
         * off any extra digits.
         */
        const val MAX_FRACTIONAL_PART_SIZE = 2
        /**
         * Request key that listeners use for this fragment's result; RESULT_SUCCESS is the boolean
         * key inside that result bundle.
         */
        const val PRO_SALES_BID_FRAGMENT = "PRO_SALES_BID_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        fun makePageRequest() = PageRequest(R.layout.fragment_pro_sales_bid)
    }

    /**
     * Scoped to the activity, so any screen in it asking with the same key gets the same instance;
     * the key is the request's viewModelTag, or the class's canonical name when there is none.
     */
    override val viewModel: ProSalesBidViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: ProSalesBidViewModel::class.java.canonicalName!!,
            ProSalesBidViewModel::class.java]
    }

    override fun getTitle() = getText(R.string.profile_pro_sales)

    val binding by FragmentViewBindingProperty(FragmentProSalesBidBinding::bind)

    private val onValueChangedListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Null text is reported as an empty string.
            var result = s?.toString() ?: ""
            // Trim extra digits after the decimal point
            if (result.contains(".")) {
                // Example: "12.345" has fractional part "345" of length 3, so substring(0, 6 - 3 +
                // 2) leaves "12.34".
                val fractionalPartSize = result.split(".")[1].length
                if (fractionalPartSize > MAX_FRACTIONAL_PART_SIZE) {
                    result =
                        result.substring(
                            0, result.length -
                                    fractionalPartSize +
                                    MAX_FRACTIONAL_PART_SIZE
                        )
                    // Writing the trimmed text back fires this listener again with "12.34", which
                    // now passes unchanged.
                    binding.etCustomValue.setText(result)
                    // setText moves the cursor to the start, so it is put back at the end for
                    // continued typing.
                    binding.etCustomValue.setSelection(binding.etCustomValue.length())
                }
            }
            // Each change, trimmed or not, reaches the view model.
            viewModel.onCustomValueChanged(result)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun onInitView(view: View) {
        with(binding) {
            // The preset bids close the keyboard, while the custom bid focuses the field and opens
            // the keyboard instead.
            bLow.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_LOW)
                etCustomValue.hideKeyboard()
            }
            bMedium.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_MEDIUM)
                etCustomValue.hideKeyboard()
            }
            bTurbo.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_TURBO)
                etCustomValue.hideKeyboard()
            }
            bCustom.setOnClick {
                viewModel.onBidClick(ProSalesBidViewModel.BID_CUSTOM)
                etCustomValue.requestFocus()
                etCustomValue.showKeyboard()
            }
            // The stepper changes the value inside the view model, and the new text arrives back
            // through uiState; focus is cleared so the field is not left mid-edit.
            cvCustomValueMinus.setOnClick {
                viewModel.onCustomValueMinusClick()
                etCustomValue.clearFocus()
                etCustomValue.hideKeyboard()
            }
            cvCustomValuePlus.setOnClick {
                viewModel.onCustomValuePlusClick()
                etCustomValue.clearFocus()
                etCustomValue.hideKeyboard()
            }
            // Only the Done action is consumed; returning false for any other action leaves it to
            // the default handling.
            etCustomValue.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        etCustomValue.hideKeyboard()
                        etCustomValue.clearFocus()
                        true
                    }
                    else -> false
                }
            }
            bSave.setOnClick {
                viewModel.onSaveClick()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emission redraws every view from the state, so this block must cover everything the
        // screen shows.
        viewModel.uiState.observe(viewLifecycleOwner) {
            with(binding) {
                tvTitle.setText(it.title)
                tvMessage.setText(it.message)
                bLow.setText(it.bidsTitles.getOrNull(0))
                // A selectedBid of -1 hides all four bid buttons and the save button.
                bLow.isVisible = it.selectedBid != -1
                bMedium.setText(it.bidsTitles.getOrNull(1))
                bMedium.isVisible = it.selectedBid != -1

                bTurbo.setText(it.bidsTitles.getOrNull(2))
                bTurbo.isVisible = it.selectedBid != -1
                bCustom.setText(it.bidsTitles.getOrNull(3))
                bCustom.isVisible = it.selectedBid != -1
                // The image is hidden for the custom bid; the three preset bids each set their own
                // drawable, and any other value keeps the previous image.
                ivBid.isGone = it.selectedBid == ProSalesBidViewModel.BID_CUSTOM
                if (it.selectedBid == ProSalesBidViewModel.BID_LOW) {
                    ivBid.setImageResource(R.drawable.im_bid_30)
                } else if (it.selectedBid == ProSalesBidViewModel.BID_MEDIUM) {
                    ivBid.setImageResource(R.drawable.im_bid_60)
                } else if (it.selectedBid == ProSalesBidViewModel.BID_TURBO) {
                    ivBid.setImageResource(R.drawable.im_bid_90)
                }
                cvCustomNote.isVisible = it.customNote.isNotEmpty()
                tvCustomNote.text = it.customNote
                tvCustomTip.isVisible = it.customTip.isNotEmpty()
                tvCustomTip.text = it.customTip
                // Detach the watcher so updating the field doesn't echo back to the view model
                etCustomValue.removeTextChangedListener(onValueChangedListener)
                // Comparing first keeps the cursor where it is while the user types; setText runs
                // only when the view model changed the value itself, e.g. via the stepper.
                if (it.currentValue != etCustomValue.text?.toString()) {
                    etCustomValue.setText(it.currentValue)
                    etCustomValue.setSelection(etCustomValue.length())
                }
                etCustomValue.addTextChangedListener(onValueChangedListener)
                llCustomValue.isVisible = it.selectedBid == ProSalesBidViewModel.BID_CUSTOM
                setSelected(bLow, it.selectedBid == ProSalesBidViewModel.BID_LOW)
                setSelected(bMedium, it.selectedBid == ProSalesBidViewModel.BID_MEDIUM)
                setSelected(bTurbo, it.selectedBid == ProSalesBidViewModel.BID_TURBO)
                setSelected(bCustom, it.selectedBid == ProSalesBidViewModel.BID_CUSTOM)
                tvCoverage.text = it.description
                tvCoverage.isVisible = it.description.length > 0
                // The "%@" placeholder in saveText becomes the currency symbol plus the amount:
                // with currentValue "5", "Save %@" shows "Save <symbol> 5", and an empty value
                // shows "0.0".
                bSave.text = if (it.currentValue.length == 0) {
                    it.saveText.replace(
                        "%@",
                        "${getString(R.string.currency_symbol)} 0.0"
                    )
                } else {
                    it.saveText.replace(
                        "%@",
                        "${getString(R.string.currency_symbol)} ${it.currentValue}"
                    )
                }
                bSave.isVisible = it.selectedBid != -1
                // enableSave also colours the tip: secondary text when saving is allowed, error
                // colour when it is not.
                if (it.enableSave) {
                    tvCustomTip.setTextColor(requireContext().getColorCompat(R.color.text_secondary))
                } else {
                    tvCustomTip.setTextColor(requireContext().getColorCompat(R.color.error50))
                }
                bSave.setEnable(it.enableSave)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Only the Success event is handled here; other events are ignored by this screen.
        when (event) {
            is ProSalesStepsViewModel.Success -> {
                setFragmentResult(PRO_SALES_BID_FRAGMENT, bundleOf(RESULT_SUCCESS to true))
                back()
            }
        }
    }

    /**
     * Gives the chosen bid button a light primary tint with dark primary text; the others get the
     * neutral white_or_black tint with mid primary text.
     */
    private fun setSelected(button: MaterialButton, selected: Boolean) {
        if (selected) {
            button.backgroundTintList =
                (requireContext().getColorStateListCompat(R.color.primary10))
            button.setTextColor(requireContext().getColorCompat(R.color.primary80))
        } else {
            button.backgroundTintList =
                (requireContext().getColorStateListCompat(R.color.white_or_black))
            button.setTextColor(requireContext().getColorCompat(R.color.primary50))
        }
    }
}
