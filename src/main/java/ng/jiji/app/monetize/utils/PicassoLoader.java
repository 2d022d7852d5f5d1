package ng.jiji.app.monetize.utils;

import android.content.Context;
import android.widget.ImageView;

import ng.jiji.imageloader.ImageLoader;

/**
 * Loads the image assets of sponsored ads into their views (the app's image loader, with its
 * memory and disk caches).
 */
public class PicassoLoader {

    private final ImageLoader imageLoader;

    public PicassoLoader(Context context) {
        imageLoader = new ImageLoader(context.getApplicationContext());
    }

    public void loadImageUrl(String url, ImageView imageView) {
        imageLoader.loadImageUrl(url, imageView);
    }
}
