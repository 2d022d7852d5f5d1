package ng.jiji.app.views.edittext;

/**
 * What made an input gain or lose focus.
 */
public enum FocusChangingAction {
    /** focus moved by a tap or by code */
    EXTERNAL_FOCUS_REQUEST,
    /** the keyboard's Done key */
    DONE_KEY_PRESSED,
    /** Back, which closes the keyboard */
    BACK_PRESSED
}
