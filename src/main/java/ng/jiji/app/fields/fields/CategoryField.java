/*
 * Lets the user pick a category for a form field, storing the chosen Category and showing its
 * name. Values set by id are looked up through the category provider, and a failed lookup leaves
 * no category. A category equal to the fixed parent id is drawn as empty. chooseCategory looks up
 * an id, redraws, clears the error and informs the listener.
 */
package ng.jiji.app.fields.fields;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.app.pages.pickers.category.ICategoryChosenListener;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoryProvider;

public class CategoryField extends BaseFormField<ISelectPickerFieldView> implements IValueHolder<Integer>, IFieldViewPickerDelegate {

	private ICategoryProvider provider;
	@Nullable
	private String adTitle;

	private int fixedParentCategoryId = -1;
	@Nullable
	private Category category = null;

	private IFormFieldPickerDelegate pickerDelegate;
	private ICategoryChosenListener listener;

	CategoryField(IFieldParams attribute) {
		super(attribute);
	}

	@Override
	protected CharSequence getPlaceHolder() {

		String placeholder = getAttribute().getPlaceholder();
		// The fallback needs a view for its resources, so with no placeholder and no view the
		// result is null.
		if (placeholder == null && view.get() != null) {
			Resources res = view.get().getRootView().getResources();
			placeholder = String.format("%s %s",
					res.getString(R.string.choose),
					getAttribute().getTitle());
		}

		return placeholder;
	}

	@Override
	protected void setupView(ISelectPickerFieldView view) {
		super.setupView(view);
		view.setDelegate(this);
	}

	@Override
	public boolean readValidationError(Map<String, ? extends CharSequence> errors) {
		// errors for the parent category come under a prefixed key
		CharSequence error = errors.get("parent_" + getName());
		if (error != null) {
			showFieldError(error);
			return true;
		}
		return super.readValidationError(errors);
	}

	@Override
	public void showValue () {
		withView(view -> {

			// For example, with a fixed parent id of 10 and a category id of 10 the field looks
			// empty, though getValue still returns 10 and validation passes. A fixed id of zero or
			// less turns this check off.
			if (category == null || fixedParentCategoryId > 0 && category.id == fixedParentCategoryId) {
				view.clearValue();
				view.showFieldState(ValueState.UNKNOWN);

			} else {
				view.showValue(category.name);
				view.showFieldState(ValueState.OK);
			}
		});
	}

	public void updateCategory (Category category) {
		this.setCategory(category);
		showValue();
	}

	@Override
	public void clearValue () {
		setCategory(null);
		withView(view -> {
			view.clearValue();
			view.showFieldState(ValueState.UNKNOWN);
		});
	}

	@Override
	public void openPicker() {
		showFieldError(null);
		// The picker delegate must be set before this is called, since it is not checked for null.
		pickerDelegate.openFieldValuePicker(this);
	}

	public void setLoadingState (boolean loading) {
		withView(view -> view.showLoadingState(loading));
	}

	@Override
	public CharSequence findFirstValidationError() {
		// Only a missing category fails, and only when a Required validator is present.
		if (category == null) {
			Optional<ValidatorNew.Required> requiredValidator = findValidator(ValidatorNew.Required.class);
			if (requiredValidator.isPresent()) {
				return requiredValidator.get().getError();
			}
		}
		return null;
	}

	@Override
	public String userReadableValue() {
		return category == null ? "" : category.name;
	}

	@Override
	public void setValue(Integer value) {
		// Null or non-positive ids skip the lookup. Any exception from the lookup, an unset
		// provider included, is printed and leaves the category null.
		if (value != null && value > 0) {
			try {
				setCategory(provider.getCategory(value));
				return;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		setCategory(null);
	}

	@Override
	public Integer getValue() {
		// Zero means there is no category.
		return category == null ? 0 : category.id;
	}

	@Override
	public FieldType getType() {
		return FieldType.CATEGORY;
	}

	public void chooseCategory(int categoryId) {
		// If the lookup throws, the stack trace is printed and the field, its error and the
		// listener are left untouched.
		try {
			Category category = provider.getCategory(categoryId);
			updateCategory(category);
			showFieldError(null);

			if (listener != null) {
				listener.onCategoryChosen(category);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public @Nullable String getAdTitle() {
		return adTitle;
	}

	public @Nullable Category getCategory() {
		return category;
	}

	public int getFixedParentCategoryId() {
		return fixedParentCategoryId;
	}

	public void setAdTitle(@Nullable String adTitle) {
		this.adTitle = adTitle;
	}

	public void setCategory(@Nullable Category category) {
		this.category = category;
	}

	/**
	 * Values of zero or less mean no fixed parent, and -1 is the initial value.
	 */
	public void setFixedParentCategoryId(int fixedParentCategoryId) {
		this.fixedParentCategoryId = fixedParentCategoryId;
	}

	public void setListener(@Nullable ICategoryChosenListener listener) {
		this.listener = listener;
	}

	public void setPickerDelegate(IFormFieldPickerDelegate pickerDelegate) {
		this.pickerDelegate = pickerDelegate;
	}

	public void setProvider (ICategoryProvider provider) {
		this.provider = provider;
	}
}
