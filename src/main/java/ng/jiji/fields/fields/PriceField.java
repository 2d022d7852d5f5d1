/*
 * Holds a price amount and a price-type id for a form field, plus an optional companion price-type
 * attribute that supplies the list of types. The constructor sends the price attribute through
 * setDependantPriceAttribute, and a later call with a "price_type" attribute stores that attribute
 * and its value list. fixPriceTypes reconciles the type list and the chosen type before the list
 * is shown or a type name is read. The view reports edits through onPriceChanged, which stores
 * both parts and notifies listeners once; validation is skipped for types that need no price.
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.bl_entities.ad.AdvertPriceType;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.price.IPriceChosenListener;
import ng.jiji.views.fields.price.IPriceFieldView;

/** Класс вывода поля для ввода цены.
 */
public class PriceField extends BaseFormField<IPriceFieldView> implements IValueHolder<Pair<Long, Integer>>, IPriceChosenListener {
	/**
	 * An amount of 0 means no price was entered, so a price of zero cannot be told apart from no
	 * price.
	 */
	private static final long UNDEFINED = 0;

	private final String currencyAbbr;
	private final String currencySymbol;

	private long price = UNDEFINED;
	/**
	 * A type id of 0 means no type is chosen.
	 */
	private int priceType = 0;

	/**
	 * The fallback type is used only when there is neither a price-type attribute nor a type list.
	 */
	@Nullable private IFieldValue fallbackPriceType;
	@Nullable private IFieldParams priceTypeAttribute;
	@Nullable private List<? extends IFieldValue> priceTypes;

	// region Init

	public PriceField(@NonNull final IFieldParams priceAttribute, String currencyAbbr, String currencySymbol) {
		super(priceAttribute);
		this.currencyAbbr = currencyAbbr;
		this.currencySymbol = currencySymbol;
		setDependantPriceAttribute(priceAttribute);
	}

	public void setDependantPriceAttribute(@NonNull final IFieldParams attribute) {
		// A "price_type" attribute only sets the type list; every other input type, "price"
		// included, replaces the field's own attribute.
		switch (attribute.getInputType()) {
			case "price_type":
				priceTypeAttribute = attribute;
				priceTypes = attribute.getValueList();
				break;
			case "price":
				updateAttribute(attribute);
				break;
			default:
				updateAttribute(attribute);
				break;
		}
	}

	public boolean hasPrice() {
		return price != UNDEFINED;
	}
	public void setPrice(long value) {
		price = value;
	}

	public void setFallbackPriceType(@Nullable final IFieldValue priceType) {
		fallbackPriceType = priceType;
	}

	private void fixPriceTypes() {
		// With no type attribute and no list, the fallback becomes the only type.
		if (priceTypeAttribute == null && priceTypes == null && fallbackPriceType != null) {
			priceTypes = Collections.singletonList(fallbackPriceType);
		}

		// reset a price type that is not among the known ones
		if (priceTypeAttribute != null && priceTypes != null && priceTypes.size() >= 2 && priceType > 0) {
			// For example, with types {1, 2} a chosen type 3 becomes 0 while type 2 stays; a list
			// of fewer than two types leaves the chosen type untouched.
			priceType = Stream.of(priceTypes)
					.filter(it -> priceType == it.getId())
					.map(IFieldValue::getId)
					.findFirst().orElse(0);
		}
	}

	@Override
	protected CharSequence getPlaceHolder() {
		String currency = getAttribute().getUnit();
		// The attribute's unit wins; the currency abbreviation given to the constructor is only
		// the fallback.
		if (currency == null) currency = currencyAbbr;

		String hint = getAttribute().getPlaceholder();
		if (hint == null) {
			// With no placeholder, a title "Price" and currency "USD" give "Enter Price, USD";
			// with a placeholder the currency is appended after a comma.
			hint = String.format("Enter %s, %s", getAttribute().getTitle(), currency);
		} else {
			hint = String.format("%s, %s", hint, currency);
		}

		return hint;
	}

	@Override
	public void setupView(@NonNull final IPriceFieldView view) {
		super.setupView(view);

		// The types are reconciled first so that a fallback-only list is also sent to the view.
		fixPriceTypes();

		// When there is still no type list, the view gets no types.
		if (priceTypes != null) {
			view.setPriceTypes(Stream.of(priceTypes)
					.map(it -> new Pair<>(it.getId(), it.getName()))
					.toList());
		}
		view.setListener(this);

		view.setCurrencySign(currencySymbol);
	}

	// endregion Init

	// region Values Handling

