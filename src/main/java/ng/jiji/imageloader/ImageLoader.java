package ng.jiji.imageloader;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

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
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImagesMemoryCache memoryCache = new ImagesMemoryCache();
    /** The key each view waits for. */
    private final Map<ImageView, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<>());
    private final List<Load> tasks = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong loadSequence = new AtomicLong();
    /** Loads asked for while paused, started by resume(). */
    private final List<Load> pausedLoads = new ArrayList<>();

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
        final int threads = Math.max(threadsCount, 1);
        this.executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>());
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
        loadImageUrl(url, view, scaleType, stubRes, stubScaleType, maxSize, Integer.MAX_VALUE, false);
    }

    /**
     * A load set up step by step: {@code loader.load(url).width(w).placeHolder(res, scale)
     * .scale(scale).at(position).intoView(view)}.
     */
    public Request load(String url) {
        return new Request(url);
    }

    private void loadImageUrl(String url, ImageView view, ImageView.ScaleType scaleType,
                              int stubRes, ImageView.ScaleType stubScaleType, int maxSize,
                              int position, boolean lowPriority) {
        if (view == null) {
            return;
        }
        if (url == null || url.isEmpty() || "null".equalsIgnoreCase(url)) {
            viewKeys.remove(view);
            showStub(view, stubRes, stubScaleType);
            return;
        }
        final String key = key(url, maxSize);
        if (canSkipOnReuse && key.equals(viewKeys.get(view)) && view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() == memoryCache.get(key)) {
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
        start(new Load(position, lowPriority, () -> {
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
        }));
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
        start(new Load(0, false, () -> {
            final Bitmap bitmap = readBitmap(url, maxSize);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
            mainHandler.post(finish);
        }));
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
        final List<Load> loads;
        synchronized (pausedLoads) {
            paused = false;
            loads = new ArrayList<>(pausedLoads);
            pausedLoads.clear();
        }
        for (Load load : loads) {
            start(load);
        }
    }

    private void start(Load load) {
        synchronized (pausedLoads) {
            if (paused) {
                pausedLoads.add(load);
                return;
            }
        }
        tasks.add(load);
        executor.execute(load);
    }

    private void cancelTasks() {
        synchronized (tasks) {
            for (Load task : tasks) {
                task.cancelled = true;
            }
            tasks.clear();
        }
    }

    /**
     * A queued load: normal loads run before low-priority ones, lower list positions first, then
     * in the order asked.
     */
    private final class Load implements Runnable, Comparable<Load> {
        final int position;
        final boolean lowPriority;
        final long sequence = loadSequence.incrementAndGet();
        final Runnable work;
        volatile boolean cancelled;

        Load(int position, boolean lowPriority, Runnable work) {
            this.position = position;
            this.lowPriority = lowPriority;
            this.work = work;
        }

        @Override
        public void run() {
            tasks.remove(this);
            if (!cancelled) {
                work.run();
            }
        }

        @Override
        public int compareTo(Load other) {
            if (lowPriority != other.lowPriority) {
                return lowPriority ? 1 : -1;
            }
            if (position != other.position) {
                return Integer.compare(position, other.position);
            }
            return Long.compare(sequence, other.sequence);
        }
    }

    /**
     * Options of one load (see load(url)).
     */
    public final class Request {
        private final String url;
        private int width;
        private int position = Integer.MAX_VALUE;
        private boolean lowPriority;
        private int placeHolderRes;
        private ImageView.ScaleType placeHolderScale = ImageView.ScaleType.CENTER_INSIDE;
        private ImageView.ScaleType scale = ImageView.ScaleType.CENTER_CROP;

        private Request(String url) {
            this.url = url;
        }

        /** The size the image is decoded to (see loadImageUrl's maxSize). */
        public Request width(int width) {
            this.width = width;
            return this;
        }

        /** The list position of the view: lower positions load first. */
        public Request at(int position) {
            this.position = position;
            return this;
        }

        /** Low-priority loads wait for all normal ones. */
        public Request lowPriority(boolean lowPriority) {
            this.lowPriority = lowPriority;
            return this;
        }

        public Request placeHolder(int drawableRes, ImageView.ScaleType scaleType) {
            this.placeHolderRes = drawableRes;
            this.placeHolderScale = scaleType;
            return this;
        }

        public Request scale(ImageView.ScaleType scaleType) {
            this.scale = scaleType;
            return this;
        }

        public void intoView(ImageView view) {
            loadImageUrl(url, view, scale, placeHolderRes, placeHolderScale, width, position, lowPriority);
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
            synchronized (file.getPath().intern()) {
                if (!useDiskCache || !file.exists()) {
                    if ("content".equals(scheme)) {
                        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                            if (in == null) return null;
                            try (OutputStream out = new FileOutputStream(file)) {
                                Streams.copy(in, out);
                            }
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
            }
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
