/*
 * Sends one file source as the whole request body. The constructor fixes Content-Type and the
 * streaming mode from the source and opens the stream. flush copies the bytes, checking
 * cancellation and reporting progress per buffer, and close ends the body. flush must run before
 * close.
 */
package ng.jiji.networking.requests;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import ng.jiji.utils.files.IFileSource;

/**
 * Writes one file as the raw request body (PUT upload), with its mime type as Content-Type.
 */
class PutContentWriter {

    private final BaseNetworkRequest<?> request;
    private final IFileSource source;
    private final OutputStream out;

    PutContentWriter(BaseNetworkRequest<?> request, IFileSource source) throws IOException {
        this.request = request;
        this.source = source;
        final HttpURLConnection conn = request.conn;
        conn.setRequestProperty("Content-Type", source.getMimeType());
        conn.setDoOutput(true);
        final long length = source.getLength();
        // A known length (0 included) uses fixed-length mode, so Content-Length is sent. A
        // negative length falls back to chunked encoding.
        if (length >= 0) {
            conn.setFixedLengthStreamingMode(length);
        } else {
            conn.setChunkedStreamingMode(request.BUFFER_SIZE);
        }
        this.out = conn.getOutputStream();
    }

    PutContentWriter flush() throws IOException {
        // The length is read again here, and a negative value only affects the progress total.
        final long total = source.getLength();
        long transferred = 0;
        final byte[] buffer = new byte[request.BUFFER_SIZE];
        try (InputStream in = source.openInputStream()) {
            int len;
            while ((len = in.read(buffer)) >= 0) {
                if (request.isCancelled()) {
                    // Aborts the upload by failing the write, so the caller's IOException handling
                    // covers cancellation.
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, len);
                transferred += len;
                if (request.uploadListener != null) {
                    // Progress goes out on this upload thread. The total is at least the bytes
                    // sent, and both counts are clamped to int.
                    request.uploadListener.onProgress((int) Math.min(transferred, Integer.MAX_VALUE),
                            (int) Math.min(Math.max(total, transferred), Integer.MAX_VALUE));
                }
            }
        }
        // The stream stays open after flushing; close() is a separate step.
        out.flush();
        return this;
    }

    void close() throws IOException {
        out.close();
    }
}
