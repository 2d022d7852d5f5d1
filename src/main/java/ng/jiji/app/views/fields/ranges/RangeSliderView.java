package ng.jiji.app.views.fields.ranges;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import ng.jiji.app.R;

/**
 * Slider with two thumbs over [min, max]: thumb 0 is the low end of the range, thumb 1 the high
 * end. A thumb never leaves [min, max] nor passes the other thumb; thumbs dragged by the user snap
 * to steps counted from min.
 */
public class RangeSliderView extends View {

    public interface OnThumbValueChangeListener {
        /**
         * @param isUser whether the user moved the thumb (else the code did)
         */
        void onValueChanged(RangeSliderView view, Thumb thumb, int thumbIndex, int value, boolean isUser);
    }

    public class Thumb {
        private final int index;
        private int value;

        Thumb(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Moves the thumb to value, kept within the slider and on its side of the other thumb.
         */
        public void setValue(int value) {
            moveThumb(this, value, false);
        }
    }

    private int min = 0;
    private int max = 100;
    private int step = 1;
    private final Thumb[] thumbs = {new Thumb(0, 0), new Thumb(1, 100)};
    private OnThumbValueChangeListener listener;
    private Thumb dragged;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSliderView(Context context) {
        this(context, null);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.neutral30));
        rangePaint.setStrokeWidth(3 * density);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.green));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.green));
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /**
     * @param moveThumbs whether thumbs outside the new range are moved into it
     * @param notify whether the listener hears of the thumbs so moved
     */
    public void setMax(int max, boolean moveThumbs, boolean notify) {
        this.max = Math.max(max, min);
        if (moveThumbs) {
            clampThumbs(notify);
        }
        invalidate();
    }

    /**
     * @param moveThumbs whether thumbs outside the new range are moved into it
     * @param notify whether the listener hears of the thumbs so moved
     */
    public void setMin(int min, boolean moveThumbs, boolean notify) {
        this.min = Math.min(min, max);
        if (moveThumbs) {
            clampThumbs(notify);
        }
        invalidate();
    }

    public void setStep(int step) {
        this.step = Math.max(1, step);
    }

    private void clampThumbs(boolean notify) {
        for (Thumb thumb : thumbs) {
            int clamped = Math.max(min, Math.min(max, thumb.value));
            if (clamped != thumb.value) {
                thumb.value = clamped;
                if (notify && listener != null) {
                    listener.onValueChanged(this, thumb, thumb.index, clamped, false);
                }
            }
        }
    }

    private void moveThumb(Thumb thumb, int value, boolean isUser) {
        int low = thumb.index == 0 ? min : thumbs[0].value;
        int high = thumb.index == 0 ? thumbs[1].value : max;
        int bounded = Math.max(low, Math.min(high, value));
        if (bounded != thumb.value) {
            thumb.value = bounded;
            invalidate();
            if (listener != null) {
                listener.onValueChanged(this, thumb, thumb.index, bounded, isUser);
            }
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + 12 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float xOf(int value) {
        if (max == min) {
            return trackLeft();
        }
        return trackLeft() + (trackRight() - trackLeft()) * (value - min) / (float) (max - min);
    }

    /**
     * The value at x, snapped to a step from min.
     */
    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - trackLeft()) / width));
        float raw = min + fraction * (max - min);
        return min + Math.round((raw - min) / step) * step;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(32 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        canvas.drawLine(xOf(thumbs[0].value), y, xOf(thumbs[1].value), y, rangePaint);
        thumbPaint.setAlpha(isEnabled() ? 255 : 96);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, 10 * density, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb moves; when both are at the touch, the one that can move there
                float d0 = Math.abs(event.getX() - xOf(thumbs[0].value));
                float d1 = Math.abs(event.getX() - xOf(thumbs[1].value));
                dragged = d0 < d1 || (d0 == d1 && event.getX() < xOf(thumbs[0].value)) ? thumbs[0] : thumbs[1];
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(dragged, valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    moveThumb(dragged, valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
