/*
 * A page that shows the posting guides as list rows, where null rows are allowed.
 */
package ng.jiji.app.pages.post_ad_guides.views

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.bl_entities.list_item.IListItem

interface IPostAdGuidesView : IBasePageView {

    fun setItems(listItems: List<IListItem>?)
}
