/*
 * Fills its bounds with one anti-aliased solid colour and rounds each corner by its own radius.
 * onBoundsChange builds the outline once as a Path of straight edges and quarter-circle arcs, and
 * draw only fills that cached path. The radius setters change the fields alone, so new radii show
 * up only after the next bounds change.
 */
package ng.jiji.app.views.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundedDrawable extends Drawable {

    /**
     * Outline reused by every draw call; cornerRect is scratch space that holds one corner's oval
     * at a time, so rebuilding the path allocates nothing.
     */
    private final Path path = new Path();
    private final RectF cornerRect = new RectF();
    private final Paint paint = new Paint();

    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    public RoundedDrawable(int color, float radius) {
        this(color, radius, radius, radius, radius);
    }

    /**
     * Radii are given clockwise from top-left, unlike the field order. A radius of zero skips that
     * corner's arc and leaves a square corner.
     */
    public RoundedDrawable(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
    }

    public RoundedDrawable(int color) {
        this(color, 0);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Rewind drops the previous outline but keeps its storage, so a resize does not add a
        // second shape on top of the first.
        path.rewind();
        // top-left
        path.moveTo(topLeftRadius, 0);

        // top-right
        path.lineTo(bounds.width() - topRightRadius, 0);
        if (topRightRadius > 0) {
            // The oval is the square of side 2r in this corner; with width 100 and radius 8 it
            // spans x 84..100 and y 0..16. The sweep from -90 to 0 degrees runs from the top edge
            // to the right edge, and arcTo with forceMoveTo false links it to the current point
            // with a line.
            cornerRect.left = bounds.width() - 2 * topRightRadius;
            cornerRect.right = bounds.width();
            cornerRect.top = 0;
            cornerRect.bottom = 2 * topRightRadius;
            path.arcTo(cornerRect, -90, 90f, false);
        }

        // bottom-right
        path.lineTo(bounds.width(), bounds.height() - bottomRightRadius);
        if (bottomRightRadius > 0) {
            cornerRect.left = bounds.width() - 2 * bottomRightRadius;
            cornerRect.right = bounds.width();
            cornerRect.top = bounds.height() - 2 * bottomRightRadius;
            cornerRect.bottom = bounds.height();
            path.arcTo(cornerRect, 0, 90f, false);
        }

        // bottom-left
        path.lineTo(bottomLeftRadius, bounds.height());
        if (bottomLeftRadius > 0) {
            cornerRect.left = 0;
            cornerRect.right = 2 * bottomLeftRadius;
            cornerRect.top = bounds.height() - 2 * bottomLeftRadius;
            cornerRect.bottom = bounds.height();
            path.arcTo(cornerRect, 90, 90f, false);
        }

        // top left
        path.lineTo(0, topLeftRadius);
        if (topLeftRadius > 0) {
            cornerRect.left = 0;
            cornerRect.right = 2 * topLeftRadius;
            cornerRect.top = 0;
            cornerRect.bottom = 2 * topLeftRadius;
            path.arcTo(cornerRect, 180, 90f, false);
        }

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable is never reported as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Only the fields change here; the stored path keeps the old radii until onBoundsChange runs
     * again.
     */
    public void setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
    }
}
