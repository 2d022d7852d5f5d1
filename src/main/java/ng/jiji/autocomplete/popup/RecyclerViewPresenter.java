package ng.jiji.autocomplete.popup;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A presenter whose popup content is a vertical list.
 */
public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {

    private RecyclerView recycler;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        recycler = new RecyclerView(getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(instantiateAdapter());
        return recycler;
    }

    protected final RecyclerView getRecyclerView() {
        return recycler;
    }

    /** The adapter of the list; the list items dispatch their clicks with dispatchClick. */
    protected abstract RecyclerView.Adapter instantiateAdapter();
}
