/*
 * Form field holding an address text and map coordinates, updated through the address view's map
 * callbacks. A latitude or longitude of Double.MAX_VALUE marks the coordinates as unset, and
 * display, readable text and validation all test for it. Each edit from the view clears the shown
 * error and writes straight into the held AddressLocation. Server errors keyed by longitude or
 * latitude go onto this field before the base handling is tried.
 */
package ng.jiji.fields.fields;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.location.AddressLocation;
import ng.jiji.utils.location.CountryGeoData;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.address.AddressInputView;
import ng.jiji.views.fields.address.IAddressFieldView;

class AddressField extends BaseSingleValueField<IAddressFieldView, AddressLocation> implements AddressInputView.OnMapChangedListener {

    /**
     * Passed to the view on every showValue, so the map has a position and zoom even without
     * coordinates.
     */
    private final CountryGeoData defaultLocation;

    AddressField(IFieldParams params, CountryGeoData defaultLocation) {
        super(params);
        this.defaultLocation = defaultLocation;
        setValue(new AddressLocation());
    }

    static class Param {
        private Param() {
        }
    }

    @Override
    public boolean readValidationError(Map<String, String> errors) {
        // Longitude is checked first, and only one error is shown. Returning true reports the
        // error as handled by this field.
        if (errors.containsKey("longitude")) {
            showFieldError(errors.get("longitude"));
            return true;
        }
        if (errors.containsKey("latitude")) {
            showFieldError(errors.get("latitude"));
            return true;
        }
        return super.readValidationError(errors);
    }


    @Override
    public void onAddressChanged(String newAddress) {
        showFieldError(null);
        // Mutates the held value in place with no redraw, since the change came from the view.
        this.getValue().setAddress(newAddress);
    }

    @Override
    public void onLocationChanged(double longitude, double latitude) {
        showFieldError(null);
        // Both coordinates are written together, so a map change never leaves only one of them
        // set.
        this.getValue().setLongitude(longitude);
        this.getValue().setLatitude(latitude);

    }

    @Override
    public String userReadableValue() {
        // E.g. address "Main St" at 6.5, 3.3 gives "Main St (6.5,3.3)". No address and unset
        // coordinates give a single space.
        return String.format("%s %s",
                (this.getValue().getAddress() != null) ? this.getValue().getAddress() : "",
                (this.getValue().getLatitude() != Double.MAX_VALUE && this.getValue().getLongitude() != Double.MAX_VALUE)
                        ? "(" + this.getValue().getLatitude() + "," + this.getValue().getLongitude()+ ")"
                        : "");
    }

    @Override
    public void showValue() {
        withView(view -> {
            view.setDefaultLocation(
                    defaultLocation.getLatitude(),
                    defaultLocation.getLongitude(),
                    defaultLocation.getCountryZoom()
            );
            view.showAddress(getValue().getAddress());
            // Coordinates are shown only when both are set; otherwise the view keeps the default
            // location.
            if (getValue().getLatitude() != Double.MAX_VALUE && getValue().getLongitude() != Double.MAX_VALUE) {
                view.showLocation(getValue().getLatitude(), getValue().getLongitude());
            }
        });
    }

    @Override
    public void clearValue() {
        // Stores an explicitly unset value with both coordinates at MAX_VALUE and a null address,
        // then has the view clear its own input.
        this.setValue(new AddressLocation(Double.MAX_VALUE, Double.MAX_VALUE, null));
        withView(IFieldView::clearValue);
    }

    @Override
    public FieldType getType() {
        return FieldType.ADDRESS;
    }

    @Override
    public String findFirstValidationError() {
        // The required check fails only when the address is empty and at least one coordinate is
        // unset, so either a text address or a full map point satisfies it. With no Required
        // validator the result is null.
        if ((this.getValue().getAddress() == null || this.getValue().getAddress().isEmpty()) && (this.getValue().getLatitude() == Double.MAX_VALUE || this.getValue().getLongitude() == Double.MAX_VALUE)) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }
        return null;
    }

}
