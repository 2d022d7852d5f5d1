/*
 * Checks that the network cache writes JSON answers to files in a temporary folder and serves them
 * back only while they are younger than the given age limit. An answer whose status is error is
 * never served. Saving may finish after the save call returns, so the test waits for the files
 * first.
 */
package ng.jiji.networking.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** Cached API answers: expiry by age, and error bodies never served from the cache. */
public class NetworkCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static File waitFor(File dir, String name) throws InterruptedException {
        // Cache files sit in a networking-cache subfolder and are named NetworkCache_ plus the
        // key.
        File file = new File(new File(dir, "networking-cache"), "NetworkCache_" + name);
        // Polls up to 100 times, 20 ms apart (about two seconds), and returns the file whether or
        // not it appeared.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(20);
        }
        return file;
    }

    @Test
    public void entriesExpireByAgeAndErrorsAreMisses() throws Exception {
        NetworkCache cache = new NetworkCache(folder.getRoot().getPath());
        cache.saveDataToCache(new JSONObject().put("status", "ok").put("n", 1), "cats");
        cache.saveDataToCache(new JSONObject().put("status", "error"), "err");
        File cats = waitFor(folder.getRoot(), "cats");
        waitFor(folder.getRoot(), "err");
        Thread.sleep(50);

        assertEquals(1, cache.loadDataFromCache("cats", 60000).getInt("n"));
        assertNull(cache.loadDataFromCache("err", 60000));
        assertNull(cache.loadDataFromCache("other", 60000));

        // Backdating the file by ten seconds makes it older than a five-second limit, while a
        // limit of 0 accepts any age.
        cats.setLastModified(System.currentTimeMillis() - 10000);
        assertNull(cache.loadDataFromCache("cats", 5000));
        assertEquals(1, cache.loadDataFromCache("cats", 0).getInt("n"));
    }
}
