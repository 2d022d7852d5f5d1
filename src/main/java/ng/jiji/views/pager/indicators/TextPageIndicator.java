/*
 * Shows the pager position as "current/total" text, such as "3/10", and updates it from scroll and
 * selection callbacks. The last shown position and count are cached, so the text is set only when
 * one of them changes. The text is cleared when there is no pager, no pages or no valid position.
 */
package ng.jiji.views.pager.indicators;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

public class TextPageIndicator extends AppCompatTextView implements ViewPager.OnPageChangeListener {

    private ViewPager pager;

    private int prevPosition = -1;
    private int prevCount = -1;

    public TextPageIndicator(Context context) {
        super(context);
    }

    public TextPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        // The cache is reset so the new pager's text is always set, even if its position and count
        // match the old ones.
        this.prevCount = -1;
        this.prevPosition = -1;
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = viewPager;
        viewPager.addOnPageChangeListener(this);
        onPositionChanged(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the label switches past the halfway point. Position 2 with offset 0.6
        // rounds to 3 and shows "4/10" for ten pages.
        onPositionChanged(Math.round(position + positionOffset));
    }

    @Override
    public void onPageSelected(int position) {
        onPositionChanged(position);
    }

    private int getPageCount() {
        if (pager == null) {
            return -1;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            return adapter.getCount();
        }
        return -1;
    }

    private void onPositionChanged(int position) {
        if (pager == null) {
            setText(null);
            return;
        }
        // The count is -1 when there is no adapter.
        int pageCount = getPageCount();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            pageCount = adapter.getCount();
        }

        if (prevPosition != position || prevCount != pageCount) {
            prevPosition = position;
            prevCount = pageCount;
            // A count of -1 or 0 clears the text instead of showing "1/0".
            if (prevPosition >= 0 && prevCount > 0) {
                setText(String.format(Locale.US, "%d/%d", prevPosition + 1, prevCount));
            } else {
                setText(null);
            }
        }
    }

}
