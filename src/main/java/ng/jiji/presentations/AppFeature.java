package ng.jiji.presentations;

/**
 * Features presented to the user once each (their stored "shown" flag is named by getName()).
 */
public enum AppFeature {
    /** The app tour of AppPresentationDialog. */
    APP_PRESENTATION("feature_app_presentation");

    private final String name;

    AppFeature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
