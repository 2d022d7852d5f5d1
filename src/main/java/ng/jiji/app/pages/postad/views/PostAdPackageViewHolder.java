/*
 * Shows one premium package as a checkable row. fill styles the title badge by service type and
 * builds an HTML info line from the sale and price text. It also stores the item, the checked
 * state and the caller's id on the row, so a selection can be read back from the view. Build one
 * holder per inflated row of LAYOUT, then call fill each time the row shows an item.
 */
package ng.jiji.app.pages.postad.views;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ng.jiji.app.R;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.premium_services.PremiumServiceType;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.layouts.CheckableHolderLayout;

public class PostAdPackageViewHolder {

    public static int LAYOUT = R.layout.item_radio_package;

    /**
     * The row root itself; fill puts the item in its tag and the given id on it, so a listener on
     * the row can get the item back from the view.
     */
    private final CheckableHolderLayout radioLayout;
    private final TextView packageName;
    private final TextView packageInfo;

    public PostAdPackageViewHolder(CheckableHolderLayout view) {
        packageName = view.findViewById(R.id.package_name);
        packageInfo = view.findViewById(R.id.package_info);

        this.radioLayout = view;
    }

    public void fill(PremiumServiceItem item, boolean checked, int checkId) {
        packageName.setText(item.getTitle());
        // styleType is 0 for TOP and BOOST, which get a filled badge with white text. Every other
        // type gets 1, which also blocks the info line, since both appends below require 0.
        int styleType;
        int tintColor;
        if (item.getType() == PremiumServiceType.TOP) {
            packageName.setBackgroundResource(R.drawable.green_rounded);
            packageName.setTextColor(ContextCompat.getColor(packageName.getContext(), R.color.white));
            tintColor = ContextCompat.getColor(packageName.getContext(), R.color.green_button);
            styleType = 0;
        } else if (item.getType() == PremiumServiceType.BOOST) {
            packageName.setBackgroundResource(R.drawable.boost_bg);
            packageName.setTextColor(ContextCompat.getColor(packageName.getContext(), R.color.white));
            tintColor = ContextCompat.getColor(packageName.getContext(), R.color.blue_boost);
            styleType = 0;
        } else {
            packageName.setBackgroundResource(R.drawable.green_bordered);
            packageName.setTextColor(ContextCompat.getColor(packageName.getContext(), R.color.green));
            tintColor = ContextCompat.getColor(packageName.getContext(), R.color.grey_text);
            styleType = 1;
        }
        final StringBuilder builder = new StringBuilder();

        // Sale text goes first, so the price part is appended after it.
        if (styleType == 0 && item.hasSaleText()) {
            builder.append(item.getSaleText());
        }
        if (styleType == 0 &&  (item.hasPriceText() || item.hasPrice())) {
            // A separator is added only when text already exists and doesn't end in a period. For
            // example, "Save 20%" becomes "Save 20%. " before the price, while "Save 20%." gets
            // nothing, so the price follows with no space.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '.') {
                builder.append(". ");
            }
            // Price text takes priority over the numeric price when both are present; the numeric
            // price string is parsed as a long and then formatted as currency.
            if (item.hasPriceText()) {
                builder.append(
                        "<b><font color=#42A730>").append(item.getPriceText()).append("</font></b>"
                );
            } else {
                builder.append(String.format(
                        "For <b><font color=#42A730>%s</font></b> only!",
                        AttrUtils.formatCurrencyPrice(Numbers.parseLong(item.getPrice()))
                ));
            }
        }

        // With nothing to show, the info view is set to GONE rather than INVISIBLE, so plain
        // packages collapse to the title only.
        if (builder.length() > 0) {
            packageInfo.setText(TextUtils.html(builder.toString()));
            packageInfo.setVisibility(View.VISIBLE);
        } else {
            packageInfo.setVisibility(View.GONE);
        }

        radioLayout.setTag(item);
        radioLayout.setChecked(checked);
        radioLayout.setId(checkId);

        // The tint is applied only on API 21 and above. The single empty state set matches every
        // state, so the same colour is used checked or unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioLayout.setTintColor(new ColorStateList(
                    new int[][]{{}},
                    new int[] { tintColor }
            ));
        }
    }
}
