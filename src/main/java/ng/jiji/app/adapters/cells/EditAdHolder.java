/*
 * Fills an own-ad row in three steps: the base fill sets the texts and tag, the image loads at the
 * helper's best size, and then the owner actions are derived from the ad. An ad that is not an
 * AdEditableItem, or that has no action set, gets an empty set, so all of its actions and its
 * statistics are hidden. Callers reach the renew and top views through the getters, and either may
 * be null when the layout lacks it.
 */
package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.ad_editable.AdOwnerAction;
import ng.jiji.bl_entities.ad_editable.AdViewStats;
import ng.jiji.imageloader.IImageLoaderHelper;

/**
 * Row of one of the user's own ads: its image, texts, view statistics and the owner actions the ad
 * allows (edit, close or delete, renew, top, see the original, move a booster). Every action view
 * carries the ad as its tag (see-original carries the original advert's id) and reports taps to
 * the listener.
 */
public class EditAdHolder extends BaseAdViewHolder {

    public static final int LAYOUT = R.layout.item_my_ad;

    private final ImageView image;
    private final TextView stats;
    private final View edit;
    private final View close;
    private final View renew;
    private final View topad;
    private final View seeOriginal;
    private final View moveBooster;

    public EditAdHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        image = itemView.findViewById(R.id.adImage);
        stats = itemView.findViewById(R.id.ad_views);
        edit = itemView.findViewById(R.id.edit);
        close = itemView.findViewById(R.id.close);
        renew = itemView.findViewById(R.id.renew);
        topad = itemView.findViewById(R.id.topad);
        seeOriginal = itemView.findViewById(R.id.see_original);
        moveBooster = itemView.findViewById(R.id.move_booster);
        itemView.setOnClickListener(listener);
        // Views missing from a layout variant are skipped. Statistics are in the list so that a
        // tap on them also reaches the listener, with the ad as the tag set in fillAd.
        for (View action : new View[]{stats, edit, close, renew, topad, seeOriginal, moveBooster}) {
            if (action != null) {
                action.setOnClickListener(listener);
            }
        }
    }

    /**
     * Runs the base fill first, so the row's tag and texts are set before the actions. When the
     * layout has an image view, imageLoaderHelper must not be null.
     */
    public void fillAd(AdItem ad, IImageLoaderHelper imageLoaderHelper) {
        fillAd(ad);
        if (image != null) {
            imageLoaderHelper.getImageLoader().loadImageUrl(ad.getImgUrl(), image,
                    ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                    ImageView.ScaleType.CENTER_INSIDE, imageLoaderHelper.getImageBestSize());
        }
        AdEditableItem editable = ad instanceof AdEditableItem ? (AdEditableItem) ad : null;
        // A non-editable ad gets an empty set. Because of that, the RENEW check below fails before
        // editable.canRenew() is called, so editable is never dereferenced while null.
        Set<AdOwnerAction> actions = editable == null || editable.getAvailableActions() == null
                ? Collections.emptySet() : editable.getAvailableActions();

        showAction(edit, ad, actions.contains(AdOwnerAction.EDIT));
        // A single view stands for both closing and deleting.
        showAction(close, ad, actions.contains(AdOwnerAction.CLOSE) || actions.contains(AdOwnerAction.DELETE));
        showAction(renew, ad, actions.contains(AdOwnerAction.RENEW) && editable.canRenew());
        showAction(topad, ad, actions.contains(AdOwnerAction.TOP));
        showAction(moveBooster, ad, actions.contains(AdOwnerAction.MOVE_BOOSTER));
        // Unlike the other actions, this view's tag is the original advert's id, or null for a
        // non-editable ad.
        showAction(seeOriginal, editable == null ? null : editable.getOriginalAdvertId(),
                actions.contains(AdOwnerAction.SEE_ORIGINAL));

        AdViewStats viewStats = editable == null ? null : editable.getStats();
        if (stats != null) {
            stats.setTag(ad);
            // The tag is set even when the view is hidden, so a recycled row never keeps the
            // previous ad's tag.
            stats.setVisibility(viewStats == null ? View.GONE : View.VISIBLE);
            if (viewStats != null) {
                // The template takes impressions, views and contacts, in that order.
                stats.setText(stats.getResources().getString(R.string.my_ad_stats_tmpl,
                        viewStats.getImpressions(), viewStats.getViews(), viewStats.getContacts()));
            }
        }
    }

    /**
     * The tag is set on hidden views too, which clears any tag left from the previous bind. A null
     * view, meaning one absent from the layout, is ignored.
     */
    protected static void showAction(View action, Object tag, boolean shown) {
        if (action != null) {
            action.setTag(tag);
            action.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public View getRenew() {
        return renew;
    }

    public View getTopad() {
        return topad;
    }
}
