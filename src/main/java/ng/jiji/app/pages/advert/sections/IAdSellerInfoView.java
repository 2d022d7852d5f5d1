/*
 * Contract for a seller info section: fill the rating from JSON, show up to a list of feedback
 * opinions through an OpinionItemViewHolder, list the seller's other adverts under a header, or
 * hide feedback and rating.
 */
package ng.jiji.app.pages.advert.sections;

import java.util.List;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

public interface IAdSellerInfoView {

    void fillUserRatingInfo(JSONObject rating);

    OpinionItemViewHolder fillUserFeedbackInfo(List<OpinionItem> opinions, ImageLoader iLoader,
                                               int avatarSize, boolean canLeaveFeedback);

    void showSellerAds(List<AdItem> ads, CharSequence header);

    void hideFeedbackAndRating();

}
