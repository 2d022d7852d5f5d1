package ng.jiji.app;

/**
 * Opens a link in another app (a messenger, a social network).
 */
public interface IExternalDeeplinkOpener {

    /**
     * @param screenName the app's name, for the message shown when it is not installed
     * @param packages   the packages of the app (one must be installed); null: no check
     */
    void openExternalDeeplink(String link, String screenName, String[] packages);
}
