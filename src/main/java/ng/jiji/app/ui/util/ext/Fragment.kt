package ng.jiji.app.ui.util.ext

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import ng.jiji.app.model.Text

fun Fragment.getString(text: Text?): String? = getString(requireContext(), text)

/**
 * A launcher of activities for their result; register it while the fragment is created.
 */
fun Fragment.launcherActivityResult(onResult: (ActivityResult) -> Unit): ActivityResultLauncher<android.content.Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)

/**
 * Columns of an advert list: "list" shows one row per advert (two on a tablet); any other style
 * is the gallery, two columns on a phone held upright, more on wider screens.
 */
fun Fragment.getColumnCount(listStyle: String = "gallery"): Int {
    val widthDp = resources.configuration.screenWidthDp
    return if (listStyle == "list") {
        if (widthDp >= TABLET_WIDTH_DP) 2 else 1
    } else {
        (widthDp / GALLERY_COLUMN_WIDTH_DP).coerceIn(2, 4)
    }
}

private const val TABLET_WIDTH_DP = 600
private const val GALLERY_COLUMN_WIDTH_DP = 180
