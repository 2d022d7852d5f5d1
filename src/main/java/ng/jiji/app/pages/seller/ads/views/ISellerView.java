/*
 * Declares the display operations a seller profile page offers its presenter. They cover rendering
 * the ad list, the profile header, the filter category and sort order, the loading state and
 * follower count changes, and opening a category picker. The view also hands out its image loader.
 */
package ng.jiji.app.pages.seller.ads.views;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.seller.ads.models.SellerSortOrder;
import ng.jiji.app.pages.seller.ads.presenters.SellerAdsRequest;
import ng.jiji.app.pages.seller.ads.presenters.SellerProfileInfo;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.categories.entities.Category;
import ng.jiji.imageloader.ImageLoader;

public interface ISellerView extends IBasePageView {

    void showAds(List<? extends IListItem> items);
    void showRequestFilters(SellerAdsRequest request);
    void showLoadingState(boolean show);
    void showProfile(SellerProfileInfo info);
    void openCategoryPicker(List<Category> categories, Category current);
    void showFilterCategory(Category category);
    void showSortOrder(SellerSortOrder current);
    /**
     * value is the signed change in followers; the page redraws the count on every call but
     * animates only when value is non-zero.
     */
    void showFollowersCountChanged(SellerProfileInfo info, int value);
    void restoreScrollPosition();
    ImageLoader getImageLoader();

}
