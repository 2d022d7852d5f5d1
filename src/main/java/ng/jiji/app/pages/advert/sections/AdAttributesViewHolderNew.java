/*
 * A variant of the attributes block that uses the "_new" row layouts. It shows specific attributes
 * as separate inflated items in their own LinearLayout instead of table rows.
 */
package ng.jiji.app.pages.advert.sections;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.attributes.AdAttribute;

class AdAttributesViewHolderNew extends AdAttributesViewHolder {

    static final int LAYOUT = R.layout.block_advert_attributes_new;

    private LinearLayout specificAttrsBlock;

    AdAttributesViewHolderNew(View itemView) {
        super(itemView, LAYOUT);
        setHorizontalRowLayout(R.layout.row_details_h_new);
        setVerticalTitleLayout(R.layout.row_details_v_label_new);
        setVerticalTextLayout(R.layout.row_details_v_value_new);

        // Container for the specific-attribute items, shown by showSpecificAttributes.
        specificAttrsBlock = itemView.findViewById(R.id.specific_attributes);
    }

    @Override
    void showSpecificAttributes(List<AdAttribute> specificAttributes) {
        // Cleared first, so a repeated call replaces the items instead of appending to them.
        specificAttrsBlock.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(specificAttrsBlock.getContext());

        for (AdAttribute attribute : specificAttributes) {
            View item = inflater.inflate(R.layout.block_ad_specific_attribute,
                                         specificAttrsBlock, false);
            TextView title = (TextView) item.findViewById(R.id.content_title);
            TextView text = (TextView) item.findViewById(R.id.text_content);

            // The title is set as plain text, and only the value is rendered as HTML.
            title.setText(attribute.getName());

            String value = attribute.getValue();
            // Newlines gain a <br> and every br form is normalised to <br> before Html.fromHtml
            // renders the value.
            value = value.replace("\n", "\n<br>");
            value = value.replaceAll("<[bB][rR]\\s*/?>", "<br>");

            text.setText(Html.fromHtml(value));

            specificAttrsBlock.addView(item);
        }

        // Made visible even when the list is empty.
        specificAttrsBlock.setVisibility(View.VISIBLE);
    }

}
