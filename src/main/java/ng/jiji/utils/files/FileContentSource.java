/*
 * Reads the bytes of a picked file through the content resolver. The name, size and type come from
 * the FileUriInfo gathered earlier, so no new query is made.
 */
package ng.jiji.utils.files;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file the user picked (a content or file uri), read through the content resolver.
 */
public class FileContentSource implements IFileSource {

    private final Context context;
    private final FileUtils.FileUriInfo info;

    public FileContentSource(Context context, FileUtils.FileUriInfo info) {
        // Only the application context is kept, so a source can outlive the Activity that made it.
        this.context = context.getApplicationContext();
        this.info = info;
    }

    @Override
    public String getFileName() {
        return info.fileName;
    }

    @Override
    public String getMimeType() {
        return info.mimeType != null ? info.mimeType : "application/octet-stream";
    }

    @Override
    public long getLength() {
        return info.fileSize;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        final InputStream in = context.getContentResolver().openInputStream(info.fileUri);
        // A null stream from the resolver becomes FileNotFoundException, so callers handle one
        // IOException path.
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(info.fileUri));
        }
        return in;
    }
}
