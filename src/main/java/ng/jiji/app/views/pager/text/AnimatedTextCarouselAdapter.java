/*
 * Supplies a ViewPager with one text page per integer from min to max inclusive, so min 3 and max
 * 7 give five pages showing 3 through 7. Pages start fully shrunk and transparent, and a caller
 * drives their look through setItemScaleFactor by position. Taps report both the position and the
 * shown value to the listener.
 */
package ng.jiji.app.views.pager.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import ng.jiji.app.R;

public class AnimatedTextCarouselAdapter extends PagerAdapter implements View.OnClickListener {

    interface OnItemClickListener {

        void onItemClicked(int position, int value);
    }

    private final OnItemClickListener listener;
    private int min;
    private int max;
    /**
     * Holds the live view for each position and is nulled in destroyItem, so scaling skips pages
     * the pager has not created.
     */
    private TextView[] textViews;

    AnimatedTextCarouselAdapter(int min, int max, OnItemClickListener listener) {
        this.listener = listener;
        this.min = min;
        this.max = max;
        textViews = new TextView[max - min + 1];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final TextView view = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_carousel, container,false);
        container.addView(view);

        view.setScaleY(0);
        view.setScaleX(0);
        view.setAlpha(0);

        // The tag stores the shown value, and onClick subtracts min to recover the position: value
        // 5 with min 3 gives position 2.
        view.setTag(min + position);
        view.setOnClickListener(this);
        view.setText(String.valueOf(min + position));

        textViews[position] = view;
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        textViews[position] = null;
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            final int id = (int) view.getTag();
            final int position = id - min;
            listener.onItemClicked(position, id);
        }
    }

    void setItemScaleFactor(int position, float scale) {
        if (position >= 0 && position < textViews.length) {
            final TextView view = textViews[position];
            if (view != null) {
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(scale);
                // The threshold is 0.999 rather than exactly 1, so a scale that stops just short
                // through float rounding still counts as activated.
                view.setActivated(scale >= 0.999f);
            }
        }
    }

    @Override
    public int getCount() {
        return max - min + 1;
    }

    int getItemId(int position) {
        return min + position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    int positionForValue(int countOfComplaints) {
        return countOfComplaints - min;
    }
}
