package ng.jiji.app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomWithdrawBinding
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.buttons.OnClickListenerLoadingButton

/**
 * Asks to confirm the withdrawal of the balance; the confirm button turns into a spinner and hands
 * the tap to the listener set with withListener; showWithdrawResult shows the outcome on it.
 */
class WithdrawDialog(context: Context, @StyleRes theme: Int) : BottomSheetDialog(context, theme) {

    private val binding = DialogBottomWithdrawBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClick { dismiss() }
    }

    fun withListener(listener: OnClickListenerLoadingButton): WithdrawDialog {
        binding.lbWithdraw.setListener(listener)
        return this
    }

    /**
     * The withdrawal's outcome in place of the confirm button: the success text, or the error.
     */
    fun showWithdrawResult(message: String, isError: Boolean) {
        binding.lbWithdraw.setLoadedState(
            if (isError) R.drawable.dgray_rounded_rect else R.drawable.green_rounded,
            message
        )
    }
}
