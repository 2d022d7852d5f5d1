package ng.jiji.app.pages.pickers.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.categories.entities.Category

/**
 * Opens the category tree picker for a form field (post-ad form, filters form) and returns the
 * picked category, or null when the picker was closed.
 */
class CategoryPickerContract : ActivityResultContract<CategoryPickerContract.Input, Category?>() {

    /**
     * @param forAdvertId the advert being posted or edited (0 when none); the picker then offers
     * the categories an advert can be posted in.
     */
    data class Input(
        val categoryId: Int,
        val chooseParent: Boolean,
        val fixedParentId: Int = 0,
        val forAdvertId: Long = 0,
    )

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, CategoryTreePickerActivity::class.java).apply {
            putExtra(CategoryTreePickerActivity.Param.ID, input.categoryId)
            putExtra(CategoryTreePickerActivity.Param.PARENT_ALLOWED, input.chooseParent)
            if (input.forAdvertId > 0) {
                putExtra(CategoryTreePickerActivity.Param.FOR_POST_AD, true)
                putExtra(CategoryTreePickerActivity.Param.POST_ADVERT_ID, input.forAdvertId)
            }
            if (input.fixedParentId > 0) {
                putExtra(CategoryTreePickerActivity.Param.FIXED_PARENT_ID, input.fixedParentId)
            }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Category? {
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        return intent.getParcelableExtra(CategoryTreePickerActivity.Param.CATEGORY)
    }
}
