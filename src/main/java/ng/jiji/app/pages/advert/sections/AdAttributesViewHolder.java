/*
 * Renders an advert's attributes as inflated rows in a TableLayout. Each attribute becomes one of
 * four forms by type: a one-line name/value row, a label row above a value row, a label over one
 * row per group item, or an address. The block starts hidden, and ensureMainBlockShown reveals it
 * the first time showAttributes or showEmail adds content. The row layouts live in fields, so a
 * subclass can swap them through the setters in its constructor before any row is added. Values
 * are passed to TextUtils.html, so newlines are turned into <br> tags first.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.attributes.AdAttribute;
import ng.jiji.bl_entities.ad.attributes.AdGeoAttribute;
import ng.jiji.bl_entities.ad.attributes.AdGroupAttribute;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * A section/block displaying the ad attributes
 */

class AdAttributesViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_advert_attributes;

    /**
     * Table that receives every row added by this holder.
     */
    protected final TableLayout attributesParent;

    /**
     * Default row layouts. The setters below replace them.
     */
    private int horizontalRowLayout = R.layout.row_details_h;
    private int verticalTitleLayout = R.layout.row_details_v_label;
    private int verticalTextLayout = R.layout.row_details_v_value;

    protected final View attributesBlock;

    AdAttributesViewHolder(View itemView, int layout) {
        super(itemView, layout);
        attributesParent = (TableLayout) itemView.findViewById(R.id.adExtra);
        attributesBlock = itemView.findViewById(R.id.ad_attributes_block);
        // Hidden until the first attribute or email row is shown.
        attributesBlock.setVisibility(View.GONE);
    }

    AdAttributesViewHolder(View itemView) {
        this(itemView, LAYOUT);
    }

    protected void setHorizontalRowLayout(int horizontalRowLayout) {
        this.horizontalRowLayout = horizontalRowLayout;
    }

    protected void setVerticalTextLayout(int verticalTextLayout) {
        this.verticalTextLayout = verticalTextLayout;
    }

    protected void setVerticalTitleLayout(int verticalTitleLayout) {
        this.verticalTitleLayout = verticalTitleLayout;
    }

    protected void addAdvertAttributeRow(LayoutInflater layoutInflater,
                                         TableLayout container,
                                         AdAttribute attribute) {

        // Only "str" values longer than 36 characters switch to the two-row layout. A 40-character
        // string gets a label row plus a value row, a 36-character one stays on one line, and
        // other data types always use one line.
        if ("str".equals(attribute.getDataType()) &&
            attribute.getValue().length() > 36) {

            addAdvertAttributeRowDualLined(layoutInflater, container,
                                           attribute.getName(), attribute.getValue());

        } else {
            View row = layoutInflater.inflate(this.horizontalRowLayout, container, false);
            TextView name = row.findViewById(R.id.details_name);
            TextView value = row.findViewById(R.id.details_value);

            name.setText(TextUtils.html(attribute.getName()));
            // Each "\n" gains a following <br> so the line break survives the HTML text.
            value.setText(
                    TextUtils.html(attribute.getValue().replace("\n", "\n<br>")));

            container.addView(row);
        }
    }

    protected void addAdvertAttributeRowDualLined(LayoutInflater layoutInflater,
                                                  TableLayout container,
                                                  String attributeName,
                                                  String attributeValue) {

        View row = layoutInflater.inflate(verticalTitleLayout, container, false);
        TextView name = row.findViewById(R.id.details_name);
        name.setText(TextUtils.html(attributeName));
        container.addView(row);

        attributeValue = attributeValue.replace("\n", "\n<br>");
        // Normalises every br form (<BR>, <br/>, <br />) to a plain <br>.
        attributeValue = attributeValue.replaceAll("<[bB][rR]\\s*/?>", "<br>");

        row = layoutInflater.inflate(verticalTextLayout, container, false);
        TextView value = row.findViewById(R.id.details_value);
        value.setText(TextUtils.html(attributeValue));
        container.addView(row);
    }

    protected void addAdvertAttributeGroup(LayoutInflater layoutInflater,
                                           TableLayout container,
                                           AdGroupAttribute attribute) {

        // A group with no child values adds nothing, not even its label.
        if (attribute.getChildValues() == null || attribute.getChildValues().isEmpty()) {
            return;
        }
        View row = layoutInflater.inflate(verticalTitleLayout, container, false);
        TextView name = row.findViewById(R.id.details_name);
        name.setText(TextUtils.html(attribute.getName()));
        container.addView(row);

        for (LinkedHashMap<String, String> map : attribute.getChildValues()) {
            StringBuilder message = new StringBuilder();

            // A group item's entries are joined with <br>, each as a bold key, a colon and the
            // value. For example, {Year=2010, Color=Red} becomes "<b>Year</b>:
            // 2010<br><b>Color</b>: Red", in map iteration order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (message.length() > 0) {
                    message.append("<br>");
                }
                message.append("<b>").append(entry.getKey()).append("</b>: ")
                       .append(entry.getValue());
            }
            // one row per group item, holding all of its entries
            View textRow = layoutInflater.inflate(verticalTextLayout, container, false);
            TextView value = textRow.findViewById(R.id.details_value);
            // Only left padding, taken from form_fields_vspace, so the items sit indented under
            // the group label.
            int hPadding = layoutInflater.getContext().getResources()
                                         .getDimensionPixelSize(R.dimen.form_fields_vspace);
            value.setPadding(hPadding, 0, 0, 0);
            value.setText(TextUtils.html(message.toString()));
            container.addView(textRow);
        }
    }

    protected void addAdvertAttributeAddress(LayoutInflater layoutInflater,
                                             TableLayout container,
                                             AdGeoAttribute attribute) {

        View row = layoutInflater.inflate(verticalTitleLayout, container, false);
        TextView name = row.findViewById(R.id.details_name);
        name.setText(TextUtils.html(attribute.getName()));
        container.addView(row);

        String attributeValue = attribute.getValue();
        attributeValue = attributeValue.replace("\n", "\n<br>");
        // Same newline and br normalisation as the two-row text values.
        attributeValue = attributeValue.replaceAll("<[bB][rR]\\s*/?>", "<br>");

        row = layoutInflater.inflate(verticalTextLayout, container, false);
        TextView value = row.findViewById(R.id.details_value);
        value.setText(TextUtils.html(attributeValue));
        container.addView(row);
    }

    /**
     * Every specific attribute uses the two-row form, whatever its type or length.
     */
    void showSpecificAttributes(List<AdAttribute> attributes) {
        final LayoutInflater layoutInflater = LayoutInflater.from(attributesParent.getContext());

        for (AdAttribute attribute : attributes) {
            addAdvertAttributeRowDualLined(layoutInflater, attributesParent, attribute.getName(),
                                           attribute.getValue());
        }
    }

    void showAttributes(List<AdAttribute> attributes) {
        final LayoutInflater layoutInflater = LayoutInflater.from(attributesParent.getContext());

        // Address and group attributes get their own layouts, and every other attribute goes
        // through the length check in addAdvertAttributeRow.
        for (AdAttribute attribute : attributes) {

            if (attribute instanceof AdGeoAttribute) {

                addAdvertAttributeAddress(layoutInflater, attributesParent,
                                          (AdGeoAttribute) attribute);

            } else if (attribute instanceof AdGroupAttribute) {

                addAdvertAttributeGroup(layoutInflater, attributesParent,
                                        (AdGroupAttribute) attribute);

            } else {

                addAdvertAttributeRow(layoutInflater, attributesParent, attribute);

            }
        }
        ensureMainBlockShown();
    }

    /**
     * The email is added as a two-row entry labelled "Email".
     */
    void showEmail(String email) {
        addAdvertAttributeRowDualLined(LayoutInflater.from(attributesParent.getContext()),
                                       attributesParent, "Email", email);
        ensureMainBlockShown();
    }

    private void ensureMainBlockShown() {
        // Column shrinking is set only on the first reveal, and later calls find the block visible
        // and do nothing.
        if (attributesBlock.getVisibility() == View.GONE) {
            attributesParent.setColumnShrinkable(0, true);
            attributesParent.setColumnShrinkable(1, true);

            attributesBlock.setVisibility(View.VISIBLE);
        }
    }

}
