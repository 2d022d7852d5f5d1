/*
 * Base class for form input fields: a vertical LinearLayout that inflates the layout a subclass
 * names and looks up an optional error_text label in it. When XML attributes are given, label and
 * hint values are passed to showLabel and showPlaceholder after inflation. Read-only mode disables
 * the view and keeps it from being enabled again until read-only is cleared.
 */
package ng.jiji.app.views.fields;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;

public abstract class SimpleInputView extends LinearLayout implements IFieldView {

	protected TextView errorLabel;
	
	protected boolean hideState;

	protected boolean singleLine;

	/**
	 * While true, setViewEnabled refuses to enable the view.
	 */
	protected boolean readOnly = false;
	
	public SimpleInputView(Context context) {
		super(context);
		initSubviews(context);
	}

	public SimpleInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSubviews(context);
		
		// Attributes are parsed after inflation so that showLabel and showPlaceholder can reach
		// the inflated views. The one-argument constructor parses none.
		parseAttrs(context, attrs);
	}

	public SimpleInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSubviews(context);
		
		parseAttrs(context, attrs);
	}

	protected void parseAttrs(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleInputView);
		
		String value;

		value = a.getString(R.styleable.SimpleInputView_label);
		if (value != null) {
			showLabel(value);
		}
		
		value = a.getString(R.styleable.SimpleInputView_hint);
		if (value != null) {
			showPlaceholder(value);
		}
		
		a.recycle();
	}
	
	public void initSubviews(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		// This runs from the superclass constructor, so a subclass's layoutRes must not depend on
		// its own instance fields, which are not yet set.
		inflate(context, layoutRes(), this);
		
		errorLabel = findViewById(R.id.error_text);
	}

	@Override
	public void showError(CharSequence text) {
		if (errorLabel==null) {
			return;
		}
		// A null or empty text hides the label. Any other text shows it with a link movement
		// method so that links in the message can be clicked.
		if (text == null || text.length() == 0) {
			errorLabel.setVisibility(GONE);
		} else {
			errorLabel.setVisibility(VISIBLE);
			errorLabel.setMovementMethod(LinkMovementMethod.getInstance());
		}
		errorLabel.setText(text);
	}

	@Override
	public void setViewEnabled(boolean enabled) {
		// Enabling is ignored while read-only. A disabled view is drawn at half alpha.
		if (readOnly && enabled) {
			return;
		}
		setEnabled(enabled);
		setAlpha(enabled ? 1 : (float) 0.5);
	}

	@Override
	public void setViewReadOnly(boolean readOnly) {
		// The flag is set before disabling. Clearing it does not re-enable the view; a later
		// setViewEnabled(true) is needed.
		this.readOnly = readOnly;
		
		if (readOnly) {
			setViewEnabled(false);
		}
	}

	@Override
	public void setHidden(boolean hidden) {
		setVisibility(hidden ? GONE : VISIBLE);
	}

	@Override
	public View getRootView() {
		// Returns this field instead of the view hierarchy's root.
		return this;
	}

	protected abstract int layoutRes();

	public void setErrorLabel(TextView errorLabel) {
		this.errorLabel = errorLabel;
	}

	public void setSingleLineMode(boolean singleLine) {
		this.singleLine = singleLine;
	}
}
