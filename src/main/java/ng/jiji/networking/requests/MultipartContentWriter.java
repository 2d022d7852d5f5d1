/*
 * Streams a multipart/form-data body over the request's connection. The constructor sets the
 * headers and opens the output stream. encodeParams and encodeFiles then append parts in call
 * order, and close must come last to write the closing boundary. Cancellation and upload progress
 * are read from the request that owns the connection.
 */
package ng.jiji.networking.requests;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import ng.jiji.utils.files.IFileSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes a request body as multipart/form-data: each param as a text part (array params repeat
 * their name), each file as a file part under its field name. Upload progress over the file bytes
 * goes to the request's upload listener.
 */
class MultipartContentWriter {

    /**
     * Multipart parts and headers must be separated by CRLF, not a bare newline.
     */
    private static final String CRLF = "\r\n";

    private final BaseNetworkRequest<?> request;
    private final String boundary;
    private final OutputStream out;

    MultipartContentWriter(BaseNetworkRequest<?> request) throws IOException {
        this.request = request;
        // The boundary is the hex of System.nanoTime, e.g. 255 gives "----JijiBoundaryff".
        this.boundary = "----JijiBoundary" + Long.toHexString(System.nanoTime());
        final HttpURLConnection conn = request.conn;
        // Headers and streaming mode have to be set before getOutputStream, because opening the
        // stream sends the request headers. Chunked mode lets the body go out without a known
        // total length.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setDoOutput(true);
        conn.setChunkedStreamingMode(request.BUFFER_SIZE);
        this.out = conn.getOutputStream();
    }

    MultipartContentWriter encodeParams(JSONObject params) throws IOException {
        if (params == null) {
            return this;
        }
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            final String name = it.next();
            final Object value = params.opt(name);
            // An array is sent as repeated fields, e.g. {"tags":["a","b"]} gives two parts both
            // named tags.
            if (value instanceof JSONArray) {
                final JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    writeTextPart(name, array.opt(i));
                }
            } else {
                writeTextPart(name, value);
            }
        }
        return this;
    }

    MultipartContentWriter encodeFiles(Map<String, IFileSource> files) throws IOException {
        // Sources with a negative (unknown) length count as zero here, so the total can be smaller
        // than the real byte count.
        long total = 0;
        for (IFileSource source : files.values()) {
            total += Math.max(source.getLength(), 0);
        }
        long transferred = 0;
        final byte[] buffer = new byte[request.BUFFER_SIZE];
        for (Map.Entry<String, IFileSource> entry : files.entrySet()) {
            final IFileSource source = entry.getValue();
            write("--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + source.getFileName() + "\"" + CRLF
                    + "Content-Type: " + source.getMimeType() + CRLF + CRLF);
            try (InputStream in = source.openInputStream()) {
                int len;
                while ((len = in.read(buffer)) >= 0) {
                    if (request.isCancelled()) {
                        // Throwing aborts the body mid-part, so the server never gets a closing
                        // boundary.
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, len);
                    transferred += len;
                    // With an unknown length the total is raised to the bytes sent, e.g. a total
                    // of 0 after 4096 bytes reports (4096, 4096).
                    reportProgress(transferred, Math.max(total, transferred));
                }
            }
            // Ends the file part's data before the next boundary or the closing one.
            write(CRLF);
        }
        return this;
    }

    void close() throws IOException {
        // The trailing "--" marks the end of the body; parts written after this would not be read
        // as form data.
        write("--" + boundary + "--" + CRLF);
        out.flush();
        out.close();
    }

    private void writeTextPart(String name, Object value) throws IOException {
        // Null and JSONObject.NULL values produce no part at all, not an empty field.
        if (value == null || value == JSONObject.NULL) {
            return;
        }
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                + value + CRLF);
    }

    private void write(String s) throws IOException {
        // Headers and text values are always sent as UTF-8 bytes.
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    private void reportProgress(long transferred, long total) {
        if (request.uploadListener != null) {
            // Counts above Integer.MAX_VALUE are clamped, so files over 2 GiB report at most that
            // value.
            request.uploadListener.onProgress((int) Math.min(transferred, Integer.MAX_VALUE),
                    (int) Math.min(total, Integer.MAX_VALUE));
        }
    }
}
