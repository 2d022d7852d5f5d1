/*
 * Contract a home presenter uses to drive its page: toggle loading and error states, fill in
 * categories and adverts (replacing or appending), and move the list's scroll position.
 */
package ng.jiji.app.pages.home.views;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.bl_entities.list_item.CategoryItem;
import ng.jiji.bl_entities.list_item.IListItem;

public interface IHomeView extends IBasePageView, ng.jiji.base.view.IBaseView {

    void showLoadingState(boolean loading);
    void showLoadingError();

    void showCategories(List<? extends CategoryItem> categories);
    void showAdverts(List<? extends IListItem> items, boolean toAppend);
    void scrollToTrending();

    void restoreScrollPosition();

}
