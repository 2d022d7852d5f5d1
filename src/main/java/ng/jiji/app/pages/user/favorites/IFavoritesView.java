/*
 * These are the methods FavoritesPresenter calls to draw the favorite ads, the empty state, the
 * loading and error indicators, and the scroll position.
 */
package ng.jiji.app.pages.user.favorites;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.bl_entities.ad.AdItem;

public interface IFavoritesView
    extends IBasePageView {

    void showEmptyBlock();
    void showFavorites(List<AdItem> ads);

    void showLoadingState(boolean enabled);
    void showLoadingError();

    void restoreScrollPosition();

}
