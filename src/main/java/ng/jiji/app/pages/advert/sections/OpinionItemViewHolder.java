/*
 * Renders a seller's feedback section on an advert page: at most two feedback rows, a show-more
 * button and a way to leave feedback. fill clears and rebuilds the rows from the opinions given.
 * It then chooses the visible action views from three things: whether opinions exist, whether
 * feedback may be left, and whether the layout has a standalone leave-feedback button. The leave
 * and show-more buttons share the one listener given at construction.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import ng.jiji.app.R;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.cells.TypedViewHolder;
import ng.jiji.app.views.image.AvatarImageView;

public class OpinionItemViewHolder extends TypedViewHolder {

    /**
     * Example: with five opinions, two rows are shown and the show-more button appears.
     */
    private static final int MAX_DISPLAY_FEEDBACK_COUNT = 2;

    public static final int LAYOUT = R.layout.layout_advert_opinions;
    public static final int LAYOUT_NEW = R.layout.layout_advert_opinions_new;

    private ViewGroup profileFeedbackBlock;
    private View profileFeedbackActionsBlock;
    /**
     * Layouts without this view leave it null, so every use below checks for null first.
     */
    @Nullable
    private final View profileLeaveFeedbackNoFeedbacks;

    private View.OnClickListener listener;

    /**
     * Both the feedback rows and the actions block start hidden until fill decides what to show.
     */
    OpinionItemViewHolder(View view, View.OnClickListener listener) {
        super(view, LAYOUT);

        profileFeedbackBlock = view.findViewById(R.id.profile_feedback);
        profileFeedbackBlock.setVisibility(View.GONE);
        profileFeedbackActionsBlock = view.findViewById(R.id.profile_feedback_actions);
        profileFeedbackActionsBlock.setVisibility(View.GONE);
        profileLeaveFeedbackNoFeedbacks = view.findViewById(R.id.leave_feedback_button);
        this.listener = listener;
    }

    public void fill(List<OpinionItem> opinions, ImageLoader imageLoader, int maxAvatarSize,
                     boolean canLeaveFeedback) {
        // Old rows are removed first so repeated fill calls do not stack rows.
        profileFeedbackBlock.removeAllViews();

        if (opinions != null && !opinions.isEmpty()) {
            if (profileLeaveFeedbackNoFeedbacks != null) {
                profileLeaveFeedbackNoFeedbacks.setVisibility(View.GONE);
            }
            profileFeedbackActionsBlock.setVisibility(View.VISIBLE);
            TextView leaveFeedbackButton = profileFeedbackActionsBlock.findViewById(R.id.leave_feedback);
            leaveFeedbackButton.setOnClickListener(listener);
            TextView showMoreButton = profileFeedbackActionsBlock.findViewById(R.id.show_more);

            final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            int count = 0;
            int textContentRes, statusImageViewRes;
            String statusValue;
            TextView dateFeedback, statusFeedback, feedbackComment;
            ImageView statusImageView;
            View feedbackRow;
            AvatarImageView profileImageView;

            for (OpinionItem opinion : opinions) {
                // Stops after two rows; the rest are reached only through show-more.
                if (count == MAX_DISPLAY_FEEDBACK_COUNT) {
                    break;
                }
                feedbackRow = inflater.inflate(R.layout.item_feedback_advert, profileFeedbackBlock, false);
                dateFeedback = feedbackRow.findViewById(R.id.date);
                statusImageView = feedbackRow.findViewById(R.id.feedback_icon);
                statusFeedback = feedbackRow.findViewById(R.id.feedback_text);
                profileImageView = feedbackRow.findViewById(R.id.profile_photo);
                feedbackComment = feedbackRow.findViewById(R.id.comment);

                // Tapping a comment raises its line limit to 100 to expand it; there is no way to
                // collapse it again.
                feedbackComment.setOnClickListener(view -> ((TextView)view).setMaxLines(100));

                // getRating must not be null, because a switch on a null String throws
                // NullPointerException. Any unknown rating is shown as positive.
                switch (opinion.getRating()) {
                    case "good": {
                        textContentRes = R.color.green;
                        statusImageViewRes = R.drawable.ic_positive;
                        statusValue = "Positive";
                        break;
                    }
                    case "neutral": {
                        textContentRes = R.color.orange_button;
                        statusImageViewRes = R.drawable.ic_neutral;
                        statusValue = "Neutral";
                        break;
                    }
                    case "bad": {
                        textContentRes = R.color.red_button;
                        statusImageViewRes = R.drawable.ic_negative;
                        statusValue = "Negative";
                        break;
                    }
                    default: {
                        textContentRes = R.color.green;
                        statusImageViewRes = R.drawable.ic_positive;
                        statusValue = "Positive";
                    }
                }

                statusImageView.setImageResource(statusImageViewRes);
                statusFeedback.setText(statusValue);
                statusFeedback.setTextColor(ContextCompat.getColor(itemView.getContext(), textContentRes));
                // The avatar is loaded with the profile drawable as placeholder and capped at
                // maxAvatarSize; imageLoader must be non-null whenever there are opinions.
                imageLoader.loadImageUrl(opinion.getAvatarUrl(), profileImageView,
                        ImageView.ScaleType.CENTER_CROP, R.drawable.profile,
                        ImageView.ScaleType.CENTER_CROP, maxAvatarSize
                );
                dateFeedback.setText(opinion.getDate());
                // The comment line is the author's name plus a space in the secondary text colour,
                // followed by the comment in the main text colour.
                final List<Pair<String, Integer>> coloredStrings = new ArrayList<>();
                coloredStrings.add(new Pair<>(opinion.getUserName() + " ", R.color.text_secondary));
                coloredStrings.add(new Pair<>(opinion.getComment(), R.color.text));
                feedbackComment.setText(TextUtils.formColoredSpannable(coloredStrings, itemView.getContext()));
                profileFeedbackBlock.addView(feedbackRow);

                count++;
            }

            // The show-more button appears only past the cap: two opinions hide it, three show it.
            if (opinions.size() > MAX_DISPLAY_FEEDBACK_COUNT) {
                showMoreButton.setVisibility(View.VISIBLE);
                showMoreButton.setOnClickListener(listener);
            }
            else showMoreButton.setVisibility(View.GONE);

            profileFeedbackBlock.setVisibility(View.VISIBLE);
        }
        else {
            profileFeedbackBlock.setVisibility(View.GONE);
            // With no opinions, a layout that has the standalone button offers leave-feedback
            // through it alone; without that button, the actions block is shown with show-more
            // hidden.
            if (canLeaveFeedback && profileLeaveFeedbackNoFeedbacks != null) {
                profileLeaveFeedbackNoFeedbacks.setVisibility(View.VISIBLE);
                profileLeaveFeedbackNoFeedbacks.setOnClickListener(listener);
                profileFeedbackActionsBlock.setVisibility(View.GONE);
            }
            else if (canLeaveFeedback && profileLeaveFeedbackNoFeedbacks == null) {
                profileFeedbackActionsBlock.setVisibility(View.VISIBLE);

                View showMoreButton = profileFeedbackActionsBlock.findViewById(R.id.show_more);
                showMoreButton.setVisibility(View.GONE);
                TextView leaveFeedbackButton = profileFeedbackActionsBlock.findViewById(R.id.leave_feedback);
                leaveFeedbackButton.setOnClickListener(listener);
                leaveFeedbackButton.setVisibility(View.VISIBLE);
            }
            else if (profileLeaveFeedbackNoFeedbacks != null) {
                // Feedback cannot be left and the standalone button exists, so every action view
                // is hidden.
                profileLeaveFeedbackNoFeedbacks.setVisibility(View.GONE);
                profileFeedbackActionsBlock.setVisibility(View.GONE);
            }
            else {
                profileFeedbackActionsBlock.setVisibility(View.VISIBLE);

                View showMoreButton = profileFeedbackActionsBlock.findViewById(R.id.show_more);
                showMoreButton.setVisibility(View.GONE);
                TextView leaveFeedbackButton = profileFeedbackActionsBlock.findViewById(R.id.leave_feedback);
                leaveFeedbackButton.setOnClickListener(listener);
                leaveFeedbackButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the first feedback row, or null when fill has not run or found no opinions.
     */
    public View getFirstFeedbackView() {
        if (profileFeedbackBlock.getChildCount() > 0) {
            return profileFeedbackBlock.getChildAt(0);
        }
        else {
            return null;
        }
    }
}
