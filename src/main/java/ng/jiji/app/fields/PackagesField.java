/*
 * Form field for choosing one premium package from a list carried by its attribute. The choice is
 * stored in chosen, set either from the view's listener or from setValue. Whenever there is no
 * usable choice, the first package marked recommended is picked, if there is one. When the
 * attribute is replaced, the list is reloaded and an earlier choice is matched again by package
 * id. Validation fails only while packages exist and none is chosen.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.PackagesAdFormAttribute;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.fields.fields.IValueHolder;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.singleselect.ISingleSelectItemView;

public class PackagesField extends BaseFormField<ISingleSelectItemView<PremiumServiceItem>> implements IValueHolder<String>, OnValueChangedListener<PremiumServiceItem> {

    private PremiumServiceItem chosen = null;

    private final List<PremiumServiceItem> packages;

    public PackagesField(PackagesAdFormAttribute params) {
        super(params);

        // The field keeps the attribute's own list rather than a copy, or an empty list when the
        // attribute has none.
        packages = params.getPackages() != null ? params.getPackages() : new ArrayList<>();
        if (packages != null) {
            chooseRecommendedPackage();
        }
    }

    /**
     * If no package is recommended, chosen is left as it was.
     */
    private void chooseRecommendedPackage() {
        if (packages == null) return;

        Stream.of(packages).filter(PremiumServiceItem::isRecommended).findFirst()
                .executeIfPresent(this::onValueChanged);
    }

    @Override
    public void updateAttribute(IFieldParams params) {
        super.updateAttribute(params);

        packages.clear();
        List<PremiumServiceItem> arr = ((PackagesAdFormAttribute) params).getPackages();
        if (arr != null) {
            packages.addAll(arr);
        }

        // With no earlier choice, the first recommended package of the new list is taken.
        if (chosen == null) {
            Stream.of(packages).filter(PremiumServiceItem::isRecommended).findFirst()
                    .executeIfPresent(this::onValueChanged);

        } else {
            // The earlier choice is replaced by the new list's item with the same package id. If
            // that id is gone, clearValue drops it and falls back to the recommended package.
            Stream.of(packages).filter(item -> item.getPackageId().equals(chosen.getPackageId())).findFirst()
                    .executeIfPresent(this::onValueChanged)
                    .executeIfAbsent(this::clearValue);
        }
    }

    @Override
    public String findFirstValidationError() {
        // An empty package list never fails validation.
        if (chosen == null && packages != null && !packages.isEmpty()) {
            return  "Please choose one of the packages";
        }

        return null;
    }

    @Override
    public void showValue() {
        if (packages != null && !packages.isEmpty()) {
            withView(view -> view.showAllItems(packages, getChosenPackage()));

        } else {
            withView(IFieldView::clearValue);
        }
    }

    @Override
    protected CharSequence getLabel() {
        // The inherited label is wrapped in HTML with a bold heading above it.
        return TextUtils.htmlFormat("&nbsp;<br><b>Promote your ad</b><br><br>%s", super.getLabel().toString());
    }

    @Override
    protected void setupView(ISingleSelectItemView<PremiumServiceItem> view) {
        super.setupView(view);
        view.setListener(this);
    }

    /**
     * Clearing can leave a recommended package chosen, so getValue may still be non-null
     * afterwards.
     */
    @Override
    public void clearValue() {
        chosen = null;
        chooseRecommendedPackage();
    }

    @Override
    public String getValue() {
        return chosen == null ? null : chosen.getId();
    }

    @Override
    public void setValue(String value) {
        // This lookup matches on getId, while updateAttribute matches on getPackageId. A null or
        // unknown value falls back to the recommended package without clearing the earlier choice
        // first.
        if (value != null && packages != null) {
            Stream.of(packages).filter(item -> value.equals(item.getId())).findFirst()
                    .executeIfPresent(this::onValueChanged)
                    .executeIfAbsent(this::chooseRecommendedPackage);

        } else {
            chooseRecommendedPackage();
        }
    }

    @Override
    public FieldType getType() {
        return FieldType.PACKAGES;
    }

    public PremiumServiceItem getChosenPackage() {
        return chosen;
    }

    /**
     * Unlike onValueChanged, this also redraws the view with the new choice.
     */
    public void updateValue(PremiumServiceItem selectedItem) {
        onValueChanged(selectedItem);
        showValue();
    }

    @Override
    public void onValueChanged(PremiumServiceItem item) {
        // Called by the view as its listener and by the lookups above. It only stores the item and
        // does not redraw.
        chosen = item;
    }

    @Override
    public String userReadableValue() {
        // An empty string is returned whatever package is chosen.
        return "";
    }

}
