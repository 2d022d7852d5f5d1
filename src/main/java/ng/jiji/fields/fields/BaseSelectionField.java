/*
 * Holds the shared machinery for form fields whose value is picked from a list: the cached list of
 * allowed values, a provider that can load that list, and a delegate that opens the picker. Values
 * are fetched lazily through withPossibleValues, which stores a successful result through
 * setPossibleValues so later calls answer at once with S_OK. The lookup helpers match a value
 * against that cached list by positive id, or by name when the id is not positive, so they return
 * null until the list has been set.
 */
package ng.jiji.fields.fields;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.fields.delegates.IAttributeValuesProvider;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.select.ILoadableFieldView;

public abstract class BaseSelectionField<T extends ILoadableFieldView> extends BaseFormField<T> implements IFieldViewPickerDelegate {
    private IFormFieldPickerDelegate pickerDelegate;
    /**
     * Null means the list has not been loaded yet; withPossibleValues uses that null as its cue to
     * ask the provider.
     */
    private List<? extends IFieldValue> possibleValues;
    private IAttributeValuesProvider valuesProvider;

    BaseSelectionField(final IFieldParams attribute) {
        super(attribute);
    }

    public void setPickerDelegate(IFormFieldPickerDelegate picker) {
        pickerDelegate = picker;
    }

    public void setValuesProvider(IAttributeValuesProvider provider) {
        this.valuesProvider = provider;
    }

    public void setPossibleValues(final List<? extends IFieldValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    @Override
    public void openPicker() {
        // Does nothing when no picker delegate has been set.
        if (pickerDelegate != null)
            pickerDelegate.openFieldValuePicker(this);
    }

    public void withPossibleValues(IBaseRequestCallback<List<? extends IFieldValue>> callback) {
        if (possibleValues == null) {
            // The loading state is switched on before the asynchronous request and switched off
            // inside its callback, whether the request succeeded or not.
            withView(view -> view.showLoadingState(true));
            if (valuesProvider != null)
                valuesProvider.getFieldValues(getAttribute(), result -> {
                    withView(view -> view.showLoadingState(false));
                    // A failed response is still passed to the callback but is not cached, so the
                    // next call asks the provider again.
                    if (result.isSuccess())
                        setPossibleValues(result.getResult());
                    callback.onResult(result);
                });
        } else {
            callback.onResult(new BaseResponse<>(this.possibleValues, Status.S_OK));
        }
    }

    public List<? extends IFieldValue> getPossibleValues() {
        return possibleValues;
    }

    /**
     * Ids of zero or below mean no value and give null. For example, id 7 against a list holding
     * an entry with id 7 and name "Lagos" returns "Lagos"; with duplicate ids the first entry
     * wins.
     */
    String findAttrValueTitle(int valueId) {
        return valueId <= 0 || possibleValues == null ? null :
                Stream.of(possibleValues)
                        .filter(av -> av.getId() == valueId)
                        .findFirst()
                        .map(IFieldValue::getName)
                        .orElse(null);
    }

    /**
     * A positive id is looked up by id; otherwise the names are compared with equals, so the match
     * is exact and case sensitive.
     */
    IFieldValue revealRealAttrValue(IFieldValue unknown) {
        if (unknown.getId() > 0)
            return findAttrValue(unknown.getId());
        else
            return Stream.of(getPossibleValues())
                    .filter(value -> value.getName().equals(unknown.getName()))
                    .findFirst().orElse(null);
    }

    IFieldValue findAttrValue(int valueId) {
        if (valueId > 0 && possibleValues != null)
            return Stream.of(possibleValues)
                    .filter(av -> av.getId() == valueId)
                    .findFirst()
                    .orElse(null);
        return null;
    }

    public boolean isRequired() {
        // A field counts as required only when a Required validator is attached to it.
        return findValidator(ValidatorNew.Required.class).isPresent();
    }
}
