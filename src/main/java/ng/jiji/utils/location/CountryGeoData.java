package ng.jiji.utils.location;

/**
 * Where the map starts for a country: its centre and zoom level.
 */
public class CountryGeoData {

    private final double latitude;
    private final double longitude;
    private final float countryZoom;

    public CountryGeoData(double latitude, double longitude, float countryZoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryZoom = countryZoom;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getCountryZoom() {
        return countryZoom;
    }
}
