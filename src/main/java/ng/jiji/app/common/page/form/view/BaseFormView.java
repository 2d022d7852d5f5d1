/*
 * Builds the views of form fields into a linear layout and opens the picker that fits each field
 * type, keeping at most one picker dialog tracked at a time. Picks made in the select and
 * multi-select dialogs go to the presenter when one was given, otherwise straight to the field.
 * Category, region and file pickers run as activities started for a result, so the page must pass
 * its activity results to handleActivityResult together with a listener. The file chooser's result
 * carries no field name, so FilePickerHelper remembers the name from the last pickFile call and
 * adds it when the result arrives.
 */
package ng.jiji.app.common.page.form.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.presenter.IFileChosenListener;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.fields.fields.MultiSelectField;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.pages.pickers.category.ICategoryChosenListener;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog;
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.files.FileUtils;

/**
 * Makes the views of form fields and opens their pickers: selects and multi-selects in dialogs,
 * categories and regions in the tree pickers, files in the system's file chooser (their results
 * come back through handleActivityResult). Picked values go to the presenter, or to the field itself without one.
 */
public class BaseFormView implements IFormFieldPickerDelegate {

    protected final IPageContext context;
    /**
     * Raw-typed and may be null. When it is null, isFinishing is always false and picked values go
     * directly to the fields.
     */
    protected final BaseFormPresenter presenter;
    protected final IFieldViewFactory fieldViewFactory;

    /**
     * The one picker dialog that may be showing. Each new dialog replaces it after the old one is
     * dismissed, and onStop clears it.
     */
    private Dialog activeDialog;
    /**
     * Holds the field name between pickFile and the chooser result, and handleActivityResult reads
     * the name back from this same instance.
     */
    private final FilePickerHelper filePickerHelper = new FilePickerHelper();

    public BaseFormView(IPageContext context) {
        this(context, null, null);
    }

    public BaseFormView(IPageContext context, BaseFormPresenter<?> presenter, IFieldViewFactory fieldViewFactory) {
        this.context = context;
        this.presenter = presenter;
        // Falls back to the default factory built on the page's activity context, so
        // fieldViewFactory is never null after construction.
        this.fieldViewFactory = fieldViewFactory != null
                ? fieldViewFactory
                : new DefaultFieldViewFactory(context.getActivityContext());
    }

    /**
     * The views of the fields (fields without a view are left out), each bound to its field.
     */
    public List<? extends View> createFieldViews(List<? extends IAttributedFormField> fields) {
        return fieldViewFactory.createAndBindFieldViews(fields);
    }

