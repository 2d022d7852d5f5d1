/*
 * Edits an advert's photo list in place. The list and the current index are read from the saved
 * state when there is one, otherwise from the launching intent; both use the same two keys. Each
 * change (a thumbnail tap, make-main, delete) updates the list, tells the thumbnail adapter and
 * goes through show(), which clamps the index and loads the large image.
 */
package ng.jiji.app.windows.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.ad.image.AdImageInfo
import org.json.JSONArray

/**
 * The editor of an advert's photos: one photo large with the thumbnails below; the shown photo
 * can be made the main (first) one or deleted. Done returns the photos in their new order as the
 * "images" extra (a JSON array); closing returns nothing.
 */
class ImageEditActivity : AppCompatActivity() {

    /**
     * The photos in their current order; this same order is written back by done() and on save.
     */
    private val images = mutableListOf<AdImageInfo>()
    /**
     * Index of the photo shown large; show() keeps it within the list.
     */
    private var current = 0

    private lateinit var imageView: RotatableImageView
    private lateinit var thumbsAdapter: ThumbsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_edit)

        val state = savedInstanceState ?: intent.extras
        // With neither saved state nor an images extra, the list starts empty.
        images += AdImageInfo.parseList(JSONArray(state?.getString(EXTRA_IMAGES) ?: "[]"))
        // Clamped into range: with 3 photos an index of 5 becomes 2, and with none the range is
        // 0..0, so the index becomes 0.
        current = (state?.getInt(EXTRA_INDEX) ?: 0).coerceIn(0, (images.size - 1).coerceAtLeast(0))

        imageView = findViewById(R.id.ivImage)
        // A thumbnail click reads its view's tag as the position to show.
        thumbsAdapter = ThumbsAdapter(this, images, current) { v -> show(v.tag as Int) }
        findViewById<RecyclerView>(R.id.rvThumbs).apply {
            layoutManager = LinearLayoutManager(this@ImageEditActivity, RecyclerView.HORIZONTAL, false)
            adapter = thumbsAdapter
        }
        findViewById<View>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<View>(R.id.tvDone).setOnClickListener { done() }
        findViewById<View>(R.id.bMakeMain).setOnClickListener { makeMain() }
        findViewById<View>(R.id.bDelete).setOnClickListener { delete() }
        show(current)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the intent's keys, so onCreate reads a restored activity the same way as a
        // new one.
        outState.putString(EXTRA_IMAGES, imagesJson().toString())
        outState.putInt(EXTRA_INDEX, current)
    }

    private fun show(position: Int) {
        // With no photos left, the large image is cleared and current is left as it was.
        if (images.isEmpty()) {
            imageView.setImageDrawable(null)
            return
        }
        current = position.coerceIn(0, images.size - 1)
        imageView.loadImage(images[current].imageUrl)
        thumbsAdapter.setCurrentPosition(current)
    }

    private fun makeMain() {
        // The first photo, or an index out of range, changes nothing.
        if (current <= 0 || current >= images.size) return
        // Moves the shown photo to the front: for [A, B, C] with current 2, the list becomes [C,
        // A, B] and photo 0 is shown.
        images.add(0, images.removeAt(current))
        thumbsAdapter.notifyDataSetChanged()
        show(0)
    }

    private fun delete() {
        if (current >= images.size) return
        images.removeAt(current)
        thumbsAdapter.notifyDataSetChanged()
        // The next photo takes the deleted one's place, or the previous one if the last was
        // deleted: for [A, B, C] with current 2, the list becomes [A, B] and index 1 is shown.
        // Deleting the only photo passes -1, which show() treats as empty.
        show(current.coerceAtMost(images.size - 1))
    }

    private fun done() {
        // Returns the list even if nothing changed; an empty array when every photo was deleted.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_IMAGES, imagesJson().toString()))
        finish()
    }

    private fun imagesJson() = JSONArray().apply { images.forEach { put(it.asJSON()) } }

    companion object {
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_INDEX = "index"

        /**
         * categoryId: the advert's category, for callers that know it (the tools are the same for
         * every category).
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, images: List<AdImageInfo>, currentIndex: Int, categoryId: Int = 0): Intent =
            Intent(context, ImageEditActivity::class.java)
                .putExtra(EXTRA_IMAGES, JSONArray().apply { images.forEach { put(it.asJSON()) } }.toString())
                .putExtra(EXTRA_INDEX, currentIndex)
    }
}
