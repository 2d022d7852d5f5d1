/*
 * Shows regions as a list the user walks down or searches. RegionPresenter holds the tree, the
 * current path and the search; the activity forwards taps, typing, back presses and permission
 * answers to it, and redraws when the presenter calls a view method. Callers start it with
 * createIntent or start, and read the answer with parseIntent or RegionPickerContract. The adapter
 * reads only the items list, which showItems replaces, and every change is followed by
 * notifyDataSetChanged. A pick ends with RESULT_OK; a back press the presenter does not consume
 * ends with RESULT_CANCELED.
 */
package ng.jiji.app.pages.pickers.region;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import dagger.android.support.DaggerAppCompatActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.app.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.regions.entities.Region;

/**
 * Tree picker over regions, with a "my location" row. The pick is returned as a parcelable extra
 * under Param.REGION. It is a Dagger activity (the app graph injects it), so it holds the list
 * itself instead of extending BaseTreePickerActivity.
 */
public class RegionTreePickerActivity extends DaggerAppCompatActivity implements IRegionTreePickerView<Region> {

    /**
     * Results of start() come back to the caller under this code.
     */
    public static final int PICK_REGION_REQUEST_CODE = 2938;

    /**
     * Kept apart from the pick code so that onRequestPermissionsResult answers only its own
     * location request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2939;

    /**
     * REGION is for callers; the other keys are the ones RegionPresenter reads.
     */
    public static final class Param {
        public static final String REGION = "region";

        static final String ID = "id";
        static final String PARENT_ALLOWED = "allow_choose_parent";
        static final String REGION_IDS = "region_ids";
        static final String REQUIREMENTS = "requirements";
    }

    /**
     * The adapter's only data; it is changed just in showItems, so positions stay valid between
     * notifications.
     */
    private final List<Region> items = new ArrayList<>();
    /**
     * The fields are set in onCreate, and the view callbacks rely on that having run first.
     */
    private RegionPresenter presenter;
    private RegionViewFactory itemViewFactory;
    private TextView titleView;
    private View loadingView;

    public static void start(IPageContext pageContext, Integer regionId, boolean chooseParent, List<Integer> regionIds, Integer requirements) {
        pageContext.startActivityForResult(
                createIntent(pageContext.getActivityContext(), regionId, chooseParent, regionIds, requirements),
                PICK_REGION_REQUEST_CODE);
    }

    /**
     * The id is added only when positive, the allowed ids only when given (as a JSON array), the
     * requirements only when given.
     */
    public static Intent createIntent(Context context, Integer regionId, boolean chooseParent, List<Integer> regionIds, Integer requirements) {
        Intent intent = new Intent(context, RegionTreePickerActivity.class);
        // Stored as a primitive int. A null or 0 id leaves the key out, and nothing is
        // preselected.
        if (regionId != null && regionId > 0) {
            intent.putExtra(Param.ID, (int) regionId);
        }
        intent.putExtra(Param.PARENT_ALLOWED, chooseParent);
        if (regionIds != null) {
            // For the ids 3 and 7, the extra is the string "[3,7]".
            intent.putExtra(Param.REGION_IDS, new JSONArray(regionIds).toString());
        }
        if (requirements != null) {
            intent.putExtra(Param.REQUIREMENTS, (int) requirements);
        }
        return intent;
    }

