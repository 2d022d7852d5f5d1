/*
 * Wraps an LruCache whose size is counted in each bitmap's byte count, so the limit is a byte
 * budget, not an entry count. Null keys and bitmaps are ignored.
 */
package ng.jiji.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded images by key, dropping the least recently used ones beyond an eighth of the heap.
 */
public class ImagesMemoryCache {

    private final LruCache<String, Bitmap> cache;

    public ImagesMemoryCache() {
        // maxMemory is a long, so it is capped at Integer.MAX_VALUE before the cast.
        this((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
    }

    public ImagesMemoryCache(int maxBytes) {
        // LruCache rejects a max size of zero or less, so the size is raised to at least 1.
        cache = new LruCache<String, Bitmap>(Math.max(maxBytes, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
