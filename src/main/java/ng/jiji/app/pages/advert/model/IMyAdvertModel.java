package ng.jiji.app.pages.advert.model;

/**
 * The model of the owner's advert page.
 */
public interface IMyAdvertModel extends IAdvertRelatedAdsModel {
}