    /**
     * Calls the listener only when the result carries a region. Errors are logged, and the
     * listener is not called.
     */
    public static void parseIntent(Intent intent, IRegionChosenListener listener) {
        try {
            Region region = intent.getParcelableExtra(Param.REGION);
            if (region != null) {
                listener.onRegionChosen(region);
            }
        } catch (Exception e) {
            // A bad extra only prints the trace, and the caller just sees no region.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_picker);
        titleView = findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.vLoading);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        // Both are made before the list gets the adapter, whose methods read them.
        itemViewFactory = new RegionViewFactory(this);
        presenter = new RegionPresenter(this, JijiApp.app().getRegionsProvider());

        RecyclerView list = findViewById(R.id.rvItems);
        list.setLayoutManager(new LinearLayoutManager(this));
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
                // Every edit, clearing the field included, starts a new search with the whole
                // text.
                presenter.search(s.toString());
            }
        });

        // Runs last, because the presenter's view calls reach titleView, loadingView and the
        // adapter, which must already exist.
        presenter.setInitialData(getIntent(), getIntent().getExtras());
        presenter.present();
    }

    @Override
    public void onBackPressed() {
        // The presenter may consume the press by answering true, and the activity then stays open.
        if (!presenter.onBackPressed()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The presenter is told it is inactive only when the activity is really leaving, not on a
        // plain pause.
        if (isFinishing()) {
            presenter.onViewInactive();
        }
        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showItems(List<Region> path, List<Region> items, String search, boolean setAsAdapterData, boolean finallySetCurrent) {
        // A null path counts as the root: an empty path, and depth 0 for the title.
        itemViewFactory.setCurrentPath(path == null ? new ArrayList<>() : path);
        itemViewFactory.setSearchedText(search);
        // The title follows the depth; for example, a path of two regions asks for
        // getCurrentTitleForDepth(2).
        titleView.setText(presenter.getCurrentTitleForDepth(path == null ? 0 : path.size()));
        // The list is replaced as a whole; null items leave it empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPath(Region current, List<Region> path) {
        // Only the chosen region and the path change, so the same rows are rebound with the new
        // highlight.
        itemViewFactory.setChosenItem(current);
        itemViewFactory.setCurrentPath(path == null ? new ArrayList<>() : path);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingState(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void pickItemAndFinish(Region region) {
        Intent data = new Intent();
        // A null region still returns RESULT_OK with no REGION extra, which parseIntent skips and
        // RegionPickerContract turns into null.
        if (region != null) {
            data.putExtra(Param.REGION, region);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * True when location permission is held; otherwise asks for it and answers false, the lookup
     * then starts from onRequestPermissionsResult once granted.
     */
    @Override
    public boolean ensureGPSPermissionsGranted() {
        // Either fine or coarse location is enough.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // A single grant of either permission starts the lookup. An empty grantResults, as on
            // an interrupted request, does nothing.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    presenter.findMyLocation(false);
                    break;
                }
            }
        }
    }

    /**
     * The "my location" row shows the found region's name, a prompt while permission is missing,
     * a searching note while loading, and "Not found" (null name) otherwise.
     */
    @Override
    public void showMyLocationState(RegionPresenter.MyLocationState state) {
        // MY_LOCATION is a static object, so its name is changed in place and the whole list
        // redrawn; FOUND leaves its name as it is.
        switch (state) {
            case PENDING_PERMISSIONS:
                MyLocationRegion.MY_LOCATION.setName(getString(R.string.region_picker_my_location));
                break;
            case LOADING:
                MyLocationRegion.MY_LOCATION.setName(getString(R.string.region_picker_my_location_searching));
                break;
            case NOT_FOUND:
                MyLocationRegion.MY_LOCATION.setName(null);
                break;
            case FOUND:
            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMyLocationNotFoundError() {
        Toast.makeText(this, R.string.region_location_not_found, Toast.LENGTH_SHORT).show();
    }

    /**
     * The field is initialised before onCreate, but its methods run only after setAdapter, by
     * which time the factory and the presenter exist.
     */
    private final RecyclerView.Adapter<CheckableTextViewHolder> adapter = new RecyclerView.Adapter<CheckableTextViewHolder>() {

        @Override
        public int getItemViewType(int position) {
            return itemViewFactory.viewType(position, items.get(position));
        }

        @NonNull
        @Override
        public CheckableTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CheckableTextViewHolder holder = itemViewFactory.createItemViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because holders are reused; NO_POSITION
                // during a pending refresh is ignored.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // A tap always reports the row as checked, and the presenter decides what it
                    // means.
                    presenter.onCheckedChanged(items.get(position), true);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CheckableTextViewHolder holder, int position) {
            // The position is passed along so the factory can style a row by its place as well as
            // its region.
            itemViewFactory.bindItemViewHolder(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
}
