/*
 * Builds one flow-style TextView button through chained setters and then attaches it to a
 * container. Either the caller supplies an existing view, or the second constructor inflates a
 * fresh one from the flow button layout. Each setter changes the wrapped view right away and
 * returns the builder; addTo or get ends the chain.
 */
package ng.jiji.app.pages.user.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import ng.jiji.app.R;

class FlowButtonBuilder {

	private final static int LAYOUT = R.layout.item_profile_section_flow_button;

	private TextView button;

	/**
	 * The view must be a TextView, or the cast fails here.
	 */
	FlowButtonBuilder(View button) {
		this.button = (TextView) button;
	}

	/**
	 * Inflates with attachToRoot false, so the parent only provides layout params and the button
	 * joins a container only when addTo is called.
	 */
	FlowButtonBuilder(ViewGroup parent, LayoutInflater inflater) {
		this(inflater.inflate(LAYOUT, parent, false));
	}

	FlowButtonBuilder text(CharSequence text) {
		button.setText(text);
		return this;
	}

	FlowButtonBuilder textColor(@ColorRes int colorRes) {
		button.setTextColor(ContextCompat.getColor(button.getContext(), colorRes));
		return this;
	}

	FlowButtonBuilder backgroundRes(@DrawableRes int backgroundRes) {
		button.setBackgroundResource(backgroundRes);
		return this;
	}

	FlowButtonBuilder leftIcon(@DrawableRes int drawable) {
		button.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
		return this;
	}

	FlowButtonBuilder clickable(@IdRes int id, View.OnClickListener listener) {
		button.setId(id);
		button.setOnClickListener(listener);
		return this;
	}

	/**
	 * The tag lets one shared listener tell apart buttons that have the same id, for example
	 * several section buttons.
	 */
	FlowButtonBuilder clickable(@IdRes int id, Object tag, View.OnClickListener listener) {
		button.setId(id);
		button.setOnClickListener(listener);
		button.setTag(tag);
		return this;
	}

	void addTo(ViewGroup viewGroup) {
		viewGroup.addView(button);
	}

	TextView get() {
		return button;
	}

}
