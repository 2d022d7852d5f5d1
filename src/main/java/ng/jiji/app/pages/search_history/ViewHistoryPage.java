/*
 * Lists up to 100 recently viewed ads from UserHistory in a vertical list, or a single placeholder
 * row saying there are none. The adapter loads the history once when the view is created, and
 * every cell reports its clicks to the page. Message and call buttons go to a lazily created
 * AdvertListContactsManager, while any view tagged with an AdItem opens that ad with the HISTORY
 * referral and its list position.
 */
package ng.jiji.app.pages.search_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.cells.SplitterViewHolder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.managers.adcontacts.IAdvertListPage;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;

public class ViewHistoryPage extends BasePage implements IAdvertListPage {

    /**
     * Created on first use by getAdContactsManager, so use that accessor rather than this field.
     */
    private AdvertListContactsManager adContactsManager;
    private AdViewHistoryAdapter adapter;

    public ViewHistoryPage() {
        this.layout = R.layout.fragment_ad_view_history;
    }

    @Override
    public AdvertListContactsManager getAdContactsManager() {
        if (adContactsManager == null)
            adContactsManager = new AdvertListContactsManager(this);
        return adContactsManager;
    }

    @Override
    public void notifyAdvertChanged(AdItem adItem) {
        // A change to any single ad redraws the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new AdViewHistoryAdapter(getContext(), this);
        list.setAdapter(adapter);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.HISTORY;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Button ids are checked before the tag test, so a view with one of these ids goes to the
        // contacts manager whatever its tag holds.
        if (id == ng.jiji.app.R.id.advert_msg) {

            getAdContactsManager().itemMessage(callbacks, view);

        } else if (id == ng.jiji.app.R.id.advert_call) {

            getAdContactsManager().itemCall(callbacks, view);

        } else if (view.getTag() != null && view.getTag() instanceof AdItem) {
            AdItem adItem = (AdItem) view.getTag();
            open(
                    RequestBuilder.makeAdvert(adItem,
                            new AdItemListInfo(AdItemReferral.HISTORY, adItem.getListPosition()))
            );

        } else {
            super.onClick(view);
        }
    }

    @Override
    public String getPageName() {
        return "AdHistory";
    }

    @Override
    protected CharSequence getTitle() {
        return "Recently Viewed Ads";
    }

    /**
     * Exposes its image loader and the ads_width size through IImageLoaderHelper.
     */
    private static class AdViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IImageLoaderHelper {

        private List<AdItem> data;
        private LayoutInflater inflater;
        private View.OnClickListener listener;
        private ImageLoader imageLoader;
        private int limitSizes;

        AdViewHistoryAdapter(Context context, View.OnClickListener listener) {
            inflater = LayoutInflater.from(context);
            this.listener = listener;
            this.limitSizes = context.getResources().getDimensionPixelSize(R.dimen.ads_width);

            // Read only once here, so the list is never reloaded while the page lives, only
            // redrawn by notifyAdvertChanged.
            data = UserHistory.getLastViews(context.getApplicationContext(), 100);

            imageLoader = new ImageLoader(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All positions share one view type, so the kind of holder depends on the data at
            // creation: a null or empty list gives the placeholder row, otherwise an ad row.
            if (data == null || data.size() == 0) {
                SplitterViewHolder holder = new SplitterViewHolder(
                        inflater.inflate(R.layout.item_ad_also, parent, false)
                );
                holder.setText("No recently viewed ads.");
                return holder;
            } else {
                AdItemHolder holder = new AdItemHolder(inflater.inflate(AdItemHolder.LAYOUT, parent, false), listener);
                // The listener goes to the holder and to the row itself, so a tap anywhere on the
                // row reaches the page's onClick.
                holder.itemView.setOnClickListener(listener);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The placeholder has nothing to bind.
            if (holder instanceof AdItemHolder) {
                ((AdItemHolder) holder).fill(data.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list still counts as one row so the placeholder shows; 7 ads give 7
            // rows.
            return data == null || data.size() == 0 ? 1 : data.size();
        }

        @Override
        public int getImageBestSize() {
            return limitSizes;
        }

        @Override
        public ImageLoader getImageLoader() {
            return imageLoader;
        }
    }

}