    public void showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout layout, boolean clearBefore) {
        // No side margins and no spacing between the added views.
        showFieldsInLayout(fields, layout, 0, 0, clearBefore);
    }

    /**
     * Adds the views of the fields to the layout, full width less sideMargin on each side, with
     * spacing above each view but the layout's first.
     */
    public void showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout layout,
                                   int sideMargin, int spacing, boolean clearBefore) {
        if (layout == null) {
            return;
        }
        // Clearing happens before the null check, so clearBefore with null fields just empties the
        // layout.
        if (clearBefore) {
            layout.removeAllViews();
        }
        if (fields == null) {
            return;
        }
        for (View view : createFieldViews(fields)) {
            // A view that already has a parent is detached first, since LinearLayout.addView
            // throws for a view that already has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin depends on the layout's current child count, not the loop index. With
            // spacing 8 and two views already in the layout, every added view gets a top margin of
            // 8; into an empty layout the first gets 0 and the rest get 8.
            params.setMargins(sideMargin, layout.getChildCount() > 0 ? spacing : 0, sideMargin, 0);
            layout.addView(view, params);
        }
    }

    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        // The first matching type wins, so a field that is both a MultiSelectField and a
        // BaseSelectionField opens the multi-select dialog. A field of none of these types opens
        // nothing.
        if (field instanceof AttachedFileField) {
            filePickerHelper.pickFile(context, field.getName());
        } else if (field instanceof CategoryField) {
            openCategoryPicker((CategoryField) field);
        } else if (field instanceof RegionField) {
            openRegionPicker((RegionField) field);
        } else if (field instanceof MultiSelectField) {
            openAttrMultiDialogPicker((MultiSelectField) field);
        } else if (field instanceof BaseSelectionField) {
            openAttrSelectPicker((BaseSelectionField<?>) field);
        }
    }

    protected void openCategoryPicker(CategoryField field) {
        Integer value = field.getValue();
        // A null value is sent as 0, and the field's fixed parent category id is passed along
        // unchanged.
        CategoryTreePickerActivity.start(context, value != null ? value : 0, false,
                field.getFixedParentCategoryId(), 0);
    }

    protected void openRegionPicker(RegionField field) {
        // The region value is passed as is, even when it is null.
        RegionTreePickerActivity.start(context, field.getValue(), false, null, null);
    }

    /**
     * One of the field's values, the current one checked.
     */
    protected void openAttrSelectPicker(final BaseSelectionField<?> field) {
        final IFieldParams attr = field.getAttribute();
        // The dialog is built only inside the callback, once the values are known. A failed
        // response, a null or empty list, or a finishing page shows nothing.
        field.withPossibleValues(response -> {
            List<? extends IFieldValue> values = response.getResult();
            if (!response.isSuccess() || values == null || values.isEmpty() || isFinishing()) {
                return;
            }
            // Only a field that holds a value can have an item preselected; for any other field
            // nothing is checked.
            Object current = field instanceof ng.jiji.app.fields.fields.IValueHolder
                    ? ((ng.jiji.app.fields.fields.IValueHolder<?>) field).getValue() : null;
            IFieldValue selected = null;
            // There is no break, so when several values match the current one, the last of them is
            // checked.
            for (IFieldValue v : values) {
                if (v.isEqual(current instanceof IFieldValue ? (IFieldValue) current : null)) {
                    selected = v;
                }
            }
            // The old dialog is dismissed first, so activeDialog only ever refers to the dialog
            // now on screen.
            dismissActiveDialog();
            activeDialog = new SingleSelectDialog<IFieldValue>(context.getActivityContext())
                    .withTitle(attr.getTitle())
                    .withItemViewFactory(new LightListItemViewFactory<IFieldValue>(context.getActivityContext()) {
                        @Override
                        public String getTitle(IFieldValue item) {
                            return item.getTitle();
                        }
                    })
                    .withValues(new ArrayList<IFieldValue>(values), selected)
                    .withListener(value -> onSelectValuePicked(field, value))
                    .show();
        });
    }

    private void onSelectValuePicked(BaseSelectionField<?> field, IFieldValue value) {
        // The presenter finds the field by attribute id and forwards the value to it. Without a
        // presenter, the field gets the value only if it implements the select listener itself.
        if (presenter != null) {
            presenter.onSelectValuePicked(field.getAttribute().getId(), value);
        } else if (field instanceof ng.jiji.app.fields.delegates.ISelectPickerListener) {
            ((ng.jiji.app.fields.delegates.ISelectPickerListener) field).onSelectValuePicked(field.getAttribute().getId(), value);
        }
    }

    /**
     * Any number of the field's values, the current ones checked.
     */
    protected void openAttrMultiDialogPicker(final MultiSelectField field) {
        final IFieldParams attr = field.getAttribute();
        // The checked values come from the field. Unlike the single select, the possible values
        // are read at once rather than through a callback.
        final Set<IFieldValue> current = field.getValue();
        dismissActiveDialog();
        MultiSelectDialog<IFieldValue> dialog = new MultiSelectDialog<IFieldValue>(context.getActivityContext())
                .withTitle(attr.getTitle())
                .withItemViewFactory(new LightListItemViewFactory<IFieldValue>(context.getActivityContext()) {
                    @Override
                    public String getTitle(IFieldValue item) {
                        return item.getTitle();
                    }
                })
                .withValues(new ArrayList<IFieldValue>(field.getPossibleValues()), current)
                .withListener(picked -> {
                    // Picked values are reduced to their ids, and duplicate ids collapse into one
                    // entry in the set.
                    Set<Integer> ids = new HashSet<>();
                    for (IFieldValue v : picked) {
                        ids.add(v.getId());
                    }
                    if (presenter != null) {
                        presenter.onMultiSelectValuesPicked(attr, ids);
                    } else {
                        field.onMultiSelectValuesPicked(attr, ids);
                    }
                });
        // Whatever show returns is kept as the active dialog, so onStop or the next picker can
        // dismiss it.
        activeDialog = dialog.show();
    }

    /**
     * Hands a tree picker's or the file chooser's result to the listener (a category, region or
     * file chosen listener).
     * Returns false for other requests.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, Object listener) {
        // Each known request code returns true even when the result was cancelled, had no data, or
        // the listener lacks the right interface. The page's default handling therefore never sees
        // these codes.
        if (requestCode == CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null && listener instanceof ICategoryChosenListener) {
                CategoryTreePickerActivity.parseIntent(data, (ICategoryChosenListener) listener);
            }
            return true;
        }
        if (requestCode == RegionTreePickerActivity.PICK_REGION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null && listener instanceof IRegionChosenListener) {
                RegionTreePickerActivity.parseIntent(data, (IRegionChosenListener) listener);
            }
            return true;
        }
        if (requestCode == FilePickerHelper.PICK_FILE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null && listener instanceof IFileChosenListener) {
                filePickerHelper.parseIntent(data, (IFileChosenListener) listener);
            }
            return true;
        }
        return false;
    }

    /**
     * The page stops: an open picker dialog is closed.
     */
    public void onStop() {
        dismissActiveDialog();
    }

    private void dismissActiveDialog() {
        if (activeDialog != null) {
            // A failure while dismissing is printed and ignored, and the reference is cleared
            // either way.
            try {
                activeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activeDialog = null;
        }
    }

    private boolean isFinishing() {
        // Without a presenter, the form view never treats the page as finishing.
        return presenter != null && presenter.isFinishing();
    }

    /**
     * Opens the system's file chooser for a file field and hands the chosen file on under that
     * field's name (the name of the last field picked for).
     */
    public static class FilePickerHelper {

        /**
         * Must differ from the category and region request codes, because handleActivityResult
         * checks those first and the first match claims the result.
         */
        public static final int PICK_FILE_REQUEST_CODE = 457;

        private String attributeName;

        public void pickFile(IPageContext context, String attributeName) {
            // Overwritten on each call, so a result is delivered under the name from the most
            // recent pickFile, or null if none was made.
            this.attributeName = attributeName;
            // The get-content intent is wrapped in a chooser with no title and started through the
            // page context, so the result comes back to the page.
            context.startActivityForResult(
                    Intent.createChooser(FileUtils.createGetContentIntent(), null),
                    PICK_FILE_REQUEST_CODE);
        }

        public void parseIntent(Intent data, IFileChosenListener listener) {
            // A result without a file URI is dropped. Otherwise the listener gets the remembered
            // field name and the URI.
            if (data != null && data.getData() != null) {
                listener.onFileChosen(attributeName, data.getData());
            }
        }
    }
}
