package ng.jiji.networking.cache;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Keeps response bodies by key for a limited time.
 */
public interface IUrlCache {

    /** The stored text, or null when missing or older than cacheTimeMillis (0: never too old). */
    String loadStringFromCache(String saveKey, long cacheTimeMillis) throws IOException;

    /** Like loadStringFromCache for a JSON body; a body whose "status" is not "ok" is a miss. */
    JSONObject loadDataFromCache(String saveKey, long cacheTimeMillis) throws IOException;

    void saveStringToCache(String data, String saveKey) throws IOException;

    void saveDataToCache(JSONObject data, String saveKey) throws IOException;
}
