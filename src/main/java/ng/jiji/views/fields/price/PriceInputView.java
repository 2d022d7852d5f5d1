/*
 * Price form field that lets the user pick a price type and, for the amount type, type a price and
 * tick a negotiable box. setPriceTypes builds the radio group from id/label pairs and needs
 * initSubviews to have found the group first. Ids 0 and 1 share one amount block, and every other
 * id becomes a plain radio button. Amount edits, the negotiable box and the radio selection all
 * report to one IPriceChosenListener as a price plus a type, where type 1 means amount with
 * negotiable ticked.
 */
package ng.jiji.views.fields.price;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.views.R;
import ng.jiji.app.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.layouts.DeepRadioGroup;
import ng.jiji.app.views.fields.price.IPriceChosenListener;
import ng.jiji.app.views.fields.price.PriceTextWatcher;

public class PriceInputView
		extends SimpleInputView
		implements IPriceFieldView {

	private IPriceChosenListener listener;

	private DeepRadioGroup priceTypesGroup;
	private RadioButton priceAmountRadioButton;
	private MaterialEditTextFocusHandled priceView;
	private PriceTextWatcher priceTextWatcher;
	private CheckBox negotiableView;

	private CharSequence hint;
	private CharSequence label;

	/**
	 * True only while the checked radio id is 0 or 1; combined with isEnabled() to decide whether
	 * the amount and negotiable inputs are live.
	 */
	private boolean priceEnabled;

	public PriceInputView(Context context) {
		super(context);
	}

	public PriceInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PriceInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setListener(IPriceChosenListener listener) {
		this.listener = listener;
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_price;
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);
		priceTypesGroup = findViewById(R.id.price_types_group);
		priceTypesGroup.setCheckableViewClass(RadioButton.class);
		priceTypesGroup.setOnCheckedChangeListener((checkedId, group, active) -> {
			// Negotiable has no radio of its own, so when the amount radio (id 0) is checked the
			// reported type becomes 1 if the box is ticked; with no watcher yet the price is
			// reported as 0.
			if (listener != null)
				listener.onPriceChanged(
						(priceTextWatcher != null) ? priceTextWatcher.getPrice() : 0,
						(checkedId == 0 && negotiableView != null && negotiableView.isChecked()) ? 1 : checkedId);
			priceEnabled = checkedId >= 0 && checkedId <= 1;
			updatePriceInputEnabledState();
		});
	}

	@Override
	public void setPriceTypes(List<Pair<Integer, String>> priceTypes) {
		// References to the old amount block are dropped first, so the switch below inflates a
		// fresh one and no removed view is touched after removeAllViews.
		priceAmountRadioButton = null;
		priceView = null;
		negotiableView = null;
		priceTextWatcher = null;
		priceTypesGroup.removeAllViews();
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		Stream.of(priceTypes)
				.map(pair -> {
					switch (pair.first) {
						case 0:
						case 1:
							// amount and negotiable types share one inflated block
							View view = null;
							// Only the first 0 or 1 pair inflates the block; the other yields null
							// and is dropped by withoutNulls, so the block is added once whichever
							// of the two comes first.
							if (priceAmountRadioButton == null) {
								view = inflater.inflate(R.layout.view_input_price_type_amount, priceTypesGroup, false);
								initPriceTypeAmountBlock(view);
							}
							if (pair.first == 1) {
								// negotiableView is non-null here because the block was inflated
								// just above if it did not exist yet.
								negotiableView.setText(pair.second);
								negotiableView.setVisibility(View.VISIBLE);
							}
							return view;
						default:
							RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_input_radio_button, priceTypesGroup, false);
							radioButton.setText(pair.second);
							// The type id doubles as the view id, which is what the group passes
							// back as checkedId.
							radioButton.setId(pair.first);
							return radioButton;
					}
				})
				.withoutNulls()
				.forEach(view -> priceTypesGroup.addView(view));
		// The amount block counts as a single child: types [0, 1] give one child and hide the
		// amount radio, while [0, 1, 2] give two and show it.
		setupLayout(priceTypesGroup.getChildCount() >= 2);
	}

	private void setupLayout(boolean hasPriceTypes) {
		if (hasPriceTypes) {
			if (priceAmountRadioButton != null) {
				priceAmountRadioButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (priceAmountRadioButton != null) {
				priceAmountRadioButton.setVisibility(View.GONE);
			}
		}
		if (priceView != null) {
			priceView.setFloatingLabelText(label);
			priceView.showFloatingLabel(true);
		}
	}

	private void initPriceTypeAmountBlock(View view) {
		priceAmountRadioButton = view.findViewById(R.id.price_type_amount);
		// Id 0 makes the group report the amount choice as checkedId 0, matching price type 0.
		priceAmountRadioButton.setId(0);
		priceView = view.findViewById(R.id.price);
		if (hint != null) priceView.setPlaceholderText(hint);
		// The watcher is kept in a field so radio and checkbox changes can report the price typed
		// so far.
		priceView.addTextChangedListener(priceTextWatcher = new PriceTextWatcher() {
			@Override
			protected void onPriceChanged(long price) {
				super.onPriceChanged(price);
				if (listener != null) {
					listener.onPriceChanged(price, (negotiableView != null && negotiableView.isChecked()) ? 1 : 0);
				}
			}
		});
		priceView.setFocusListener((hasFocus, action) -> {
			if (listener != null) listener.onFocusChanged(hasFocus);
		});
		negotiableView = view.findViewById(R.id.price_type_negotiable);
		negotiableView.setVisibility(View.GONE);
		negotiableView.setOnCheckedChangeListener((compoundButton, isChecked) -> {
			if (listener != null)
				listener.onPriceChanged(priceTextWatcher.getPrice(), isChecked ? 1 : 0);
		});
		// An error text inside the block takes over from the inherited error label; the old label
		// is cleared and hidden first so an earlier message does not stay on screen.
		TextView errorView = view.findViewById(R.id.price_error_text);
		if (errorView != null) {
			if (errorLabel != null) {
				errorLabel.setText(null);
				errorLabel.setVisibility(GONE);
			}
			setErrorLabel(errorView);
		}
	}

	@Override
	public void clearValue() {
		// Empties the amount text, unticks negotiable and checks the amount radio.
		showPrice(0, 0);
	}

	@Override
	public void showPrice(long price, int priceType) {
		if (priceView != null) {
			// Zero or negative prices leave the field empty; only positive prices are formatted
			// and pushed into the watcher.
			if (price > 0) {
				priceView.setText(PriceTextWatcher.formattedPrice(price));
				priceTextWatcher.setPrice(price);
			} else {
				priceView.setText(null);
			}
		}
		if (negotiableView != null) {
			negotiableView.setChecked(priceType == 1);
		}
		// Type 1 is shown as the amount radio (id 0) with negotiable ticked, which was done just
		// above.
		priceTypesGroup.check(priceType == 1 ? 0 : priceType);
	}

	@Override
	public void setCurrencySign(String currencySign) {
		if (priceView != null) {
			priceView.setTextLeft(currencySign);
		}
	}

	void updatePriceInputEnabledState() {
		// Inputs are live only when the whole view is enabled and an amount type is chosen;
		// otherwise they are disabled and dimmed to half alpha.
		boolean enabled = isEnabled() && priceEnabled;
		if (priceView != null) {
			priceView.setAlpha(enabled ? 1f : 0.5f);
			priceView.setEnabled(enabled);
		}
		if (negotiableView != null) {
			negotiableView.setAlpha(enabled ? 1f : 0.5f);
			negotiableView.setEnabled(enabled);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		priceTypesGroup.setEnabled(enabled);
		updatePriceInputEnabledState();
	}

	@Override
	public void showLabel(CharSequence label) {
		this.label = label;
		// updated in setPriceTypes
	}

	@Override
	public void showPlaceholder(CharSequence placeholder) {
		this.hint = placeholder;
		if (priceView != null)
			priceView.setPlaceholderText(placeholder);
	}

	@Override
	public void showFieldState(ValueState state) {
		if (priceView != null)
			priceView.setState(state);
	}

	@Override
	public void showError(CharSequence errorText) {
		super.showError(errorText);
		// Only a non-empty message marks the field invalid; null or empty text leaves the field
		// state as it was.
		if (errorText != null && errorText.length() > 0)
			showFieldState(ValueState.INVALID);
	}
}
