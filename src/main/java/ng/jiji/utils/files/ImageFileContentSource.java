package ng.jiji.utils.files;

import android.content.Context;
import android.net.Uri;

/**
 * An image the user picked, uploaded as it is; an image/jpeg type is assumed when the provider
 * gives none.
 */
public class ImageFileContentSource extends FileContentSource {

    public ImageFileContentSource(Context context, Uri imageUri) {
        super(context, FileUtils.getFileInfo(context, imageUri));
    }

    @Override
    public String getMimeType() {
        final String type = super.getMimeType();
        return type.startsWith("image/") ? type : MimeType.JPEG.getSlug();
    }
}
