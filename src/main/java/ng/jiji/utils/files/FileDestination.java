package ng.jiji.utils.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Where a download is written.
 */
public class FileDestination {

    private final File file;

    public FileDestination(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /** Creates missing parent folders and opens the file for writing from its start. */
    public OutputStream openOutputStream() throws IOException {
        final File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
            throw new IOException("Can not create " + parent);
        }
        return new FileOutputStream(file);
    }
}