	@Override
	public String userReadableValue() {
		// The text is empty only when both the amount and the type are unset.
		if (price == UNDEFINED && priceType == 0) {
			return "";
		} else {
			fixPriceTypes();

			Optional<IFieldValue> priceTypeName =
					Stream.<IFieldValue>ofNullable(priceTypes)
					.filter(it -> priceType == it.getId())
					.findFirst();

			// The type name, a space, then the amount with US grouping, e.g. "Negotiable
			// $1,500,000"; with no matching type the text starts with the space.
			return
					(!priceTypeName.isPresent() ? "" : priceTypeName.get().getName())
							+ " "
							+ (price == UNDEFINED ? "" : String.format(Locale.US, "%s%,d", currencySymbol, price));
		}
	}

	@Override
	public void showValue() {
		withView(view -> {
			if (price == UNDEFINED && priceType == 0) {
				view.clearValue();
			} else {
				view.showPrice(price, priceType);

				// The state is set to OK only when validateValue passes; otherwise it is left as
				// it was.
				if (validateValue()) {
					view.showFieldState(ValueState.OK);
				}
			}
		});
	}

	@Override
	public void clearValue() {
		price = UNDEFINED;
		priceType = 0;
		// The amount and type are reset without notifying listeners.
		withView(IFieldView::clearValue);
	}

	// endregion Values Handling

	// region IPriceChosenListener

	@Override
	public void onPriceChanged(long price, int type) {
		boolean changed = false;

		// Listeners are notified of a new amount or a new type, once both are stored.
		if (this.price != price) {
			this.price = price;
			changed = true;
		}

		if (this.priceType != type) {
			this.priceType = type;
			changed = true;
		}

		// When neither part changed, listeners are not notified and the view is left alone.
		if (changed) {
			notifyFieldValueChanged();
			withView(view -> {
				view.showError(null);
				// While editing, the state is only OK or UNKNOWN and any shown error is cleared.
				view.showFieldState(findFirstValidationError() == null ? ValueState.OK : ValueState.UNKNOWN);
			});
		}
	}

	// endregion IPriceChosenListener

	@Override
	public void onFocusChanged(boolean hasFocus) {
		// Gaining focus clears the error and shows OK or UNKNOWN; losing focus does something here
		// only when validateValue passes.
		if (hasFocus) {
			withView(view -> {
				view.showError(null);
				view.showFieldState(findFirstValidationError() == null ? ValueState.OK : ValueState.UNKNOWN);
			});
		} else {
			if (validateValue()) {
				withView(view -> {
					view.showError(null);
					view.showFieldState(ValueState.OK);
				});
			}
		}
	}

	// region Read Errors

	@Override
	public boolean readValidationError(Map<String, String> errors) {
		// An error keyed by the price-type attribute's name is shown on this field and returned
		// before the field's own error key is checked.
		if (priceTypeAttribute != null) {
			String typeError = errors.get(priceTypeAttribute.getName());
			if (typeError != null) {
				showFieldError(typeError);
				return true;
			}
		}

		return super.readValidationError(errors);
	}

	// endregion Read Errors

	// region TextualFormField

	@Override
	public String findFirstValidationError() {
		// When the type needs no price, validators are skipped; otherwise the first failing
		// validator's error is returned. No amount is passed as null, so it counts as missing.
		if (!AdvertPriceType.isPriceRequired(priceType)) return null;

		// An attribute without a validation list yields no error.
		if (getAttribute().getValidationList() != null) {
			return Stream.of(getAttribute().getValidationList())
					.filter(validator -> !validator.validate(price == UNDEFINED ? null : price))
					.map(IValidator::getError)
					.findFirst().orElse(null);
		}

		return null;
	}

	// endregion TextualFormField

	// region IFormField

	public long getPriceAmount() {
		// The raw amount, which is 0 when no price is set.
		return price;
	}

	public int getPriceType() {
		return priceType;
	}

	@Override
	public FieldType getType() {
		return FieldType.PRICE;
	}

	/**
	 * Null when no price-type attribute was supplied.
	 */
	public IFieldParams getPriceTypeAttribute() {
		return priceTypeAttribute;
	}

	// endregion IFormField

	@Override
	public void setValue(Pair<Long, Integer> value) {
		// Both parts are unboxed, so a null pair or part throws a NullPointerException; no type
		// fix-up or notification follows.
		price = value.first;
		priceType = value.second;
	}

	@Override
	public Pair<Long, Integer> getValue() {
		// A new pair is built on each call.
		return new Pair<>(price, priceType);
	}
}
