/*
 * Paints a bottom panel whose top edge dips into a semicircular notch at its horizontal centre,
 * plus a round button disc beneath it, each with its own drop shadow. onBoundsChange rebuilds the
 * geometry into circleRect and the two paths, and draw reuses them. draw reads the shadow values
 * stored by setShadow and switches the one fill paint between the button and panel shadow colours
 * on every call.
 */
package ng.jiji.app.views.bars;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;

public class BottomBarDrawable extends Drawable {

    private final float holeRadius, panelHeight, borderLineSize, circleButtonRadius;
    private final Paint shadowBGPaint, linePaint;
    private int bgColor;
    private final RectF circleRect;
    private final Path path, linePath;

    public BottomBarDrawable(float panelHeight, float holeRadius, float lineSize, int bgColor) {
        this.panelHeight = panelHeight;
        this.holeRadius = holeRadius;
        this.borderLineSize = lineSize;
        // The button disc is inset from the notch by two line widths: holeRadius 30 and lineSize 2
        // give 26, and draw then uses 25.
        this.circleButtonRadius = holeRadius - (2 * lineSize);

        shadowBGPaint = new Paint();
        this.bgColor = bgColor;
        shadowBGPaint.setColor( bgColor );
        shadowBGPaint.setStyle(Paint.Style.FILL);
        shadowBGPaint.setStrokeJoin(Paint.Join.MITER);
        shadowBGPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(0x7fffffff);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth( lineSize );
        linePaint.setStrokeJoin(Paint.Join.MITER);
        linePaint.setAntiAlias(true);

        path = new Path();
        linePath = new Path();
        circleRect = new RectF(0,0,0,0);
    }

    /**
     * Kept so draw can swap the paint's shadow layer between the panel and button colours each
     * time it paints.
     */
    private float shadowDx, shadowDy, shadowRadius;
    private int shadowColor, buttonShadowColor;
    public void setShadow(float dx, float dy, float radius, @ColorInt int col, @ColorInt int buttonShadowColor) {
        shadowDx = dx;
        shadowDy = dy;
        shadowRadius = radius;
        shadowColor = col;
        this.buttonShadowColor = buttonShadowColor;
        shadowBGPaint.setShadowLayer(radius, dx, dy, col);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Square box of side 2 * holeRadius, centred horizontally on the panel's top edge at y =
        // height - panelHeight.
        circleRect.left = (bounds.width() / 2f) - holeRadius;
        circleRect.right = (bounds.width() / 2f) + holeRadius;
        circleRect.top = bounds.height() - panelHeight - holeRadius;
        circleRect.bottom = bounds.height() - panelHeight + holeRadius;

        linePath.rewind();
        linePath.moveTo(0, bounds.height() - panelHeight);
        if (holeRadius > 0) {
            // Starting at the box's left point (180 degrees) and sweeping -180 passes through 90
            // degrees, the lowest point, so the edge dips down into the panel instead of bulging
            // above it.
            linePath.arcTo(circleRect, 180, -180, false);
        }
        linePath.lineTo(bounds.width(), bounds.height() - panelHeight);

        // Closed fill outline: the notched top edge, then down the right side, along the bottom
        // and back to the left.
        path.rewind();
        path.addPath(linePath);
        path.lineTo(bounds.width(), bounds.height());
        path.lineTo(0, bounds.height());
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilds the geometry when draw runs before any bounds change. With holeRadius 0 the box
        // has zero width, so this rebuild happens on every draw.
        if (path.isEmpty() || circleRect.width() <= 0 || circleRect.height() <= 0)
            onBoundsChange(getBounds());

        shadowBGPaint.setColor( 0xff378705);
        shadowBGPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, buttonShadowColor);

        // The disc is centred on the bounds' midpoint and drawn first, so the panel fill lands on
        // top wherever the two overlap.
        canvas.drawCircle(getBounds().width()/2f,
                getBounds().height()/2f,
                circleButtonRadius - 1f,
                shadowBGPaint );

        // Restores the panel's shadow colour and fill colour, which the button pass replaced.
        shadowBGPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        shadowBGPaint.setColor(bgColor);
        canvas.drawPath(path, shadowBGPaint);
    }

    @Override
    public void setAlpha(int i) {
        shadowBGPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowBGPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * This is not a Drawable override; a host view can read it to choose its layer type.
     */
    public int getLayerType() {
        return View.LAYER_TYPE_SOFTWARE;
    }

    public Paint getPaint(){
        return shadowBGPaint;
    }
}
