package ng.jiji.views.fields.checkablelist.singleselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ng.jiji.app.R;

/**
 * A radio row whose extra content (set with setExpandableContent) shows only while it is checked.
 */
public class RadioButtonExpandableViewHolder {

    static final int LAYOUT = R.layout.item_radio_expandable;

    private final View rootView;
    private final RadioButton radioButton;
    private final ViewGroup expandableContainer;

    RadioButtonExpandableViewHolder(View rootView) {
        this.rootView = rootView;
        radioButton = rootView.findViewById(R.id.radio);
        expandableContainer = rootView.findViewById(R.id.expandable_content);
        radioButton.setOnCheckedChangeListener((button, checked) ->
                expandableContainer.setVisibility(checked && expandableContainer.getChildCount() > 0
                        ? View.VISIBLE : View.GONE));
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getTextView() {
        return radioButton;
    }

    RadioButton getRadioButton() {
        return radioButton;
    }

    /**
     * Puts the layout in as the row's extra content, replacing any before.
     *
     * @return the root of the inflated content
     */
    public View setExpandableContent(@LayoutRes int layout) {
        expandableContainer.removeAllViews();
        View content = LayoutInflater.from(rootView.getContext()).inflate(layout, expandableContainer, false);
        expandableContainer.addView(content);
        expandableContainer.setVisibility(radioButton.isChecked() ? View.VISIBLE : View.GONE);
        return content;
    }
}
