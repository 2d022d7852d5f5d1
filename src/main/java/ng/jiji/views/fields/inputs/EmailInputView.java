/*
 * Extends the plain text input with a popup that suggests known email addresses. setKnownEmails
 * builds an Autocomplete bound to the inherited edit text. It combines a RecyclerView list
 * filtered by the current text, a policy that decides when the popup may appear, and a callback
 * that replaces the whole text with the picked address. Focus changes then schedule or cancel the
 * popup. Until a non-empty list arrives, autocomplete stays null and the field behaves as a plain
 * text input.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ng.jiji.app.views.fields.inputs.TextInputView;
import ng.jiji.autocomplete.popup.Autocomplete;
import ng.jiji.autocomplete.popup.AutocompleteCallback;
import ng.jiji.autocomplete.popup.AutocompletePolicy;
import ng.jiji.autocomplete.popup.AutocompletePresenter;
import ng.jiji.autocomplete.popup.RecyclerViewPresenter;
import ng.jiji.views.R;
import ng.jiji.app.views.edittext.FocusChangingAction;
import ng.jiji.views.recyclerview.StringsAdapter;

public class EmailInputView extends TextInputView implements IEmailInputView {

    /**
     * Null until enableAutocomplete runs; each use in focusChanged checks for null first.
     */
    private Autocomplete autocomplete;
    /**
     * Reads the edit text's content when it runs, not when it is posted, and uses whichever
     * Autocomplete is current at that moment.
     */
    private final Runnable showPopup = () -> autocomplete.showPopup(text.getText());

    public EmailInputView(Context context) {
        super(context);
    }

    public EmailInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_email;
    }

    @Override
    public void setKnownEmails(Collection<String> emails) {
        // Null or empty collections are ignored, so an existing autocomplete stays in place; a
        // non-empty collection is copied into a new list.
        if (emails != null && !emails.isEmpty()) {
            enableAutocomplete(new ArrayList<>(emails), true);
        }
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // Has to follow super.initSubviews, because disableAutofill needs the edit text that call
        // sets.
        disableAutofill();
    }

    @Override
    public void focusChanged(boolean hasFocus, FocusChangingAction action) {
        // The listener hears about the focus change before the popup is scheduled or dismissed.
        super.focusChanged(hasFocus, action);
        if (hasFocus) {
            if (autocomplete != null) {
                // The popup opens 600 ms after focus and uses the text as it is at that moment.
                // Losing focus cancels the opening or dismisses it.
                postDelayed(showPopup, 600);
            }
        } else if (autocomplete != null) {
            removeCallbacks(showPopup);
            autocomplete.dismissPopup();
        }
    }

    /**
     * Any previous autocomplete is torn down first. Each teardown step has its own try, so a
     * failed dismiss still lets the disable run, and the old instance is dropped either way.
     */
    public void enableAutocomplete(List<String> knownEmails, boolean known) {
        if (autocomplete != null) {
            try {
                autocomplete.dismissPopup();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                autocomplete.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            autocomplete = null;
        }

        autocomplete = (Autocomplete.on(text).with(
                new AutocompleteListPresenter(getContext(), knownEmails)
        ).with(
                new EmptyOrSearchAutoCompletePolicy(1, true)
        ).with(new AutocompleteCallback<String>() {
            @Override
            public boolean onPopupItemClicked(Editable editable, String item) {
                // The chosen address replaces the whole text instead of being inserted at the
                // cursor.
                editable.clear();
                editable.append(item);
                return true;
            }

            @Override
            public void onPopupVisibilityChanged(boolean shown) {

            }
        }).with(0f).build());
        autocomplete.setOutsideTouchable(false);
        // The offset from the anchor reuses the same dimension as the card elevation in the popup
        // view.
        autocomplete.setOffsetFromAnchor(getResources()
                .getDimensionPixelSize(R.dimen.popup_field_autocomplete_elevation));
    }

    /**
     * Lists the known emails in the popup and turns a row click into an item click for the
     * callback.
     */
    private static class AutocompleteListPresenter extends RecyclerViewPresenter<String>
            implements View.OnClickListener {

        private List<String> emails;
        private StringsAdapter adapter;

        AutocompleteListPresenter(Context context, List<String> knownEmails) {
            super(context);
            emails = knownEmails;
        }

        @Override
        protected AutocompletePresenter.PopupDimensions getPopupDimensions() {
            AutocompletePresenter.PopupDimensions dimensions = super.getPopupDimensions();
            // Only the width is overridden, to MATCH_PARENT; the other dimensions keep their
            // defaults.
            dimensions.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return dimensions;
        }

        @Override
        protected ViewGroup getView(){
            // The list is wrapped in a CardView for elevation and rounded corners, inside a
            // FrameLayout that gives the card margins on both sides and at the bottom.
            ViewGroup view = super.getView();
            FrameLayout outer = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources res = getContext().getResources();
            int hMargin = res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_h_margin);
            params.setMargins(
                    hMargin,
                    0,
                    hMargin,
                    res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_v_margin)
            );
            CardView cardView = new CardView(getContext());
            cardView.setCardElevation(res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_elevation));
            cardView.setRadius(res.getDimensionPixelSize(R.dimen.popup_field_autocomplete_radius));
            cardView.setLayoutParams(params);
            outer.addView(cardView);
            cardView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return outer;
        }

        @Override
        protected void onQuery(CharSequence query) {
            // A null query filters by the empty string.
            adapter.setFilter(query == null ? "" : query.toString());
        }

        @Override
        protected RecyclerView.Adapter instantiateAdapter() {
            // Created once and then reused, so every later call and onQuery work on the same
            // adapter and its filter.
            if (adapter == null) {
                adapter = new StringsAdapter<>(getContext(), emails, this);
            }
            return adapter;
        }

        @Override
        public void onClick(View v) {
            // Each row's tag is its address, and dispatchClick passes that address on to the
            // callback.
            dispatchClick((String) v.getTag());
        }
    }

    private static class EmptyOrSearchAutoCompletePolicy implements AutocompletePolicy {

        private int minCharLimit;
        private boolean skipPopup;
        private boolean allowEmpty;

        EmptyOrSearchAutoCompletePolicy(int minCharLimit, boolean allowEmptyQuery) {
            this.minCharLimit = minCharLimit;
            allowEmpty = allowEmptyQuery;
            // Starts set so that the very first popup check is refused.
            skipPopup = true;
        }

        @Override
        public boolean shouldShowPopup(Spannable text, int cursorPos) {
            // The first call after construction returns false and clears the flag; every later
            // call is judged by the text length.
            if (skipPopup) {
                skipPopup = false;
                return false;
            }
            int length = text == null ? 0 : text.length();
            // Empty text passes only when empty queries are allowed; otherwise the length must
            // reach minCharLimit. With the values used here (1, true), every length passes: 0
            // through allowEmpty, and 5 through the limit.
            return length == 0 && allowEmpty || length >= minCharLimit;
        }

        @Override
        public boolean shouldDismissPopup(Spannable text, int cursorPos) {
            // With allowEmpty set this always returns false; without it, text shorter than
            // minCharLimit closes the popup.
            return !allowEmpty && text.length() < minCharLimit;
        }

        @Override
        public CharSequence getQuery(Spannable text) {
            // The query is the whole field text, not just the part around the cursor.
            return text;
        }

        @Override
        public void onDismiss(Spannable text) {}

    }
}
