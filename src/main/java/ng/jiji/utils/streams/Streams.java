package ng.jiji.utils.streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class Streams {

    private static final int BUFFER_SIZE = 8192;

    private Streams() {
    }

    /**
     * Reads the stream to its end as UTF-8 text. The stream is not closed.
     */
    public static String readInputStream(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Copies the stream to its end; returns the number of bytes copied. Neither stream is closed.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int len;
        while ((len = in.read(buffer)) >= 0) {
            out.write(buffer, 0, len);
            total += len;
        }
        return total;
    }
}
