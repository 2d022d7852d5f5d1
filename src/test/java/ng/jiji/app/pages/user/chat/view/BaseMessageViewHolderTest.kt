/*
 * Inflates the HimMessageViewHolder layout, wraps it in an empty BaseMessageViewHolder subclass
 * and calls fillImages twice, with seven photos and then none, to check the image grid.
 */
package ng.jiji.app.pages.user.chat.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.bl_entities.chat.ChatMessageItem
import ng.jiji.bl_entities.chat.ChatMessageStatus
import ng.jiji.imageloader.IImageLoaderHelper
import ng.jiji.imageloader.ImageLoader
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseMessageViewHolderTest {

    /**
     * A message with more photos than the grid has slots shows four of them and "+(count - 3)";
     * a message without photos hides the grid.
     */
    @Test
    fun imageGridShowsFourSlotsAndTheRestCount() {
        val context = RuntimeEnvironment.getApplication()
        val itemView = LayoutInflater.from(context).inflate(HimMessageViewHolder.LAYOUT, FrameLayout(context), false)
        // An empty anonymous subclass is enough to reach fillImages with the inflated view.
        val holder = object : BaseMessageViewHolder(itemView, View.OnClickListener { }) {}
        // The loader helper returns a real ImageLoader and a best size of 100.
        val loader = object : IImageLoaderHelper {
            private val imageLoader = ImageLoader(context)
            override fun getImageLoader() = imageLoader
            override fun getImageBestSize() = 100
        }
        // Only the twelfth argument varies: null for no photos, otherwise a JSONArray of that many
        // file URIs.
        fun message(photos: Int) = ChatMessageItem(1, 2, 3, 4, 0, null, null, 0, 0, ChatMessageStatus.SEEN, null,
            if (photos == 0) null else JSONArray((1..photos).map { "file:///none/$it.jpg" }), null)
        val grid = itemView.findViewById<FrameLayout>(R.id.imageGrid)

        holder.fillImages(message(7), loader, null)
        assertEquals(View.VISIBLE, grid.visibility)
        // With seven photos the counter shows 7 - 3 = 4, written as "+4".
        assertEquals("+4", grid.findViewById<TextView>(R.id.tvMoreImages).text.toString())

        // The same holder is reused, which checks that the grid is hidden again after a message
        // that had photos.
        holder.fillImages(message(0), loader, null)
        assertEquals(View.GONE, grid.visibility)
    }
}
