/*
 * Builds both dialogs through their builders with a factory whose row title is the item itself,
 * then reads rows from the select_items layout, where child i is item i, and each row's checked
 * state from its title view.
 */
package ng.jiji.app.views.dialogs.multiselect

import android.app.Dialog
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import ng.jiji.app.R
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Checkable lists: one pick in the single-select dialog, toggles and "nothing selected" in the multi-select one. */
@RunWith(RobolectricTestRunner::class)
class SelectDialogsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val factory = object : LightListItemViewFactory<String>(context) {
        override fun getTitle(item: String) = item
    }

    private fun Dialog.row(i: Int) = findViewById<LinearLayout>(R.id.select_items).getChildAt(i)
    /**
     * The title view is cast to Checkable, which holds the row's checked state.
     */
    private fun Dialog.checked(i: Int) = (row(i).findViewById<android.view.View>(R.id.select_item_title) as Checkable).isChecked

    @Test
    fun singleSelectShowsTheCurrentValueAndReportsThePickedOne() {
        var picked: String? = null
        val dialog = SingleSelectDialog<String>(context)
            .withItemViewFactory(factory)
            .withValues(listOf("a", "b", "c"), "b")
            .withListener { picked = it }
            .show()
        // The current value "b" starts checked in row 1.
        assertFalse(dialog.checked(0))
        assertTrue(dialog.checked(1))

        // One click both reports the item and closes the dialog; there is no apply step.
        dialog.row(2).performClick()
        assertEquals("c", picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun multiSelectTogglesRowsAndNothingSelectedClearsThem() {
        var result: Set<String>? = null
        // "any" is the nothing-selected value: it starts unchecked while "a" is checked, and the
        // button fills its %d template with one selection.
        val dialog = MultiSelectDialog<String>(context)
            .withItemViewFactory(factory)
            .withDynamicButtonTitleTemplate("Show %d")
            .withValues(listOf("any", "a", "b", "c"), setOf("a"))
            .withNothingSelectedValue("any")
            .withListener { result = it }
            .show()
        val apply = dialog.findViewById<android.widget.Button>(R.id.select_apply)
        assertFalse(dialog.checked(0))
        assertEquals("Show 1", apply.text.toString())

        // Checking "b" and then unchecking "a" leaves one selection, so the count stays 1.
        dialog.row(2).performClick()
        dialog.row(1).performClick()
        assertFalse(dialog.checked(1))
        assertTrue(dialog.checked(2))
        assertEquals("Show 1", apply.text.toString())

        // Adding "c" and then tapping "any" clears the other rows and checks only "any".
        dialog.row(3).performClick()
        dialog.row(0).performClick()
        assertTrue(dialog.checked(0))
        assertFalse(dialog.checked(2) || dialog.checked(3))

        // Picking a real item again unchecks "any"; apply reports only the chosen set, without
        // "any", and closes the dialog.
        dialog.row(3).performClick()
        assertFalse(dialog.checked(0))
        apply.performClick()
        assertEquals(setOf("c"), result)
        assertFalse(dialog.isShowing)
    }
}
