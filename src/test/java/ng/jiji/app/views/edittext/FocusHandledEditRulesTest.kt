/*
 * Checks that the focus-handling edit field tells its focus listener which action made it lose the
 * focus: first an editor Done action, then a Back key seen before the input method. The field runs
 * in the app theme inside an activity's content view. The listener keeps only focus losses, in
 * order, and one assertion compares that list.
 */
package ng.jiji.app.views.edittext

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import ng.jiji.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A form's field that leaves its focus tells why: the keyboard's Done key, or Back.
 */
@RunWith(RobolectricTestRunner::class)
class FocusHandledEditRulesTest {

    @Test
    fun doneAndBackAreReportedAsThemselves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = MaterialEditTextFocusHandled(ContextThemeWrapper(activity, R.style.AppTheme))
        activity.setContentView(FrameLayout(activity).apply { addView(edit) })
        val lost = mutableListOf<FocusChangingAction>()
        edit.setFocusListener { focused, action -> if (!focused) lost += action }

        edit.requestFocus()
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The focus is taken again so that the Back key has a focused field to leave.
        edit.requestFocus()
        edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        assertEquals(listOf(FocusChangingAction.DONE_KEY_PRESSED, FocusChangingAction.BACK_PRESSED), lost)
    }
}
