package ng.jiji.autocomplete.popup;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Provides the content of the suggestions popup and updates it for each query.
 */
public abstract class AutocompletePresenter<T> {

    /** The size of the popup, in pixels or ViewGroup.LayoutParams constants. */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;
    }

    /** Receives the item the user picked in the content. */
    interface ClickProvider<T> {
        void click(T item);
    }

    private final Context context;
    private ClickProvider<T> clickProvider;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    protected final Context getContext() {
        return context;
    }

    void registerClickProvider(ClickProvider<T> provider) {
        this.clickProvider = provider;
    }

    /** Reports that the user picked an item. */
    protected final void dispatchClick(T item) {
        if (clickProvider != null)
            clickProvider.click(item);
    }

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    /** The content of the popup; asked for once. */
    protected abstract ViewGroup getView();

    /** The query changed; the content shows what matches it. */
    protected abstract void onQuery(CharSequence query);

    protected void onViewShown() {
    }

    protected void onViewHidden() {
    }
}
