/*
 * Wraps RangeFilterPickerActivity for the ActivityResultContract API. Input carries what
 * createIntent needs to launch the picker, and parseResult turns the activity's result intent back
 * into an Output, or into null when nothing usable was returned.
 */
package ng.jiji.app.pages.search_filters.range

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import org.json.JSONObject

class RangeFilterPickerActivityContract :
    ActivityResultContract<
            RangeFilterPickerActivityContract.Input,
            RangeFilterPickerActivityContract.Output?>() {

    data class Input(
        val filterParamsJson: String,
        val request: SearchRequest?,
        val isForAuction: Boolean = false,
    )

    data class Output(
        val filterName: String?,
        val min: Int?, val max: Int?,
        val request: SearchRequest?,
    )

    /**
     * Delegates to the activity's own intent builder, so the extra keys are read from one place.
     */
    override fun createIntent(context: Context, input: Input): Intent {
        return RangeFilterPickerActivity
            .createIntent(context, input.filterParamsJson, input.request, input.isForAuction)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        // A cancel, a missing intent and a missing search request extra all yield null, so callers
        // handle them the same way.
        if (resultCode != Activity.RESULT_OK || intent == null ||
            !intent.hasExtra(RangeFilterPickerActivity.RESULT_SEARCH_REQUEST)) {
            return null
        }

        val json = intent.getStringExtra(RangeFilterPickerActivity.RESULT_SEARCH_REQUEST)
            ?: return null

        return Output(
            filterName = intent.getStringExtra(RangeFilterPickerActivity.RESULT_NAME),
            min = intent.getIntExtra(RangeFilterPickerActivity.ATR_MIN_VALUE, 0)
                .takeIf { it > 0 },
            max = intent.getIntExtra(RangeFilterPickerActivity.ATR_MAX_VALUE, 0)
                .takeIf { it > 0 },
            request = SearchRequestConverter().fromJSON(JSONObject(json)),
        )
    }
}
