/*
 * Single-value select field that shows either a full-size material edit text or a compact text
 * view, switched by the appearance settings. Both views open the delegate's picker when tapped and
 * both receive every value, so switching appearance needs no value copy. The appearance mode also
 * decides whether labels become floating captions or placeholders. initSubviews must run before
 * any other method, since every other method, apart from setDelegate and onClick, dereferences the
 * two subviews.
 */
package ng.jiji.views.fields.select.popupselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;
import ng.jiji.app.views.edittext.MaterialEditText;
import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate;

/**
 * Both subviews register this instance as their click listener, so either one opens the same
 * picker.
 */
public class PopupSelectView<Item> extends SimpleInputView implements IPopupSelectView<Item>, View.OnClickListener {

	private IPopupSelectionFieldDelegate<Item> delegate;

	protected TextView compactText;
	protected MaterialEditText text;

	/**
	 * Defaults to NORMAL so placeholder and label handling work before setAppearanceSettings is
	 * called.
	 */
	private AppearanceSettings appearanceSettings = AppearanceSettings.NORMAL;

	public PopupSelectView(Context context) {
		super(context);
	}

	public PopupSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopupSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);

		// Both lookups depend on layoutRes's layout being inflated by the superclass call above.
		compactText = (TextView) findViewById(R.id.compact_text);
		compactText.setOnClickListener(this);
		text = (MaterialEditText) findViewById(R.id.text);
		text.setOnClickListener(this);
		// Starts in OK state so a fresh field does not show as invalid.
		text.setState(ValueState.OK);
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_popup_select;
	}

	@Override
	public void showPlaceholder(CharSequence placeholder) {
		// In compact mode the label already fills the placeholder slot, so an explicit placeholder
		// would overwrite it.
		if(!appearanceSettings.isCompact()) {
			text.setPlaceholderText(placeholder);
		}
	}

	@Override
	public void showLabel(CharSequence label) {
		if(appearanceSettings.isCompact()) {
			text.setPlaceholderText(label);// restrict showing floating caption with setting caption as placeholder
			compactText.setHint(label);
		} else {
			text.setFloatingLabelText(label);
		}
	}

	@Override
	public void setDelegate(IPopupSelectionFieldDelegate<Item> delegate) {
		this.delegate = delegate;
	}

	/**
	 * toString output is passed through TextUtils.html, so items can carry markup. A null value
	 * clears both views.
	 */
	public void showValue(Item value) {
		// The false flag is passed on every programmatic setText here and in clearValue.
		text.setText(value == null ? null : TextUtils.html(value.toString()), false);
		compactText.setText(value != null ? TextUtils.html(value.toString()) : null);
	}

	@Override
	public void setSingleLineMode(boolean singleLine) {
		super.setSingleLineMode(singleLine);

		text.setSingleLine(singleLine);
		// The floating label is turned off whatever the singleLine value is.
		text.showFloatingLabel(false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		text.setEnabled(enabled);
		compactText.setEnabled(enabled);
	}

	@Override
	public void showError(CharSequence error) {
		super.showError(error);
		// A null error leaves the state as is, so clearing an error does not reset INVALID. That
		// is left to showFieldState.
		if (error != null) {
			text.setState(ValueState.INVALID);
		}
	}

	@Override
	public void clearValue() {
		text.setText(null, false);
		compactText.setText(null);
	}

	@Override
	public void showFieldState(ValueState state) {
		text.setState(state);
	}

	@Override
	public void setAppearanceSettings(AppearanceSettings appearanceSettings) {
		this.appearanceSettings = appearanceSettings;

		if (appearanceSettings.isCompact()) {
			compactText.setVisibility(VISIBLE);
			text.setVisibility(GONE);
			// Only the compact branch switches the edit text to its short filter look, and the
			// normal branch does not undo it.
			text.setShortFilterView();
		} else {
			compactText.setVisibility(GONE);
			text.setVisibility(VISIBLE);
		}

		if (appearanceSettings.isStateHighlightable()) {
			text.setHighlightableState();
		}

		if (appearanceSettings.hasBackgroundColor()) {
			text.setNormalBackgroundColor(appearanceSettings.getBackgroundColor());
		}
	}

	@Override
	public void onClick(View view) {
		// Taps while disabled or before a delegate is set are ignored.
		if (isEnabled() && delegate != null) {
			delegate.openPicker();
		}
	}
}
