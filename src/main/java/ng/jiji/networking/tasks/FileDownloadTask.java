package ng.jiji.networking.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ng.jiji.networking.http.HttpStatus;
import ng.jiji.utils.streams.Streams;

/**
 * Plain downloads of files (images, stickers) without the API headers.
 */
public final class FileDownloadTask {

    private static final int TIMEOUT_MILLIS = 30000;

    private FileDownloadTask() {
    }

    /**
     * Downloads the url into the file, trying again up to retryCount more times when it fails.
     * A failed download leaves no file; the last failure is thrown.
     */
    public static void downloadFile(File destination, String url, int retryCount) throws IOException {
        IOException lastError = null;
        for (int attempt = 0; attempt <= Math.max(retryCount, 0); attempt++) {
            try {
                download(destination, url);
                return;
            } catch (IOException e) {
                lastError = e;
                //noinspection ResultOfMethodCallIgnored
                destination.delete();
            }
        }
        throw lastError;
    }

    /**
     * downloadFile, then a stream over the saved file (the caller closes it).
     */
    public static InputStream downloadToFileAndReturnStream(File destination, String url, int retryCount) throws IOException {
        downloadFile(destination, url, retryCount);
        return new FileInputStream(destination);
    }

    private static void download(File destination, String url) throws IOException {
        final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setInstanceFollowRedirects(true);
            final int code = conn.getResponseCode();
            if (!HttpStatus.isSuccess(code)) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final File parent = destination.getParentFile();
            if (parent != null && !parent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                Streams.copy(in, out);
            }
        } finally {
            conn.disconnect();
        }
    }
}
