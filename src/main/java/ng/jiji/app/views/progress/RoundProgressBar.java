/*
 * Draws a circular progress indicator as a translucent dark disc with a white arc. The arc starts
 * at the bottom and sweeps clockwise in proportion to progress. Custom text or a percentage can be
 * drawn over it. progress is a fraction, where 1 draws a full circle and "100%". The animated
 * setters drive the "progress" property through an ObjectAnimator, which calls setProgress on
 * every frame to redraw. onMeasure defaults to 100dp squares and derives the right and bottom
 * edges of both rects from their left and top, so inset changes take effect at the next measure.
 */
package ng.jiji.app.views.progress;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class RoundProgressBar extends View {

    /**
     * fullRect bounds the background disc from the origin; rect bounds the arc, inset by
     * rectOffset on every side.
     */
    RectF rect = null, fullRect = null;
    Paint paint;
    Paint bgpaint;
    Paint textPaint;
    float progress;
    float dp;
    float rectOffset;
    private boolean drawText;
    private String progressText = null;
    private ObjectAnimator progressAnimator;
    /**
     * Picks the percentage baseline shift: 6dp when true, 4dp otherwise.
     */
    boolean isChatAttachmentText = true;

    public RoundProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        invalidate();
    }

    /**
     * Applies compact sizes (11dp text, 4dp stroke and inset) whatever value is passed. Only left
     * and top move here; right and bottom follow at the next onMeasure.
     */
    public void setChatAttachmentText(boolean chatAttachmentText) {
        isChatAttachmentText = chatAttachmentText;
        textPaint.setTextSize(dp * 11);

        paint.setStrokeWidth(dp * 4);
        rectOffset = dp * 4;
        rect.left = rectOffset;
        rect.top = rectOffset;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }



    private void init(Context context, AttributeSet attrs) {
        drawText = true;

        // Density scales every dp value, e.g. density 2 makes the 10dp inset 20px.
        dp = getResources().getDisplayMetrics().density;
        rectOffset = dp * 10;
        progress = 0;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(200, 255, 255, 255));
        paint.setStrokeWidth(dp * 10);

        bgpaint = new Paint();
        bgpaint.setAntiAlias(true);
        bgpaint.setStyle(Paint.Style.FILL);
        bgpaint.setColor(Color.argb(128, 0, 0, 0));

        textPaint = new Paint();
        textPaint.setColor(Color.argb(200, 255, 255, 255));
        textPaint.setTextSize(dp * 16);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        // Right and bottom here are only initial values; onMeasure replaces them.
        rect = new RectF(dp * 10, dp * 10, dp * 80, dp * 80);
        fullRect = new RectF(0, 0, dp * 100, dp * 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(fullRect, bgpaint);
        // A start angle of 90 degrees is the bottom of the circle. Progress 0.25 sweeps 90
        // degrees, which reaches the left side.
        canvas.drawArc(rect, 90, progress * 360, false, paint);
        // Custom text wins over the percentage. The percentage truncates, so 0.999 shows 99%.
        if (drawText) {
            if (progressText != null)
                canvas.drawText(progressText, fullRect.centerX(), fullRect.centerY() + dp * 6, textPaint);
            else if (isChatAttachmentText)
                canvas.drawText((int)(progress * 100) + "%", fullRect.centerX(), fullRect.centerY() + dp * 6, textPaint);
            else
                canvas.drawText((int)(progress * 100) + "%", fullRect.centerX(), fullRect.centerY() + dp * 4, textPaint);
        }
    }

    /**
     * Also cancels and drops the progress animator, so a new animation never competes with a
     * running one.
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (progressAnimator != null) {
            try {
                if (progressAnimator.isRunning())
                    progressAnimator.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressAnimator = null;
        }
    }

    /**
     * ObjectAnimator resolves the "progress" name to setProgress(float). The animation therefore
     * starts from the current value and redraws on every frame.
     */
    public void setProgressAnimated(float value, long duration) {
        clearAnimation();

        progressAnimator = new ObjectAnimator();
        progressAnimator.setPropertyName("progress");
        progressAnimator.setFloatValues(progress, value);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setTarget(this);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * Duration is 500ms per whole unit of change, e.g. 0.2 to 0.7 takes 250ms.
     */
    public void setProgressAnimated(float value) {
        float duration = Math.abs(500 * (value - progress));
        setProgressAnimated(value, (int)duration);
    }

    public void setProgress(float value) {
        progress = value;
        invalidate();
    }

    /**
     * EXACTLY keeps the given size, AT_MOST caps it at 100dp and UNSPECIFIED uses 100dp. The rect
     * edges mirror the left and top insets, e.g. a 200px width with a 20px inset puts the arc from
     * 20 to 180.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            if(widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min((int)(100 * dp), widthSize);
            } else {
                widthSize = (int)(100 * dp);
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(((int)(100 * dp)), heightSize);
            } else {
                heightSize = (int)(100 * dp);
            }
        }

        rect.right = widthSize - rect.left;
        rect.bottom = heightSize - rect.top;
        fullRect.right = widthSize - fullRect.left;
        fullRect.bottom = heightSize - fullRect.top;

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * No redraw is requested, so the text appears at the next draw; passing null restores the
     * percentage.
     */
    public void setText(String text) { progressText = text; }
}
