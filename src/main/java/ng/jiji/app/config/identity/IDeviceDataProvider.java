package ng.jiji.app.config.identity;

/**
 * The device identifiers, writable by the push registration.
 */
public interface IDeviceDataProvider extends IDeviceIDProvider {

    void setPushToken(String token);
}
