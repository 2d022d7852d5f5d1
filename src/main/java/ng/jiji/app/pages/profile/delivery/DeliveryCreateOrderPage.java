/*
 * Shows the delivery order form one field group at a time, then a summary of every group with the
 * estimated fee, driven by DeliveryCreateOrderPresenter through the IView callbacks. The
 * shownGroup field ties the two modes together. showFields sets it, and the next button then posts
 * that group; the summary clears it, so the same button places the order. The presenter is set up
 * in onViewCreated from the page request and saves the draft in onPause, and the summary's edit
 * buttons and the recharge button hand control back to it.
 */
package ng.jiji.app.pages.profile.delivery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.form.view.BaseFormPage;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.views.bars.BarAppearance;

/**
 * Ordering a delivery: the order's fields one group at a time (the group's button goes on), then
 * the summary of all groups with the fee, where each group can be edited and the order placed; when
 * the balance can't pay for it, how much it needs and the way to top it up.
 */
public class DeliveryCreateOrderPage extends BaseFormPage
        implements DeliveryCreateOrderPresenter.IView, View.OnClickListener {

    /**
     * Created lazily by presenter(), so onCreate and createFormView share one instance whichever
     * runs first.
     */
    private DeliveryCreateOrderPresenter presenter;

    private TextView groupTitle, fee, feeHint, balanceRequired;
    private LinearLayout fieldsPanel, summaryPanel;
    private View recharge;
    private TextView next;
    /** The group the "next" button posts; null while the summary is shown (it orders). */
    private FieldGroup shownGroup;

    public DeliveryCreateOrderPage() {
        layout = R.layout.fragment_delivery_create_order;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated and onPause use the field directly, so it is created here first.
        presenter();
    }

    @Override
    protected DeliveryCreateOrderPresenter presenter() {
        if (presenter == null) {
            presenter = new DeliveryCreateOrderPresenter(this);
        }
        return presenter;
    }

    @Override
    protected BaseFormView createFormView() {
        return new BaseFormView(this, presenter(), null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupTitle = view.findViewById(R.id.group_title);
        fieldsPanel = view.findViewById(R.id.fields_panel);
        summaryPanel = view.findViewById(R.id.summary_panel);
        fee = view.findViewById(R.id.delivery_fee);
        feeHint = view.findViewById(R.id.delivery_fee_hint);
        balanceRequired = view.findViewById(R.id.balance_required);
        recharge = view.findViewById(R.id.recharge_balance);
        recharge.setOnClickListener(this);
        next = view.findViewById(R.id.next);
        next.setOnClickListener(this);
        callbacks.setupHideKeyboardOnTouchOutside(view);
        // The request is handed over before present so the presenter has its data.
        presenter.setInitialData(request);
        presenter.present();
    }

    /** The draft is kept, so the form opens with it next time. */
    @Override
    public void onPause() {
        super.onPause();
        presenter.save();
    }

    @Override
    public void showFields(List<FieldGroup> groups, int page) {
        // An out-of-range page is ignored and the screen stays as it was, e.g. page 3 with three
        // groups.
        if (page < 0 || page >= groups.size()) {
            return;
        }
        shownGroup = groups.get(page);
        groupTitle.setText(shownGroup.getTitle());
        groupTitle.setVisibility(View.VISIBLE);
        fieldsPanel.setVisibility(View.VISIBLE);
        showFieldsInLayout(new ArrayList<>(shownGroup.getFields()), fieldsPanel, true);
        // Summary, fee and balance views are hidden so coming back from the summary to edit a
        // group shows only its fields.
        summaryPanel.setVisibility(View.GONE);
        fee.setVisibility(View.GONE);
        feeHint.setVisibility(View.GONE);
        balanceRequired.setVisibility(View.GONE);
        recharge.setVisibility(View.GONE);
        next.setText(shownGroup.getButton());
        next.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorFields(List<? extends BaseFormField<?>> fields) {
        // Only the first invalid field is scrolled to; an empty list does nothing.
        if (!fields.isEmpty()) {
            fields.get(0).scrollIntoView();
        }
    }

    @Override
    public void showLoadingState(boolean state) {
        if (state) {
            callbacks.progressShow(R.string.loading);
        } else {
            callbacks.progressHide();
        }
    }

    @Override
    public void showEstimatedDeliveryFees(List<FieldGroup> groups, long fees, String description) {
        // Clearing the group makes the next button place the order.
        shownGroup = null;
        groupTitle.setText(R.string.delivery_order_summary);
        fieldsPanel.setVisibility(View.GONE);
        // Old blocks are removed first, so showing the summary again does not repeat groups.
        summaryPanel.removeAllViews();
        for (FieldGroup group : groups) {
            summaryPanel.addView(createGroupSummary(group));
        }
        summaryPanel.setVisibility(View.VISIBLE);
        fee.setText(getString(R.string.delivery_fee_tmpl, AttrUtils.formatCurrencyPrice(fees)));
        fee.setVisibility(View.VISIBLE);
        feeHint.setText(description);
        // The hint is hidden when the description is null or empty.
        feeHint.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // Hidden here and shown again only by showBalanceRechargeRequired, so a later plain
        // estimate drops the top-up prompt.
        balanceRequired.setVisibility(View.GONE);
        recharge.setVisibility(View.GONE);
        next.setText(R.string.delivery_order_button);
        next.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBalanceRechargeRequired(List<FieldGroup> groups, long fees, String description, long balance, long required) {
        // Draws the full summary first, which hides the balance line and recharge button, then
        // shows both; the reverse order would hide them again.
        showEstimatedDeliveryFees(groups, fees, description);
        balanceRequired.setText(getString(R.string.delivery_balance_required_tmpl,
                AttrUtils.formatCurrencyPrice(balance), AttrUtils.formatCurrencyPrice(required)));
        balanceRequired.setVisibility(View.VISIBLE);
        recharge.setVisibility(View.VISIBLE);
    }

    /** The group's title, the values filled in and its edit button. */
    private View createGroupSummary(FieldGroup group) {
        View block = getLayoutInflater().inflate(R.layout.item_delivery_order_group, summaryPanel, false);
        ((TextView) block.findViewById(R.id.group_name)).setText(group.getTitle());
        List<String> lines = new ArrayList<>();
        for (BaseFormField<?> field : group.getFields()) {
            String value = field.userReadableValue();
            // Empty values are left out, so the block has no blank lines; a group with no values
            // shows an empty text.
            if (!TextUtils.isEmpty(value)) {
                lines.add(value);
            }
        }
        ((TextView) block.findViewById(R.id.group_values)).setText(TextUtils.join("\n", lines));
        View edit = block.findViewById(R.id.group_edit);
        // Edit hands the group to the presenter, which decides what to show next.
        edit.setOnClickListener(v -> presenter.editGroup(group));
        return block;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next) {
            // The keyboard is hidden before either action starts.
            callbacks.hideSoftKeyboard();
            if (shownGroup != null) {
                presenter.post(shownGroup);
            } else {
                presenter.createDeliveryOrder();
            }
        } else if (id == R.id.recharge_balance) {
            presenter.openRechargeBalance();
        } else {
            // Other clicks go to the base form page.
            super.onClick(v);
        }
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public String getPageName() {
        return "DeliveryCreateOrder";
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.delivery_order_title);
    }
}
