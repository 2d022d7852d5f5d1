/*
 * Holds the set of value ids picked in a multi-select form field and turns them back into field
 * values when asked. Picks come from the picker through onMultiSelectValuesPicked, which also
 * redraws, or from the view through onValueChanged; both replace the whole id set. showValue loads
 * the possible values asynchronously, gives the view id/name pairs and then the current ids.
 * getValue and userReadableValue use the loaded possible values when present, and otherwise fall
 * back to placeholder values or a count.
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.fields.delegates.IMultiSelectPickerListener;
import ng.jiji.utils.texts.Strings;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.select.multiselect.IMultiSelectPickerFieldView;

/** Класс вывода поля списка с множественным выбором значений.
 */
public class MultiSelectField extends BaseSelectionField<IMultiSelectPickerFieldView>
		implements IValueHolder<Set<IFieldValue>>, IMultiSelectPickerListener, OnValueChangedListener<Set<Integer>> {

	/** id значений, выбранных в окне выбора значений.
	 */
	private final Set<Integer> valueIds = new HashSet<>();

	// region Init

	MultiSelectField(@NonNull final IFieldParams field) {
		super(field);
	}

	@Override
	protected CharSequence getPlaceHolder() {
		// When the attribute has no placeholder of its own, the hint is built from the title, e.g.
		// "Choose Color".
		String hint = getAttribute().getPlaceholder();
		if (hint == null) {
			hint = String.format("Choose %s", getAttribute().getTitle());
		}
		return hint;
	}

	@Override
	protected void setupView(@NonNull final IMultiSelectPickerFieldView view) {
		super.setupView(view);

		// The field acts as both listener and delegate of the view, so picks and edits come back
		// into this object.
		view.setListener(this);
		view.setDelegate(this);
	}

	// endregion Init

	// region Values Handling

	@Override
	public void showValue() {
		// When loading the possible values fails, nothing is drawn and the view keeps its previous
		// content.
		withPossibleValues(response -> {
			if (response.isSuccess()) {
				withView(view -> {
					List<IFieldValue> values = response.getResult();
					// A list of one to three values turns on inline picking; an empty list or one
					// of four or more does not.
					view.setPossibleValues(
							Stream.of(values)
							.map(v -> new Pair<>(v.getId(), v.getName()))
							.toList()
					);
					// small lists are picked inline
					view.setInlinePickModeEnabled(!values.isEmpty() && values.size() <= 3);
					// The ids are sent after the possible values so the view can match them; the
					// state is OK only while at least one id is picked.
					view.showValue(valueIds);
					view.showFieldState(valueIds != null && !valueIds.isEmpty() ? ValueState.OK : ValueState.UNKNOWN);
				});
			}
		});
	}

	@Override
	public void clearValue() {
		// Only the ids and the view are reset; no listener is notified.
		valueIds.clear();

		withView(view -> {
			view.clearValue();
			view.showFieldState(ValueState.UNKNOWN);
		});
	}

	// endregion Values Handling

	// region TextualFormField

	@Override
	public String findFirstValidationError() {
		// The field never reports a validation error of its own.
		return null;
	}

	// endregion TextualFormField

	// region IFormField

	@Override
	public FieldType getType() {
		return FieldType.MULTI_SELECT;
	}

	/**
	 * The ids are replaced, not merged; a null or empty set leaves no ids, and duplicate ids
	 * collapse in the set.
	 */
	@Override
	public void setValue(Set<IFieldValue> value) {
		valueIds.clear();
		if (value != null && !value.isEmpty()) {
			valueIds.addAll(Stream.of(value).map(IFieldValue::getId).toList());
		}
	}

	@Override
	public Set<IFieldValue> getValue() {
		// A new set is returned on each call, so callers can change it without touching the field.
		if (valueIds == null || valueIds.isEmpty()) {
			return new HashSet<>();
		} else if (getPossibleValues() == null) {
			// Before the possible values load, each id above zero is wrapped as an
			// UnknownFieldValue and the rest are dropped, e.g. ids {0, 5} give one value with id
			// 5.
			return new HashSet<>(Stream.of(valueIds)
					.filter(id -> id > 0)
					.map(id -> (IFieldValue) new UnknownFieldValue(id))
					.toList());
		} else {
			// Once the values are loaded, only those whose id is picked are returned; picked ids
			// missing from the list are dropped.
			return new HashSet<>(Stream.of(getPossibleValues())
					.filter(it -> valueIds.contains(it.getId()))
					.toList());
		}
	}

	@Override
	public String userReadableValue() {
		if (getPossibleValues() == null) {
			// Without the value list the text is the title plus the pick count, e.g. "Color(2)"
			// for two ids.
			return getAttribute().getTitle() + "(" + valueIds.size() + ")";
		} else {
			// Names are joined in the order of the possible values, not in pick order.
			return Strings.join(", ", Stream.of(getPossibleValues())
					.filter(it -> valueIds.contains(it.getId()))
					.map(IFieldValue::getName)
					.collect(Collectors.toList()));
		}
	}

	// endregion IFormField

	// region IMultiSelectPickerListener

	@Override
	public void onMultiSelectValuesPicked(@NonNull final IFieldParams attribute, @NonNull final Set<Integer> values) {
		// The error is cleared before the id check, so a pick for another attribute still clears
		// this field's error.
		showFieldError(null);

		// Picks for any other attribute are ignored.
		if (getAttribute().getId() != attribute.getId()) return;

		valueIds.clear();
		valueIds.addAll(values);

		showValue();
	}

	// endregion IMultiSelectPickerListener

	@Override
	public void onValueChanged(Set<Integer> value) {
		// The ids are replaced without redrawing the view or notifying anyone.
		valueIds.clear();
		valueIds.addAll(value);
	}
}
