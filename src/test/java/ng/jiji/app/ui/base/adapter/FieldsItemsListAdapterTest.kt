/*
 * Puts a single number field into a RecyclerView inside a plain activity, with
 * FieldsItemsListAdapter as the adapter. It checks two behaviours. First, each edit is reported as
 * a FieldAction and stored on the item. Second, the validator's error is shown on the field's
 * TextInputLayout once focus leaves the field. The adapter's actions are appended to a list that
 * the test reads.
 */
package ng.jiji.app.ui.base.adapter

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.Validator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A form reports what the user types into a field and shows the field's error when it is left.
 */
@RunWith(RobolectricTestRunner::class)
class FieldsItemsListAdapterTest {

    @Test
    fun numberFieldReportsEditsAndShowsItsError() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val actions = mutableListOf<Action>()
        val item = FieldItem.InputNumberItem(
            name = "price",
            label = Text("Price"),
            required = true,
            validator = Validator { value -> if ((value ?: 0) < 10) FieldError.Message("Too low") else null },
        )
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = FieldsItemsListAdapter { actions += it }
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        list.submitList(listOf(item))
        // Runs the posted list update first. The manual measure and layout then create the row's
        // views, so that findViewById can find the input.
        ShadowLooper.idleMainLooper()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        val input = list.findViewById<TextInputEditText>(R.id.etInput)
        input.setText("5")
        // Typing "5" is reported as NumberInput("price", 5), and the item's number becomes 5 as a
        // Long.
        assertEquals(FieldAction.NumberInput("price", 5), actions.last())
        assertEquals(5L, item.number)

        // Gaining and then losing focus makes the error appear. Since 5 is below 10, the layout
        // shows "Too low".
        input.requestFocus()
        input.clearFocus()
        assertEquals("Too low", list.findViewById<TextInputLayout>(R.id.til_input).error)
    }
}
