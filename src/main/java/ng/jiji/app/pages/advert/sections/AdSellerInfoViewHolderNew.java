/*
 * Newer seller-profile section. It binds the same profile fields as the older holder and adds a
 * reply-rate line and a horizontal list of the seller's other ads. The ImageLoader given to the
 * constructor feeds the ads adapter, while fill uses the loader passed to it for the avatar. The
 * rating summary sums every key of the rating JSON and writes into views already in the layout
 * rather than inflating a cell. Feedback uses the newer OpinionItemViewHolder layout. One click
 * listener is shared by the item, the profile container, the feedback holder and every ad cell.
 */
package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdsGridViewHolder;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.SimpleTextHolder;
import ng.jiji.views.cells.TypedViewHolder;

import org.json.JSONObject;

public class AdSellerInfoViewHolderNew extends TypedViewHolder
        implements IAdSellerInfoView {

    static final int LAYOUT = R.layout.block_advert_profile_new;

    /**
     * The adapter is created once in the constructor; later calls only swap its data.
     */
    private final AdsAdapter adsAdapter;
    private TextView adReplyRate;
    private View.OnClickListener listener;
    private RecyclerView sellerAdsList;
    private View sellerAdsBlock;
    private FrameLayout profileFeedbackContainer;
    private ViewGroup profileRatingBlock;
    private View profileContainer;
    private TextView profileLastSeen;
    private TextView profileViews;
    private TextView profileName;
    private ImageView profileAvatar;
    private TextView profileRegistered;
    private final ImageLoader imageLoader;

    AdSellerInfoViewHolderNew(@NonNull View itemView,
                              View.OnClickListener listener,
                              ImageLoader imageLoader) {
        super(itemView, LAYOUT);

        this.imageLoader = imageLoader;

        this.listener = listener;

        itemView.setOnClickListener(listener);
        profileRatingBlock = itemView.findViewById(R.id.profile_rating);
        profileFeedbackContainer = itemView.findViewById(R.id.feedback_container);

        profileContainer = itemView.findViewById(R.id.profile);
        // The constructor dereferences this view, the seller ads list and the seller ads block, so
        // the layout must contain all three.
        profileContainer.setOnClickListener(listener);

        profileLastSeen = itemView.findViewById(R.id.profile_last_seen);
        profileViews = itemView.findViewById(R.id.profile_views);
        profileName = itemView.findViewById(R.id.profile_name);
        profileAvatar = itemView.findViewById(R.id.profile_photo);
        profileRegistered = itemView.findViewById(R.id.profile_registered);
        adReplyRate = itemView.findViewById(R.id.ad_reply_rate);

        sellerAdsList = itemView.findViewById(R.id.seller_ads_list);
        sellerAdsList.setNestedScrollingEnabled(true);
        // The ads scroll horizontally, in normal (not reversed) order.
        sellerAdsList.setLayoutManager(new LinearLayoutManager(
                itemView.getContext(), RecyclerView.HORIZONTAL, false));

        adsAdapter = new AdsAdapter(itemView.getContext(), imageLoader, listener);
        sellerAdsList.setAdapter(adsAdapter);
        sellerAdsBlock = itemView.findViewById(R.id.seller_ads_block);
    }

    @Override
    public void showSellerAds(List<AdItem> result, CharSequence text) {
        // A null or empty list hides the block without touching the adapter, so its previous data
        // stays in place while hidden.
        if (result != null && !result.isEmpty()) {
            sellerAdsBlock.setVisibility(View.VISIBLE);
            adsAdapter.setData(result, text);
        } else {
            sellerAdsBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideFeedbackAndRating() {
        profileFeedbackContainer.setVisibility(View.GONE);
        profileRatingBlock.setVisibility(View.GONE);
    }

    void fill(Ad advert, ImageLoader imageLoader) {
        if (profileContainer == null) return;

        // Same rule as before: without a user name the section is hidden and binding stops.
        // Otherwise both views are made visible again.
        if (advert.getUserName() == null) {
            profileContainer.setVisibility(View.GONE);
            itemView.setVisibility(View.GONE);
            return;
        } else {
            profileContainer.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
        }

        if (profileLastSeen != null) {
            if (advert.getLastSeen() != null) {
                profileLastSeen.setText(
                        TextUtils.htmlFormat("Last seen: <b>%s</b>", advert.getLastSeen())
                );

                profileLastSeen.setVisibility(View.VISIBLE);
            } else {
                profileLastSeen.setVisibility(View.GONE);
            }
        }
        if (profileViews != null) {
            if (advert.getPageViews() != null) {
                try {
                    profileViews.setText(
                            TextUtils.htmlFormat("<b>%s</b> views", advert.getPageViews())
                    );

                    profileViews.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                profileViews.setVisibility(View.GONE);
            }
        }
        if (profileName != null) {
            if (advert.getUserName() != null) {
                profileName.setText(TextUtils.capitalizeString(advert.getUserName()));
                profileName.setTag(advert.getUserName());

                // A non-positive user id switches the name to the plain text color; otherwise the
                // layout's color stays.
                if (advert.getUserId() <= 0) {
                    profileName.setTextColor(profileName.getResources().getColor(R.color.text));
                }

                profileName.setVisibility(View.VISIBLE);
            } else {
                profileName.setVisibility(View.GONE);
            }
        }
        if (profileAvatar != null && advert.getUserAvatarUrl() != null) {
            // Loading errors are printed and the avatar keeps its current image. Both the
            // placeholder and the loaded image are center-cropped.
            try {
                imageLoader
                        .load(ApiPrefs.fixAvatar(advert.getUserAvatarUrl()))
                        .at(0)
                        .placeHolder(R.drawable.profile, ImageView.ScaleType.CENTER_CROP)
                        .width(profileAvatar.getResources().getDimensionPixelSize(R.dimen.default_bar_height))
                        .scale(ImageView.ScaleType.CENTER_CROP)
                        .intoView(profileAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (profileRegistered != null) {
            String userRegistrationDate = advert.getUserRegistrationDate();
            if (userRegistrationDate == null) {
                profileRegistered.setVisibility(View.GONE);
            } else {
                profileRegistered.setVisibility(View.VISIBLE);
                profileRegistered.setText(TextUtils.htmlFormat("Registered: <b>%s</b>",
                        userRegistrationDate));
            }
        }

        if (adReplyRate != null) {
            // TextView treats null text as empty, and the line is shown only when a response time
            // exists.
            adReplyRate.setText(advert.getUserResponseTime());
            adReplyRate.setVisibility(advert.getUserResponseTime() != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void fillUserRatingInfo(JSONObject userRating) {
        // Unlike the older holder, this sums every key in the object, not just good, neutral and
        // bad. Values that cannot be read as an int count as 0, so {"good":2,"neutral":1,"x":"?"}
        // gives a total of 3.
        if (userRating != null) {
            TextView feedback = profileRatingBlock.findViewById(R.id.feedback);
            TextView count = profileRatingBlock.findViewById(R.id.count);
            View feedbackSplitter = profileRatingBlock.findViewById(R.id.feedback_count_splitter);

            Iterator<String> it = userRating.keys();
            int total = 0;
            while (it.hasNext()) {
                int value = userRating.optInt(it.next(), 0);
                total += value;
            }

            if (total > 0) {
                // The feedback label is rendered in bold through HTML formatting.
                feedback.setText(TextUtils.htmlFormat("<b>%s</b>",
                        feedback.getResources().getString(R.string.feedback)));
                count.setText(String.valueOf(total));
                count.setVisibility(View.VISIBLE);
                feedbackSplitter.setVisibility(View.VISIBLE);
            } else {
                feedback.setText(R.string.no_feedback_yet);
                count.setVisibility(View.GONE);
                feedbackSplitter.setVisibility(View.GONE);
            }

            profileRatingBlock.setVisibility(View.VISIBLE);
        } else {
            // A null rating hides the block instead of leaving it unchanged.
            profileRatingBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public OpinionItemViewHolder fillUserFeedbackInfo(List<OpinionItem> opinions,
                                                      ImageLoader imageLoader,
                                                      int maxAttachedPhotos,
                                                      boolean titleIsVisible) {
        profileFeedbackContainer.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());

        // Each call replaces the old feedback holder with one inflated from LAYOUT_NEW, wired to
        // the shared listener.
        OpinionItemViewHolder holder = new OpinionItemViewHolder(layoutInflater.inflate(
                OpinionItemViewHolder.LAYOUT_NEW,
                profileFeedbackContainer, false), listener);
        holder.fill(opinions, imageLoader, maxAttachedPhotos, titleIsVisible);
        profileFeedbackContainer.addView(holder.itemView);

        return holder;
    }

    /**
     * Horizontal list of the seller's ads, preceded by a header text cell at position 0.
     */
    private static class AdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private View.OnClickListener listener;
        private ImageLoader imageLoader;
        private List<AdItem> data;
        /**
         * A value of 0 means the image width has not been read from resources yet.
         */
        private int imageSize = 0;
        private CharSequence headerCellText = null;
        private LayoutInflater inflater;

        AdsAdapter(@NonNull Context context, @NonNull ImageLoader imageLoader,
                   View.OnClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
            this.imageLoader = imageLoader;
        }

        /**
         * Any list, including null, triggers a full rebind; the header text is replaced at the
         * same time.
         */
        public void setData(@Nullable List<AdItem> data, @Nullable CharSequence text) {
            this.data = data;
            this.headerCellText = text;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header; every other position is an ad cell.
            if (position == 0) return R.layout.item_grid_text;
            else return R.layout.item_history_ad_holder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == R.layout.item_grid_text) {
                SimpleTextHolder holder = new SimpleTextHolder(inflater.inflate(viewType, parent, false),
                        viewType, R.id.title);
                holder.itemView.setOnClickListener(listener);
                return holder;
            } else {
                // Ad cells inflate item_grid_ad whatever their view-type id, and each cell gets
                // the shared listener.
                AdsGridViewHolder holder = new AdsGridViewHolder(inflater.inflate(R.layout.item_grid_ad,
                        parent, false), listener);
                holder.itemView.setOnClickListener(listener);
                return holder;
            }
        }

        /**
         * The ads_width dimension is read on the first bind and cached for later binds.
         */
        private int getImageBestSize() {
            if (imageSize == 0) {
                imageSize = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.ads_width);
            }
            return imageSize;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The header occupies position 0, so position 1 binds data.get(0).
            if (holder instanceof AdsGridViewHolder) {
                ((AdsGridViewHolder)holder).fillAd(data.get(position - 1), imageLoader, getImageBestSize());
            } else if (holder instanceof SimpleTextHolder) {
                ((SimpleTextHolder)holder).setText(headerCellText);
            }
        }

        @Override
        public int getItemCount() {
            // The header cell always counts, so with null data the list still shows one item and
            // the count is data.size() + 1 otherwise.
            return data != null? data.size() + 1 : 1;
        }
    }

}
