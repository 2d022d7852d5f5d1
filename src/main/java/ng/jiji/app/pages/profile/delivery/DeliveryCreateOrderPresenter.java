/*
 * Runs a paged delivery order form. It restores the last draft from preferences, fetches field
 * definitions and groups through the delivery gateway, and shows one group per page. Posting a
 * group checks it and then either moves to the next page or, on the last group, asks for a fee
 * estimate; createDeliveryOrder submits the same params. The params JSON is the shared store: save
 * copies field values into it and persists it, and loading reads them back into new fields. The
 * balance is cached in myBalanceFees after the first successful fetch and is used to decide
 * whether to show a recharge prompt.
 */
package ng.jiji.app.pages.profile.delivery;

import com.annimon.stream.Stream;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.config.DeliveryPrefs;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapLocationField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.pages.profile.delivery_orders.DeliveryGateway;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.bl_entities.fields.DynamicFormAttribute;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

class DeliveryCreateOrderPresenter extends BaseFormPresenter<DeliveryCreateOrderPresenter.IView> {

    /**
     * Index of the group being shown. setInitialData clamps it to 0 or above, post advances it and
     * editGroup sets it.
     */
    private int page = 0;
    /**
     * Stops loadDeliveryForm from starting a second request while one is pending; it is reset
     * inside the response callback.
     */
    private boolean isLoading = false;
    /**
     * Order values keyed by field name. It is the only payload sent to the gateway and the object
     * persisted as the draft.
     */
    private JSONObject params;
    private List<BaseFormField<?>> fields;
    private List<FieldGroup> groups;
    /**
     * Last estimated fee, where 0 means no estimate. A positive value makes loadDeliveryForm
     * resume on the estimate screen; editGroup resets it.
     */
    private long deliveryFee = 0;
    private String estimationHint;
    /**
     * -1 means the balance is not loaded yet; any value of 0 or more is the cached balance.
     */
    private long myBalanceFees = -1;

    private final DeliveryPrefs prefs = new DeliveryPrefs();
    private final IFormFieldFactory fieldFactory = new DefaultFormFieldFactory()
            .withPickerFields(this);
    private final DeliveryGateway gateway = new DeliveryGateway(JijiApp.app().getApiService());

    DeliveryCreateOrderPresenter(IView view) {
        super(view);
    }

