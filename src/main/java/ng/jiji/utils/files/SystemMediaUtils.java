package ng.jiji.utils.files;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.streams.Streams;

public final class SystemMediaUtils {

    private SystemMediaUtils() {
    }

    /**
     * A local path for an image picked from the library: file uris give their own path, content
     * uris are copied into the image cache under their display name (or defaultFileName). Null
     * when the image can not be read.
     */
    public static String imageFromLibraryWithUri(Context context, Uri uri, String defaultFileName) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        final FileUtils.FileUriInfo info = FileUtils.getFileInfo(context, uri);
        String name = info.fileName != null ? info.fileName : defaultFileName;
        if (name == null || name.isEmpty()) {
            name = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        final File target = new File(FileCache.imageDir(context), FileUtils.formNewFileName(name));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            Streams.copy(in, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            //noinspection ResultOfMethodCallIgnored
            target.delete();
            return null;
        }
    }
}
