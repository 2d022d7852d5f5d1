/*
 * Shows saved search requests in a RecyclerView, one row per SearchRequest, with up to three text
 * lines: a readable query, a category title and a region title. The adapter uses the row layout id
 * as the view type to create and bind its nested holder, and passes any other type to the base
 * adapter. One click listener is shared by each row, its clear control and its view button. Each
 * of these carries the bound SearchRequest as its tag, so the listener can tell which subscription
 * was tapped. Rows are removed by list index, which the base adapter maps to an adapter position.
 */
package ng.jiji.app.pages.user.favorites;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.views.cells.TypedViewHolder;

class SearchSubscriptionsAdapter extends BaseItemAdapter<SearchRequest, RecyclerView.ViewHolder> {

    SearchSubscriptionsAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayout(SearchRequest item) {
        // Every item gets the same layout, and that id is also the view type that
        // onCreateItemViewHolder checks.
        return SearchSubscriptionViewHolder.LAYOUT;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        // Any type other than the subscription layout goes to the base adapter, which builds its
        // own holders.
        if (type == SearchSubscriptionViewHolder.LAYOUT) {
            return new SearchSubscriptionViewHolder(
                    inflate(type, viewGroup),
                    listener
            );
        } else {
            return super.onCreateItemViewHolder(viewGroup, type);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof SearchSubscriptionViewHolder) {
            ((SearchSubscriptionViewHolder) viewHolder)
                    .fillSearchRequest(itemList.get(pos));
        } else {
            super.onBindItemViewHolder(viewHolder, pos);
        }
    }

    /**
     * The list index is removed from the backing list first, then passed through
     * getAdapterPosition before notifying, so the base adapter's index-to-position mapping is used
     * rather than the raw index.
     */
    public void removeItem(int position) {
        itemList.remove(position);
        notifyItemRemoved(getAdapterPosition(position));
    }

    /**
     * The base implementation is not called, so any holder passed here is dropped and no header
     * row is added.
     */
    @Override
    public void addHeader(TypedViewHolder holder) {
        // a header is not needed
    }

    static class SearchSubscriptionViewHolder extends RecyclerView.ViewHolder {
        static final int LAYOUT = R.layout.item_search_subscription;

        private TextView search;
        private TextView category;
        private TextView region;
        private View searchLine;
        private View categoryLine;
        private View regionLine;

        private View clear;
        private Button viewBut;

        SearchSubscriptionViewHolder(View root, View.OnClickListener listener) {
            super(root);

            searchLine = root.findViewById(R.id.search_line);
            categoryLine = root.findViewById(R.id.category_line);
            regionLine = root.findViewById(R.id.region_line);

            clear = root.findViewById(R.id.clear);
            search = root.findViewById(R.id.search);
            category = root.findViewById(R.id.category);
            region = root.findViewById(R.id.region);
            viewBut = root.findViewById(R.id.view_ads);

            clear.setOnClickListener(listener);
            root.setOnClickListener(listener);
            viewBut.setOnClickListener(listener);
        }

        /**
         * Each line is shown only when its text is non-null and non-empty, and the whole line view
         * goes GONE otherwise. A request with only a category shows just the category line.
         */
        void fillSearchRequest(SearchRequest request) {
            String searchString = new SearchRequestConverter()
                    .toUserReadableString(request);

            if (searchString != null && !searchString.isEmpty()) {
                search.setText(TextUtils.html(searchString));
                searchLine.setVisibility(View.VISIBLE);
            } else {
                searchLine.setVisibility(View.GONE);
            }

            String categoryTitle = null;
            try {
                // An id of zero or below counts as no category: the lookup is skipped and the line
                // is hidden. A provider exception is logged as non-fatal and leaves the title
                // null, so the line hides instead of the bind failing.
                if (request.getCategoryId() > 0) {
                    categoryTitle = JijiApp.app().getCategoriesProvider()
                            .getCategoryTitle(request.getCategoryId());
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }

            if (categoryTitle != null && !categoryTitle.isEmpty()) {
                category.setText(TextUtils.html(categoryTitle));
                categoryLine.setVisibility(View.VISIBLE);
            } else {
                categoryLine.setVisibility(View.GONE);
            }

            String regionTitle = null;
            try {
                // Uses the same rule as the category: no lookup for ids of zero or below, and a
                // failed lookup is logged and hides the line.
                if (request.getRegionId() > 0) {
                    regionTitle = JijiApp.app().getRegionsProvider()
                            .getRegionTitle(request.getRegionId(), null);
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }

            if (regionTitle != null && !regionTitle.isEmpty()) {
                region.setText(TextUtils.html(regionTitle));
                regionLine.setVisibility(View.VISIBLE);
            } else {
                regionLine.setVisibility(View.GONE);
            }

            // Tags are reset on every bind because holders are recycled. Without this, a tap would
            // report the request that was previously bound to the row.
            clear.setTag(request);
            itemView.setTag(request);
            viewBut.setTag(request);
        }
    }
}
