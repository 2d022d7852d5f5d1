/*
 * A search box view that inflates a layout into itself, binds the back, filter, favorites and
 * counter views, and can attach an autocomplete popup whose items come from an
 * AutocompleteItemsProvider built on UserHistory. The constructors that take attributes read
 * show_back before init inflates the layout, because bindSubviews uses that flag to pick the back
 * icon. Subclasses swap the layout through getLayoutRes and extend bindSubviews. The popup and the
 * editor and focus listeners only work after enableAutocomplete, which stores the SearchListener
 * that both keyboard submit and popup item clicks call. dismissAutocompletePopup closes the popup
 * when focus is lost and tears it down when the view is detached.
 */
package ng.jiji.app.views.searchbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.autocomplete.AutocompleteAdapter;
import ng.jiji.autocomplete.AutocompleteItem;
import ng.jiji.autocomplete.AutocompleteItemsProvider;
import ng.jiji.autocomplete.popup.Autocomplete;
import ng.jiji.autocomplete.popup.AutocompleteCallback;
import ng.jiji.autocomplete.popup.AutocompletePolicy;
import ng.jiji.autocomplete.popup.AutocompletePresenter;
import ng.jiji.autocomplete.popup.RecyclerViewPresenter;

/**
 * Implements both listener interfaces so that enableAutocomplete can register this same instance
 * for IME actions and focus changes on the EditText.
 */
