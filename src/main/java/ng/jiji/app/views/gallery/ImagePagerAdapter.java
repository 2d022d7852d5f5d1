/*
 * Copies the URL list when it is built, so later changes to the caller's list do not change the
 * page count. Each page is a new ImageView. It is added to the pager's container when created and
 * removed when the pager drops it.
 */
package ng.jiji.app.views.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.imageloader.ImageLoader;

/**
 * Pages of an advert's gallery: one image per URL, loaded through the given loader at the given
 * size.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final List<String> urls;
    private final ImageLoader imageLoader;
    private final int imageSize;

    public ImagePagerAdapter(List<String> urls, ImageLoader imageLoader, int imageSize) {
        // A null list gives an adapter with no pages.
        this.urls = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        this.imageLoader = imageLoader;
        this.imageSize = imageSize;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageLoader.loadImageUrl(urls.get(position), image, ImageView.ScaleType.CENTER_CROP,
                R.drawable.empty_px, ImageView.ScaleType.CENTER_INSIDE, imageSize);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself. Removal casts it back,
        // and isViewFromObject compares the two by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
