package ng.jiji.app.managers.adcontacts;

import ng.jiji.bl_entities.ad.AdItem;

/**
 * A page listing adverts, whose contact buttons (call, message, top) the contacts manager serves.
 */
public interface IAdvertListPage {

    AdvertListContactsManager getAdContactsManager();

    /** Where the page's adverts are opened from. */
    AdItemReferral getAdvertReferral();

    /** Shows the advert's changed state in the list. */
    void notifyAdvertChanged(AdItem adItem);
}
