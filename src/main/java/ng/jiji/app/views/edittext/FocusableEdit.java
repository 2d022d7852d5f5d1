package ng.jiji.app.views.edittext;

/**
 * An input that reports its focus changes, with their cause, to one listener.
 */
public interface FocusableEdit {
    void setFocusListener(FocusHandler listener);
}
