/*
 * Shows a single-choice field as a group of radio buttons. showValue loads the possible values,
 * turns them into id/name pairs and hands them to the view with the current id. Taps come back
 * through onRadioFieldValueChanged, which stores the new id, redraws and notifies listeners.
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.views.fields.select.radio.IRadioFieldView;

/** Класс вывода поля набора значений одного выбираемого {@link ng.jiji.views.fields.select.radio.IRadioFieldView}.
 */
public class RadioGroupField extends BaseSingleSelectionField<IRadioFieldView> {

	RadioGroupField(@NonNull final IFieldParams params) {
		super(params);
	}

	@Override
	protected void setupView(@NonNull final IRadioFieldView view) {
		super.setupView(view);
		// Taps are routed to onRadioFieldValueChanged with the chosen value's id.
		view.setListener(this::onRadioFieldValueChanged);
	}

	// region Values Handling

	@Override
	public void showValue() {
		withPossibleValues(response -> {
			// When loading fails the view keeps its previous content.
			if (response.isSuccess()) {
				final List<Pair<Integer, String>> values =
						Stream.of(response.getResult())
								.map(value -> new Pair<>(value.getId(), value.getName()))
								.collect(Collectors.toList());

				withView(view -> view.showAllValues(values, getValueId()));
			}
		});
	}

	@Override
	public void clearValue() {
		// Listeners are notified only when a value was actually set; the redraw always runs so
		// that no button stays checked.
		if (value != null) {
			value = null;
			notifyValueChanged();
		}
		showValue();
	}

	// endregion Values Handling

	/** Обработка выбора (нажатия на radio button) значения элемента.
	 * @param valueId id значения.
	 */
	private void onRadioFieldValueChanged(final int valueId) {
		// The error is cleared on every tap, even on the button already checked, which otherwise
		// changes nothing.
		showFieldError(null);
		if (getValueId() != valueId) {
			setValueId(valueId);
			showValue();
			notifyValueChanged();
		}
	}

	// region IFormField

	@Override
	public String userReadableValue() {
		// The text is empty when no id above zero is chosen, when the values are not yet loaded,
		// or when no title is found.
		String title = getValueId() <= 0 || getPossibleValues() == null ? null : findAttrValueTitle(getValueId());
		return title == null ? "" : title;
	}

	@Override
	public FieldType getType() {
		return FieldType.RADIO;
	}

	// endregion IFormField
}
