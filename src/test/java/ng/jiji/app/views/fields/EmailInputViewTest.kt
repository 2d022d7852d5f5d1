/*
 * Checks that the email field opens its address popup after a delay, and only if the field still
 * has the focus when the delay ends. The focus is driven by calling focusChanged directly.
 * Robolectric's main looper is advanced one second so that any posted work runs. The latest popup
 * window recorded by the shadow application shows whether the popup opened.
 */
package ng.jiji.app.views.fields

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import ng.jiji.app.views.edittext.FocusChangingAction
import ng.jiji.views.fields.inputs.EmailInputView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The email field offers the known addresses in a popup a moment after it takes the focus. */
@RunWith(RobolectricTestRunner::class)
class EmailInputViewTest {

    @Test
    fun thePopupOpensOnlyWhileTheFieldKeepsTheFocus() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = EmailInputView(activity)
        activity.setContentView(view)
        view.enableAutocomplete(listOf("ada@example.test"), true)

        // focus taken and left again before the popup opens
        view.focusChanged(true, FocusChangingAction.EXTERNAL_FOCUS_REQUEST)
        view.focusChanged(false, FocusChangingAction.EXTERNAL_FOCUS_REQUEST)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A popup that was never created passes here too, because a null window makes the
        // comparison false.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true)

        view.focusChanged(true, FocusChangingAction.EXTERNAL_FOCUS_REQUEST)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // This time a popup has to exist, hence the non-null assertion before isShowing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.isShowing)
    }
}
