/*
 * Drives the region tree picker. It reads the current region, area permission and an allowed id
 * set from the launching intent, and filters every level's items against that set. Each list is
 * then built with a my-location row at the top level and popular/other header rows. The
 * my-location row is resolved by asking LocationUtils for coordinates and then the Api for a
 * region id, and the result is stored in the shared MyLocationRegion, so later pickers see it as
 * found. Taps are routed by row type: headers are ignored, the location row starts a lookup or is
 * selected, and restricted items are finished directly.
 */
package ng.jiji.app.pages.pickers.region;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.base.presenter.TreePickerPresenter;
import ng.jiji.location.LocationUtils;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.ITreeItemProvider;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;

public class RegionPresenter
        extends TreePickerPresenter<Region, IRegionTreePickerView<Region>> {

    /**
     * Returned from model() for the base tree picker to load regions from.
     */
    private ITreeItemProvider<Region> model;

    public enum MyLocationState {
        PENDING_PERMISSIONS,
        LOADING,
        FOUND,
        NOT_FOUND
    }

    /**
     * When false and no id list was given, the allowed set defaults to the top-level ids.
     */
    private boolean areaAllowed = false;
    /**
     * An item passes if its own id or its parent id is in this set; null means no filtering.
     */
    private Set<Integer> limitedIds;
    /**
     * Checked once in the constructor; true if either fine or coarse location is granted.
     */
    private boolean hasLocationPermissions;
    /**
     * Cached on the first call so the top-level list is fetched from the base class only once.
     */
    private List<Region> topLevelItems;

    RegionPresenter(IRegionTreePickerView<Region> view,
                           ITreeItemProvider<Region> model) {
        super(view);

        this.model = model;

        hasLocationPermissions = ContextCompat.checkSelfPermission(
                view.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                view.getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void setInitialData(Intent intent, Bundle extras) {

        if (intent != null) {
            // A missing id or 0 leaves the current item as it was.
            int currentId = intent.getIntExtra("id", 0);
            if (currentId > 0) {
                Region current = getItem(currentId);
                setCurrentItem(current);
            }

            int requirements = intent.getIntExtra("requirements", 0);
            // bit 4 of requirements allows picking an area
            areaAllowed = (requirements & 4) > 0;
            setCanChooseParent(intent.getBooleanExtra("allow_choose_parent", false));

            try {
                // region_ids is parsed as a JSON array of ints. An empty array or a parse error
                // leaves limitedIds null, and the error is only printed.
                if (intent.hasExtra("region_ids")) {
                    JSONArray ids = new JSONArray(intent.getStringExtra("region_ids"));
                    if (ids.length() > 0) {
                        limitedIds = new HashSet<>(
                                Stream.of(JSON.wrap(ids).intIterator()).toList()
                        );
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setCanChooseParent(false);
            areaAllowed = false;
        }

        // Default restriction: the allowed set becomes the top-level ids, so postProcessItems
        // keeps only top-level regions and their direct children.
        if (!areaAllowed && limitedIds == null) {
            limitedIds = new HashSet<>(
                    Stream.of(getTopLevelItems())
                            .map(r -> r.id)
                            .toList()
            );
        }

        // If the current region is outside the allowed set, its path is walked from its last
        // element to its first, keeping the first region that passes; if none does, the current
        // item becomes null. Example: with limitedIds {10} and path [10, 55, 901] where 55's
        // parent is 10, 901 fails and 55 passes through its parent, so 55 becomes current.
        if (getCurrentItem() != null
                && limitedIds != null
                && !(
                limitedIds.contains(getCurrentItem().id)
                        ||
                        limitedIds.contains(getCurrentItem().parentId)
        )
        ) {
            Region current = null;
            List<Region> currentPath = getItemPath(getCurrentItem());
            for (int i=currentPath.size()-1;i>=0;i--) {
                current = currentPath.get(i);
                if (limitedIds.contains(current.id) || limitedIds.contains(current.parentId)) {
                    break;
                } else {
                    current = null;
                }
            }
            setCurrentItem(current);
        }

    }

    @Override
    protected Region getSelectableParentItem(Region item) {
        // Builds a synthetic "Whole ..." entry flagged as a selectable parent. For null, it gets
        // id 0 and the country name from prefs; otherwise it copies the item's id, parent and slug
        // and prefixes its name. finishWithItem later swaps it for the region looked up by that
        // id.
        Region p;
        if (item == null) {
            p = new Region(
                    0, 0,
                    String.format("Whole %s",
                            JijiApp.app().getConfigProvider().getPrefs().getCountryName()
                    ),
                    ""
            );
        } else {
            p = new Region(
                item.id,
                    item.parentId,
                    "Whole " + item.name,
                    item.slug
            );
        }
        p.setIsSelectableParent(true);
        return p;
    }

    @Override
    protected List<Region> getChildItems(Region parent) {
        // A selectable-parent entry is treated as a leaf and never lists children.
        if (parent != null && parent.isSelectableParent()) {
            return new ArrayList<>();
        } else {
            return super.getChildItems(parent);
        }
    }

    @Override
    public List<Region> getTopLevelItems() {
        if (topLevelItems == null) {
            topLevelItems = super.getTopLevelItems();
        }
        return topLevelItems;
    }

    @Override
    protected ITreeItemProvider<Region> model() {
        return model;
    }

    @Override
    protected void setItemsAtPath(List<Region> path,
                                  List<Region> items,
                                  boolean setAsAdapterData,
                                  boolean finally_set_current) {

        List<Region> list = new ArrayList<>();
        // The my-location row is added only at the top level (empty path) and only when no search
        // is active.
        if (path.isEmpty() && search == null) {
            list.add(MyLocationRegion.MY_LOCATION);
        }

        // Items are filtered by limitedIds before grouping, so the headers only group allowed
        // items.
        items = postProcessItems(items);

        if (search == null) {
            List<Region> popular = Stream.of(items)
                    .filter(Region::isPopular)
                    .filterNot(Region::isSelectableParent)
                    .toList();

            // group popular regions under a header,
            // unless there are none or all regions are popular
            if (!popular.isEmpty() && popular.size() < items.size()) {
                // The resulting order is selectable parents, the POPULAR header, the popular
                // items, the OTHER header, then the rest. Example: [Whole X, A(popular), B, C]
                // becomes [Whole X, POPULAR, A, OTHER, B, C].
                popular.add(0, HeaderRegion.POPULAR);
                popular.addAll(0,
                        Stream.of(items)
                                .filter(Region::isSelectableParent)
                                .toList()
                );
                popular.add(HeaderRegion.OTHER);
                popular.addAll(
                        Stream.of(items)
                                .filterNot(Region::isPopular)
                                .filterNot(Region::isSelectableParent)
                                .toList()
                );

                items = popular;
            }
        }

        list.addAll(items);

        // The list handed on can thus hold MY_LOCATION and header rows alongside real regions.
        super.setItemsAtPath(path, list, setAsAdapterData, finally_set_current);
    }

    @Override
    protected List<Region> postProcessItems(List<Region> items) {
        // A null or empty set passes every item through unchanged.
        if (limitedIds != null && !limitedIds.isEmpty()) {
            return Stream.of(items).filter(o -> limitedIds.contains(o.id) || limitedIds.contains(o.parentId)).toList();
        } else {
            return items;
        }
    }

    @Override
    public void present() {
        super.present();
        // The location lookup starts only after the base presentation is done.
        initMyLocation();
    }

    private void initMyLocation() {
        // A location already found by an earlier lookup is shown at once. Otherwise a silent
        // lookup runs when permission is held, or the view shows the pending-permission state.
        if (MyLocationRegion.MY_LOCATION.isFound()) {
            view.showMyLocationState(MyLocationState.FOUND);
        } else if (hasLocationPermissions) {
            findMyLocation(true);
        } else {
            view.showMyLocationState(MyLocationState.PENDING_PERMISSIONS);
        }
    }

    @Override
    public void onCheckedChanged(Region item, boolean is_checked) {
        if (item instanceof HeaderRegion) {
            // do nothing

        } else if (item instanceof MyLocationRegion) {
            // An unresolved location row starts a non-silent lookup, but only if the view confirms
            // permissions; once found, it is selected like any other item.
            if (!((MyLocationRegion) item).isFound()) {
                if (view.ensureGPSPermissionsGranted()) {
                    findMyLocation(false);
                }
            } else {
                super.onCheckedChanged(item, is_checked);
            }

        } else if (!areaAllowed && limitedIds != null && !limitedIds.contains(item.id)) {
            finishWithItem(item);
        } else {
            super.onCheckedChanged(item, is_checked);
        }
    }

    @Override
    protected void finishWithItem(Region item) {
        // Synthetic "Whole" entries are replaced by the region that getItem returns for the same
        // id.
        if (item != null && item.isSelectableParent()) {
            item = getItem(item.id);
        }
        super.finishWithItem(item);
    }

    void findMyLocation(boolean silent) {
        // Nothing happens if the view is null or finishing.
        if (view != null && !view.isFinishing()) {
            view.showMyLocationState(MyLocationState.LOADING);

            // Weak references keep the location callback from holding the view or presenter; a
            // cleared presenter drops the coordinates.
            WeakReference<IRegionTreePickerView<Region>> weakView = new WeakReference<>(view);
            WeakReference<RegionPresenter> weakPresenter = new WeakReference<>(RegionPresenter.this);
            LocationUtils.findMyLocation(view.getContext().getApplicationContext(), location -> {
                if (location != null) {
                    if (weakPresenter.get() != null) {
                        weakPresenter.get().findLocationRegionId(
                                location.getLatitude(),
                                location.getLongitude(),
                                silent
                        );
                    }
                } else if (!isFinishing()) {
                    IRegionTreePickerView<Region> rv = weakView.get();
                    if (rv != null) {
                        rv.showMyLocationState(MyLocationState.NOT_FOUND);
                        // In silent mode, a failure only updates the state row and shows no error
                        // message.
                        if (!silent) {
                            rv.showMyLocationNotFoundError();
                        }
                    }
                }
            });
        }
    }

    private boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    private void findLocationRegionId(double latitude, double longitude, boolean silent) {
        JijiApp.app().getApi().findRegion(latitude, longitude, (json, status) -> {
            // Results that arrive after the view is finishing are ignored.
            if (isFinishing()) {
                return;
            }
            // Success needs S_OK, a non-null body and a "status" of "ok"; a missing status counts
            // as "err".
            if (status == Status.S_OK && json != null
                    && JSON.optString(json, "status", "err").equals("ok")) {
                int regionId = json.optInt("region_id", 0);
                // A missing region_id defaults to 0, which passes this check and is looked up like
                // any id; an id with no matching region falls through to NOT_FOUND.
                if (regionId >= 0) {
                    Region region = getItem(regionId);
                    if (region != null) {
                        // Stored in the shared static entry, so later picker instances see it as
                        // found and skip the lookup.
                        MyLocationRegion.setMyLocation(region);
                        if (!silent) {
                            // A non-silent success makes the region current and redraws the tree;
                            // a silent success only shows FOUND.
                            setCurrentItem(region);
                            presentItemTree(true);
                        } else {
                            view.showMyLocationState(MyLocationState.FOUND);
                        }
                        return;
                    }
                }
            }

            view.showMyLocationState(MyLocationState.NOT_FOUND);
            if (!silent) {
                view.showMyLocationNotFoundError();
            }
        });
    }

    @Override
    protected void onNonFatalException(Exception e) {
        // Exceptions reported here are logged as NonFatal analytics events rather than rethrown.
        JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
    }

    @Override
    public CharSequence getCurrentTitleForDepth(int depth) {
        // The same title is shown at every depth.
        return "Select region";
    }
}
