/*
 * Loads gallery thumbnails into ImageViews in the background. loadImageFromFileOrGalleryId tags
 * the view with the file path, shows a cached bitmap at once if there is one, and otherwise clears
 * the view and queues a ReadBitmapTask on a three-thread pool. The task decodes a downscaled
 * bitmap from the file, falls back to the MediaStore thumbnail through readImageFromGallery, and
 * posts the result to a main-thread Handler. The handler caches the bitmap by path and sets it
 * only if the view still exists and still carries that path, so recycled cells never get another
 * cell's image.
 */
package ng.jiji.app.pages.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.app.R;
import ng.jiji.imageloader.ImagesMemoryCache;
import ng.jiji.utils.images.ImageUtils;

public class GalleryImageLoader implements IGalleryImageProvider {

    /**
     * View tag key holding the path most recently requested for that view; compared when a result
     * arrives.
     */
    private final static int TAG_THUMBNAIL_ID = R.id.img_url_tag;
    private final ImagesMemoryCache imagesMemoryCache;
    private final Handler onBitmapLoadedHandler;
    private final ExecutorService executorService;
    private final Context appContext;

    GalleryImageLoader(Context appContext) {
        this.appContext = appContext;
        imagesMemoryCache = new ImagesMemoryCache();

        // At most three decodes run at once; further requests wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(3);
        // Bound to the main looper so cache writes and view updates happen on the UI thread.
        onBitmapLoadedHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    ImageDisplayInfo photoToLoad = (ImageDisplayInfo) msg.obj;
                    // Cached even when the view has moved on, so a later bind of the same path is
                    // served from memory.
                    imagesMemoryCache.put(photoToLoad.filePath, photoToLoad.bmp);
                    ImageView imageView = photoToLoad.imageViewRef.get();
                    // E.g. a cell bound to a.jpg and rebound to b.jpg before a.jpg finished
                    // carries tag b.jpg, so a.jpg's bitmap is cached but not shown.
                    if (imageView != null && photoToLoad.filePath.equals(imageView.getTag(TAG_THUMBNAIL_ID))) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(photoToLoad.bmp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    void loadImageFromFileOrGalleryId(ImageView imgView, String filePath, int imageGalleryId, int imageSize) {
        // Set before the cache check so any in-flight result for the view's previous path is
        // rejected on arrival.
        imgView.setTag(TAG_THUMBNAIL_ID, filePath);
        try {
            Bitmap bitmap = imagesMemoryCache.get(filePath);
            if (bitmap != null) {
                imgView.setImageBitmap(bitmap);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blanks the view so a recycled cell does not show its old picture while the new one
        // loads.
        imgView.setImageBitmap(null);
        executorService.execute(new ReadBitmapTask(new ImageDisplayInfo(imgView, filePath, imageGalleryId, imageSize),
                this, onBitmapLoadedHandler));
    }

    @Override
    public Bitmap readImageFromGallery(int imageGalleryId) {
        try {
            return MediaStore.Images.Thumbnails.getThumbnail(appContext.getContentResolver(),
                    imageGalleryId, MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
            try {
                return MediaStore.Images.Thumbnails.getThumbnail(appContext.getContentResolver(),
                        imageGalleryId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    static class ReadBitmapTask implements Runnable {
        private final ImageDisplayInfo photoToLoad;
        private final Handler handler;
        private final IGalleryImageProvider galleryImageProvider;

        ReadBitmapTask(ImageDisplayInfo p, IGalleryImageProvider galleryImageProvider, Handler handler) {
            photoToLoad = p;
            this.handler = handler;
            this.galleryImageProvider = galleryImageProvider;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                bitmap = ImageUtils.readDownscaledBitmap(new File(photoToLoad.filePath), photoToLoad.displaySize);
            } catch (Exception e1) {
                // fall back to the gallery thumbnail below
            }
            // Covers both a thrown decode error and a null result from the file read.
            if (bitmap == null) {
                bitmap = galleryImageProvider.readImageFromGallery(photoToLoad.imageGalleryId);
            }
            // When both sources fail nothing is posted and the view stays blank.
            if (bitmap != null) {
                photoToLoad.bmp = bitmap;
                Message msg = handler.obtainMessage(0, photoToLoad);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Request record passed from the UI thread to a worker and back; the worker fills bmp before
     * posting it.
     */
    static class ImageDisplayInfo {
        /**
         * Weak so a queued task does not keep a discarded view, and what it references, alive.
         */
        private final WeakReference<ImageView> imageViewRef;
        private final String filePath;
        private final int imageGalleryId;
        private final int displaySize;
        private Bitmap bmp;

        ImageDisplayInfo(ImageView imageView, String filePath, int imageGalleryId, int displaySize) {
            this.displaySize = displaySize;
            imageViewRef = new WeakReference<>(imageView);
            this.filePath = filePath;
            this.imageGalleryId = imageGalleryId;
        }
    }
}
