package ng.jiji.views.keyboard;

/**
 * Told the soft keyboard's height (0 when closed) and the screen orientation it was measured in.
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
