/*
 * Builds a form dialog in one pass. The builder gathers the fields: the given ones first, then
 * those the field factory makes from the attributes, in the attributes' key order. It then puts
 * their views into a panel, wires the custom buttons and creates an AlertDialog whose OK button is
 * hooked up only once the dialog is on screen. build() returns an unshown FormFieldsDialog, and
 * its show() displays the dialog and, when asked, stretches it to the whole screen. The validation
 * and value collection on OK go through the same formFields list that the views were bound to.
 */
package ng.jiji.app.windows.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * A dialog that lets the user fill some form fields: given fields, or fields made from attributes
 * (a JSON object of attribute objects keyed by field name). OK checks the fields and hands their
 * values, keyed by field name, to the values listener; a field with an error keeps it open.
 */
public class FormFieldsDialog {

    /**
     * Gets one JSONObject per OK press, built only after every field has passed validation.
     */
    public interface IFormFieldDialogValuesListener {
        void onValuesPicked(JSONObject values);
    }

    private final AlertDialog dialog;
    /**
     * Read only by show(), which sets the window size after the dialog is shown.
     */
    private final boolean fullScreen;

    private FormFieldsDialog(AlertDialog dialog, boolean fullScreen) {
        this.dialog = dialog;
        this.fullScreen = fullScreen;
    }

    /**
     * The full-screen size is set after dialog.show(), so the dialog's own sizing when it is shown
     * does not override it; a dialog with no window keeps its default size.
     */
    public void show() {
        dialog.show();
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public static class Builder {

        private final Activity activity;
        @LayoutRes private final int layout;
        private String title;
        private JSONObject attrs;
        /**
         * Fields given by the caller; build() copies them rather than adding to this list.
         */
        private final List<BaseFormField<?>> fields = new ArrayList<>();
        private IFormFieldFactory fieldFactory;
        private IFieldViewFactory fieldViewFactory;
        private IFormFieldDialogValuesListener valuesListener;
        @StringRes private int okButton = R.string.ok;
        /**
         * Keeps the order buttons were added in; adding the same id again replaces its listener.
         */
        private final Map<Integer, View.OnClickListener> customButtons = new LinkedHashMap<>();
        private boolean fullScreen;

        /**
         * The fields are laid out one under another in a plain panel.
         */
        public Builder(Activity activity) {
            // Layout 0 is the marker build() checks for the plain padded panel.
            this(activity, 0);
        }

        /**
         * The fields are laid out in the layout's fields_panel (a LinearLayout).
         */
        public Builder(Activity activity, @LayoutRes int layout) {
            this.activity = activity;
            this.layout = layout;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The fields are made from these attributes by the field factory.
         */
        public Builder withAttrs(JSONObject attrs) {
            this.attrs = attrs;
            return this;
        }

        public Builder withFields(List<? extends BaseFormField<?>> fields) {
            this.fields.addAll(fields);
            return this;
        }

        public Builder withFieldFactory(IFormFieldFactory fieldFactory) {
            this.fieldFactory = fieldFactory;
            return this;
        }

        public Builder withFieldViewFactory(IFieldViewFactory fieldViewFactory) {
            this.fieldViewFactory = fieldViewFactory;
            return this;
        }

        public Builder withValuesListener(IFormFieldDialogValuesListener valuesListener) {
            this.valuesListener = valuesListener;
            return this;
        }

        public Builder withOkButton(@StringRes int okButton) {
            this.okButton = okButton;
            return this;
        }

        /**
         * A click listener for a view of the layout (found by id).
         */
        public Builder withCustomButton(int viewId, View.OnClickListener listener) {
            customButtons.put(viewId, listener);
            return this;
        }

        public Builder fullScreen() {
            this.fullScreen = true;
            return this;
        }

        public FormFieldsDialog build() {
            // A fresh list, so the attribute fields made here never go into the builder's own list
            // and a second build() does not duplicate them.
            final List<BaseFormField<?>> formFields = new ArrayList<>(fields);
            // Attributes are ignored unless a field factory is also set.
            if (attrs != null && fieldFactory != null) {
                List<IFieldParams> params = new ArrayList<>();
                // An entry whose value is not a JSON object is skipped.
                for (Iterator<String> names = attrs.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONObject attr = attrs.optJSONObject(name);
                    // the key is the field's name (used as the name format of the attribute)
                    if (attr != null) params.add(new AttributeFieldParams(attr, name));
                }
                formFields.addAll(fieldFactory.<BaseFormField<?>>createFieldsList(params));
            }

            final View content;
            final LinearLayout panel;
            if (layout != 0) {
                content = LayoutInflater.from(activity).inflate(layout, null);
                panel = content.findViewById(R.id.fields_panel);
            } else {
                panel = new LinearLayout(activity);
                panel.setOrientation(LinearLayout.VERTICAL);
                // Converts 16 dp to pixels: at density 2.0 this is 32 px, at 1.5 it is 24 px,
                // rounded. The bottom edge gets no padding.
                int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
                panel.setPadding(padding, padding, padding, 0);
                content = panel;
            }
            // Without a caller's factory, the default one builds the views for the activity.
            IFieldViewFactory viewFactory = fieldViewFactory != null ? fieldViewFactory : new DefaultFieldViewFactory(activity);
            for (View view : viewFactory.createAndBindFieldViews(formFields)) {
                panel.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            for (Map.Entry<Integer, View.OnClickListener> button : customButtons.entrySet()) {
                // Ids are looked up in the whole content view; an id not found there is skipped.
                View view = content.findViewById(button.getKey());
                if (view != null) view.setOnClickListener(button.getValue());
            }

            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(content)
                    .setPositiveButton(okButton, null)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            // OK is wired after show, so that a field with an error keeps the dialog open.
            dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                // The &= keeps the loop from stopping at the first invalid field, so every field
                // runs its validateValue() on each press.
                boolean valid = true;
                for (BaseFormField<?> field : formFields) {
                    valid &= field.validateValue();
                }
                // Returning here leaves the dialog open with the fields as they are.
                if (!valid) return;
                JSONObject values = new JSONObject();
                // Writes each field's value into the new JSONObject through the JSON wrapper.
                new MapSnapshotStream(JSON.wrap(values)).writeList(formFields);
                // With no listener set, OK still checks the fields and closes the dialog.
                if (valuesListener != null) valuesListener.onValuesPicked(values);
                dialog.dismiss();
            }));
            // The dialog is created but not shown; the caller calls show().
            return new FormFieldsDialog(dialog, fullScreen);
        }
    }
}
