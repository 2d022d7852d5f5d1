/*
 * Builds an anonymous BaseItemAdapter whose every item has view type 7, adds header and footer
 * holders with their own types 1 and 2, and checks how adapter positions map to item indexes as
 * items are set and appended and headers are removed.
 */
package ng.jiji.app.views.adapters

import android.view.View
import ng.jiji.app.views.cells.StaticViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Lists with header and footer rows map adapter positions to item indexes and back. */
@RunWith(RobolectricTestRunner::class)
class BaseItemAdapterTest {

    @Test
    fun positionsSkipHeadersAndFootersAndAppendedItemsFollowTheList() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = object : BaseItemAdapter<String, StaticViewHolder>(null) {
            override fun getItemLayout(item: String) = 7
        }
        val header = StaticViewHolder(View(context), 1)
        val footer = StaticViewHolder(View(context), 2)
        adapter.addHeader(header)
        adapter.addFooter(footer)
        adapter.setItems(listOf("a", "b"))
        adapter.appendItems(listOf("c"))

        // One header, two set items plus one appended, and one footer give 5 positions; header and
        // footer map to index -1, item i sits at position i + 1, so item 2 is at position 3.
        assertEquals(5, adapter.itemCount)
        assertEquals(listOf(1, 7, 7, 7, 2), (0 until 5).map { adapter.getItemViewType(it) })
        assertEquals(listOf(-1, 0, 1, 2, -1), (0 until 5).map { adapter.getItemIndex(it) })
        assertEquals(3, adapter.getAdapterPosition(2))
        assertEquals("c", adapter.getItemAt(adapter.getItemIndex(3)))
        // the fixed rows are their own holders
        assertSame(footer, adapter.onCreateViewHolder(android.widget.FrameLayout(context), 2))

        // sections are removed by their classes, the other headers keep their order
        class A(v: View) : StaticViewHolder(v, 3)
        class B(v: View) : StaticViewHolder(v, 4)
        // These headers are added after the first one, so removing them by class leaves only the
        // first, still at position 0 with type 1.
        adapter.addHeader(A(View(context)))
        adapter.addHeader(B(View(context)))
        adapter.removeHeadersOfClass(A::class.java, B::class.java)
        assertEquals(1, adapter.headersCount())
        assertEquals(1, adapter.getItemViewType(0))

        // With no headers left, position 0 is item 0.
        adapter.removeHeaders()
        assertEquals(0, adapter.getItemIndex(0))
    }
}
