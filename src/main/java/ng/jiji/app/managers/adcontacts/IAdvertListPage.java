package ng.jiji.app.managers.adcontacts;

/**
 * A page listing adverts, whose contact buttons (call, message, top) the contacts manager serves.
 */
public interface IAdvertListPage {

    AdvertListContactsManager getAdContactsManager();

    /** Where the page's adverts are opened from. */
    AdItemReferral getAdvertReferral();
}
