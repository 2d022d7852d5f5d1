package ng.jiji.utils.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Decodes the image file at the largest power-of-two reduction whose longer side is still at
     * least maxSize (no reduction when maxSize <= 0). Null when the file is not an image.
     */
    public static Bitmap readDownscaledBitmap(File file, int maxSize) {
        if (file == null || !file.exists()) {
            return null;
        }
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        if (maxSize > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            final int largest = Math.max(bounds.outWidth, bounds.outHeight);
            while (largest / (sample * 2) >= maxSize) {
                sample *= 2;
            }
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
