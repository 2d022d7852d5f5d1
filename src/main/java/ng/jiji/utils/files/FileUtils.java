/*
 * Helpers for files the app picks, downloads, reads and writes. getFileInfo turns a uri into a
 * FileUriInfo, using the provider's columns or the file itself, and that record can be saved as
 * JSON and read back. createFileForDownload finds a free name in the download folder, and its
 * three-argument form cleans the name with formNewFileName first. The injected instance keeps the
 * application context, so callers need not pass one.
 */
package ng.jiji.utils.files;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.inject.Inject;

import ng.jiji.utils.streams.Streams;

import org.json.JSONObject;

public class FileUtils {

    /**
     * What is known of a picked file: its uri, display name, size, type, and whether it could be
     * opened.
     */
    public static class FileUriInfo {
        public final Uri fileUri;
        public final String fileName;
        public final long fileSize;
        public final String mimeType;
        public final boolean isReadable;

        public FileUriInfo(Uri fileUri, String fileName, long fileSize, String mimeType, boolean isReadable) {
            this.fileUri = fileUri;
            this.fileName = fileName;
            this.fileSize = fileSize;
            this.mimeType = mimeType;
            this.isReadable = isReadable;
        }

        /**
         * Reads the keys written by asJSON. Absent keys give null, a size of -1 (unknown) and not
         * readable, so a record saved without its optional fields still loads.
         */
        public FileUriInfo(JSONObject json) {
            final String uri = json.optString("uri", null);
            this.fileUri = uri == null ? null : Uri.parse(uri);
            this.fileName = json.optString("name", null);
            this.fileSize = json.optLong("size", -1);
            this.mimeType = json.optString("mime_type", null);
            this.isReadable = json.optBoolean("readable", false);
        }

        /**
         * putOpt leaves out keys whose value is null, so a null uri, name or type is missing from
         * the JSON; the JSON constructor reads that back as null.
         */
        public JSONObject asJSON() throws Exception {
            return new JSONObject()
                    .putOpt("uri", fileUri == null ? null : fileUri.toString())
                    .putOpt("name", fileName)
                    .put("size", fileSize)
                    .putOpt("mime_type", mimeType)
                    .put("readable", isReadable);
        }

        /**
         * The name with its size, e.g. "passport.pdf (1.2 MB)".
         */
        @NonNull
        @Override
        public String toString() {
            final String name = fileName != null ? fileName : String.valueOf(fileUri);
            // A negative size means unknown, and only the name is shown; 1258291 bytes shows as
            // "(1.2 MB)".
            return fileSize >= 0 ? name + " (" + formatSize(fileSize) + ")" : name;
        }
    }

    /**
     * Folder under internal files, used when no external download folder is available.
     */
    private static final String DOWNLOADS_DIR = "downloads";

    private final Context context;

    @Inject
    public FileUtils(Application application) {
        this.context = application;
    }

    /**
     * A file for a download in the app's download folder (see the static form).
     */
    public File createFileForDownload(String fileName) {
        return createFileForDownload(context, fileName);
    }

