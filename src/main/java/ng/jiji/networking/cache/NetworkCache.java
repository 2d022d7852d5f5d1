/*
 * Stores strings and JSON objects as files in one cache folder, one file per key, and reads them
 * back only while they are younger than a caller-given age. Each file name is the runtime class's
 * simple name, an underscore and the key. Saves go through a single-thread executor, so writes run
 * off the caller's thread and in submission order. A load issued right after a save may therefore
 * miss the file or read an older one. JSON loads also reject entries whose "status" field is
 * present and not "ok".
 */
package ng.jiji.networking.cache;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.CharEncoding;

import org.json.JSONObject;

public class NetworkCache implements IUrlCache {

    private static final String DEFAULT_ROOT_CACHE_DIR = "networking-cache";

    private final File cacheFolder;
    private final boolean isAsyncSaveEnabled;
    private final ExecutorService executorService;

    public NetworkCache(Context context) {
        cacheFolder = new File(context.getCacheDir(), DEFAULT_ROOT_CACHE_DIR);
        isAsyncSaveEnabled = true;
        // One worker thread runs queued writes one after another, so a later save to the same key
        // finishes after an earlier one.
        executorService = Executors.newSingleThreadExecutor(); // Sequentially
    }

    public NetworkCache(String rootDir) {
        cacheFolder = new File(rootDir, DEFAULT_ROOT_CACHE_DIR);
        isAsyncSaveEnabled = true;
        executorService = Executors.newSingleThreadExecutor(); // Sequentially
    }

    @Override
    public String loadStringFromCache(String saveKey, long cacheTimeMillis) throws IOException {
        File cacheFile = getCacheFile(saveKey);

        if (isCachedAndNotExpired(cacheFile, cacheTimeMillis)) {
            try {
                return FileUtils.readFileToString(cacheFile, CharEncoding.UTF_8);
            } catch (FileNotFoundException e) {
                return null;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }

        return null;
    }

    @Override
    public JSONObject loadDataFromCache(String saveKey, long cacheTimeMillis) throws IOException {
        File cacheFile = getCacheFile(saveKey);

        if (isCachedAndNotExpired(cacheFile, cacheTimeMillis)) {
            return readJSONFromFile(cacheFile);
        }

        return null;
    }

    private File getCacheFile(String saveKey) {
        return new File(getCacheFolder(), getCachePrefix() + saveKey);
    }

    private String getCachePrefix() {
        // Uses the runtime class, so a subclass writes and reads under its own prefix and does not
        // see files saved by a plain NetworkCache.
        return getClass().getSimpleName() + "_";
    }

    private boolean isCachedAndNotExpired(File cacheFile, long cacheTimeMillis) {
        boolean valid = false;
        if (cacheFile.exists()) {
            long now = System.currentTimeMillis();
            long modified = cacheFile.lastModified();
            long age = now - modified;
            // Zero means no expiry. Example: a file modified 5000 ms ago with cacheTimeMillis 3000
            // gives age 5000 > 3000, so it counts as expired and the load returns null.
            valid = cacheTimeMillis == 0 || age <= cacheTimeMillis;
        }
        return valid;
    }

    private JSONObject readJSONFromFile(File file) throws IOException {
        JSONObject data;
        boolean isDataOk;
        try {
            data = new JSONObject(FileUtils.readFileToString(file, CharEncoding.UTF_8));
            // A missing "status" defaults to "ok", so only an explicit other value makes the
            // cached entry count as absent.
            isDataOk = JSON.optString(data, "status", "ok").equals("ok");
        } catch (FileNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (!isDataOk) {
            return null;
        }

        return data;
    }

    @Override
    public void saveStringToCache(String data, String saveKey) throws IOException {
        if (data == null){
            return;
        }

        try {
            if (isAsyncSaveEnabled()) {
                // In async mode a write failure is only printed and never reaches the caller; the
                // outer catch only sees failures to hand the task to the executor.
                executorService.execute(() -> {
                    try { FileUtils.writeStringToFile(getCacheFile(saveKey), data, CharEncoding.UTF_8); }
                    catch (IOException e) { e.printStackTrace(); }
                });
            }
            else {
                FileUtils.writeStringToFile(getCacheFile(saveKey), data, CharEncoding.UTF_8);
            }

        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void saveDataToCache(JSONObject data, String saveKey) throws IOException {
        if (data == null){
            return;
        }

        // Delegates so JSON saves share the same ordered write queue and null handling.
        saveStringToCache(data.toString(), saveKey);
    }

    private File getCacheFolder() {
        return cacheFolder;
    }

    private boolean isAsyncSaveEnabled() {
        return isAsyncSaveEnabled;
    }

}
