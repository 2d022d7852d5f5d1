/*
 * Shows a five-star rating dialog: a good rating opens the Play Market app, and any other rating
 * asks for written feedback that goes to the view model. onCreateDialog inflates the binding, and
 * onCreateView then wires the stars, the text watcher and the view-model streams onto that same
 * binding. The chosen rating and the typed text live in two fields that both the star handler and
 * the text watcher read to decide whether the submit button is enabled. A view model held in the
 * host activity's store reports loading, errors and the feedback-sent event.
 */
package ng.jiji.app.ui.rate_app

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreManager
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogRateAppBinding
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.ViewModelFactory
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.openPlayMarketApp
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.getTextValue

class RateAppDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: DialogRateAppBinding

    /**
     * Stays 0 until a star is tapped; until then the submit button is hidden, so 0 is never
     * submitted.
     */
    private var selectedRate: Int = 0
    private var feedBackText: String = ""

    /**
     * Created on first access, which needs the factory injected in onAttach first; the fixed key
     * lets onDestroy clear exactly this instance from the activity store.
     */
    val viewModel: RateAppViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(viewModelKey(), RateAppViewModel::class.java)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment calls onCreateDialog before onCreateView, so the binding already exists
        // when onCreateView wires it and returns its root.
        binding = DialogRateAppBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
        // Makes the window background transparent, so the default dialog frame does not show
        // around the layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    private fun viewModelKey(): String {
        // canonicalName is null for local or anonymous classes, so the literal fallback keeps the
        // key non-null.
        return RateAppViewModel::class.java.canonicalName ?: "RateAppViewModel"
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only back presses and outside touches reach onCancel; the dismiss() calls in this class
        // do not, so those paths never report a skip.
        viewModel.onRateSkip()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onInitView()
        onInitData()

        return binding.root
    }

    private fun onInitView() {
        with(binding) {
            ivFirstStar.setOnClick {
                onRateAppSelected(1)
            }

            ivSecondStar.setOnClick {
                onRateAppSelected(2)
            }

            ivThirdStar.setOnClick {
                onRateAppSelected(3)
            }

            ivFourStar.setOnClick {
                onRateAppSelected(4)
            }
            ivFifthStar.setOnClick {
                onRateAppSelected(5)
            }

            bRateApp.setOnClick {
                // A good rating closes the dialog at once; any other rating keeps it open until
                // the view model emits ShowFeedbackSendSuccess.
                if (RateAppManager.isGoodRate(selectedRate)) {
                    dismiss()
                    viewModel.onGoodRate()
                    activity?.run {
                        this.openPlayMarketApp()
                    }
                } else {
                    viewModel.sendFeedback(feedBackText)
                }
            }

            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    feedBackText = s.getTextValue()
                    // Enabled only if the text fits the layout's counter limit and is not blank;
                    // for example, three spaces trim to empty and disable the button.
                    val isCanSendMessage = (s.getTextValue().length <= tilInput.counterMaxLength && feedBackText.trim().isNotEmpty())
                    bRateApp.setEnable(isCanSendMessage)
                    bRateApp.isEnabled = isCanSendMessage
                }
            })
        }
    }

    private fun onInitData() {
        // Both start hidden; onRateAppSelected reveals them once a rating exists.
        binding.tilInput.visibility = View.GONE
        binding.bRateApp.visibility = View.GONE

        // flowWithLifecycle collects events only while the fragment is at least STARTED.
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { onEvent(it) }
        }

        viewModel.viewState.observe(viewLifecycleOwner) {
            // The else branches ignore any other value, so the state view keeps whatever it last
            // showed.
            when (it.loading) {
                BaseViewModel.Loading.NON_BLOCKING -> binding.stateView.showNonBlockingLoading()
                BaseViewModel.Loading.BLOCKING -> binding.stateView.showLoading()
                BaseViewModel.Loading.NONE -> binding.stateView.hide()
                else -> Unit
            }
            when (it.error) {
                BaseViewModel.Error.NO_CONNECTION -> binding.stateView.showNoInternet()
                BaseViewModel.Error.BAD_REQUEST -> binding.stateView.showBadRequest()
                else -> Unit
            }

        }
    }

    /**
     * For rate 3, stars one to three are yellow and four and five grey. The button is enabled for
     * a good rating, or when the feedback is not blank; this check does not apply the length limit
     * that the text watcher uses.
     */
    private fun onRateAppSelected(rate: Int) {
        selectedRate = rate
        val yellowColor = requireContext().getColorCompat(R.color.secondary50)
        val greyColor = requireContext().getColorCompat(R.color.neutral50)

        binding.ivFirstStar.setColorFilter(if (rate >= 1) yellowColor else greyColor)
        binding.ivSecondStar.setColorFilter(if (rate >= 2) yellowColor else greyColor)
        binding.ivThirdStar.setColorFilter(if (rate >= 3) yellowColor else greyColor)
        binding.ivFourStar.setColorFilter(if (rate >= 4) yellowColor else greyColor)
        binding.ivFifthStar.setColorFilter(if (rate >= 5) yellowColor else greyColor)

        val isCanSendMessage = (RateAppManager.isGoodRate(rate)) || feedBackText.trim().isNotEmpty()

        binding.bRateApp.setEnable(isCanSendMessage)
        binding.bRateApp.isEnabled = isCanSendMessage

        // The input is hidden after switching to a good rating, but feedBackText keeps what was
        // typed.
        binding.tilInput.visibility = if (!RateAppManager.isGoodRate(rate)) View.VISIBLE else View.GONE
        binding.bRateApp.visibility = View.VISIBLE
    }

    internal fun onEvent(it: BaseViewModel.Event) {
        when (it) {
            is RateAppViewModel.ShowFeedbackSendSuccess -> {
                dismiss()
                // The confirmation dialog has one OK button, and its click handler is empty.
                SmallDialogs.Builder(context, R.layout.dialog_rate_app_feedback_success, false)
                    .withButtons(intArrayOf(R.id.bOk)) { }
                    .show()
            }
        }
    }

    /**
     * The ViewModel lives in the activity's store, so it would outlive this dialog. Clearing it
     * under the same key used by the lazy getter makes the next dialog start with a fresh
     * ViewModel. On a configuration change it is kept for the recreated dialog.
     */
    override fun onDestroy() {
        if (!requireActivity().isChangingConfigurations) requireActivity().run {
            ViewModelStoreManager(this).clearViewModel(viewModelKey())
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so it also fires when the user returns to an open dialog.
        viewModel.onShow()
    }


    companion object {
        fun show(fragmentManager: FragmentManager) {
            val dialog = RateAppDialogFragment()
            // Each call creates a new instance, tagged with the class's canonical name in the
            // fragment manager.
            dialog.show(fragmentManager, RateAppDialogFragment::class.java.canonicalName)
        }
    }
}
