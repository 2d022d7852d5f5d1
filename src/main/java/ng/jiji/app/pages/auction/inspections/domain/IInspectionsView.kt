/*
 * The view that the inspections presenter drives.
 */
package ng.jiji.app.pages.auction.inspections.domain

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.auction.inspections.ui.InspectionViewItem

interface IInspectionsView : IBasePageView {
    /**
     * Receives the full row list, in display order.
     */
    fun showInspections(sections: List<InspectionViewItem>)
}
