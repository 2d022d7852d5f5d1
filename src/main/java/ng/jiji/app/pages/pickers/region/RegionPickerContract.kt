package ng.jiji.app.pages.pickers.region

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.regions.entities.Region

/**
 * Opens the region tree picker for a form field and returns the picked region, or null when the
 * picker was closed. A selected id of 0 or less preselects nothing; areaAllowed sets the area bit
 * (4) of the picker's requirements.
 */
class RegionPickerContract : ActivityResultContract<RegionViewModel.Input, Region?>() {

    override fun createIntent(context: Context, input: RegionViewModel.Input): Intent =
        RegionTreePickerActivity.createIntent(
            context,
            input.selectedRegionId,
            input.allowChooseParent,
            input.regionIds,
            if (input.areaAllowed) 4 else null,
        )

    override fun parseResult(resultCode: Int, intent: Intent?): Region? {
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        return intent.getParcelableExtra(RegionTreePickerActivity.Param.REGION)
    }
}
