package ng.jiji.autocomplete.popup;

import android.text.Editable;

/**
 * Hears the choices made in the suggestions popup.
 */
public interface AutocompleteCallback<T> {

    /**
     * An item was picked; the callback edits the text. Returning true closes the popup.
     */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
