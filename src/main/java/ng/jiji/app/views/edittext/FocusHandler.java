/*
 * Receives an input's focus gains and losses together with their cause.
 */
package ng.jiji.app.views.edittext;

public interface FocusHandler {
    void focusChanged(boolean hasFocus, FocusChangingAction action);
}
