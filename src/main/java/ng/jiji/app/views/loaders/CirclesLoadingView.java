/*
 * Draws three dots across its width, each pulsing in size on a shared 900 ms cycle read from the
 * uptime clock, and asks for another frame after each draw while the view is shown.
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
 * Three dots that grow and shrink one after another while something loads. It animates only while
 * shown.
 */
public class CirclesLoadingView extends View {

    private static final int DOTS = 3;
    private static final long PERIOD_MS = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclesLoadingView(Context context) {
        this(context, null);
    }

    public CirclesLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclesLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context, R.color.green));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 48dp by 16dp unless the parent's specs say otherwise.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) DOTS;
        // The radius fits both a third of the width and the height.
        float maxRadius = Math.min(step, getHeight()) / 2f;
        long time = SystemClock.uptimeMillis() % PERIOD_MS;
        for (int i = 0; i < DOTS; i++) {
            // each dot is a third of a period behind the one before it
            double phase = 2 * Math.PI * (time / (double) PERIOD_MS - i / (double) DOTS);
            // Scale runs from 0.5 to 1: a quarter period in, dot 0 has phase π/2 and full size,
            // while dot 1 has phase −π/6, sin −0.5 and scale 0.625.
            float scale = 0.5f + 0.5f * (float) (1 + Math.sin(phase)) / 2f;
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, maxRadius * scale, paint);
        }
        // Once the view is hidden no new frame is posted, so the loop resumes only when something
        // else invalidates the view.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
