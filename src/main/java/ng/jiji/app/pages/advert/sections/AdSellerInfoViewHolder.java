/*
 * Renders the seller section of an advert: name with a verification badge, avatar, last-seen time,
 * page views and registration date. The IAdSellerInfoView methods then add a rating summary and a
 * feedback list. A single click listener is attached to the whole item, to the profile container
 * and to the feedback holder it creates. fill hides the entire section when the advert has no user
 * name. showSellerAds does nothing in this holder.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.cells.TypedViewHolder;

import org.json.JSONObject;

public class AdSellerInfoViewHolder extends TypedViewHolder implements IAdSellerInfoView {

    static final int LAYOUT = R.layout.block_advert_profile;

    /**
     * This one listener is shared by the item, the profile container and every
     * OpinionItemViewHolder this holder creates.
     */
    private View.OnClickListener listener;
    private FrameLayout profileFeedbackContainer;
    private ViewGroup profileRatingBlock;
    private View profileContainer;
    private TextView profileLastSeen;
    private TextView profileViews;
    private TextView profileName;
    private ImageView profileAvatar;
    private TextView profileRegistered;

    AdSellerInfoViewHolder(@NonNull View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);

        this.listener = listener;

        itemView.setOnClickListener(listener);
        profileRatingBlock = itemView.findViewById(R.id.profile_rating);
        profileFeedbackContainer = itemView.findViewById(R.id.feedback_container);

        // The constructor dereferences this view directly, so the layout must contain
        // R.id.profile.
        profileContainer = itemView.findViewById(R.id.profile);
        profileContainer.setOnClickListener(listener);

        profileLastSeen = itemView.findViewById(R.id.profile_last_seen);
        profileViews = itemView.findViewById(R.id.profile_views);
        profileName = itemView.findViewById(R.id.profile_name);
        profileAvatar = itemView.findViewById(R.id.profile_photo);
        profileRegistered = itemView.findViewById(R.id.profile_registered);
    }

    void fill(Ad advert, ImageLoader imageLoader) {
        if (profileContainer == null) return;

        // With no user name, the whole section is hidden and nothing else is bound. Otherwise both
        // views are set visible again, undoing any earlier hidden state.
        if (advert.getUserName() == null) {
            profileContainer.setVisibility(View.GONE);
            itemView.setVisibility(View.GONE);
            return;
        } else {
            profileContainer.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
        }

        // Each optional view is null-checked, so layouts lacking one of them still bind the rest.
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
                // If formatting throws, the error is printed and the views text keeps whatever
                // visibility it had before.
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
                // The raw, uncapitalized name is stored as the view's tag.
                profileName.setTag(advert.getUserName());
                try {
                    // Verified sellers get the badge as a left compound drawable. Otherwise the
                    // drawable is removed and a left padding from verified_dummy_padding is
                    // applied instead.
                    if (advert.isUserVerified()) {
                        profileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified_icon,
                                0, 0, 0);
                    } else {
                        profileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        profileName.setPadding(profileName.getResources()
                                .getDimensionPixelSize(R.dimen.verified_dummy_padding), 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-positive user id switches the name to the plain text color. Otherwise the
                // layout's color is kept.
                if (advert.getUserId() <= 0) {
                    profileName.setTextColor(profileName.getResources().getColor(R.color.text));
                }

                profileName.setVisibility(View.VISIBLE);
            } else {
                profileName.setVisibility(View.GONE);
            }
        }
        // The URL goes through ApiPrefs.fixAvatar before loading. The profile drawable is shown
        // center-cropped as a placeholder, and the requested width is default_bar_height.
        if (profileAvatar != null && advert.getUserAvatarUrl() != null) {
            imageLoader
                    .load(ApiPrefs.fixAvatar(advert.getUserAvatarUrl()))
                    .at(0)
                    .lowPriority(false)
                    .placeHolder(R.drawable.profile, ImageView.ScaleType.CENTER_CROP)
                    .width(profileAvatar.getResources().getDimensionPixelSize(R.dimen.default_bar_height))
                    .intoView(profileAvatar);
        }
        if (profileRegistered != null) {
            String userRegistrationDate = advert.getUserRegistrationDate();
            // A null registration date hides the line; otherwise it reads "Registered:
            // <b>date</b>".
            if (userRegistrationDate == null) {
                profileRegistered.setVisibility(View.GONE);
            } else {
                profileRegistered.setVisibility(View.VISIBLE);
                profileRegistered.setText(TextUtils.htmlFormat("Registered: <b>%s</b>",
                        userRegistrationDate));
            }
        }
    }

    @Override
    public void fillUserRatingInfo(JSONObject userRating) {
        // Clearing first keeps repeated calls from stacking rating cells. For a null rating the
        // block is only emptied, and its visibility is left unchanged.
        profileRatingBlock.removeAllViews();

        if (userRating != null) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            View ratingCell = inflater.inflate(R.layout.block_profile_rating,
                    profileRatingBlock, false);
            TextView feedback = ratingCell.findViewById(R.id.feedback);
            TextView count = ratingCell.findViewById(R.id.count);
            View feedbackSplitter = ratingCell.findViewById(R.id.feedback_count_splitter);
            LinearLayout iconsContainer = ratingCell.findViewById(R.id.icons_container);
            ImageView good = ratingCell.findViewById(R.id.icon_positive);
            ImageView neutral = ratingCell.findViewById(R.id.icon_neutral);
            ImageView bad = ratingCell.findViewById(R.id.icon_negative);
            // These two arrays are parallel: the rating key at index i drives the alpha of the
            // icon at index i.
            String[] arr = {"good", "neutral", "bad"};
            ImageView[] views = {good, neutral, bad};
            int total = 0;
            for (int i = 0; i < 3; ++i) {
                String key = arr[i];
                ImageView view = views[i];

                // A missing key counts as zero. For {"good":3,"bad":1}, the good and bad icons are
                // opaque, neutral is dimmed, and the total is 4.
                int value = userRating.optInt(key, 0);

                // dim the icons of rating kinds that have no votes
                view.setAlpha(value > 0 ? 1.f : 0.4f);
                total += value;
            }

            // A positive total shows the feedback label, the count and the icons. A zero total
            // shows no_feedback_yet and hides the count, the splitter and the icons.
            if (total > 0) {
                feedback.setText(R.string.feedback);
                count.setText(String.valueOf(total));
                count.setVisibility(View.VISIBLE);
                feedbackSplitter.setVisibility(View.VISIBLE);
                iconsContainer.setVisibility(View.VISIBLE);
            } else {
                feedback.setText(R.string.no_feedback_yet);
                count.setVisibility(View.GONE);
                feedbackSplitter.setVisibility(View.GONE);
                iconsContainer.setVisibility(View.GONE);
            }

            profileRatingBlock.addView(ratingCell);
            profileRatingBlock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public OpinionItemViewHolder fillUserFeedbackInfo(List<OpinionItem> opinions,
                                                            ImageLoader imageLoader,
                                                            int maxAttachedPhotos,
                                                            boolean titleIsVisible) {
        // Each call replaces the previous feedback holder with a fresh one inflated from the older
        // LAYOUT. It is returned so the caller can keep working with it.
        profileFeedbackContainer.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());

        OpinionItemViewHolder holder = new OpinionItemViewHolder(layoutInflater.inflate(
                OpinionItemViewHolder.LAYOUT, profileFeedbackContainer, false), listener);
        holder.fill(opinions, imageLoader, maxAttachedPhotos, titleIsVisible);
        profileFeedbackContainer.addView(holder.itemView);

        return holder;
    }

    @Override
    public void hideFeedbackAndRating() {
        profileRatingBlock.setVisibility(View.GONE);
        profileFeedbackContainer.setVisibility(View.GONE);
    }

    /**
     * There is no seller-ads list in this holder, so the call does nothing.
     */
    @Override
    public void showSellerAds(List<AdItem> result, CharSequence text) {

    }
}
