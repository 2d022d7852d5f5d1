/*
 * Shows an advert's formatted description as HTML with clickable links. Before rendering, phone
 * numbers can be rewritten with a regex and a replacement template from the app's config prefs.
 * The second constructor lets a subclass bind a different layout that also contains the
 * text_content view.
 */
package ng.jiji.app.pages.advert.sections;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.cells.TypedViewHolder;

public class AdDescriptionViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_ad_details;
    static final int LAYOUT_NEW = R.layout.block_ad_details_new;

    private final TextView advertDetails;

    AdDescriptionViewHolder(@NonNull View itemView) {
        this(itemView, LAYOUT);
    }

    /**
     * Subclasses use this to supply their own layout, which must contain R.id.text_content.
     */
    AdDescriptionViewHolder(@NonNull View itemView, @LayoutRes int layoutId) {
        super(itemView, layoutId);

        advertDetails = itemView.findViewById(R.id.text_content);
    }

    public void fill(Ad advert, TextUtils.ILinkClickListener linkClickListener,
                     boolean highlightPhoneNumbers) {
        try {
            String details = advert.getDescriptionFormatted();
            if (details != null && !details.isEmpty()) {
                // The rewrite runs only when a non-empty regex is configured. The
                // highlightPhoneNumbers flag selects which replacement template is used. Because
                // replaceAll is Java regex replacement, any $n group references in the template
                // are expanded.
                String regexp = JijiApp.app().getConfigProvider().getPrefs()
                        .getPhoneNumberSearchRegexp();
                if (regexp != null && !regexp.isEmpty()) {
                    String replacement = JijiApp.app().getConfigProvider().getPrefs()
                            .getPhoneNumberReplaceTemplate(highlightPhoneNumbers);
                    details = details.replaceAll(regexp, replacement);
                }

                advertDetails.clearComposingText();
                advertDetails.setText(TextUtils.htmlWithLinks(details, linkClickListener));
                // Without LinkMovementMethod, the link spans built by htmlWithLinks would not
                // react to taps.
                advertDetails.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                advertDetails.setText("");
            }
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            advertDetails.setText("");
        }
    }

}
