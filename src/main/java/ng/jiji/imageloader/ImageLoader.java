package ng.jiji.imageloader;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ng.jiji.networking.tasks.FileDownloadTask;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.images.ImageUtils;
import ng.jiji.utils.streams.Streams;

/**
 * Loads images (http(s), file and content uris, local paths) into ImageViews on background
 * threads, decoded down to the requested size and kept in a memory cache (and, when enabled, as
 * files in the image cache folder). A view reused for another url before its image arrives gets
 * only the image it asked for last.
 */
public class ImageLoader {

    public interface IBitmapListener {
        void onBitmap(Bitmap bitmap);

        void onFail();
    }

    private static final int FADE_MILLIS = 200;

    private final Context appContext;
    private final boolean useDiskCache;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImagesMemoryCache memoryCache = new ImagesMemoryCache();
    /** The key each view waits for. */
    private final Map<ImageView, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<>());
    private final List<Future<?>> tasks = Collections.synchronizedList(new ArrayList<>());
    /** Loads asked for while paused, started by resume(). */
    private final List<Runnable> pausedLoads = new ArrayList<>();

    private boolean fadeFromMemory = false;
    private boolean fadeAfterDownload = true;
    private boolean showStubWhileDownloading = true;
    private boolean canSkipOnReuse = true;
    private boolean paused = false;

    public ImageLoader(Context context) {
        this(context, 3, true);
    }

    public ImageLoader(Context context, int threadsCount) {
        this(context, threadsCount, true);
    }

    public ImageLoader(Context context, int threadsCount, boolean useDiskCache) {
        this.appContext = context.getApplicationContext();
        this.useDiskCache = useDiskCache;
        this.executor = Executors.newFixedThreadPool(Math.max(threadsCount, 1));
    }

    //region settings

    /** Whether images fade in when they come from memory / after a download. */
    public void setFadeAfterDownload(boolean fadeFromMemory, boolean fadeAfterDownload) {
        this.fadeFromMemory = fadeFromMemory;
        this.fadeAfterDownload = fadeAfterDownload;
    }

    public void setShowStubImageWhileDownloading(boolean show) {
        this.showStubWhileDownloading = show;
    }

    /** When true, a view already showing the same image is left as it is. */
    public void setCanSkipOnReuse(boolean canSkipOnReuse) {
        this.canSkipOnReuse = canSkipOnReuse;
    }

    //endregion

    public void loadImageUrl(String url, ImageView view) {
        loadImageUrl(url, view, ImageView.ScaleType.CENTER_CROP, 0, ImageView.ScaleType.CENTER_INSIDE, 0);
    }

    /**
     * Shows the image of the url in the view, decoded so its longer side is at most about twice
     * maxSize (0: full size). The stub drawable (0: none) is shown for a missing url, while
     * loading (unless turned off) and when loading fails.
     */
    public void loadImageUrl(String url, ImageView view, ImageView.ScaleType scaleType,
                             int stubRes, ImageView.ScaleType stubScaleType, int maxSize) {
        if (view == null) {
            return;
        }
        if (url == null || url.isEmpty() || "null".equalsIgnoreCase(url)) {
            viewKeys.remove(view);
            showStub(view, stubRes, stubScaleType);
            return;
        }
        final String key = key(url, maxSize);
        if (canSkipOnReuse && key.equals(viewKeys.get(view)) && view.getDrawable() != null) {
            return;
        }
        viewKeys.put(view, key);
        final Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            showBitmap(view, cached, scaleType, fadeFromMemory);
            return;
        }
        if (showStubWhileDownloading) {
            showStub(view, stubRes, stubScaleType);
        } else {
            view.setImageDrawable(null);
        }
        start(() -> {
            final Bitmap bitmap = readBitmap(url, maxSize);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
            mainHandler.post(() -> {
                if (!key.equals(viewKeys.get(view))) {
                    return; // the view was reused for another image
                }
                if (bitmap != null) {
                    showBitmap(view, bitmap, scaleType, fadeAfterDownload);
                } else {
                    showStub(view, stubRes, stubScaleType);
                }
            });
        });
    }

    /**
     * Shows a local image file, or when there is none the gallery image with that id.
     */
    public void loadImageFromFileOrGalleryId(ImageView view, String filePath, long galleryId, int size) {
        final String source = filePath != null && !filePath.isEmpty()
                ? filePath
                : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryId).toString();
        loadImageUrl(source, view, ImageView.ScaleType.CENTER_CROP, 0, ImageView.ScaleType.CENTER_INSIDE, size);
    }

    /**
     * Loads the image into the memory cache ahead of its display. onDone runs on the main thread
     * once, when the image is cached or at the deadline (a time in millis), whichever is first.
     */
    public void cacheImage(String url, int maxSize, long deadlineMillis, Runnable onDone) {
        final boolean[] done = {false};
        final Runnable finish = () -> {
            if (!done[0]) {
                done[0] = true;
                if (onDone != null) onDone.run();
            }
        };
        final String key = key(url, maxSize);
        if (url == null || memoryCache.get(key) != null) {
            mainHandler.post(finish);
            return;
        }
        mainHandler.postDelayed(finish, Math.max(deadlineMillis - System.currentTimeMillis(), 0));
        start(() -> {
            final Bitmap bitmap = readBitmap(url, maxSize);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
            mainHandler.post(finish);
        });
    }

    /** Forgets which views wait for which images and drops the loads not yet started. */
    public void reset() {
        viewKeys.clear();
        synchronized (pausedLoads) {
            pausedLoads.clear();
        }
        cancelTasks();
    }

    /** Stops loading until resume() and frees the decoded images. */
    public void stopTasksAndClearMemory() {
        paused = true;
        cancelTasks();
        memoryCache.clear();
    }

    /** Starts loading again, including the loads asked for while stopped. */
    public void resume() {
        final List<Runnable> loads;
        synchronized (pausedLoads) {
            paused = false;
            loads = new ArrayList<>(pausedLoads);
            pausedLoads.clear();
        }
        for (Runnable load : loads) {
            start(load);
        }
    }

    private void start(Runnable load) {
        synchronized (pausedLoads) {
            if (paused) {
                pausedLoads.add(load);
                return;
            }
        }
        tasks.add(executor.submit(load));
    }

    private void cancelTasks() {
        synchronized (tasks) {
            for (Future<?> task : tasks) {
                task.cancel(false);
            }
            tasks.clear();
        }
    }

    private static String key(String url, int maxSize) {
        return url + "#" + maxSize;
    }

    /**
     * Reads and decodes the image; null when it can not be had.
     */
    private Bitmap readBitmap(String url, int maxSize) {
        try {
            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                return ImageUtils.readDownscaledBitmap(new File(scheme == null ? url : uri.getPath()), maxSize);
            }
            final File file = new File(FileCache.imageDir(appContext), "img_" + Integer.toHexString(url.hashCode()) + "_" + url.length());
            if (!useDiskCache || !file.exists()) {
                if ("content".equals(scheme)) {
                    try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        if (in == null) return null;
                        Streams.copy(in, out);
                    }
                } else {
                    FileDownloadTask.downloadFile(file, url, 1);
                }
            }
            final Bitmap bitmap = ImageUtils.readDownscaledBitmap(file, maxSize);
            if (!useDiskCache) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void showStub(ImageView view, int stubRes, ImageView.ScaleType stubScaleType) {
        if (stubRes != 0) {
            view.setScaleType(stubScaleType);
            view.setImageResource(stubRes);
        } else {
            view.setImageDrawable(null);
        }
    }

    private static void showBitmap(ImageView view, Bitmap bitmap, ImageView.ScaleType scaleType, boolean fade) {
        view.setScaleType(scaleType);
        view.setImageBitmap(bitmap);
        if (fade) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(FADE_MILLIS).start();
        } else {
            view.setAlpha(1f);
        }
    }
}
