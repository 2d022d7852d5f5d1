/*
 * Binds one remaining-balance package row: it finds the background, title, price and checkbox
 * views in an inflated item layout, fills them from a RemainingPackageInfo, and reports ticks by
 * the user to an OnRemainingPackageCheckedListener. The package is kept both in a field and as the
 * checkbox tag, and the callback reads it back from the tag, so fill must run before the row can
 * be ticked. setChecked changes the state from code without reporting it.
 */
package ng.jiji.app.pages.user.premium.services.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.services.model.OnRemainingPackageCheckedListener;
import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;

class RemainingPackageViewHolder implements CompoundButton.OnCheckedChangeListener {

    static final int LAYOUT = R.layout.item_remaining_balance_package;

    private final View rootView;
    private final View bg;
    private final TextView title;
    private final TextView remainingBalance;
    private final CheckBox checkBox;
    private RemainingPackageInfo packageInfo;
    private OnRemainingPackageCheckedListener listener;

    RemainingPackageViewHolder(View root, OnRemainingPackageCheckedListener listener) {
        this.rootView = root;
        this.bg = rootView.findViewById(R.id.background);
        this.title = rootView.findViewById(R.id.title);
        this.remainingBalance = rootView.findViewById(R.id.price);
        this.checkBox = rootView.findViewById(R.id.use_remaining_package);
        this.checkBox.setOnCheckedChangeListener(this);
        this.listener = listener;
    }

    void setListener(OnRemainingPackageCheckedListener listener) {
        this.listener = listener;
    }

    void fill(RemainingPackageInfo info) {
        packageInfo = info;
        title.setText(info.getName());
        remainingBalance.setText(info.getMoneyText());
        // onCheckedChanged passes this tag to the listener; before fill runs, the tag is unset and
        // the listener would receive null.
        checkBox.setTag(info);
    }

    View getRootView() {
        return rootView;
    }

    void setChecked(boolean checked) {
        bg.setBackgroundResource(checked ? R.color.green_active_bg : R.color.page_bg_dark_blue);
        // The listener is detached around setChecked so a state pushed from code repaints the row
        // but is not reported to the listener as if the user had ticked it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this);
    }

    boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same two colours as setChecked, so a user tick and a state set from code leave
        // the row looking the same.
        bg.setBackgroundResource(isChecked ? R.color.green_active_bg : R.color.page_bg_dark_blue);
        if (listener != null) {
            listener.onRemainingPackageChecked((RemainingPackageInfo) buttonView.getTag(), isChecked);
        }
    }

    RemainingPackageInfo getPackageInfo() {
        return packageInfo;
    }
}
