/*
 * Holds one address string together with its longitude and latitude as plain mutable fields, each
 * with a getter and a setter.
 */
package ng.jiji.utils.location;

/**
 * An address with its map point; Double.MAX_VALUE marks a missing coordinate.
 */
public class AddressLocation {

    private double longitude;
    private double latitude;
    private String address;

    /**
     * An empty instance has both coordinates set to the missing marker and a null address.
     */
    public AddressLocation() {
        this(Double.MAX_VALUE, Double.MAX_VALUE, null);
    }

    /**
     * Arguments come longitude first, then latitude, which is the reverse of the usual
     * latitude-longitude order.
     */
    public AddressLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
