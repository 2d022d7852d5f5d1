/*
 * Static methods that each build a new field view for a given context and return it typed as a
 * field interface, so form code depends on the interfaces rather than the concrete view classes.
 * Nothing is cached or shared: every call constructs a fresh view. Only customItemPickerView does
 * more than construct, wiring the supplied item view factory into a SingleSelectFieldView before
 * returning it. Several builders return only IFieldView, so callers get just the base field
 * contract for those views.
 */
package ng.jiji.views.fields.factory;

import android.content.Context;

import androidx.annotation.NonNull;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.address.AddressInputView;
import ng.jiji.views.fields.address.IAddressFieldView;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.fields.checkablelist.singleselect.ISingleSelectItemView;
import ng.jiji.views.fields.checkablelist.singleselect.SingleSelectFieldView;
import ng.jiji.views.fields.checkboxes.CheckboxInputView;
import ng.jiji.app.views.fields.checkboxes.ICheckboxFieldView;
import ng.jiji.views.fields.file.AttachedDocumentView;
import ng.jiji.views.fields.group.GroupInlineInputView;
import ng.jiji.views.fields.group.GroupInputView;
import ng.jiji.views.fields.group.IGroupFieldView;
import ng.jiji.views.fields.group.IGroupInlineFieldView;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.app.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.IInputNumberFieldView;
import ng.jiji.views.fields.inputs.NumberInputView;
import ng.jiji.views.fields.inputs.PhoneInputView;
import ng.jiji.views.fields.inputs.TextAreaInputView;
import ng.jiji.app.views.fields.inputs.TextInputView;
import ng.jiji.views.fields.inputs.TextInputWithStatusView;
import ng.jiji.views.fields.output.LabelFieldView;
import ng.jiji.views.fields.price.IPriceFieldView;
import ng.jiji.views.fields.price.PriceInputView;
import ng.jiji.views.fields.ranges.HoursRangeInputView;
import ng.jiji.app.views.fields.ranges.IDateRangeFieldView;
import ng.jiji.views.fields.ranges.RangeInputView;
import ng.jiji.views.fields.ranges.RangeSliderInputView;
import ng.jiji.views.fields.rentaltype.RentalTypeInputView;
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView;
import ng.jiji.views.fields.select.multiselect.MultiSelectInputView;
import ng.jiji.app.views.fields.select.radio.IRadioFieldView;
import ng.jiji.views.fields.select.radio.RadioGroupInputView;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.app.views.fields.select.singleselect.SelectInputView;
import ng.jiji.views.fields.universal.UniversalSelectView;
import ng.jiji.views.fields.weekdays.DaysOfWeekFieldView;

/**
 * Holds no state and every member is static, so it is used without creating an instance.
 */
public class FormFieldBuilder {

    public static IAddressFieldView address(@NonNull Context context) {
        return new AddressInputView(context);
    }

    public static IGroupFieldView group(@NonNull Context context) {
        return new GroupInputView(context);
    }

    public static IGroupInlineFieldView groupInline(@NonNull Context context) {
        // The only builder here using the diamond; the view's type argument is inferred from the
        // return type.
        return new GroupInlineInputView<>(context);
    }

    public static ISelectPickerFieldView select(@NonNull Context context) {
        // Single-choice picking through SelectInputView; customItemPickerView below is the path
        // for lists drawn by a caller-supplied item factory.
        return new SelectInputView(context);
    }

    public static IMultiSelectPickerFieldView multiSelect(@NonNull Context context) {
        // Builds MultiSelectInputView; no builder here produces MultiSelectItemView.
        return new MultiSelectInputView(context);
    }

    public static IRadioFieldView radio(@NonNull Context context) {
        return new RadioGroupInputView(context);
    }

    public static <Item>ISingleSelectItemView<Item> customItemPickerView(@NonNull Context context, @NonNull ICheckableItemViewFactory<Item> factory) {
        // The factory is set straight after construction because setViewFactory passes the
        // factory's checkable class to the group at once and showAllItems builds rows with it, so
        // the returned view can list items right away. The factory must be non-null since
        // getRadioItemClass is called on it.
        SingleSelectFieldView<Item> view = new SingleSelectFieldView<>(context);
        view.setViewFactory(factory);
        return view;
    }

    public static IInputFieldView multilineTextInput(@NonNull Context context) {
        // Multiline and single-line text inputs share IInputFieldView, so a caller can swap one
        // for the other without other changes.
        return new TextAreaInputView(context);
    }

    public static IInputFieldView textInput(@NonNull Context context) {
        return new TextInputView(context);
    }

    public static IInputNumberFieldView numberInput(@NonNull Context context) {
        // The only builder exposing IInputNumberFieldView, for callers that need number-specific
        // methods.
        return new NumberInputView(context);
    }

    public static ICheckboxFieldView checkbox(@NonNull Context context) {
        return new CheckboxInputView(context);
    }

    public static IPriceFieldView price(@NonNull Context context) {
        return new PriceInputView(context);
    }

    public static IDateRangeFieldView dateRange(@NonNull Context context) {
        // Builds the general RangeInputView but exposes it as IDateRangeFieldView; hoursRange and
        // slider build other range views typed only as IFieldView.
        return new RangeInputView(context);
    }

    public static IFieldView email(@NonNull Context context) {
        // From here to the end, each builder returns plain IFieldView, so callers see only the
        // base field methods of these views.
        return new EmailInputView(context);
    }

    public static IFieldView phone(@NonNull Context context) {
        return new PhoneInputView(context);
    }

    public static IFieldView label(@NonNull Context context) {
        return new LabelFieldView(context);
    }

    public static IFieldView file(@NonNull Context context) {
        return new AttachedDocumentView(context);
    }

    public static IFieldView daysOfWeek(@NonNull Context context) {
        return new DaysOfWeekFieldView(context);
    }

    public static IFieldView hoursRange(@NonNull Context context) {
        return new HoursRangeInputView(context);
    }

    public static IFieldView textInputWithStatus(@NonNull Context context) {
        return new TextInputWithStatusView(context);
    }

    public static IFieldView slider(@NonNull Context context) {
        return new RangeSliderInputView(context);
    }

    public static IFieldView rentalType(@NonNull Context context) {
        return new RentalTypeInputView(context);
    }

    public static IFieldView quickFilter(@NonNull Context context) {
        // A quick filter is a UniversalSelectView returned as plain IFieldView.
        return new UniversalSelectView(context);
    }
}
