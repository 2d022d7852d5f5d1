/*
 * Serves a local file by its path for upload. The mime type is the one the caller supplies, not
 * one detected from the file.
 */
package ng.jiji.utils.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A local file given by its path, uploaded with the given mime type.
 */
public class FilePathSource implements IFileSource {

    private final File file;
    private final String mimeType;

    public FilePathSource(String path, String mimeType) {
        this.file = new File(path);
        this.mimeType = mimeType;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getLength() {
        // A missing file gives -1, which is the unknown size of IFileSource; File.length alone
        // would give 0.
        return file.exists() ? file.length() : -1;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