    /**
     * A not yet existing file named fileName in the app's download folder (external files when
     * mounted, else internal); an existing name gets a " (n)" suffix. The folder is created.
     */
    public static File createFileForDownload(Context context, String fileName) {
        File dir = null;
        // External app storage is tried only when mounted. getExternalFilesDir can still return
        // null, and then the internal folder is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), DOWNLOADS_DIR);
        }
        // The mkdirs result is ignored; if the folder cannot be made, opening the returned file
        // fails later.
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            // With "report.pdf" taken, the loop tries "report (1).pdf", then "report (2).pdf",
            // until a name is free. The file is only found free here, not created. The check dot >
            // 0 keeps a leading-dot name whole, so ".hidden" becomes ".hidden (1)".
            final int dot = fileName.lastIndexOf('.');
            final String base = dot > 0 ? fileName.substring(0, dot) : fileName;
            final String ext = dot > 0 ? fileName.substring(dot) : "";
            for (int i = 1; file.exists(); i++) {
                file = new File(dir, base + " (" + i + ")" + ext);
            }
        }
        return file;
    }

    public static File createFileForDownload(Context context, String fileName, String extension) {
        // The name is cleaned and the extension is appended as given, with its dot supplied by the
        // caller: ("my car", ".pdf") gives "my_car.pdf".
        return createFileForDownload(context, formNewFileName(fileName) + extension);
    }

    /**
     * The text as a safe file name: characters other than letters, digits, '.', '-' and '_' become
     * '_' ("123 cars/trucks" gives "123_cars_trucks"); empty text gives "file".
     */
    public static String formNewFileName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "file";
        }
        // Each character outside the set becomes its own '_', so "a  b" gives "a__b" and letters
        // outside A to Z are replaced too.
        return name.trim().replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Lets the user pick a file of any type that can be opened as a stream (CATEGORY_OPENABLE).
     */
    public static Intent createGetContentIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
    }

    /**
     * Name, size and type of the uri from its provider (file uris from the file itself);
     * isReadable tells whether it could be opened.
     */
    public static FileUriInfo getFileInfo(Context context, Uri uri) {
        String name = null;
        long size = -1;
        String mimeType = null;
        boolean readable = false;
        if (uri != null) {
            final ContentResolver resolver = context.getContentResolver();
            // File uris are read from disk directly. A file uri with no path goes through the
            // resolver instead.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
                final File file = new File(uri.getPath());
                name = file.getName();
                size = file.exists() ? file.length() : -1;
                readable = file.canRead();
            } else {
                // Only the first row is read. A missing column or a null size keeps the defaults,
                // and a failed query is printed and passed over so the steps below still run.
                try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        final int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        if (nameIndex >= 0) name = cursor.getString(nameIndex);
                        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Readability is tested by opening the stream and closing it at once; a null
                // stream or any exception counts as unreadable.
                try (InputStream in = resolver.openInputStream(uri)) {
                    readable = in != null;
                } catch (Exception e) {
                    readable = false;
                }
                mimeType = resolver.getType(uri);
            }
            // Without a display name, the last path segment serves as the name, e.g. "42" for a
            // uri ending in "/images/42".
            if (name == null) {
                name = uri.getLastPathSegment();
            }
            // The type is guessed from the extension when none is known, which is always the case
            // for file uris: "photo.JPG" is lowercased to "jpg" and MimeTypeMap maps it to
            // "image/jpeg". A name without a dot keeps the type null.
            if (mimeType == null && name != null) {
                final int dot = name.lastIndexOf('.');
                if (dot >= 0) {
                    mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
                }
            }
        }
        // A null uri gives a record with a null name, size -1, no type and not readable.
        return new FileUriInfo(uri, name, size, mimeType, readable);
    }

    public static String readFileToString(File file, String charset) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // The bytes are gathered in memory and decoded in one step, so a multi-byte character
            // is never split between reads.
            Streams.copy(in, out);
            return new String(out.toByteArray(), charset);
        }
    }

    /**
     * Writes the text over the file, creating missing parent folders.
     */
    public static void writeStringToFile(File file, String data, String charset) throws IOException {
        final File parent = file.getParentFile();
        // A failed mkdirs is checked again with exists, so a folder created meanwhile by another
        // thread or process is not an error.
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
            throw new IOException("Can not create " + parent);
        }
        // FileOutputStream truncates an existing file, so the text replaces the old content.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(charset));
        }
    }

    /**
     * "512 B", "1.2 KB", "3.4 MB".
     */
    static String formatSize(long bytes) {
        // 1023 gives "1023 B" and 1536 gives "1.5 KB". Locale.US keeps the decimal point a dot.
        // Just under 1 MB, 1048575 rounds to "1024.0 KB".
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
