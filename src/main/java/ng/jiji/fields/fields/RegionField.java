/*
 * Holds the region chosen for a location field and the rules for which regions it accepts. A
 * region provider supplies the user's default region and looks up regions by id. Every write of
 * the region goes through setRegion, which drops a top-level region unless parents are allowed.
 * Taps open a picker through the delegate, getRequirements packs the picker's constraints into
 * flags, and getValue exposes the region id, with 0 for none.
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionProvider;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

/** Класс вывода поля для выбора локации, поддержка {@link ng.jiji.views.fields.select.singleselect.ISelectPickerFieldView}.
 */
public class RegionField extends BaseFormField<ISelectPickerFieldView>
		implements IValueHolder<Integer>, IFieldViewPickerDelegate {

	/**
	 * May be null; id lookups and the default region then stay unavailable.
	 */
	private IRegionProvider provider;
	private Region region;
	/** Можно ли выбрать страну в поле локации.
	 */
	private boolean isParentAllowed = false;

	private IFormFieldPickerDelegate pickerDelegate;

	// region Init

	RegionField(@NonNull final IFieldParams params) {
		super(params);
	}

	public void setProvider(final IRegionProvider provider) {
		this.provider = provider;
		// The default applies only when no region is set yet; provider exceptions are printed and
		// swallowed, so the region stays as it was. The parent check uses isParentAllowed as it is
		// now, so it should be set before the provider.
		if (this.provider != null && region == null) {
			try {
				setRegion(this.provider.getUserDefaultRegion());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setPickerDelegate(final IFormFieldPickerDelegate pickerDelegate) {
		this.pickerDelegate = pickerDelegate;
	}

	public void setParentAllowed(boolean isParentAllowed) {
		this.isParentAllowed = isParentAllowed;
	}

	@Override
	protected CharSequence getPlaceHolder() {
		String hint = getAttribute().getPlaceholder();
		if (hint == null) {
			hint = String.format("Choose %s", getAttribute().getTitle());
		}
		return hint;
	}

	@Override
	protected void setupView(@NonNull final ISelectPickerFieldView view) {
		super.setupView(view);
		view.setDelegate(this);
	}

	// endregion Init

	// region IFormField

	@Override
	public String userReadableValue() {
		return region == null ? "" : region.name;
	}

	// endregion IFormField

	// region Values Handling

	/** Проверка наличия ошибок валидации.
	 * @param errors - словарь с ошибками. Они раскладываются по полям.
	 * @return {@code true}, если ошибка показана в поле.
	 */
	@Override
	public boolean readValidationError(Map<String, String> errors) {
		// An error under "parent_" plus the field name takes priority over the field's own key.
		if (errors.containsKey("parent_" + getName())) {
			showFieldError(errors.get("parent_" + getName()));
			return true;
		}
		else {
			return super.readValidationError(errors);
		}
	}

	@Override
	public void showValue() {
		withView(view -> {
			if (region == null) {
				view.clearValue();
				view.showFieldState(ValueState.UNKNOWN);
			} else {
				// Showing a region also clears any shown error.
				view.showValue(region.name);

				view.showError(null);
				view.showFieldState(ValueState.OK);
			}
		});
	}

	@Override
	public void clearValue() {
		// The region is cleared without notifying listeners.
		setRegion(null);
		withView(view -> {
			view.showFieldState(ValueState.UNKNOWN);
			view.clearValue();
		});
	}

	// endregion Values Handling

	@Override
	public void openPicker() {
		// A picker delegate must be set before the field is tapped, or this throws a
		// NullPointerException.
		pickerDelegate.openFieldValuePicker(this);
	}

	/**
	 * @return Составное число из флажков, которыми описываются требования к выбираемому региону.
	 */
	public int getRequirements() {
		// Bit 1 means a parent may be chosen; area allowed and area required both set bit 4, so
		// parent allowed with area required gives 5.
		int requirements =
				(isParentAllowed() ? 1 : 0)
				| (getAttribute().isAreaAllowed() ? 4 : 0);
		return requirements
				| (getAttribute().isAreaRequired() ? 4 : 0);
	}

	/** Можно ли вернуть Country.
	 * @return {@code true}, если можно выбрать страну.
	 */
	public boolean isParentAllowed() {
		return isParentAllowed;
	}

	@Override
	public String findFirstValidationError() {
		// An error is reported only when no region is set and the attribute has a Required
		// validator.
		if (region == null) {
			Optional<ValidatorNew.Required> requirement = findValidator(ValidatorNew.Required.class);
			if (requirement.isPresent()) return requirement.get().getError();
		}
		return null;
	}

	// region IFormField<Integer>

	@Override
	public void setValue(Integer value) {
		try {
			// Only an id above zero is looked up; 0 or null falls back to the default region when
			// a provider exists, and clears the region otherwise.
			if (value != null && value > 0 && provider != null) {
				setRegion(provider.getRegion(value));
			} else {
				if (provider != null) {
					setRegion(provider.getUserDefaultRegion());
				} else {
					setRegion(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Integer getValue() {
		// Returns 0 when no region is set.
		return region == null ? 0 : region.id;
	}

	@Override
	public FieldType getType() {
		return FieldType.REGION;
	}

	// endregion IFormField<Integer>

	/**
	 * Обновить поле и показать новое значение.
	 * @param value регион.
	 */
	public void updateRegion(Region value) {
		// Unlike setRegion, this also redraws the view.
		setRegion(value);
		showValue();
	}

	public void setRegion(Region value) {
		// A region with parentId 0 or less is stored as null when parents are not allowed.
		if (!isParentAllowed && value != null && value.parentId <= 0) this.region = null;
		else this.region = value;
	}

	public Region getRegion() {
		return region;
	}
}
