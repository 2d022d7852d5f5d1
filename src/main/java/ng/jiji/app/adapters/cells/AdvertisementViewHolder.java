package ng.jiji.app.adapters.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.monetize.BaseAdPool;

/**
 * Row of a sponsored ad: a frame the ad pool puts its ad cell into.
 */
public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

    private final ViewGroup frame;

    public AdvertisementViewHolder(View itemView) {
        super(itemView);
        frame = (ViewGroup) itemView;
    }

    /**
     * Shows the pool's ad in the frame (the previous cell is reused where the pool can), and asks
     * the pool to get the next ad ready.
     */
    public void showAd(BaseAdPool pool) {
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View cell = pool.cellWithAd(old, frame, LayoutInflater.from(frame.getContext()));
        if (cell != old) {
            frame.removeAllViews();
            if (cell != null) {
                frame.addView(cell);
            }
        }
        frame.setVisibility(cell != null ? View.VISIBLE : View.GONE);
        pool.prepareNextAd(cell == null);
    }
}
