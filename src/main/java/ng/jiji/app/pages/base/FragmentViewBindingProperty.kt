package ng.jiji.app.pages.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view binding that lives as long as the fragment's view: made on first use after the view is
 * created, dropped when the view is destroyed, made again for the next view.
 */
class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    private val viewBinder: (F) -> T,
) : ReadOnlyProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        // Throws while the fragment has no view, as requireView() does.
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        val viewBinding = viewBinder(thisRef)
        // Bound after the view's end (e.g. from onDestroyView) the binding is returned but not
        // kept, so it cannot outlive the view it holds.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
            binding = viewBinding
        }
        return viewBinding
    }
}

/**
 * Binds the fragment's view with a generated bind function, e.g. FragmentAboutBinding::bind.
 */
fun <T : ViewBinding> FragmentViewBindingProperty(bind: (View) -> T): FragmentViewBindingProperty<Fragment, T> =
    FragmentViewBindingProperty { fragment: Fragment -> bind(fragment.requireView()) }
