package ng.jiji.app.pages.advert.interfaces;

/**
 * The owner's view of their advert, with their other active ads below it.
 */
public interface IMyAdvertView extends IAdvertRelatedAdsView {

    void showNoActiveAdsBlock();

    void showAdUnchangedMessage(String error);
}
