/*
 * Wraps the search panel above the profile adverts list, made of a text field, a clear button and
 * a filter icon. Keyboard actions GO, NEXT, DONE, SEARCH and SEND, and taps on the filter icon,
 * all go to the one click listener passed in. The text field or the filter view is the source, so
 * the listener can tell them apart. The clear button's visibility follows the field's text, both
 * while the user types and when text is set from code.
 */
package ng.jiji.app.pages.user.profile_ads;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

class ProfileAdvertsSearchViewHolder extends StaticViewHolder {

    final static int LAYOUT = R.layout.block_profile_ads_search;

    private View container;
    private View clearBtn;
    private EditText editText;
    private ImageView filter;

    ProfileAdvertsSearchViewHolder(View view, View.OnClickListener listener) {
        super(view, LAYOUT);

        container = view.findViewById(R.id.search_panel);
        clearBtn = view.findViewById(R.id.clear_search);
        // The lambda reads editText only when clicked, so assigning it below is in time. Clearing
        // fires afterTextChanged, which hides the button again.
        clearBtn.setOnClickListener(v -> {
            editText.setText("");
            editText.requestFocus();
        });
        // Hidden at first because the field starts empty.
        clearBtn.setVisibility(View.GONE);

        editText = view.findViewById(R.id.search_bar);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_SEND:
                    listener.onClick(editText);
                    // Returning true marks these actions handled; any other action returns false
                    // and gets the keyboard's default handling.
                    return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearBtn.setVisibility(editable == null || editable.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        filter = view.findViewById(R.id.filter);
        filter.setOnClickListener(listener);
    }

    void setText(String text) {
        editText.setText(text);
        // Uses the same rule as afterTextChanged: null or "" hides the button, anything else shows
        // it.
        clearBtn.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void show(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showFilterState(boolean isActive) {
        filter.setImageResource(isActive ? R.drawable.ic_filter_green : R.drawable.ic_filter_gray);
    }

    ImageView getFilterView() {
        return filter;
    }
}
