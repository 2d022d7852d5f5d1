/*
 * These are the methods FavoriteSearchesPresenter calls on its page, covering the empty state, the
 * search list, loading and error indicators, and scroll restore.
 */
package ng.jiji.app.pages.user.favorites;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.bl_entities.search.SearchRequest;

public interface IFavoriteSearchesView
        extends IBasePageView, ng.jiji.base.view.IBaseView {

    void showEmptyBlock();
    void showFavoriteSearches(List<? extends SearchRequest> searches);

    void showLoadingState(boolean enabled);
    void showLoadingError();

    void restoreScrollPosition();

}
