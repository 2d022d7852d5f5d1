/*
 * Callback reporting that a remaining package was checked or unchecked, passing that package's
 * info.
 */
package ng.jiji.app.pages.user.premium.services.model;

import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;

public interface OnRemainingPackageCheckedListener {
    void onRemainingPackageChecked(RemainingPackageInfo remainsInfo, boolean isChecked);
}
