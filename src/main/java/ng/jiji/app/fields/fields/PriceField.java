/*
 * Form field that combines a price amount, a price type id and an optional period id, exposed as a
 * Triple of (amount, type, period). setDependantPriceAttribute routes each attribute by input
 * type: "price_type" supplies the selectable types, "price_period" supplies the period choices,
 * and any other type updates the main price attribute. The view reports edits through
 * onPriceChanged and onFocusChanged and asks for the period picker through openPeriodPicker.
 * Validation applies the main attribute's validators to the amount only when AdvertPriceType says
 * the chosen type requires a price, and errors keyed by the type or period attribute names are
 * shown on this field.
 */
package ng.jiji.app.fields.fields;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.price.IPriceChosenListener;
import ng.jiji.app.views.fields.price.IPriceFieldView;
import ng.jiji.bl_entities.ad.AdvertPriceType;
import ng.jiji.bl_entities.fields.FieldChoice;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.utils.collections.Triple;

public class PriceField extends BaseFormField<IPriceFieldView>
        implements IValueHolder<Triple<Long, Integer, String>>, IPriceChosenListener
{

    /**
     * An amount of 0 is treated as "no price entered" throughout.
     */
    private static final long UNDEFINED = 0L;

    private final String currencyAbbr;
    private final String currencySymbol;

    private long price;
    /**
     * 0 means no price type is selected.
     */
    private int priceType;

    /**
     * Period id; it defaults to the first choice when period choices arrive and none is set.
     */
    private String period;

    private IFieldParams priceTypeAttribute;
    private List<? extends IFieldValue> priceTypes;
    private IFieldParams periodAttribute;
    private List<FieldChoice> periods;

    private IFormFieldPickerDelegate periodPickerDelegate;

    /**
     * Offered as the only type when no price_type attribute or type list was supplied.
     */
    private IFieldValue fallbackPriceType;

    public PriceField(IFieldParams attribute, String currencyAbbr, String currencySymbol,
                      IFormFieldPickerDelegate periodPickerDelegate) {
        super(attribute);
        this.periodPickerDelegate = periodPickerDelegate;
        price = UNDEFINED;
        priceType = 0;
        this.currencyAbbr = currencyAbbr;
        this.currencySymbol = currencySymbol;
        // The constructor's own attribute normally takes the default branch and becomes the main
        // attribute; type and period attributes are attached by later calls.
        setDependantPriceAttribute(attribute);
    }

    public void setDependantPriceAttribute(IFieldParams attr) {
        switch (attr.getInputType()) {
            case "price_type":
                priceTypeAttribute = attr;
                priceTypes = attr.getValueList();
                break;
            case "price_period":
                periodAttribute = attr;
                periods = attr.getChoices();
                // An existing period, for example one restored via setValue, is kept; only an
                // empty one defaults to the first choice, or to null when there are no choices.
                if (period == null) {
                    period = (periods != null && !periods.isEmpty())
                            ? periods.get(0).getId()
                            : null;
                }
                break;
            default:
                updateAttribute(attr);
                break;
        }
    }

    private void fixPriceTypes() {

        // The fallback list is created while priceTypeAttribute stays null, so the filtering below
        // does not apply to it.
        if (priceTypeAttribute == null && priceTypes == null && fallbackPriceType != null) {
            // no price types were provided, offer the fallback one
            priceTypes = Collections.singletonList(fallbackPriceType);
        }

        if (priceTypeAttribute != null && priceTypes != null) {

            // Filtering happens only with at least two types and a selected type. For example,
            // types {1, 2} with priceType 5 reset it to 0, while priceType 2 is kept.
            if (priceTypes.size() >= 2 && priceType > 0) {
                // keep the current price type only if it is among the available ones
                priceType = Stream.of(priceTypes)
                        .filter(value -> priceType == value.getId())
                        .map(IFieldValue::getId)
                        .findFirst().orElse(0);
            }
        }
    }

    @Override
    protected CharSequence getPlaceHolder() {
        // The attribute's unit wins; the constructor's abbreviation is used only when the unit is
        // null.
        String currency = getAttribute().getUnit();
        if (currency == null) {
            currency = currencyAbbr;
        }

        CharSequence text = getAttribute().getPlaceholder();
        // Without a placeholder, the text "<choose> <title>, <currency>" is built from resources
        // only when a view is attached; otherwise null is returned.
        if (text == null) {
            if (view.get() != null) {
                text = String.format("%s %s, %s",
                        view.get().getRootView().getResources()
                                .getString(R.string.choose),
                        getAttribute().getTitle(),
                        currency);
            }
        } else {
            text = String.format("%s, %s", text, currency);
        }

        return text;
    }

    @Override
    public void setupView(IPriceFieldView view) {
        super.setupView(view);
        // Types are reconciled before the list is sent to the view.
        fixPriceTypes();

        if (priceTypes != null) {
            view.setPriceTypes(Stream.of(priceTypes)
                    .map(c -> new Pair<>(c.getId(), c.getTitle()))
                    .toList());
        }

        // The period row is shown only when both the attribute and its choices exist.
        if (periodAttribute != null && periods != null) {
            view.showPricePeriod(periodAttribute.getTitle(),
                    periodAttribute.getPlaceholder(),
                    getPeriodTitle());
        } else {
            view.hidePricePeriod();
        }

        view.setListener(this);
        view.setCurrencySign(currencySymbol);
    }

    private String getPeriodTitle() {
        // Title of the choice whose id equals the stored period, or null when nothing matches.
        return periods != null && period != null
                ? Stream.of(periods)
                .filter(c -> period.equals(c.getId()))
                .findFirst()
                .map(FieldChoice::getTitle)
                .orElse(null)
                : null;
    }

    @Override
    public String userReadableValue() {
        // With neither an amount nor a type set, the readable value is empty.
        if (price == UNDEFINED && priceType == 0) {
            return "";
        }
        fixPriceTypes();
        // Builds "<type title> <symbol><amount>"; Locale.US fixes comma grouping, so amount
        // 1500000 with symbol "$" gives "$1,500,000". An unknown type gives an empty title,
        // leaving a leading space.
        return "" + (priceTypes != null ? Stream.of(priceTypes)
                .filter(c -> priceType == c.getId())
                .findFirst()
                .map(IFieldValue::getTitle)
                .orElse("") : "")
                + " " + (price != UNDEFINED
                ? String.format(Locale.US, "%s%,d", currencySymbol, price)
                : "");
    }

    @Override
    public void showValue() {
        withView(view -> {
            // The view shows the price when either the amount or the type is set.
            if (price != UNDEFINED || priceType != 0) {
                view.showPrice(price, priceType);
                if (validateValue()) {
                    view.showFieldState(ValueState.OK);
                }
            } else {
                view.clearValue();
            }
        });
    }

    @Override
    public void clearValue() {
        price = UNDEFINED;
        priceType = 0;

        withView(IFieldView::clearValue);
    }

    @Override
    public void onPriceChanged(long price, int priceType) {
        // Listeners are notified of a new amount or a new type, once both are stored.
        boolean update = false;
        // Each part is compared separately, and a single notification covers a change to either or
        // both.
        if (this.price != price) {
            this.price = price;
            update = true;
        }

        if (this.priceType != priceType) {
            this.priceType = priceType;
            update = true;
        }

        if (update) {
            notifyFieldValueChanged();
            withView(view -> {
                view.showError(null);
                // While editing, a failing value shows as UNKNOWN and the error text is cleared.
                view.showFieldState(findFirstValidationError() == null
                        ? ValueState.OK
                        : ValueState.UNKNOWN);
            });
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Gaining focus gives a soft state. Losing focus runs full validation, and this method
        // updates the view only when that succeeds.
        if (hasFocus) {
            withView(view -> {
                view.showError(null);
                view.showFieldState(findFirstValidationError() == null
                        ? ValueState.OK
                        : ValueState.UNKNOWN);
            });
        } else if (validateValue()) {
            withView(view -> {
                view.showError(null);
                view.showFieldState(ValueState.OK);
            });
        }
    }

    @Override
    public boolean readValidationError(Map<String, ? extends CharSequence> error) {
        // The type attribute's error is checked first, then the period's, then the base field's;
        // the first match is shown and ends the search.
        if (priceTypeAttribute != null) {
            CharSequence text = error.get(priceTypeAttribute.getName());
            if (text != null) {
                showFieldError(text);
                return true;
            }
        }
        if (periodAttribute != null) {
            CharSequence text = error.get(periodAttribute.getName());
            if (text != null) {
                showFieldError(text);
                return true;
            }
        }

        return super.readValidationError(error);
    }

    @Override
    public CharSequence findFirstValidationError() {
        // Types that need no price, or an attribute with no validators, always pass.
        if (!AdvertPriceType.isPriceRequired(priceType) || getAttribute().getValidationList() == null) {
            return null;
        }

        // An unset amount is passed to the validators as null, so a validator can tell "missing"
        // apart from a number.
        return Stream.of(getAttribute().getValidationList())
                .filter(v -> !v.validate(price == UNDEFINED ? null : price))
                .map(IValidator::getError)
                .findFirst()
                .orElse(null);
    }

    @Override
    public FieldType getType() {
        return FieldType.PRICE;
    }

    public FieldChoice getPeriod() {
        // Full choice object for the stored period id, or null when there is no period or no
        // matching choice.
        return period != null && periods != null
                ? Stream.of(periods)
                .filter(c -> period.equals(c.getId()))
                .findFirst().orElse(null)
                : null;
    }

    @Override
    public void setValue(Triple<Long, Integer, String> value) {
        this.price = value.left;
        this.priceType = value.middle;
        // A null period in the Triple keeps the current period instead of clearing it.
        if (value.right != null) {
            this.period = value.right;
        }
    }

    @Override
    public Triple<Long, Integer, String> getValue() {
        // Reports the raw state, where 0 means the amount or the type is unset.
        return Triple.of(price, priceType, period);
    }

    @Override
    public void openPeriodPicker() {
        periodPickerDelegate.openFieldValuePicker(this);
    }

    public void setPeriod(FieldChoice period) {
        // Null clears the selection; the period row is redrawn with the new title.
        this.period = period == null ? null : period.getId();
        withView(view ->
                view.showPricePeriod(periodAttribute.getTitle(),
                        periodAttribute.getPlaceholder(),
                        getPeriodTitle()));
    }

    public List<FieldChoice> getPeriods() {
        return periods;
    }

    public long getPriceAmount() {
        return price;
    }

    public IFieldParams getPricePeriodAttribute() {
        return periodAttribute;
    }

    public int getPriceType() {
        return priceType;
    }

    public IFieldParams getPriceTypeAttribute() {
        return priceTypeAttribute;
    }

    public boolean hasPrice() {
        return price != UNDEFINED;
    }

    public void reset() {
        // Drops the dependent attributes and the type and period selections, but keeps the amount
        // and the fallback type; setDependantPriceAttribute can attach them again.
        priceTypeAttribute = null;
        priceTypes = null;
        priceType = 0;
        periodAttribute = null;
        periods = null;
        period = null;
    }

    public void setFallbackPriceType(IFieldValue fallbackPriceType) {
        this.fallbackPriceType = fallbackPriceType;
    }

    /**
     * Stores the amount without notifying listeners or updating the view.
     */
    public void setPrice(long value) {
        price = value;
    }
}
