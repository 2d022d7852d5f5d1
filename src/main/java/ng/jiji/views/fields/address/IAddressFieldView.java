package ng.jiji.views.fields.address;

import ng.jiji.app.views.fields.IFieldView;

/**
 * Field view of an address with its map location.
 */
public interface IAddressFieldView extends IFieldView {

    void setListener(AddressInputView.OnMapChangedListener listener);

    /**
     * Where the location starts when none is set (the country's centre and zoom).
     */
    void setDefaultLocation(double latitude, double longitude, float zoom);

    void showAddress(String address);

    void showLocation(double latitude, double longitude);
}
