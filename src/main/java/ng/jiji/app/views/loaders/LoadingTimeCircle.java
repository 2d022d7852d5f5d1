/*
 * Draws a circle with one hand that makes a full turn every 1.2 s, reading the angle from the
 * uptime clock on each draw and posting another frame while the view is shown.
 */
package ng.jiji.app.views.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ng.jiji.app.R;

/**
 * Small clock face whose hand turns while a message is being sent.
 */
public class LoadingTimeCircle extends View {

    private static final long TURN_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingTimeCircle(Context context) {
        this(context, null);
    }

    public LoadingTimeCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTimeCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.text_secondary));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a 12dp square unless the parent's specs say otherwise.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulling the radius in by the stroke width keeps the ring inside the view's bounds.
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, paint);
        // At 300 ms into a turn the angle is π/2, and sin with minus cos points the hand right;
        // angle 0 points it straight up, so it turns clockwise.
        double angle = 2 * Math.PI * (SystemClock.uptimeMillis() % TURN_MS) / TURN_MS;
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(angle) * r * 0.7),
                cy - (float) (Math.cos(angle) * r * 0.7), paint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
