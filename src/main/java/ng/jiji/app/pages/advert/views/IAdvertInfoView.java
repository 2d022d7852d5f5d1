/*
 * Defines what a view showing an advert's main info must offer: access to the image pager and its
 * adapter, gallery setup, filling info and status from an Ad, and badges and action text.
 * showActionButton and showFavoriteState do nothing by default, so implementers override them only
 * when they show those.
 */
package ng.jiji.app.pages.advert.views;

import android.content.Context;
import android.view.View;

import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdvertPaidInfo;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.views.pager.ClickableViewPager;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;

public interface IAdvertInfoView extends EndlessLinearOnScrollListener.IVerticalScrollListener {
	
	ImagePagerAdapter getImagesAdapter();
	ClickableViewPager getImagesPager();
	
	void setupImageGallery(Context context, Ad ad, View.OnClickListener listener);
	void resetCurrentImagePosition();
	
	void fillAdvertInfo(Ad ad);
	void updateAdvertStatus(Ad ad);
	
	void showPremiumBadge(PremiumBadgeParams badge, String modeText);
	void showAdvertPaidBadge(AdvertPaidInfo advertPaidInfo);
	void showActionText(int textId);
	
	default void showActionButton(boolean enabled, boolean visible,
	                              CharSequence buttonText) {
	}
	
	default void showFavoriteState(boolean isFavorite) {
	}
	
	/**
	 * Redeclared from the scroll listener, so every implementer receives the new scroll offset.
	 */
	@Override
	void scrollChanged(int newScroll);
}
