/*
 * Shows one clickable bulb image per pager page, with the current page's bulb in the active
 * drawable. setViewPager registers it as the pager's page-change listener. notifyDataSetChanged
 * then builds the bulbs from the adapter count, using the size currently held in
 * bulbContainerSize, so setFixedBulbSize or adjustForPages must run before it. Page selections
 * swap bulb images, and all three callbacks are forwarded to an optional extra listener.
 */
package ng.jiji.views.pager.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.views.R;

public class SimpleViewPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    protected List<ImageView> items;
    protected ViewPager pager;
    protected int activeBulb;
    protected int inactiveBulb;
    protected LinearLayout itemContainer;
    protected int bulbContainerSize;
    private int fixedBulbSize = 0;

    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * The tag is the page index stored in notifyDataSetChanged. Tapping a bulb smooth-scrolls the
     * pager there, then fires the indicator's own click listener through callOnClick.
     */
    protected OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int itemPos = (Integer) v.getTag();
            pager.setCurrentItem(itemPos, true);
            callOnClick();
        }
    };

    public SimpleViewPageIndicator(Context context) {
        super(context);
        activeBulb = R.drawable.bulb_on; // дефолтные бульбы
        inactiveBulb = R.drawable.bulb_off;
        setup(context);
    }

    public SimpleViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeBulb = R.drawable.bulb_on; // дефолтные бульбы
        inactiveBulb = R.drawable.bulb_off;
        setup(context);
    }

    public SimpleViewPageIndicator(Context context, AttributeSet attr,
                                   int defStyle) {
        super(context, attr);
        activeBulb = R.drawable.bulb_on; // дефолтные бульбы
        inactiveBulb = R.drawable.bulb_off;
        setup(context);
    }

    private void setup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_pager_indicator, this);
        setActiveBulb(R.drawable.bulb_on); // дефолтные бульбы
        itemContainer = (LinearLayout) findViewById(R.id.pager_indicator_container);
        items = new ArrayList<ImageView>();
        bulbContainerSize = getResources().getDimensionPixelSize(R.dimen.page_indicator_bulb_size);
    }

    /**
     * A positive fixed size also makes adjustForPages keep this value.
     */
    public void setFixedBulbSize(int fixedBulbSize) {
        this.fixedBulbSize = fixedBulbSize;
        this.bulbContainerSize = fixedBulbSize;
    }

    public void adjustForPages(int pages) {
        if (fixedBulbSize > 0) {
            bulbContainerSize = fixedBulbSize;
            return;
        }
        int perfectBulbSize = getResources().getDimensionPixelSize(R.dimen.page_indicator_bulb_size);
        int minimumBulbSize = getResources().getDimensionPixelSize(R.dimen.page_indicator_bulb_min_size);
        // Fits the bulbs to the screen width. With 1080 pixels and 9 pages, 1080 / 10 = 108, which
        // is then clamped to at least the minimum and at most the preferred dimension. Using pages
        // + 1 means 0 pages gives the full width instead of dividing by zero.
        bulbContainerSize = Math.min(perfectBulbSize, Math.max(getResources().getDisplayMetrics().widthPixels / (pages + 1), minimumBulbSize));
    }

    /**
     * Does nothing until a pager with an adapter is set. Otherwise it discards every bulb and
     * builds one per adapter page.
     */
    public void notifyDataSetChanged() {
        if (pager != null && pager.getAdapter() != null) {
            itemContainer.removeAllViews();
            items.clear();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                ImageView bulb = new ImageView(getContext());
                if (i == pager.getCurrentItem()) {
                    bulb.setImageResource(activeBulb);
                } else {
                    bulb.setImageResource(inactiveBulb);
                }
                bulb.setTag(Integer.valueOf(i));
                bulb.setOnClickListener(itemClickListener);
                bulb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                bulb.setMinimumWidth(bulbContainerSize);
                bulb.setMinimumHeight(bulbContainerSize);
                items.add(bulb);
                itemContainer.addView(bulb);
            }
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * The pager must not be null. Any previous pager is detached first, so only one pager drives
     * the bulbs.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
    }

    /**
     * A new drawable shows only on bulbs updated later by setCurrentItem or notifyDataSetChanged.
     */
    public void setActiveBulb(int activeBulb) {
        this.activeBulb = activeBulb;
    }

    public void setInactiveBulb(int inactiveBulb) {
        this.inactiveBulb = inactiveBulb;
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setCurrentItem(int item) {
        // An index at or past the built bulbs is ignored. A negative index matches no bulb, so all
        // bulbs turn inactive.
        if (pager == null || pager.getAdapter() == null || items.size() <= item) {
            return;
        }
        // Taking the minimum avoids reading past the adapter count if it shrank since the last
        // rebuild.
        int count = Math.min(items.size(), pager.getAdapter().getCount());
        for (int i = 0; i < count; i++) {
            ImageView bulb = items.get(i);
            if (bulb != null) {
                if (i == item) {
                    bulb.setImageResource(activeBulb);
                } else {
                    bulb.setImageResource(inactiveBulb);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The bulbs are updated before the extra listener hears of the selection.
        setCurrentItem(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }
}
