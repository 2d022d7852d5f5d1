// Stand-in for WaveformSeekBar (com.github.massoudss:waveformSeekBar, which no registry serves): a
// SeekBar-like View that draws the amplitudes it is given as vertical bars, scaled to the largest one,
// the part up to the progress in a darker colour and the rest in waveBackgroundColor. Touching or
// dragging moves the progress (0..maxProgress) and reports it to onProgressChanged with fromUser true;
// progress set by the app is drawn and not reported, as the app's listener seeks on every report.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveformSeekBar extends View {

    private static final int WAVE_PROGRESS_COLOR = 0xFF424242;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;

    private int[] sample = new int[0];
    private float maxProgress = 100f;
    private float progress = 0f;
    private int waveBackgroundColor = Color.LTGRAY;
    private SeekBarOnProgressChanged onProgressChanged;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    /**
     * This constructor ignores attrs, so the bar's look is fixed: the wave colours, bar width, gap
     * and corner radius that the library reads from XML attributes are not applied here. The
     * progress colour is always WAVE_PROGRESS_COLOR.
     */
    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setSampleFrom(int[] samples) {
        sample = samples == null ? new int[0] : samples.clone();
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The library's progress setter also calls the listener, with fromUser false. This setter only
     * clamps the value and redraws.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getWaveBackgroundColor() {
        return waveBackgroundColor;
    }

    public void setWaveBackgroundColor(int color) {
        waveBackgroundColor = color;
        invalidate();
    }

    public SeekBarOnProgressChanged getOnProgressChanged() {
        return onProgressChanged;
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged listener) {
        onProgressChanged = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = sample.length;
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (count == 0 || width <= 0 || height <= 0) return;

        int max = 1;
        for (int s : sample) max = Math.max(max, s);
        float step = width / count;
        float barWidth = Math.max(1f, step - Math.min(2 * density, step / 2));
        float minHeight = Math.min(2 * density, height);
        float centerY = getPaddingTop() + height / 2;
        float progressX = left + width * (maxProgress > 0 ? progress / maxProgress : 0f);
        float radius = barWidth / 2;

        for (int i = 0; i < count; i++) {
            float barHeight = Math.max(minHeight, height * Math.max(0, sample[i]) / max);
            float x = left + i * step;
            bar.set(x, centerY - barHeight / 2, x + barWidth, centerY + barHeight / 2);
            paint.setColor(x + barWidth / 2 <= progressX ? WAVE_PROGRESS_COLOR : waveBackgroundColor);
            canvas.drawRoundRect(bar, radius, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return;
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        float newProgress = fraction * maxProgress;
        if (newProgress == progress) return;
        progress = newProgress;
        invalidate();
        if (onProgressChanged != null) {
            onProgressChanged.onProgressChanged(this, progress, true);
        }
    }
}
