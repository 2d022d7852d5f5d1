/*
 * Encodes text as UTF-8 bytes; null gives an empty array instead of throwing.
 */
package ng.jiji.utils.device;

import java.nio.charset.StandardCharsets;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static byte[] getUTF8Bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
