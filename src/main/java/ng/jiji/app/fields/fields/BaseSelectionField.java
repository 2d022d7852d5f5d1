/*
 * Holds a field's list of selectable values and gets it either from the cache or from a values
 * provider, answering callers through a callback. setPossibleValues turns an empty list into null.
 * It also answers a callback that withPossibleValues parked when no provider was set, so a list
 * pushed later still reaches that caller. The lookup helpers search the cached list by id or by
 * name. openPicker hands the field to a picker delegate when one is set.
 */
package ng.jiji.app.fields.fields;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.select.ILoadableFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;

public abstract class BaseSelectionField<T extends ILoadableFieldView>
		extends BaseFormField<T>
		implements IFieldViewPickerDelegate {

	/**
	 * Null means not loaded. setPossibleValues never stores an empty list here, though
	 * updatePossibleValues may.
	 */
	@Nullable
	private List<? extends IFieldValue> possibleValues;
	/**
	 * Only one callback waits at a time, so a second call to withPossibleValues before values
	 * arrive replaces the first.
	 */
	private IBaseRequestCallback<List<? extends IFieldValue>> pendingValuesTask;
	private IFormFieldPickerDelegate pickerDelegate;

	private IAttributeValuesProvider valuesProvider;

	BaseSelectionField(IFieldParams attribute) {
		super(attribute);
	}

	public void setPossibleValues(@Nullable List<? extends IFieldValue> possibleValues) {
		if (possibleValues == null || possibleValues.isEmpty()) {
			this.possibleValues = null;
		} else {
			this.possibleValues = possibleValues;
		}

		// The waiting callback gets the argument as passed, null as an empty list. It is cleared
		// afterwards so it is answered at most once.
		if (pendingValuesTask != null) {
			pendingValuesTask.onResult(new BaseResponse<>(possibleValues == null ? Collections.emptyList() : possibleValues, Status.S_OK));
			pendingValuesTask = null;
		}
	}

	@MainThread
	public void updatePossibleValues(@NonNull Function1<List<? extends IFieldValue>, List<? extends IFieldValue>> getPossibleValues) {
		// The function sees the current list, possibly null, and its result is stored as it is:
		// there is no empty-to-null step and no pending callback is answered.
		possibleValues = getPossibleValues.invoke(possibleValues);
	}

	public void withPossibleValues(@NonNull IBaseRequestCallback<List<? extends IFieldValue>> callback) {
		withPossibleValues(false, callback);
	}

	public void withPossibleValues(boolean reload, @NonNull IBaseRequestCallback<List<? extends IFieldValue>> callback) {
		// With reload false and a non-empty cache, the callback runs at once and synchronously;
		// otherwise the loading state is shown.
		if (!reload && possibleValues != null && !possibleValues.isEmpty()) {
			callback.onResult(new BaseResponse<>(possibleValues, Status.S_OK));
		} else {
			withView(view -> view.showLoadingState(true));
			if (valuesProvider != null) {
				valuesProvider.getFieldValues(getAttribute(), response -> {
					withView(view -> view.showLoadingState(false));
					// Only a successful result is cached, but the callback gets the response
					// whether or not it succeeded.
					if (response.isSuccess()) {
						setPossibleValues(response.getResult());
					}
					callback.onResult(response);
				});
			} else {
				// answered once possible values are set
				pendingValuesTask = callback;
			}
		}
	}

	/**
	 *	Returns null if it isn't possible value in possible values list
	 */
	@Nullable
	String findAttrValueTitle(int id) {
		// Ids of zero or below never match, and the first value with an equal id wins.
		if (id > 0 && possibleValues != null) {
			Optional<? extends IFieldValue> value = Stream.of(possibleValues)
					.filter(v -> v.getId() == id)
					.findFirst();
			return value.isPresent() ? value.get().getTitle() : null;
		} else {
			return null;
		}
	}

	/**
	 * Returns the matching value from possible values (by id, or by name if there is no id),
	 * or the same one if none matches; null if possible values aren't loaded
	 */
	@Nullable
	IFieldValue revealRealAttrValue(@NonNull IFieldValue value) {
		if (getPossibleValues() == null) {
			return null;
		}

		// For example, a value with id 5 that is absent from the list comes back unchanged, and an
		// id of zero or less falls through to a match by name. Each listed name is dereferenced,
		// so listed names must be non-null.
		if (value.getId() > 0) {
			final IFieldValue foundValue = findAttrValue(value.getId());
			return foundValue != null ? foundValue : value;
		} else {
			final String valueName = value.getName();
			Optional<? extends IFieldValue> foundValue = Stream.of(getPossibleValues())
					.filter(v -> v.getName().equals(valueName))
					.findFirst();
			return foundValue.map(v -> (IFieldValue)v).orElse(value);
		}
	}

	/**
	 * Returns the possible value with the given id, or null if there is none
	 */
	@Nullable
	IFieldValue findAttrValue(int id) {
		if (id > 0 && possibleValues != null) {
			return Stream.of(possibleValues)
					.filter(v -> v.getId() == id)
					.findFirst()
					.orElse(null);
		} else {
			return null;
		}
	}

	public boolean isRequired () {
		// Whether the field is required comes only from the presence of a Required validator.
		return findValidator(ValidatorNew.Required.class).isPresent();
	}

	abstract public boolean isValueEmpty();

	public void updatePossibleValuesSavingState() {
		// The value is cleared before loading, and showValue runs after any response, successful
		// or not.
		clearValue();
		withPossibleValues(response -> showValue());
	}

	@Nullable
	@MainThread
	public List<? extends IFieldValue> getPossibleValues() {
		return possibleValues;
	}

	public void setPickerDelegate(IFormFieldPickerDelegate pickerDelegate) {
		this.pickerDelegate = pickerDelegate;
	}

	public void setValuesProvider(IAttributeValuesProvider valuesProvider) {
		this.valuesProvider = valuesProvider;
	}

	@Override
	public void openPicker() {
		// Without a delegate nothing opens.
		if (pickerDelegate != null) {
			pickerDelegate.openFieldValuePicker(this);
		}
	}
}
