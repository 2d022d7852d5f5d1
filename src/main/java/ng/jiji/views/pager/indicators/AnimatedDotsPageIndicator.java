/*
 * Draws a row of dots that follows the pager's fractional scroll position, with at most seven dots
 * around the current page. The dots within one page of the position are full size and brighter,
 * and farther ones shrink and fade. The page-change callbacks update the position and redraw.
 * Nothing is drawn until setCount gives a positive count.
 */
package ng.jiji.views.pager.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AnimatedDotsPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private int count = 0;
    private Paint paint;
    private float maxRadius, minRadius;
    /**
     * A fractional page index, for example 2.4 while scrolling from page 2 to page 3.
     */
    private float activePosition;

    public AnimatedDotsPageIndicator(Context context) {
        super(context);
        init(context);
    }

    public AnimatedDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimatedDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        maxRadius = 5 * context.getResources().getDisplayMetrics().density;
        minRadius = 2.5f * context.getResources().getDisplayMetrics().density;
        activePosition = 0;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activePosition = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // When scrolling stops, the position snaps to the nearest whole page, so 2.97 becomes
            // 3.
            activePosition = Math.round(activePosition);
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (count <= 0) {
            return;
        }

        int width = getWidth();
        float height = ((float) getHeight()) / 2f;

        float fw = (float) width;
        // The width is split into seven slots, one per dot in the window from the rounded position
        // minus 3 to plus 3.
        float step = fw / 7f;
        float center = fw / 2f;
        int start = Math.round(activePosition) - 3;
        int end = Math.round(activePosition) + 3;
        start = Math.max(0, start);
        end = Math.min(count - 1, end);
        // Near either end the window is clipped, then widened toward the other side and the row
        // shifted. With count 10 and position 1: start -2 becomes 0, end is 4, then end becomes 6,
        // centerIndex is 3, and center moves left by one step.
        if ((end - start) < 6) {
            if (start == 0) {
                end = Math.min(count - 1, 6);
            } else if (end == count - 1) {
                start = Math.max(0, count - 1 - 6);
            }
            float centerIndex = (start + end) / 2f;
            center = center - (centerIndex - activePosition) * step / 2f;
        } else if (activePosition <= 3 ||  activePosition >= (count - 1 - 3)) {
            float centerIndex = (start + end) / 2f;
            center = center - (centerIndex - activePosition) * step / 2f;
        }

        float maxIndexStart = activePosition - 1f;
        float maxIndexEnd = activePosition + 1f;

        for (int i = start; i <= end; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float cx = center + step * (i - activePosition);
            float radius;
            // Dots within one index of the position are full size, and their opacity falls with
            // distance. With position 2.4, dot 3 gets alpha 0.4, so the paint alpha is 127 + 51 =
            // 178.
            if (i >= maxIndexStart && i <= maxIndexEnd) {
                float alpha = 1f - Math.abs(((float) i) - activePosition);
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 1) {
                    alpha = 1;
                }
                paint.setAlpha((int) (127 + alpha * 128));
                radius = maxRadius;
            } else {
                // For farther dots, alpha drops by half per extra index. At distance 3, delta is 2
                // and alpha is 0, giving minRadius and paint alpha 63. The -0.75 floor keeps the
                // radius at or above minRadius - 0.75*(maxRadius - minRadius), which is still
                // positive.
                float delta = Math.abs(((float) i) - activePosition) - 1f;
                float alpha = 1f - delta / 2f; // |alpha| должно быть транкейчено
                if (alpha < -0.75f) {
                    alpha = -0.75f;
                } else if (alpha > 1) {
                    alpha = 1;
                }
                radius = minRadius + (maxRadius - minRadius) * alpha;
                paint.setAlpha((int) (63 + alpha * 64f));
            }
            canvas.drawCircle(cx, height, radius, paint);
        }
    }
}
