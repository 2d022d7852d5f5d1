/*
 * Draws an animated pulse: a solid disc with three rings that grow and fade around a centre point,
 * which starts at the middle of the screen. onDraw calls invalidate() at its end, so the view
 * redraws itself every frame. Each frame reads the clock to place the rings, and the rings are
 * spaced a third of the period apart. showFixedAura turns on a second, fixed circle drawn over the
 * rings. offsetXY and setWavesCenter move the shared centre used by every circle.
 */
package ng.jiji.app.views.bg_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ng.jiji.app.R;

public class GreenWavesCircle extends View {

    Paint green;
    int centerX, centerY;

    /**
     * Phase in milliseconds within PERIOD_MS for each ring; onDraw refills it every frame.
     */
    final int[] timeFrames = new int[3];
    final int PERIOD_MS = 4000;
    /**
     * 4000 / 3 = 1333 ms, so the three rings are spread evenly over one period.
     */
    final int OFFSET_MS = PERIOD_MS / timeFrames.length;

    private final RectF rect = new RectF(0, 0, 1, 1);

    final float OPAQUE_FRAME = 0.7f;
    final int MAX_WAVE_ALPHA = 170;

    private Paint white;
    /**
     * The fixed circle is drawn only while this is above 0, which happens once showFixedAura has
     * run.
     */
    float whiteCircleRadius = 0;

    public GreenWavesCircle(Context context) {
        super(context);
        init(context);
    }

    public GreenWavesCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenWavesCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GreenWavesCircle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    void init(Context context) {
        green = new Paint();
        green.setColor(context.getResources().getColor(R.color.primary50));
        green.setStyle(Paint.Style.FILL);
        green.setAntiAlias(true);

        white = new Paint(Paint.ANTI_ALIAS_FLAG);
        white.setColor(context.getResources().getColor(R.color.white_or_black));

        // Uses the display size rather than the view size, so the centre is the screen centre
        // until it is moved.
        centerX = context.getResources().getDisplayMetrics().widthPixels / 2;
        centerY = context.getResources().getDisplayMetrics().heightPixels / 2;

        invalidate();
    }

    /**
     * A square root makes a ring grow fast at first and then slow down; for example 0.25 maps to
     * 0.5.
     */
    private float interpolate(float progress) {
        return (float) Math.sqrt(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 500x400 view, finalRadius = 320 and baseRadius = 224.
        final float finalRadius = 0.8f * Math.min(getWidth(), getHeight());
        final float baseRadius = finalRadius * OPAQUE_FRAME;

        timeFrames[0] = (int) (System.currentTimeMillis() % PERIOD_MS);
        timeFrames[1] = (timeFrames[0] + OFFSET_MS) % PERIOD_MS;
        // For a clock remainder of 3000, the frames are 3000, 333 (4333 % 4000) and 1666.
        timeFrames[2] = (timeFrames[1] + OFFSET_MS) % PERIOD_MS;

        green.setAlpha(255);
        canvas.drawCircle(centerX, centerY, baseRadius, green);

        for (int nextFrame : timeFrames) {
            final float progress = interpolate((float) nextFrame / PERIOD_MS);
            // Each ring grows from half the base radius to the final radius. With the 500x400
            // example and progress 0.5, that is 112 + 208 * 0.5 = 216.
            final float currentRadius = (baseRadius / 2) + ((finalRadius - (baseRadius / 2)) * progress);
            // The ring fades as it grows; progress 0.5 gives an alpha of 85.
            final int currentAlpha = (int) (MAX_WAVE_ALPHA * (1 - progress));
            green.setAlpha(currentAlpha);
            canvas.drawCircle(centerX, centerY, currentRadius, green);
        }

        if (whiteCircleRadius > 0) {
            canvas.drawCircle(centerX, centerY, whiteCircleRadius, white);
        }

        // Requests the next frame right away, which keeps the animation running for as long as the
        // view draws.
        invalidate();
    }

    private void prepareRectForFrame(int width, int height, float progress) {
        rect.left = progress;
        rect.top = progress;
        rect.right = width - progress;
        rect.bottom = height - progress;
    }

    public void showFixedAura() {
        final float whiteR = 50 * getContext().getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(getContext(), R.color.neutral5);

        white.setColor(color);
        whiteCircleRadius = whiteR;
    }


    public void offsetXY(float dX, float dY) {
        this.centerX += dX;
        // Adding a float to an int field truncates the result, so moves smaller than a pixel are
        // lost.
        this.centerY += dY;
        invalidate();
    }

    public void setWavesCenter(int x, int y) {
        this.centerX = x;
        this.centerY = y;
    }

}
