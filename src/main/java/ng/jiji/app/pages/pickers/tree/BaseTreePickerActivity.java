/*
 * Hosts a tree picker on a RecyclerView and leaves the navigation logic to a TreePickerPresenter
 * that the subclass supplies. onCreate builds the views, passes the launching intent to the
 * presenter and then asks it to present. The presenter calls back showItems, showPath and
 * showLoadingState. Row taps, search text and back presses all go to the presenter. The adapter
 * reads the items list that showItems refills, and presenter() and itemViewFactory() are called on
 * each use rather than cached.
 */
package ng.jiji.app.pages.pickers.tree;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.app.views.recyclerview.IItemViewHolderFactory;
import ng.jiji.base.presenter.TreePickerPresenter;
import ng.jiji.base.view.ITreePickerView;

/**
 * A full-screen picker of one item of a tree: the items of the opened level (or the search
 * results), a tap opens an item's children or picks a leaf, back goes up a level. Subclasses give
 * the presenter, the rows and how the pick is returned.
 */
public abstract class BaseTreePickerActivity<T, VH extends RecyclerView.ViewHolder>
        extends AppCompatActivity implements ITreePickerView<T>, IPageContext {

    /**
     * The rows the adapter shows, held here and replaced wholesale by showItems. Click positions
     * index into this list.
     */
    private final List<T> items = new ArrayList<>();
    private TextView titleView;
    private View loadingView;

    protected abstract TreePickerPresenter<T, ? extends ITreePickerView<T>> presenter();

    protected abstract IItemViewHolderFactory<VH, T> itemViewFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_picker);
        titleView = findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.vLoading);
        // The back arrow goes through onBackPressed, so the presenter gets the first chance to
        // handle it.
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        RecyclerView list = findViewById(R.id.rvItems);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is a field initialiser, so it already exists when onCreate runs.
        list.setAdapter(adapter);

        EditText search = findViewById(R.id.etSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends the full current text, including an empty string when the box
                // is cleared.
                presenter().search(s.toString());
            }
        });

        // The initial data must reach the presenter before present() is called.
        presenter().setInitialData(getIntent(), getIntent().getExtras());
        presenter().present();
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it has handled back itself. Only otherwise does the
        // picker close, with RESULT_CANCELED.
        if (!presenter().onBackPressed()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The presenter is told the view is gone only when the activity is finishing, not on a
        // pause after which the activity may resume.
        if (isFinishing()) {
            presenter().onViewInactive();
        }
        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showItems(List<T> path, List<T> items, String search, boolean setAsAdapterData, boolean finallySetCurrent) {
        itemViewFactory().setCurrentPath(path);
        itemViewFactory().setSearchedText(search);
        // The title depends on the depth, which is the size of the path. A null path counts as
        // depth 0.
        titleView.setText(presenter().getCurrentTitleForDepth(path == null ? 0 : path.size()));
        // The given list is copied rather than kept, and a null list empties the screen.
        // setAsAdapterData and finallySetCurrent are not read here.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // A full refresh, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPath(T current, List<T> path) {
        // Only the factory's marks change here. The same rows are rebound so they show the chosen
        // item and path.
        itemViewFactory().setChosenItem(current);
        itemViewFactory().setCurrentPath(path);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingState(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private final RecyclerView.Adapter<VH> adapter = new RecyclerView.Adapter<VH>() {

        @Override
        public int getItemViewType(int position) {
            return itemViewFactory().viewType(position, items.get(position));
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = itemViewFactory().createItemViewHolder(parent, viewType);
            // The listener is set once per holder and looks up the position at click time, since
            // holders are reused. A holder that is being removed gives NO_POSITION, and the tap is
            // ignored.
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // A tap always reports checked as true, and the presenter decides whether to
                    // open the item's children or pick it.
                    presenter().onCheckedChanged(items.get(position), true);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            itemViewFactory().bindItemViewHolder(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
}
