/*
 * Connects an EditText to a PopupWindow of suggestions. After each text change, the policy is
 * given the text and the selection end. It decides whether showPopup runs with its extracted
 * query, or whether an open popup is dismissed. showPopup hands the query to the presenter, sizes
 * the popup from the presenter's dimensions and shows or updates it under the field. Item clicks
 * go from the presenter to the callback, and each close notifies the policy, the presenter and the
 * callback through one dismiss listener. Instances come only from the Builder.
 */
package ng.jiji.autocomplete.popup;

import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Shows suggestions in a popup under a text field while the user types. The policy decides when
 * the popup opens and closes, the presenter fills it, and the callback hears the choices.
 */
public class Autocomplete<T> implements TextWatcher {

    private final EditText anchor;
    private final AutocompletePolicy policy;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private boolean enabled = true;
    /**
     * The presenter's view is set as content once, on the first showPopup that passes its checks,
     * not in the constructor.
     */
    private boolean contentCreated;
    private int offsetFromAnchor;

    private Autocomplete(Builder<T> builder) {
        anchor = builder.anchor;
        policy = builder.policy;
        presenter = builder.presenter;
        callback = builder.callback;
        popup = new PopupWindow(anchor.getContext());
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setElevation(builder.elevation);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Runs on every dismissal, whether through dismissPopup or by the window itself, so the
        // policy, presenter and callback hear each close.
        popup.setOnDismissListener(() -> {
            policy.onDismiss(anchor.getText());
            presenter.onViewHidden();
            if (callback != null)
                callback.onPopupVisibilityChanged(false);
        });
        // The popup closes only when a callback exists and returns true; without a callback,
        // clicks leave it open.
        presenter.registerClickProvider(item -> {
            Editable text = anchor.getText();
            if (callback != null && callback.onPopupItemClicked(text, item))
                dismissPopup();
        });
        anchor.addTextChangedListener(this);
    }

    public static <T> Builder<T> on(EditText anchor) {
        return new Builder<>(anchor);
    }

    public AutocompletePolicy getPolicy() {
        return policy;
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    /** A disabled autocomplete ignores the text and closes its popup. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled)
            dismissPopup();
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        popup.setOutsideTouchable(outsideTouchable);
    }

    /** The vertical gap between the field and the popup, in pixels. */
    public void setOffsetFromAnchor(int offset) {
        offsetFromAnchor = offset;
    }

    /**
     * Opens the popup (or updates it) for the query.
     */
    public void showPopup(CharSequence query) {
        // Nothing is shown while disabled or while the field has no window token, i.e. isn't
        // attached to a window.
        if (!enabled || anchor.getWindowToken() == null)
            return;
        if (!contentCreated) {
            popup.setContentView(presenter.getView());
            contentCreated = true;
        }
        presenter.onQuery(query);
        AutocompletePresenter.PopupDimensions dimensions = presenter.getPopupDimensions();
        // MATCH_PARENT means the field's own width. The cap then applies only to positive widths:
        // a 600 px field with maxWidth 400 gives 400, while a negative value such as WRAP_CONTENT
        // passes through unchanged.
        int width = dimensions.width == ViewGroup.LayoutParams.MATCH_PARENT ? anchor.getWidth() : dimensions.width;
        if (width > 0 && width > dimensions.maxWidth)
            width = dimensions.maxWidth;
        popup.setWidth(width);
        popup.setHeight(dimensions.height);
        // An open popup is moved and resized in place. Only a fresh show notifies the presenter
        // and the callback, so repeated queries don't repeat onViewShown.
        if (popup.isShowing()) {
            popup.update(anchor, 0, offsetFromAnchor, width, dimensions.height);
        } else {
            popup.showAsDropDown(anchor, 0, offsetFromAnchor);
            presenter.onViewShown();
            if (callback != null)
                callback.onPopupVisibilityChanged(true);
        }
    }

    public void dismissPopup() {
        if (popup.isShowing())
            popup.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!enabled)
            return;
        int cursor = Selection.getSelectionEnd(s);
        // Showing takes precedence: dismissal is considered only when the policy doesn't want the
        // popup shown, and only if it is open.
        if (policy.shouldShowPopup(s, cursor)) {
            showPopup(policy.getQuery(s));
        } else if (popup.isShowing() && policy.shouldDismissPopup(s, cursor)) {
            dismissPopup();
        }
    }

    /**
     * Builds an autocomplete. The item type follows the callback and presenter given.
     */
    public static final class Builder<T> {
        private final EditText anchor;
        private AutocompletePolicy policy;
        private AutocompletePresenter<T> presenter;
        private AutocompleteCallback<T> callback;
        private float elevation;

        private Builder(EditText anchor) {
            this.anchor = anchor;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <R> Builder<R> with(AutocompletePresenter<R> presenter) {
            // The cast is unchecked but holds at runtime because generics are erased. The same
            // builder object is returned, retyped to the presenter's item type, so later with()
            // calls chain on R.
            Builder<R> builder = (Builder<R>) this;
            builder.presenter = presenter;
            return builder;
        }

        @SuppressWarnings("unchecked")
        public <R> Builder<R> with(AutocompleteCallback<R> callback) {
            Builder<R> builder = (Builder<R>) this;
            builder.callback = callback;
            return builder;
        }

        /** The popup's elevation, in pixels. */
        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        /**
         * Needs a presenter and a policy.
         */
        public Autocomplete<T> build() {
            // Checked here because the constructor uses both at once; a missing callback is
            // allowed and is tested for null wherever it is used.
            if (presenter == null || policy == null)
                throw new IllegalStateException("Autocomplete needs a presenter and a policy");
            return new Autocomplete<>(this);
        }
    }
}
