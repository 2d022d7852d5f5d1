package ng.jiji.utils.files;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file to upload: its name and type as sent in the request, its size, and its bytes.
 */
public interface IFileSource {

    String getFileName();

    String getMimeType();

    /** Size in bytes, or -1 when unknown. */
    long getLength();

    InputStream openInputStream() throws IOException;
}
