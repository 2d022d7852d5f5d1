/*
 * Lists what a presenter can ask the advert page to display. It covers loading and error states,
 * favorites, feedback and rating, contact buttons, badges, CV apply results and sharing. The page
 * is also its own click, link-click and map delegate, so input events on it are handled through
 * this same type.
 */
package ng.jiji.app.pages.advert.interfaces;

import android.net.Uri;
import android.view.View;

import java.util.List;
import java.util.Set;

import ng.jiji.app.UserAction;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.sections.IMapViewDelegate;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdvertPaidInfo;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public interface IAdvertView extends IBasePageView, IMapViewDelegate, View.OnClickListener,
        TextUtils.ILinkClickListener, ng.jiji.base.view.IBaseView {

    public String getPageName();

    public void updatePageTitle();

    /**
     * Only the sections in the list are shown, each named by an AdSection value.
     */
    public void showAdvertBlocks(Ad advert, List<AdSection> sections);

    public void showAdvertLoadError();

    public void showAdvertClosed();

    public void showAdvertLoading(boolean show);

    public void showFavoriteState(boolean isFavorite);

    public void showFavoritesCount(int favCount);

    public void showAdvertAddedToFavorites();

    public void showFeedback(List<OpinionItem> items, boolean showLoadMore);

    public void hideFeedbackAndRating();

    public void showAdvertRatingInfo(JSONObject jsonRes);

    public void showContactButtons(List<AdButton> contactButtons);

    /**
     * Disables a single contact button, found by its type, and leaves the others as they are.
     */
    public void disableContactButton(AdButtonType buttonType);

    public void showAdvertPaidBadge(AdvertPaidInfo paidInfo);

    public void shareAd(Ad advert);

    public void showLoginRequired(UserAction action);

    /**
     * The set passes each available advert action at most once.
     */
    public void showAdvertActions(Set<AdvertAction> advertActions);

    public void showBuyerAttention(int count);

    public void showPopupWithAction(String action);

    public void showReportSent();

    public void showCVApplied();

    public void showCVApplyError(String error);

    public void showPremiumBadge(PremiumBadgeParams params, String title);

    public void openDownloadedPdfFile(String path);

    public void startPresentation();

    /**
     * Takes a phone Uri that is ready for dialing.
     */
    void call(Uri phoneUri);
}
