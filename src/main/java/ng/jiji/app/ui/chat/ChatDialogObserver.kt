/*
 * Wraps a function as a LiveData Observer whose equality and hash come from that function. Two
 * wrappers around the same function therefore compare equal.
 */
package ng.jiji.app.ui.chat

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards values to a function and is compared by that function
internal class ChatDialogObserver(
    private val function: Function1<Any?, *>
) : Observer<Any?>, FunctionAdapter {

    /**
     * A new wrapper around an already registered function matches the registered observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
