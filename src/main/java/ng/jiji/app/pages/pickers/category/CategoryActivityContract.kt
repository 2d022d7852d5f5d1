package ng.jiji.app.pages.pickers.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.categories.entities.Category
import org.json.JSONArray

/**
 * Opens the category tree picker for the listing's category filter (its category preselected,
 * parents allowed, limited to the fixed top category, with the adverts found per category) and
 * returns the picked category, or null when the picker was closed.
 */
class CategoryActivityContract : ActivityResultContract<QuickFilterItem.CategoryFilter, Category?>() {

    override fun createIntent(context: Context, input: QuickFilterItem.CategoryFilter): Intent =
        Intent(context, CategoryTreePickerActivity::class.java).apply {
            putExtra(CategoryTreePickerActivity.Param.ID, input.value?.id ?: 0)
            putExtra(CategoryTreePickerActivity.Param.PARENT_ALLOWED, true)
            input.fixedTopCategoryId?.takeIf { it > 0 }?.let {
                putExtra(CategoryTreePickerActivity.Param.FIXED_PARENT_ID, it)
            }
            input.adsCounts?.let { counts ->
                val array = JSONArray()
                counts.keys.sorted().forEach { array.put(JSONArray().put(it).put(counts[it])) }
                putExtra(CategoryTreePickerActivity.Param.COUNTS, array.toString())
            }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Category? {
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        return intent.getParcelableExtra(CategoryTreePickerActivity.Param.CATEGORY)
    }
}
