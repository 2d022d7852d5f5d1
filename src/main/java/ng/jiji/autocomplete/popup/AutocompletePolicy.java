package ng.jiji.autocomplete.popup;

import android.text.Spannable;

/**
 * Decides, as the text changes, when the suggestions popup opens and closes, and which part of the
 * text is the query.
 */
public interface AutocompletePolicy {

    boolean shouldShowPopup(Spannable text, int cursorPos);

    boolean shouldDismissPopup(Spannable text, int cursorPos);

    CharSequence getQuery(Spannable text);

    /** Called when the popup closes. */
    void onDismiss(Spannable text);
}
