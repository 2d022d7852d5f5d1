package ng.jiji.app.ui.chat

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Listens to the results the fragment's child dialogs set under requestKey, while the fragment
 * is at least started.
 */
fun Fragment.setChildFragmentResultListener(requestKey: String, listener: (requestKey: String, bundle: Bundle) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { key, bundle -> listener(key, bundle) }
}
