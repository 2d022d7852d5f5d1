/*
 * Address input built on SimpleInputView, with a label, an editable address line and a coordinates
 * line. Edits typed by the user go to the listener's onAddressChanged. Text set through
 * showAddress is not reported, because a flag silences the watcher while it runs. The default
 * location appears only as a hint, so a location from showLocation replaces it on screen, and
 * clearValue brings the hint back.
 */
package ng.jiji.views.fields.address;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;

/**
 * Address text with its location. No maps engine is part of this build, so the location is shown
 * as coordinates (the default location's until one is set); typed addresses go to the listener.
 */
public class AddressInputView extends SimpleInputView implements IAddressFieldView {

    public interface OnMapChangedListener {
        void onAddressChanged(String newAddress);

        void onLocationChanged(double longitude, double latitude);
    }

    private TextView labelView;
    private EditText addressView;
    private TextView locationView;
    private OnMapChangedListener listener;
    /**
     * True only while showAddress sets the text, so the watcher's synchronous callback is not
     * reported as user input.
     */
    private boolean showingValue;

    public AddressInputView(Context context) {
        super(context);
    }

    public AddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_address;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        labelView = findViewById(R.id.label);
        addressView = findViewById(R.id.address);
        locationView = findViewById(R.id.location);
        // The watcher reports the whole text after every change, one call per keystroke.
        addressView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are dropped, not queued.
                if (!showingValue && listener != null) {
                    listener.onAddressChanged(s.toString());
                }
            }
        });
    }

    @Override
    public void setListener(OnMapChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDefaultLocation(double latitude, double longitude, float zoom) {
        // Shown as a hint, so any text set later hides it: latitude 6.5 and longitude 3.25 show as
        // "6.50000, 3.25000".
        locationView.setHint(coordinates(latitude, longitude));
    }

    @Override
    public void showAddress(String address) {
        // setText calls afterTextChanged synchronously, so the flag has to be set before the call
        // and cleared after it.
        showingValue = true;
        addressView.setText(address);
        showingValue = false;
    }

    @Override
    public void showLocation(double latitude, double longitude) {
        locationView.setText(coordinates(latitude, longitude));
    }

    private static String coordinates(double latitude, double longitude) {
        // Five decimals with Locale.US keep the dot as the decimal mark, so the comma between the
        // two numbers stays clear; latitude is printed first.
        return String.format(Locale.US, "%.5f, %.5f", latitude, longitude);
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showPlaceholder(CharSequence placeholder) {
        addressView.setHint(placeholder);
    }

    @Override
    public void showFieldState(ValueState state) {
        // INVALID sets the activated state, which the field's drawables can style; any other state
        // clears it.
        addressView.setActivated(state == ValueState.INVALID);
    }

    @Override
    public void clearValue() {
        // Going through showAddress keeps the clearing from being reported; emptying the location
        // text lets the default hint show again.
        showAddress(null);
        locationView.setText(null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling the parent does not reach its children, so the EditText is enabled separately;
        // without this, typing would still work in a disabled field.
        addressView.setEnabled(enabled);
    }
}
