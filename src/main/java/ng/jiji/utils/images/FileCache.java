package ng.jiji.utils.images;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's file caches.
 */
public final class FileCache {

    private static final String IMAGES_DIR = "images";
    private static final String SVG_DIR = "svg";

    private FileCache() {
    }

    /** Cache folder for images, photos and recordings (created when missing). */
    public static File imageDir(Context context) {
        return dir(context, IMAGES_DIR);
    }

    /** Cache folder for downloaded SVG stickers (created when missing). */
    public static File svgDir(Context context) {
        return dir(context, SVG_DIR);
    }

    /**
     * Deletes everything in the app's cache folders (internal and external), so the app loads
     * its data afresh.
     */
    public static void restoreApp(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static File dir(Context context, String name) {
        final File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        final File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }
}