    /**
     * Restores the draft and fills the pickup contact from the profile only when those keys are
     * absent or null, so values the user typed are kept. Any exception is printed and ignored.
     */
    void setInitialData(PageRequest request) {
        params = prefs.loadLatestOrder();
        deliveryFee = prefs.loadLatestOrderDeliveryFees();
        estimationHint = prefs.loadLatestOrderDeliveryFeesHint();
        if (params == null) {
            params = new JSONObject();
        }
        try {
            if (params.isNull("pickup_contact_name")) {
                params.put("pickup_contact_name", ProfileManager.instance.getProfile().getFullName());
            }
            if (params.isNull("pickup_contact_phone")) {
                params.put("pickup_contact_phone", ProfileManager.instance.getProfile().getPhone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        page = request.getPage();
        // A negative page from the request falls back to the first group.
        if (page < 0) page = 0;
    }

    /**
     * Writes the current field values into params (only after the fields exist), then persists
     * them together with the fee and hint. Callers run it before validating or changing page so
     * edits are not lost.
     */
    void save() {
        if (fields != null) {
            new MapSnapshotStream(JSON.wrap(params)).writeList(fields);
        }
        prefs.saveLatestOrder(params, deliveryFee, estimationHint);
    }

    /**
     * Reuses groups that were already built, for example when the page is shown again, and
     * otherwise loads the form. The balance load passes showIfNeeded false, so here it only fills
     * the cache.
     */
    void present() {
        if (groups != null) {
            view.showFields(groups, page);
        } else {
            loadDeliveryForm();
        }
        loadMyBalanceInfo(false, 0);
    }

    /**
     * With a cached balance it answers at once. Otherwise it fetches the total cashback, keeps
     * only its digits (e.g. "1,250" becomes 1250) and treats null as 0. A parse failure is printed
     * and leaves -1, so the next call fetches again.
     */
    private void loadMyBalanceInfo(boolean showIfNeeded, long required) {
        if (myBalanceFees >= 0) {
            if (showIfNeeded) {
                showRechargeBalanceIfNeeded(myBalanceFees, required);
            }
            return;
        }
        JijiApp.app().getApi().catPremiumSubscriptions((obj, status) -> {
            if (status == Status.S_OK) try {
                PremiumBalanceInfo balanceInfo = new PremiumBalanceInfo(obj);
                myBalanceFees = (balanceInfo.getTotalCashback() == null) ? 0
                        : Long.parseLong(TextUtils.leaveOnlyDigits(balanceInfo.getTotalCashback()));
                if (showIfNeeded && view != null && !view.isFinishing()) {
                    showRechargeBalanceIfNeeded(myBalanceFees, required);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void showRechargeBalanceIfNeeded(long balance, long required) {
        // The comparison is strict. For example, balance 900 with required 1000 shows the prompt,
        // while 1000 with 1000 does not.
        if (balance < required) {
            view.showBalanceRechargeRequired(groups, deliveryFee, estimationHint, balance, required);
        }
    }

    private void loadDeliveryForm() {
        if (isLoading) return;

        final IView v = this.view;
        isLoading = true;
        v.showLoadingState(true);

        gateway.getDeliveryOrderFields(response -> {
            // If the view has gone, the callback returns before touching it.
            if (view == null || view.isFinishing()) {
                return;
            }
            view.showLoadingState(isLoading = false);
            if (view.handleError(response.getStatus(), response.getErrorBody())) {
                //error
                return;
            }
            if (response.getResult() == null) {
                //empty
                return;
            }
            fields = fieldFactory.createFieldsList(
                    response.getResult().getFieldParams());

            // check map fields for linked address fields
            for (BaseFormField<?> field: fields) {
                // Links each map field to the text field whose name matches its attribute's
                // address field name, taking the first match. The target is cast to
                // InputStringField.
                if (field instanceof MapLocationField
                        && field.getAttribute() instanceof DynamicFormAttribute) {
                    final String an = ((DynamicFormAttribute) field.getAttribute()).getAddressFieldName();
                    if (an != null) for (BaseFormField<?> target: fields) {
                        if (an.equals(target.getName())) {
                            ((MapLocationField) field).setAddressField ((InputStringField) target);
                            break;
                        }
                    }
                }
            }

            // load fields from storage
            new MapSnapshotStream(JSON.wrap(params))
                    .readList(fields);

            // link fields and groups
            groups = Stream.of(response.getResult().getGroups())
                    .map(group -> {
                        // Resolves the group's field names in order. Names with no matching field
                        // become null and are dropped by withoutNulls, so a group can hold fewer
                        // fields than it lists.
                        List<BaseFormField<?>> groupFields = Stream
                                .of(group.getOrderedFieldNames())
                                .<BaseFormField<?>>map(name -> {
                                    for (BaseFormField<?> field : fields) {
                                        if (name.equals(field.getName())) {
                                            return field;
                                        }
                                    }
                                    return null;
                                })
                                .withoutNulls()
                                .toList();
                        return new FieldGroup(
                                group.getTitle(),
                                group.getButtonTitle(),
                                groupFields);
                    })
                    .toList();

            // A fee restored from prefs means the user had reached the estimate step, so the form
            // resumes there instead of on the field pages.
            if (deliveryFee > 0) {
                view.showEstimatedDeliveryFees(groups, deliveryFee, estimationHint);
            } else {
                view.showFields(groups, page);
            }
        });
    }


    @Override
    protected Stream<BaseFormField<?>> getFieldsStream() {
        return Stream.of(fields);
    }

    /**
     * Saves before validating so that invalid input is still kept. The last group triggers an
     * estimate; any other group moves to the next page. indexOf matches by identity, because
     * FieldGroup does not override equals.
     */
    public void post(FieldGroup fieldGroup) {
        save();
        if (!validateFields(fieldGroup.getFields())) {
            return;
        }
        if (groups.indexOf(fieldGroup) == groups.size()-1) {
            estimateDeliveryFee();
        } else {
            view.showFields(groups, ++page);
        }
    }

    /**
     * Checks every group again before the request and opens the first invalid group for editing.
     */
    private void estimateDeliveryFee() {
        for (FieldGroup group: groups) {
            if (!validateFields(group.getFields())) {
                editGroup(group);
                return;
            }
        }
        view.callbacks().progressShow(R.string.loading);
        gateway.estimateDeliveryFees(params, response -> {
            // Drops the response if the presenter is finishing.
            if (isFinishing()) return;
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view.handleError(response.getStatus(), response.getErrorBody())) {
                return;
            }
            if (response.getResult() == null) { /* empty */
                return;
            }
            if (response.getResult().isStatusOk()) {
                deliveryFee = response.getResult().getDeliveryFees();
                estimationHint = response.getResult().getEstimationMessage();
                view.showEstimatedDeliveryFees(groups, deliveryFee, estimationHint);
            } else {
                // readValidationError returns true for a field that has a server error. Only the
                // first group containing such fields is opened and its fields highlighted; later
                // groups are not scanned.
                if (response.getResult().hasValidationErrors()) {
                    Map<String,String> verrors = response.getResult().getValidationErrors();
                    for (FieldGroup group: groups) {
                        final List<? extends BaseFormField<?>> errors = Stream
                                .of(group.getFields())
                                .filter(f -> f.readValidationError(verrors))
                                .toList();
                        if (errors != null && !errors.isEmpty()) {
                            editGroup(group);
                            view.showErrorFields(errors);
                            break;
                        }
                    }
                }
                // The server's message is shown for 1000 ms whether or not validation errors were
                // found.
                String errorMsg = response.getResult().getErrorMessage();
                if (errorMsg != null && !errorMsg.isEmpty()) {
                    view.showInstantMessage(1000, errorMsg);
                }
            }
        });
    }

    /**
     * Saves, checks all groups, then submits params. On success it clears the draft, shows a
     * message and replaces this page with the delivery orders list.
     */
    public void createDeliveryOrder() {
        save();
        for (FieldGroup group: groups) {
            if (!validateFields(group.getFields())) {
                editGroup(group);
                return;
            }
        }
        view.callbacks().progressShow(R.string.loading);
        gateway.createDeliveryOrder(params, response -> {
            if (isFinishing()) return;
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view.handleError(response.getStatus(), response.getErrorBody())) {
                return;
            }
            if (response.getResult() == null) { /* empty */
                return;
            }
            if (response.getResult().isStatusOk()) {
                clearOrderForm();
                view.showInstantMessage(2000, R.string.your_delivery_order_has_been_created);
                view.callbacks().getRouter().openWithAnim(
                        RequestBuilder.makeDeliveryOrders(), NavigationParams.REPLACE());
            } else {
                if (response.getResult().hasValidationErrors()) {
                    Map<String,String> verrors = response.getResult().getValidationErrors();
                    for (FieldGroup group: groups) {
                        final List<? extends BaseFormField<?>> errors = Stream
                                .of(group.getFields())
                                .filter(f -> f.readValidationError(verrors))
                                .toList();
                        if (errors != null && !errors.isEmpty()) {
                            editGroup(group);
                            for (BaseFormField<?> field: errors) {
                                field.readValidationError(verrors);
                            }
                            view.showErrorFields(errors);
                            break;
                        }
                    }
                } else {
                    // A failure without validation errors leads to a balance check with required
                    // set to twice the fee. For example, a fee of 500 prompts a recharge when the
                    // balance is below 1000.
                    loadMyBalanceInfo(true, 2 * deliveryFee);
                }
                String errorMsg = response.getResult().getErrorMessage();
                if (errorMsg != null && !errorMsg.isEmpty()) {
                    view.showInstantMessage(1000, errorMsg);
                }
            }
        });
    }

    /**
     * Keeps only keys that start with "pickup" and do not end with "_time". For example,
     * pickup_contact_name is kept but pickup_time is removed, as is every non-pickup key. Fields
     * and groups are then emptied and the cleared draft is persisted.
     */
    private void clearOrderForm() {
        deliveryFee = 0;
        estimationHint = null;
        // keep pickup details, except pickup times
        Iterator<String> iter = params.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            if (!key.startsWith("pickup") || key.endsWith("_time")) {
                iter.remove();
            }
        }
        fields.clear();
        groups.clear();
        prefs.saveLatestOrder(params, deliveryFee, estimationHint);
    }

    /**
     * Returns false while the form is not loaded, and true for an empty list. It runs
     * validateValue on every field in the list rather than stopping at the first failure.
     */
    private boolean validateFields(List<? extends BaseFormField<?>> fields) {
        if (this.fields == null) {
            return false;
        }
        List<? extends BaseFormField<?>> invalid = Stream.of(fields)
                .filterNot(BaseFormField::validateValue)
                .toList();
        return invalid.isEmpty();
    }

    /**
     * Discards the estimate, because the values may change. A group not found in groups leaves the
     * page unchanged.
     */
    public void editGroup(FieldGroup group) {
        save();
        deliveryFee = 0;
        estimationHint = null;
        int index = groups.indexOf(group);
        if (index != -1) {
            page = index;
            view.showFields(groups, page);
        }
    }

    public void openRechargeBalance() {
        view.open(RechargeBalanceFragment.Companion.makePageRequest(PickerOrigin.DELIVERY_RECHARGE_BALANCE, false, null));
    }

    /**
     * Screen operations the presenter calls to show pages, errors, loading, the estimated fee and
     * the recharge prompt.
     */
    interface IView extends IBaseFormView, IBasePageView {
        void showFields(List<FieldGroup> groups, int page);
        void showErrorFields(List<? extends BaseFormField<?>> fields);
        void showLoadingState(boolean state);
        void showEstimatedDeliveryFees(List<FieldGroup> groups, long fees, String description);
        void showBalanceRechargeRequired(List<FieldGroup> groups, long fees, String description, long balance, long required);
    }
}
