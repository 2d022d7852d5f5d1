package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.imageloader.ImageLoader;

/**
 * Tile of an advert in a grid: image, price and title; the tile carries its ad as its tag and
 * reports taps to the listener. Views a tile layout lacks are skipped.
 */
public class AdsGridViewHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView title;
    private final TextView price;

    public AdsGridViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        image = itemView.findViewById(R.id.adImage);
        title = itemView.findViewById(R.id.adTitle);
        price = itemView.findViewById(R.id.adPrice);
        itemView.setOnClickListener(listener);
    }

    public void fillAd(AdItem ad, ImageLoader imageLoader, int imageSize) {
        itemView.setTag(ad);
        if (title != null) {
            title.setText(ad.getTitle());
        }
        if (price != null) {
            price.setText(ad.getPriceText());
        }
        if (image != null && imageLoader != null) {
            imageLoader.loadImageUrl(ad.getImgUrl(), image, ImageView.ScaleType.CENTER_CROP,
                    R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, imageSize);
        }
    }
}
