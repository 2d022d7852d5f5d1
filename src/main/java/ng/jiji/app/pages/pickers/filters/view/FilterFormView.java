/*
 * Form view for the filter screen that chooses a picker for each field from its attribute's input
 * type: a rental-type dialog, a popup menu, a full-screen number-range dialog, or the base class
 * picker. Picked values go to the presenter when one is set, and otherwise back to the field
 * itself. The last popup menu opened is held weakly so that onStop can dismiss it if it is still
 * showing. Range edits are made on a copy and copied back only when the dialog reports values.
 */
package ng.jiji.app.pages.pickers.filters.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.fields.FormFiltersViewFactory;
import ng.jiji.app.pages.pickers.filters.base.BaseFilterPresenter;
import ng.jiji.app.views.dialogs.RentalTypeDialog;
import ng.jiji.app.windows.dialogs.FormFieldsDialog;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.CustomItemSelectionPopupField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.fields.fields.MultiSelectField;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.fields.fields.RentalTypeField;
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog;
import ng.jiji.views.fields.checkablelist.factory.ZebraItemCheckboxFactory;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.views.popups.PopupMenuItemSelector;

public class FilterFormView extends BaseFormView {

    /**
     * Held weakly so this view does not keep a popup alive; it is replaced on each new popup and
     * cleared in onStop.
     */
    private WeakReference<PopupMenu> activePopup;

    public FilterFormView(IPageContext context, BaseFilterPresenter presenter, IFieldViewFactory fieldViewFactory) {
        super(context, presenter, fieldViewFactory);
    }

    @Override
    public List<? extends View> createFieldViews(List<? extends IAttributedFormField> fields) {
        // Every field's current view is detached before the base class builds new views, so the
        // same field objects can be rebuilt from a detached state.
        for (IAttributedFormField f: fields) {
            f.detachView();
        }
        return super.createFieldViews(fields);
    }

    @Override
    public void openFieldValuePicker(BaseFormField field) {
        // The input type is mapped to a mode first, and unknown types keep -1 and fall to the base
        // picker. A known type whose field is not of the expected class opens nothing, because its
        // case breaks without calling the base class. Example: a "slider" field that is not a
        // NumbersRangeField does nothing.
        int mode = -1;
        switch (field.getAttribute().getInputType()) {
            case "rental_type": mode = 0; break;
            case "sort_order": mode = 1; break;
            case "time_period": mode = 2; break;
            case "slider": mode = 3; break;
            case "price_range": mode = 4; break;
        }

        switch (mode) {
            case 0:
                // custom design dialog for rental type
                if (field instanceof RentalTypeField) {
                    openRentalTypePicker((RentalTypeField) field);
                }
                break;
            case 1:
            case 2:
                // popup menu for sort order and time period
                if (field instanceof CustomItemSelectionPopupField) {
                    openPopupPicker((CustomItemSelectionPopupField<?>) field);
                }
                break;
            case 3:
            case 4:
                // number range picker for sliders and price ranges
                if (field instanceof NumbersRangeField) {
                    openNumberRangePicker((NumbersRangeField) field);
                }
                break;
            default:
                super.openFieldValuePicker(field);
                break;
        }
    }

    private void openNumberRangePicker(final NumbersRangeField field) {
        // The dialog edits a copy, so closing it without applying leaves the original field
        // unchanged.
        final NumbersRangeField rangeField = field.copy();

        FormFieldsDialog dialog = new FormFieldsDialog.Builder(
                (Activity) context.getActivityContext(),
                R.layout.dialog_number_range_picker)
                .withFields(Collections.singletonList(rangeField))
                .withOkButton(R.string.apply_filter)
                .withCustomButton(R.id.btn_clear, v -> rangeField.clearValue())
                .withValuesListener(values -> {
                    // On apply, the copy's value is written back, the field redraws it, and the
                    // presenter is told which attribute changed.
                    field.setValue(rangeField.getValue());
                    field.showValue();
                    if (presenter != null) {
                        presenter.onRangeFieldPicked(field.getAttribute());
                    }
                })
                .withFieldViewFactory(new FormFiltersViewFactory(context.getActivityContext()))
                .fullScreen()
                .build();

        // Any exception from showing the dialog is printed and swallowed, so the picker simply
        // does not appear.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private <Item> void openPopupPicker(final CustomItemSelectionPopupField<Item> field) {
        // The popup is built inside the withView callback, anchored to the root view of the
        // field's view, with the field's current item marked.
        field.withView(view -> {
            PopupMenu popup = new PopupMenuItemSelector<>(
                context.getActivityContext(),
                view.getRootView(),
                field)
                .withItems(field.getDisplayableItems(), field.getCurrentItem())
                .showWithIcons();
            // Only the latest popup is tracked; opening another replaces this reference.
            activePopup = new WeakReference<>(popup);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissal errors are printed and ignored, and the reference is cleared so a later onStop
        // does nothing.
        if (activePopup != null) {
            try {
                PopupMenu pm = activePopup.get();
                if (pm != null) {
                    pm.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activePopup = null;
        }
    }

    @Override
    protected void openCategoryPicker(CategoryField field) {
        super.openCategoryPicker(field);
    }

    @Override
    protected void openAttrMultiDialogPicker(final MultiSelectField field) {
        // The possible values are copied into a new list for the dialog. Picked items are reduced
        // to a set of their ids before being handed on.
        ArrayList<IFieldValue> items = new ArrayList<>(field.getPossibleValues());
        Set<IFieldValue> values = field.getValue();
        final IFieldParams attr = field.getAttribute();
        new MultiSelectDialog<IFieldValue>(context.getActivityContext())
                .withListener(picked -> {
                    if (presenter != null) {
                        // Picked ids go to the presenter when present, otherwise straight to the
                        // field.
                        presenter.onMultiSelectValuesPicked(attr, new HashSet<>(
                                Stream.of(picked).map(IFieldValue::getId).toList()));
                    } else {
                        field.onMultiSelectValuesPicked(attr, new HashSet<>(
                                Stream.of(picked).map(IFieldValue::getId).toList()));
                    }
                })
                .withItemViewFactory(new ZebraItemCheckboxFactory<IFieldValue>(context.getActivityContext()) {
                    @Override
                    public String getTitle(IFieldValue item) {
                        return item.getName();
                    }

                    @Override
                    public CharSequence getCountText(IFieldValue item) {
                        // Shows text such as "12 ads" when the item has a count, and empty text
                        // otherwise.
                        return item.hasCount() ? (item.getCount() + " ads") : "";
                    }

                    @Override
                    public boolean displayCounts() {
                        return true;
                    }
                })
                .withTitle(attr.getPlaceholder())
                .withValues(items, values)
                .show();
    }

    private void openRentalTypePicker(RentalTypeField field) {
        new RentalTypeDialog(context.getActivityContext(), field.getValue())
                .withListener(presenter != null ? (BaseFilterPresenter) presenter : field)
                .show();
    }

}
