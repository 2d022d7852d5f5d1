package ng.jiji.app.net.time;

/**
 * Server clock as seen from the device: the offset is learned from the Date header of responses.
 */
public interface ITimeProvider {

    /**
     * @param dateTime an HTTP Date header value
     */
    void setServerTime(String dateTime);

    long getCurrentServerTime();

    long getClientTime(long serverTime);

    long getServerTime(long clientTime);
}