public class SearchBar extends FrameLayout implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

    protected EditText searchBar;
    protected TextView filterCounter;
    protected View favorites;
    protected ImageButton back;
    protected View filterBtn;
    protected SearchListener searchListener;

    /**
     * Null until enableAutocomplete runs, and set back to null by dismissAutocompletePopup(true),
     * so every use either checks for null or sits inside a try block.
     */
    protected Autocomplete<AutocompleteItem> autocomplete;
    /**
     * Stays false when the single-argument constructor is used, because readAttrs is not called on
     * that path; when attributes are given and show_back is absent, readAttrs sets it to true.
     */
    protected boolean showBack;
    private View searchBarDummy;
    private CardView searchPanel;

    /**
     * Without attributes showBack keeps its default of false, so bindSubviews shows the loupe icon
     * and makes the back button non-clickable.
     */
    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before init, since init calls bindSubviews, which reads showBack through
        // setupBackButtonIcon.
        readAttrs(context, attrs);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
        init(context);
    }

    protected void readAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        showBack = typedArray.getBoolean(R.styleable.SearchBar_show_back, true);
        typedArray.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            searchBar.setOnFocusChangeListener(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Passes true so the popup is disabled, the text and focus listeners are removed, and the
        // field is cleared before the view leaves the window.
        dismissAutocompletePopup(true);
        super.onDetachedFromWindow();
    }

    protected int getLayoutRes() {
        return R.layout.block_search_autocomplete;
    }

    protected void init(Context context) {
        // Attaches the layout chosen by the overridable getLayoutRes as children of this
        // FrameLayout, so bindSubviews can then find its views with findViewById.
        inflate(context, getLayoutRes(), this);
        bindSubviews();
    }

    protected void bindSubviews() {
        searchBarDummy = findViewById(R.id.search_bar_dummy);

        back = findViewById(R.id.back);

        filterBtn = findViewById(R.id.filter_btn);
        filterCounter = findViewById(R.id.filter_cnt);

        favorites = findViewById(R.id.favorites);

        searchPanel = findViewById(R.id.search_panel_block);
        searchBar = findViewById(R.id.search_bar);
        // The real EditText starts visible and the optional dummy starts hidden;
        // setupAsDummySearchbar reverses this.
        searchBar.setVisibility(VISIBLE);
        if (searchBarDummy != null) {
            searchBarDummy.setVisibility(GONE);
        }

        setupBackButtonIcon(showBack);
    }

    public View getFilterBtn() {
        return filterBtn;
    }

    /**
     * Returns whether the popup was showing just before it was dismissed, or false when there is
     * no autocomplete or an exception is caught. With disable true it also turns autocomplete off,
     * removes its listeners and nulls the field, so enableAutocomplete must be called again to
     * restore the popup.
     */
    public boolean dismissAutocompletePopup(boolean disable) {
        try {
            if (autocomplete != null) {
                boolean isShowing = autocomplete.isPopupShowing();
                autocomplete.dismissPopup();
                if (disable) {
                    autocomplete.setEnabled(false);
                    try {
                        // If the field still has focus, focus is handed to its parent first so
                        // that the field actually loses it.
                        if (searchBar.hasFocus()) {
                            ((View) searchBar.getParent()).setFocusable(true);
                            ((View) searchBar.getParent()).requestFocus();
                        }
                        searchBar.setOnFocusChangeListener(null);
                        searchBar.removeTextChangedListener(autocomplete);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    autocomplete = null;
                }
                try {
                    // Runs in both modes; when it is reached from onFocusChange(false) the field
                    // has already lost focus, so this has no further effect there.
                    searchBar.clearFocus();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return isShowing;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Search and Done actions submit the query; for any other action this returns
        // false and the default editor handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            // Clearing focus first fires onFocusChange(false), which already dismisses the popup
            // through dismissAutocompletePopup(false).
            v.clearFocus();
            try {
                autocomplete.dismissPopup();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // The raw text, untrimmed, is passed on; DefaultSearchListener trims it only for
                // the history entry.
                String query = v.getText().toString();
                if (searchListener != null) {
                    searchListener.onSearchRequest(query);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            handled = true;
        }
        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            dismissAutocompletePopup(false);
        } else {
            try {
                Editable query = searchBar.getText();
                // Asks the policy whether to show the popup when the field gains focus. With the
                // minimum of 3, "ab" gives no popup, "abc" does, and empty text does only when
                // allowEmpty is set.
                if (autocomplete.getPolicy().shouldShowPopup(query, 0)) {
                    // Posted so the popup opens after the focus change completes; autocomplete is
                    // checked again because a dismiss with disable can null it in between.
                    searchBar.post(() -> {
                        if (autocomplete != null)
                            autocomplete.showPopup(query);
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Calling this again replaces any existing autocomplete: the old one loses its text watcher
     * and is dismissed and disabled before a new one is built. ignoreMinChars becomes the policy's
     * allowEmpty flag.
     */
    public void enableAutocomplete(final Activity activity, final boolean ignoreMinChars, SearchListener searchListener) {
        this.searchListener = searchListener;
        if (autocomplete != null) {
            searchBar.removeTextChangedListener(autocomplete);
            try {
                autocomplete.dismissPopup();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                autocomplete.setEnabled(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            autocomplete = null;
        }
        autocomplete = Autocomplete.on(searchBar)
                .with(new EmptyOrSearchAutoCompletePolicy(3, ignoreMinChars))
                .with(new AutocompleteCallback<AutocompleteItem>() {
                    @Override
                    public boolean onPopupItemClicked(Editable editable, AutocompleteItem item) {
                        // Clearing and then appending replaces the whole field text with the
                        // chosen item before the search is requested. Returning true reports the
                        // click as handled.
                        editable.clear();
                        editable.append(item.getText());

                        if (SearchBar.this.searchListener != null) {
                            SearchBar.this.searchListener.onSearchRequest(item.getText());
                        }
                        return true;
                    }

                    @Override
                    public void onPopupVisibilityChanged(boolean shown) {
                    }
                })
                .with(new AutocompleteListPresenter(activity))
                .with(0F)
                .build();
        autocomplete.setOutsideTouchable(false);
        // Moves the popup away from the field by the card_elevation dimension.
        autocomplete.setOffsetFromAnchor(getResources().getDimensionPixelSize(R.dimen.card_elevation));

        // These listeners are registered only here, so before enableAutocomplete this class does
        // not react to IME submit or focus changes.
        searchBar.setOnEditorActionListener(this);
        searchBar.setOnFocusChangeListener(this);
    }

    public void setDefaultValue(String search) {
        searchBar.setText(search);
    }

    public void setupBackButton(OnClickListener onClickListener) {
        // Passing null leaves the button without a listener, and the next line then shows the
        // loupe icon and makes the button non-clickable.
        back.setOnClickListener(onClickListener);
        setupBackButtonIcon(onClickListener != null);
    }

    private void setupBackButtonIcon(boolean showBack) {
        // The true branch only changes the icon; it does not set clickability, so a button turned
        // off earlier stays off until a listener is set again.
        if (showBack) {
            back.setImageResource(R.drawable.menu_back_g);
        } else {
            back.setImageResource(R.drawable.ic_loupe);
            back.setClickable(false);
        }
    }

    /**
     * The filter and favorites buttons share one listener, so the handler has to tell them apart
     * by the clicked view. Favorites are reset to not activated every time they are shown.
     */
    public void setupFilters(OnClickListener onFiltersClickListener, boolean showFilters, boolean showFavorites) {
        if (showFilters) {
            filterBtn.setOnClickListener(onFiltersClickListener);
            filterBtn.setVisibility(VISIBLE);
            if (showFavorites) {
                favorites.setVisibility(VISIBLE);
                favorites.setActivated(false);
                favorites.setOnClickListener(onFiltersClickListener);
            } else {
                favorites.setVisibility(GONE);
            }
        } else {
            favorites.setVisibility(GONE);
            filterBtn.setVisibility(GONE);
        }
    }

    /**
     * Hides the editable field and shows the optional dummy view, which then takes the click. If
     * the layout has no dummy, only the field disappears.
     */
    public void setupAsDummySearchbar(OnClickListener onDummyClickListener) {
        searchBar.setVisibility(GONE);
        if (searchBarDummy != null) {
            searchBarDummy.setVisibility(VISIBLE);
            searchBarDummy.setOnClickListener(onDummyClickListener);
        }
    }

    public void updateFiltersCount(int count) {
        // Badge text for some counts: 0 or below hides the badge and sets empty text, 5 gives "5",
        // and 12 gives "9+".
        filterCounter.setVisibility(count > 0 ? VISIBLE : GONE);
        String text = "";
        if (count > 9) {
            text = "9+";
        } else if (count > 0) {
            text = "" + count;
        }
        filterCounter.setText(text);
    }

    public void setFavoriteState(boolean isFavorite) {
        favorites.setActivated(isFavorite);
    }

    public View getFavorites() {
        return favorites;
    }

    public CardView getSearchPanel() {
        return searchPanel;
    }

    public void setPlaceholderText(String text) {
        searchBar.setHint(text);
    }

    /**
     * Keeps only weak references to the page and the navigation callbacks, so holding this
     * listener does not keep them alive. If either one has been collected, a search request does
     * nothing.
     */
    public static class DefaultSearchListener implements SearchListener {

        private WeakReference<ISearchRequestPage> pageRef;
        private WeakReference<NavigateCallbacks> callbacksRef;

        public DefaultSearchListener(@NonNull ISearchRequestPage searchRequestPage, @NonNull NavigateCallbacks navigateCallbacks) {
            pageRef = new WeakReference<>(searchRequestPage);
            callbacksRef = new WeakReference<>(navigateCallbacks);
        }


        @Override
        public void onSearchRequest(String text) {
            NavigateCallbacks callbacks = callbacksRef.get();
            ISearchRequestPage page = pageRef.get();
            if (callbacks != null && page != null) {
                try {
                    // Only non-blank text is saved to history, and it is saved trimmed. An
                    // exception while saving is caught, so navigation still happens.
                    if (text != null && !text.trim().isEmpty()) {
                        UserHistory.addSearchText(callbacks.getApplicationContext(), text.trim());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The page state gets the untrimmed text, which may be null, while the advert-list
                // request below gets "" in place of null.
                page.saveQueryToPageState(text);
                callbacks.hideSoftKeyboard();
                callbacks
                        .getRouter()
                        .open(RequestBuilder.makeAdvertList(
                                -1,
                                Prefs.getRegion(callbacks.getApplicationContext()),
                                text == null ? "" : text
                        ));
            }
        }
    }

    /**
     * With min 3 and allowEmpty false, "ab" dismisses the popup and "abc" shows it. With
     * allowEmpty true, "" shows it and "ab" neither shows nor dismisses it, so the popup keeps its
     * current state.
     */
    private static class EmptyOrSearchAutoCompletePolicy implements AutocompletePolicy {

        private int minCharLimit;
        private boolean allowEmpty;

        EmptyOrSearchAutoCompletePolicy(int minCharLimit, boolean allowEmpty) {
            this.minCharLimit = minCharLimit;
            this.allowEmpty = allowEmpty;
        }

        @Override
        public boolean shouldShowPopup(Spannable text, int cursorPos) {
            return
                    (text.length() == 0 && allowEmpty) ||
                            text.length() >= minCharLimit;
        }

        @Override
        public boolean shouldDismissPopup(Spannable text, int cursorPos) {
            return
                    !allowEmpty
                            && text.length() < minCharLimit;
        }

        @Override
        public CharSequence getQuery(Spannable text) {
            // The whole field text is the query; there is no token or prefix extraction.
            return text;
        }

        @Override
        public void onDismiss(Spannable text) {
        }
    }

    /**
     * Shows the suggestion RecyclerView at full width inside a rounded, elevated card. Row clicks
     * either delete a history entry or select the item.
     */
    private static class AutocompleteListPresenter extends RecyclerViewPresenter<AutocompleteItem> implements View.OnClickListener {

        private AutocompleteAdapter adapter;

        AutocompleteListPresenter(Context context) {
            super(context);
        }

        @Override
        protected AutocompletePresenter.PopupDimensions getPopupDimensions() {
            AutocompletePresenter.PopupDimensions popupDimensions = super.getPopupDimensions();
            popupDimensions.width = LayoutParams.MATCH_PARENT;
            return popupDimensions;
        }

        @Override
        protected ViewGroup getView() {
            ViewGroup rv = super.getView();

            FrameLayout popupView = new FrameLayout(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float density = getContext().getResources().getDisplayMetrics().density;
            // Margins are 8dp at the sides and 12dp at the bottom, converted with the screen
            // density; at density 2 that gives 16px and 24px.
            params.setMargins(
                    (int) (8F * density),
                    0,
                    (int) (8F * density),
                    (int) (12F * density)
            );

            CardView cv = new CardView(getContext());
            // Elevation is 6dp and corner radius is 4dp, scaled the same way.
            cv.setCardElevation(density * 6F);
            cv.setRadius(density * 4F);
            cv.setLayoutParams(params);
            popupView.addView(cv);

            cv.addView(rv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return popupView;
        }

        @Override
        protected void onQuery(CharSequence query) {
            // adapter is assigned in instantiateAdapter, so this relies on that running before the
            // first query.
            adapter.setQuery(query);
        }

        @Override
        protected RecyclerView.Adapter instantiateAdapter() {
            adapter = new AutocompleteAdapter(getContext(), this);
            // The provider gets the adapter it feeds as well as the UserHistory store it reads.
            adapter.setProvider(new AutocompleteItemsProvider(new UserHistory(getContext()), adapter));
            return adapter;
        }

        @Override
        public void onClick(View v) {
            // Every row view must carry its AutocompleteItem as its tag. The clear_history control
            // removes that entry, and any other click is dispatched as a selection, which reaches
            // onPopupItemClicked.
            if (v.getId() == R.id.clear_history) {
                adapter.removeHistoryItem((AutocompleteItem) v.getTag());
            } else {
                dispatchClick((AutocompleteItem) v.getTag());
            }
        }
    }
}
