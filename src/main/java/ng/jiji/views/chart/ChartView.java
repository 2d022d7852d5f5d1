/*
 * Draws each GaussianDistributionPath centred in its own equal slot across the padded width. One
 * vertical scale is shared by every curve, so the largest coefficient reaches the top padding.
 * setDrawables replaces the list and, when animated, drives the appearance factor from 0 to 1 over
 * 400 ms so the heights grow. The other curves are drawn first and the current one last, so the
 * current one sits on top. On ACTION_UP a touch's x position is mapped back to a slot index.
 */
package ng.jiji.views.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of bell curves, one per slot of equal width; the current one is drawn in the peak colour,
 * the others in the main colour, half transparent. A tap on a slot reports its index.
 */
public class ChartView extends View {

    public interface IDrawableClickListener {
        void onDrawableClicked(int index);
    }

    private final List<GaussianDistributionPath> drawables = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.GRAY;
    private int peekColor = Color.DKGRAY;
    /**
     * -1 means no curve is current; any out-of-range value draws every curve in the main colour.
     */
    private int currentIndex = -1;
    /**
     * Multiplier on every height, from 0 to 1; it stays at 1 outside an animation.
     */
    private float appearance = 1f;
    private IDrawableClickListener clickListener;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(IDrawableClickListener listener) {
        this.clickListener = listener;
    }

    public void setupColors(int color, int peekColor) {
        this.color = color;
        this.peekColor = peekColor;
        invalidate();
    }

    /**
     * Shows these curves; animated, they grow from the baseline.
     */
    public void setDrawables(List<GaussianDistributionPath> paths, boolean animated) {
        drawables.clear();
        if (paths != null) {
            drawables.addAll(paths);
        }
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(400);
            animator.addUpdateListener(a -> {
                appearance = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            appearance = 1f;
            invalidate();
        }
    }

    public void setCurrentIndex(int index, boolean animated) {
        currentIndex = index;
        if (animated) {
            // Cancels a running fade, so repeated calls restart from 0.6 instead of stacking
            // animations.
            animate().cancel();
            setAlpha(0.6f);
            animate().alpha(1f).setDuration(200).start();
        }
        invalidate();
    }

    private float slotWidth() {
        // The padded width is split evenly: a 300 px view with 10 px padding on each side and 4
        // curves gives 70 px slots.
        return drawables.isEmpty() ? 0 : (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / drawables.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawables.isEmpty()) {
            return;
        }
        double max = 0;
        for (GaussianDistributionPath path : drawables) {
            max = Math.max(max, path.getCoefficient());
        }
        // When every coefficient is zero or negative there is no positive scale, so nothing is
        // drawn.
        if (max <= 0) {
            return;
        }
        float slot = slotWidth();
        float baseline = getHeight() - getPaddingBottom();
        // Example: 200 px between the top padding and the baseline with a maximum of 4 gives 50 px
        // per unit, and an appearance of 0.5 halves that to 25.
        float yScale = (float) ((baseline - getPaddingTop()) / max) * appearance;
        for (int i = 0; i < drawables.size(); i++) {
            if (i == currentIndex) {
                continue;
            }
            paint.setColor(color);
            // setAlpha must follow setColor, because setColor replaces the alpha with the colour's
            // own.
            paint.setAlpha(128);
            canvas.drawPath(toPath(i, slot, baseline, yScale), paint);
        }
        if (currentIndex >= 0 && currentIndex < drawables.size()) {
            paint.setColor(peekColor);
            canvas.drawPath(toPath(currentIndex, slot, baseline, yScale), paint);
        }
    }

    private android.graphics.Path toPath(int index, float slot, float baseline, float yScale) {
        // Slot centre: with 70 px slots and 10 px left padding, index 2 centres at 10 + 70 × 2.5 =
        // 185.
        float centerX = getPaddingLeft() + slot * (index + 0.5f);
        // Half-width and unit both equal the slot width, so each curve spans two slots and
        // overlaps its neighbours.
        return drawables.get(index).toPath(centerX, slot, slot, baseline, yScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawables.isEmpty() || clickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Truncating division of the padded x by the slot width; an x of 160 with 10 px
            // padding and 70 px slots gives index 2.
            int index = (int) ((event.getX() - getPaddingLeft()) / slotWidth());
            if (index >= 0 && index < drawables.size()) {
                clickListener.onDrawableClicked(index);
            }
        }
        // Consuming every event, including the down event, is what lets the later ACTION_UP reach
        // this view.
        return true;
    }
}
