package ng.jiji.app.fields.fields;

import com.annimon.stream.Optional;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.location.AddressLocation;

/**
 * A place on the map: it keeps the coordinates (and address) it is given, e.g. read from a saved
 * form; no map library is in the build, so it shows no map of its own. A form may link it to the
 * text field that holds the place's address (the params' "address_field_name"), which it fills
 * with its address while that field is empty. Double.MAX_VALUE marks a missing coordinate.
 */
public class MapLocationField extends BaseSingleValueField<IFieldView, AddressLocation> {

    private InputStringField<?> addressField;

    public MapLocationField(IFieldParams attribute) {
        super(attribute);
        setValue(new AddressLocation());
    }

    public void setAddressField(InputStringField<?> addressField) {
        this.addressField = addressField;
    }

    @Override
    public FieldType getType() {
        return FieldType.ADDRESS;
    }

    private boolean hasCoordinates() {
        return getValue().getLatitude() != Double.MAX_VALUE && getValue().getLongitude() != Double.MAX_VALUE;
    }

    /** The coordinates as "latitude,longitude", or "" without them. */
    @Override
    public String userReadableValue() {
        return hasCoordinates() ? getValue().getLatitude() + "," + getValue().getLongitude() : "";
    }

    @Override
    public void showValue() {
        String address = getValue().getAddress();
        if (addressField != null && address != null && addressField.getValue() == null) {
            addressField.setValue(address);
            addressField.showValue();
        }
    }

    @Override
    public void clearValue() {
        setValue(new AddressLocation());
        withView(IFieldView::clearValue);
    }

    /** A required place needs both coordinates. */
    @Override
    public CharSequence findFirstValidationError() {
        if (!hasCoordinates()) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }
        return null;
    }
}
