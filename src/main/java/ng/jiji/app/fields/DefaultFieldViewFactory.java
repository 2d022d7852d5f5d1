/*
 * Turns a field's input type into a new view built on the stored context, and binds fields to the
 * views it makes. createAndBindFieldViews walks the fields in order, asks the one-argument
 * createFieldView for each, attaches the field to the view it gets and collects that view. A field
 * whose type has no view is skipped, so the list can be shorter than the input. Each view made
 * here is cast to View, so a type added by a subclass must also return a View.
 */
package ng.jiji.app.fields;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.fields.delegates.IFieldViewFactory;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.views.buttons.SegmentedButton;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.file.AttachFileViewV2;
import ng.jiji.app.views.fields.inputs.TextInputView;
import ng.jiji.app.views.fields.select.singleselect.SelectInputView;
import ng.jiji.app.views.fields.universal.RangePickerFilterView;
import ng.jiji.app.views.fields.universal.UniversalSelectFilterView;

/**
 * Makes the view of each form field by its input type: text inputs, selects (also for categories
 * and regions), radio groups, range sliders, attached files and rental types. Subclasses add or
 * replace types.
 */
public class DefaultFieldViewFactory implements IFieldViewFactory {

    /**
     * Every view is constructed with this context.
     */
    protected final Context context;

    public DefaultFieldViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public IFieldView createFieldView(IAttributedFormField field) {
        // Reads the type and name from the field's attribute; this class's switch picks by type
        // alone.
        return createFieldView(field.getAttribute().getInputType(), field.getAttribute().getName());
    }

    /**
     * The view of an input type; null for a type without a view.
     */
    protected IFieldView createFieldView(String type, String name) {
        // Checked first because a switch on a null string throws NullPointerException.
        if (type == null)
            return null;
        switch (type) {
            case "input":
            case "title":
            case "description":
            case "textarea":
                return new TextInputView(context);
            case "single_select":
            case "select":
            case "category":
            case "region":
                return new SelectInputView(context);
            case "radio":
            case "user_rating":
                return new SegmentedButton(context);
            case "slider":
                return new RangePickerFilterView(context);
            case "file":
                return new AttachFileViewV2(context);
            case "rental_type":
                return new UniversalSelectFilterView(context);
            // Unknown types get no view, and createAndBindFieldViews leaves their fields out.
            default:
                return null;
        }
    }

    @Override
    public List<View> createAndBindFieldViews(List<? extends IAttributedFormField> fields) {
        List<View> views = new ArrayList<>();
        if (fields == null)
            return views;
        for (IAttributedFormField field : fields) {
            IFieldView view = createFieldView(field);
            if (view != null) {
                field.attachView(view);
                views.add((View) view);
            }
        }
        return views;
    }
}
