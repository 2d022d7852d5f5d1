package ng.jiji.fluentsnackbar;

/**
 * A screen that shows instant messages above its own bottom bar.
 */
public interface ISnackbarDelegate {

    /** Pixels to keep free between the bottom of the screen and the message. */
    int getSnackbarBottomOffset();
}
