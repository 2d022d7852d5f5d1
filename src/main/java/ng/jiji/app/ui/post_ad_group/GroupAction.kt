/*
 * Marker actions for saving or deleting the group being edited.
 */
package ng.jiji.app.ui.post_ad_group

import ng.jiji.app.ui.base.adapter.Action

sealed interface GroupAction: Action {

    object SaveGroupClicked: GroupAction

    object DeleteGroupClicked: GroupAction
}
