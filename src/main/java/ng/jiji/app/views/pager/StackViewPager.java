/*
 * Shows a horizontally swiped stack of caller-supplied views, one view per page. setup must run
 * first, because it creates the private adapter that every other method goes through. That adapter
 * keeps the views in an ordered list: pages are appended with addView and dropped from the end
 * with truncatePagesTo. Each view's list index is reported as its position, so pages that remain
 * stay where they are when the list changes.
 */
package ng.jiji.app.views.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;

public class StackViewPager extends ViewPager {

    private StackPagerAdapter pagerAdapter;

    public StackViewPager(Context context) {
        super(context);
    }

    public StackViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, boolean pageInFullWidth) {
        pagerAdapter = new StackPagerAdapter(pageInFullWidth);
        setAdapter(pagerAdapter);
        setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.pager_page_margin));
        setBackgroundColor(ContextCompat.getColor(context, R.color.neutral5));
    }

    public void addView(View view, boolean switchTo) {
        // The view is appended, so its position equals the old page count: with two pages it lands
        // at index 2. notifyDataSetChanged lets the pager create it before the optional smooth
        // scroll.
        int position = pagerAdapter.addView(view);
        pagerAdapter.notifyDataSetChanged();
        if (switchTo) {
            setCurrentItem(position, true);
        }
    }

    public void truncatePagesTo(int count) {
        boolean truncated = pagerAdapter.truncatePages(this, count);
        if (truncated) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public View getPageAt(int position) {
        return pagerAdapter.getView(position);
    }

    public int getPageCount() {
        return pagerAdapter.getCount();
    }

    private static class StackPagerAdapter extends PagerAdapter {

        private List<View> views = new ArrayList<>();
        private boolean fullPageWidth;

        public StackPagerAdapter(boolean pageInFullWidth) {
            this.fullPageWidth = pageInFullWidth;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning the list index keeps surviving pages in place on notifyDataSetChanged,
            // while a view no longer in the list gets POSITION_NONE and is destroyed.
            int index = views.indexOf(object);
            return index == -1 ? POSITION_NONE : index;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        boolean truncatePages(ViewPager pager, int count) {
            if (this.views.size() > count) {
                // Detaching first makes the pager destroy its live pages while the list still
                // holds them, since destroyItem looks each view up by position. Reattaching then
                // rebuilds the pages from the shortened list.
                pager.setAdapter(null);
                while (this.views.size() > count) {
                    // Removes from the tail, so a stack of 5 truncated to 2 loses indexes 4, 3 and
                    // 2.
                    this.views.remove(this.views.size() - 1);
                }
                pager.setAdapter(this);
                return true;
            }
            return false;
        }

        int addView(View view) {
            return addView(view, views.size());
        }

        int addView(View view, int position) {
            views.add(position, view);
            return position;
        }

        int removeView(ViewPager pager, View view) {
            return removeView(pager, views.indexOf(view));
        }

        int removeView(ViewPager pager, int position) {
            pager.setAdapter(null);
            views.remove(position);
            pager.setAdapter(this);
            return position;
        }

        View getView(int position) {
            return views.get(position);
        }

        @Override
        public float getPageWidth(int position) {
            if (fullPageWidth) {
                return 1;
            }
            // In stacked mode the first page fills the pager and each later page takes 90% of its
            // width, leaving a strip of the neighbouring page visible.
            return position == 0 ? 1f : 0.9f;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
