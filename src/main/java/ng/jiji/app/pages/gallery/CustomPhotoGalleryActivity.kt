package ng.jiji.app.pages.gallery

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ng.jiji.app.R

/**
 * The in-app photo picker: a grid of the device's images, newest first, after a camera cell and a
 * cell for the system gallery. Picking either cell returns at once (result 2 or 3); image cells
 * toggle their selection, and Done returns the chosen paths (result 1, "data" joined with '|').
 */
class CustomPhotoGalleryActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val RESULT_SELECTED_IMAGES = 1
        const val RESULT_PICK_FROM_CAMERA = 2
        const val RESULT_PICK_FROM_LIBRARY = 3
        private const val COLUMNS = 3
    }

    private lateinit var adapter: GalleryImageAdapter
    private lateinit var grid: GridView
    private lateinit var done: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_photo_gallery)
        grid = findViewById(R.id.gvImages)
        done = findViewById(R.id.tvDone)
        grid.numColumns = COLUMNS
        adapter = GalleryImageAdapter(applicationContext, this, resources.displayMetrics.widthPixels / COLUMNS)
        grid.adapter = adapter
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        done.setOnClickListener {
            setResult(RESULT_SELECTED_IMAGES, Intent().putExtra("data", adapter.selectedImagesPaths))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.reloadIfNeeded()
        adapter.notifyDataSetChanged()
        showSelectionCount()
    }

    override fun onDestroy() {
        adapter.releaseResources()
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when (val position = grid.getPositionForView(view)) {
            0 -> finishWith(RESULT_PICK_FROM_CAMERA)
            1 -> finishWith(RESULT_PICK_FROM_LIBRARY)
            else -> {
                // selection holds cursor rows: the two picker cells come first
                val row = position - 2
                val selection = adapter.selection
                if (!selection.remove(row)) selection.add(row)
                adapter.notifyDataSetChanged()
                showSelectionCount()
            }
        }
    }

    private fun finishWith(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun showSelectionCount() {
        val count = adapter.selection?.size ?: 0
        done.isEnabled = count > 0
        done.text = getString(R.string.browse_gallery_done, count)
    }
}
