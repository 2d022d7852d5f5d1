/*
 * Edits the user's delivery payout details (pick-up address, bank name, bank account name and card
 * number) and saves them through the delivery settings API. The starting DeliverySettings come
 * from saved instance state first, then fragment arguments, then the request params, and finally
 * the profile's cached copy; showSettings copies them into the text fields. Saving and state
 * saving both first copy the fields back into the same settings object with readAllFields. Pull to
 * refresh downloads fresh settings and replaces both the object and the shown values, while a
 * failed save shows the server's per-field messages under the matching fields.
 */
package ng.jiji.app.pages.user.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.delivery.DeliverySettings;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.app.views.edittext.MaterialEditTextFocusHandled;

import org.json.JSONObject;

public class UserSettingsDeliveryPage extends BasePage
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stores the settings as a JSON string in the arguments so that parseInitialData can rebuild
     * them when the page is created.
     */
    public static UserSettingsDeliveryPage newInstance(JSONObject settings) {
        UserSettingsDeliveryPage page = new UserSettingsDeliveryPage();
        Bundle args = new Bundle();
        args.putString(Param.SETTINGS, settings.toString());
        page.setArguments(args);
        return page;
    }


    public static class Param {
        static final String SETTINGS = "settings";
    }


    private SwipeRefreshLayout swipe;
    private MaterialEditTextFocusHandled address;
    private TextView addressError;
    private MaterialEditTextFocusHandled bankName;
    private TextView bankNameError;
    private MaterialEditTextFocusHandled cardNumber;
    private TextView cardNumberError;
    private MaterialEditTextFocusHandled bankAccountName;
    private TextView bankAccountNameError;

    private DeliverySettings settings;


    public UserSettingsDeliveryPage() {
        layout = R.layout.fragment_user_settings_delivery;
    }


    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(
                R.id.title, R.id.save, R.id.back
        );
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        bindSubviews(view);
        // Must run after bindSubviews and before showSettings, which reads the settings set here.
        parseInitialData(request.getParams(), getArguments(), savedInstanceState);
        showSettings();
    }

    private void parseInitialData(JSONObject params, Bundle args, Bundle savedInstanceState) {
        JSONObject oSettings = null;

        // A missing or unparsable string throws inside the try and is only logged, so the next
        // source is tried.
        if (savedInstanceState != null) {
            try {
                oSettings = new JSONObject(savedInstanceState.getString(Param.SETTINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oSettings == null && args != null) {
            try {
                oSettings = new JSONObject(args.getString(Param.SETTINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Data from saved state or arguments replaces the request params entirely.
        if (oSettings != null) {
            params = oSettings;
        }

        if (params == null) {
            // no params -> use logged in user's cached delivery settings
            settings = JijiApp.app().getProfileManager().deliverySettings();
            if (settings == null) {
                // settings stays null on this path, and showSettings then leaves the fields as
                // they are.
                back(); // no settings
            }
        } else { // have params
            settings = new DeliverySettings(params);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Copies unsaved edits into settings first, so the bundle written below holds what the
        // user typed; parseInitialData reads it before the arguments when the page is recreated.
        readAllFields();
        super.onSaveInstanceState(bundle);
        bundle.putString(Param.SETTINGS, settings.toJSON().toString());
    }

    private void bindSubviews(View view) {
        swipe = view.findViewById(R.id.swipe);
        address = view.findViewById(R.id.address);
        addressError = view.findViewById(R.id.address_error);
        bankName = view.findViewById(R.id.bank_name);
        bankNameError = view.findViewById(R.id.bank_name_error);
        cardNumber = view.findViewById(R.id.card_number);
        cardNumberError = view.findViewById(R.id.card_number_error);
        bankAccountName = view.findViewById(R.id.bank_account_name);
        bankAccountNameError = view.findViewById(R.id.bank_account_name_error);

        view.findViewById(R.id.save).setOnClickListener(this);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_back_save;
    }

    public void showSettings() {
        if (settings == null) {
            return;
        }
        bankName.setText(settings.getBankName());
        bankAccountName.setText(settings.getBankAccountName());
        cardNumber.setText(settings.getCardNumber());
        address.setText(settings.getAddress());
    }


    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click, including the ones passed on to BasePage.
        callbacks.hideSoftKeyboard();
        if (view.getId() == R.id.save) {
            saveSettings();
        } else {
            super.onClick(view);
        }
    }


    private void showValidationErrors(JSONObject errors) {
        // The two arrays are parallel: index i of fields is the server key whose message goes into
        // view i. For errors {"bank_name": "Required"}, only bankNameError becomes visible with
        // that text, and the other three are hidden.
        TextView[] vErrors = {addressError, bankAccountNameError, bankNameError, cardNumberError};
        String[] fields = {"pick_up_address", "bank_account_name", "bank_name", "card_number"};
        TextView vError;
        for (int i = fields.length - 1; i >= 0; i--) {
            String error = JSON.optString(errors, fields[i], null);
            if (error == null) {
                vErrors[i].setVisibility(View.GONE);
            } else {
                vError = vErrors[i];
                vError.setText(error);
                vError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideAllErrors() {
        TextView[] views = {addressError, bankAccountNameError, bankNameError, cardNumberError};
        for (TextView view : views) {
            view.setVisibility(View.GONE);
        }
    }


    private void readAllFields() {
        settings.setAddress(address.getText().toString());
        settings.setBankAccountName(bankAccountName.getText().toString());
        settings.setBankName(bankName.getText().toString());
        settings.setCardNumber(cardNumber.getText().toString());
    }

    private void saveSettings() {
        // Clears messages from an earlier attempt before the new result shows its own.
        hideAllErrors();
        readAllFields();
        callbacks.progressShow(R.string.saving_settings_dlg);
        JijiApp.app().getApi().saveDeliverySettings(settings.toJSON(), (response, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleError(status, response)) {
                return;
            }

            try {
                // A response without a status defaults to "error", so only an explicit "ok" stores
                // the settings in ProfileManager and reports success.
                if (JSON.optString(response, "status", "error").equals("ok")) {
                    JijiApp.app().getProfileManager().setDeliverySettings(settings);
                    showInstantMessage(1000, R.string.settings_saved);
                } else {
                    JSONObject errors = response.optJSONObject("result");
                    // A non-empty result object is taken as a map of field key to message;
                    // anything else gets the generic save error.
                    if (errors != null && errors.length() > 0) {
                        showValidationErrors(errors);
                    } else {
                        showInstantMessage(1000, R.string.settings_save_error);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onRefresh() {
        hideAllErrors();
        // Refreshing discards unsaved edits, because the downloaded response becomes the new
        // settings and is written over the fields. The spinner is stopped before error handling,
        // so it also stops when the request fails.
        JijiApp.app().getProfileManager().downloadAndCacheDeliverySettings((response, status) -> {
            try {
                swipe.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (handleError(status, response)) {
                return;
            }

            try {
                settings = new DeliverySettings(response);
                showSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    protected CharSequence getTitle() {
        return "Delivery Settings";
    }

    @Override
    public String getPageName() {
        return "DeliverySettings";
    }

}
