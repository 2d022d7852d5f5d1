/*
 * Draws a smoothed line chart of up to seven date/price points, with a labelled horizontal grid,
 * date labels, dots and a highlighted point chosen by touch. setData stores the points, allocates
 * the coordinate arrays, zeroes width and turns on animation. The next draw sees the width
 * mismatch and calls initSizes, which computes the value range, grid step, margins and pixel
 * coordinates, then builds the Spline that getY uses for every vertical position. While animating,
 * draw re-invalidates each frame and a reveal position sweeps right, cutting off the curve and
 * dots. Touch sets activePoint, which is highlighted only once animation has ended.
 */
package ng.jiji.app.pages.advert.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdDatePrice;
import ng.jiji.utils.numbers.NumberRankFormat;

public class PriceChartView
    extends View
{
    // Attributes
    private float dp;
    /**
     * Width of the y label column; the plot starts here and the right-aligned labels end 2dp
     * before it.
     */
    private float marginLeft = 0;
    private float marginBottom; // in pixels

    private long min, max; // min and max of the data;

    //Labels for the Y axis
    private long gridMinY, gridMaxY;
    private long gridDeltaY;
    private NumberRankFormat yLabelsRank;

    // Boolean flags
    private boolean shouldAnimate = false;
    /**
     * Half a column width, so each point sits centred in its column.
     */
    private float paddingX;

    private int width;
    private int height;
    /**
     * A tenth of the view height, kept free above and below the plotted values.
     */
    private float paddingY;
    private float columnWidth;
    /**
     * Pixel y of the selected point on the curve, or 0 when none; the grid fades only while it is
     * above 0.
     */
    private float activePointY;
    private float dotRadius; //in pixels

    private Paint gridPaint;
    private Paint gridPaintActive;
    private Paint yTextPaint;
    private Paint yTextPaintActive;
    private Paint xTextPaint;
    private Paint linePaint;
    private Paint dotPaint;
    private Paint activeDotPaint;

    private AdDatePrice activePoint; // currently selected point
    private List<AdDatePrice> points;
    private Spline spline;

    private Path linePath = new Path();

    /**
     * Pixel centres of the points, filled by initSizes; pointsY feeds the spline.
     */
    private float[] pointsX, pointsY;

    private long animationStartTime;
    /**
     * Current reveal x during animation; the curve and dots are drawn only up to here.
     */
    private float animatedX;

    public PriceChartView(Context context) {
        super(context);
        init(context, null);
    }

    public PriceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PriceChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        int textColor = ContextCompat.getColor(context, R.color.text);
        int lightTextColor = ContextCompat.getColor(context, R.color.text_forth);

        dp = context.getResources().getDisplayMetrics().density;

        dotRadius = dp * 6; //in pixels

        gridPaint = new Paint();
        gridPaint.setAntiAlias(false);
        gridPaint.setColor(0xffd0dadd);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp);

        gridPaintActive = new Paint();
        gridPaintActive.setAntiAlias(false);
        gridPaintActive.setColor(lightTextColor);
        gridPaintActive.setStyle(Paint.Style.STROKE);
        gridPaintActive.setStrokeWidth(dp);

        yTextPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
        yTextPaintActive.setColor(textColor);
        yTextPaintActive.setTextSize(12f * dp);
        yTextPaintActive.setTextAlign(Paint.Align.RIGHT);
        yTextPaintActive.setFakeBoldText(true);

        yTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yTextPaint.setColor(lightTextColor);
        yTextPaint.setTextSize(dp * 10f);
        yTextPaint.setTextAlign(Paint.Align.RIGHT);

        xTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xTextPaint.setColor(textColor);
        xTextPaint.setTextSize(dp * 10f);
        xTextPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xffa3dca2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f * dp);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xffa3dca2);
        dotPaint.setStyle(Paint.Style.FILL);

        activeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeDotPaint.setColor(0xff42a730);
        activeDotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if(points == null || points.isEmpty())
            return;

        if(width != getWidth())
            initSizes(getWidth(), getHeight());

        if(width <= 0)
            return;

        boolean shouldInvalidate = false;
        if(shouldAnimate) {
            // The animation lasts 150ms per point, so seven points take 1050ms.
            long duration = 150 * points.size();
            long elapsed = System.currentTimeMillis() - animationStartTime;
            float relativeTime = (float) elapsed / (float) duration;
            if(relativeTime > 1f)
                shouldAnimate = false;

            // The reveal runs linearly from the first to the last point's x; once relativeTime
            // passes 1 one more frame is still drawn and invalidated.
            animatedX = pointsX[0] + relativeTime * (pointsX[pointsX.length - 1] - pointsX[0]);

            shouldInvalidate = true;
        }

        // No point is passed while animating, so the grid is not faded before the curve has
        // settled.
        drawYAxis(canvas, shouldAnimate ? null : activePoint);
        drawXAxis(canvas);
        drawDataCurveWithSpline(canvas);
        drawDataDots(canvas);

        if(shouldInvalidate)
            invalidate();
    }

    private void drawDataDots(Canvas canvas)
    {
        // A dot fades in over one column width after the reveal passes it.
        float animationViewRadius = columnWidth;

        for (int i = 0; i < points.size(); i++) {
            AdDatePrice point = points.get(i);

            //Finish drawing when the time comes ;-)
            if(shouldAnimate && animatedX < pointsX[i])
                break;

            if(!shouldAnimate) {
                boolean isActivePoint = activePoint == point;
                float y = getY(pointsX[i], i);
                if(isActivePoint)
                    canvas.drawCircle(pointsX[i], y, dotRadius * 1.5f, activeDotPaint);
                else
                    canvas.drawCircle(pointsX[i], y, dotRadius, dotPaint);
            } else {
                float y = getY(pointsX[i], i);
                // Example: with columnWidth 100 and the reveal 50px past a dot, alpha is 0.5,
                // giving 127; at 100px or more the dot is fully opaque.
                if(animatedX - pointsX[i] >= animationViewRadius) {
                    canvas.drawCircle(pointsX[i], y, dotRadius, dotPaint);
                } else {
                    // A dot exactly at the reveal gets alpha 0 and is skipped; the paint alpha is
                    // restored after each faded dot because dotPaint is shared.
                    float alpha = Math.abs(animatedX - pointsX[i]) / animationViewRadius;
                    if(alpha > 0 && alpha < 1) {
                        dotPaint.setAlpha((int)(alpha * 0xff));
                        canvas.drawCircle(pointsX[i], y, dotRadius, dotPaint);
                        dotPaint.setAlpha(255);
                    }
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, AdDatePrice activePoint)
    {
        if(activePoint != null) {
            int activePointIdx = points.indexOf(activePoint);
            if(activePointIdx >= 0)
                activePointY = getY(pointsX[activePointIdx], activePointIdx);
        } else {
            activePointY = 0;
        }
        //Horizontal lines
        for(long i = gridMinY; i <= gridMaxY; i += gridDeltaY) {
            // Maps a value into the band between paddingY and the x axis area, with larger values
            // higher up.
            float y = paddingY + (height - marginBottom - paddingY * 2) * (1f - calculateNormalizedY(i));

            int alpha;
            // Grid lines and labels within 30dp of the selected point fade: at 15dp, diff is 0.5
            // and alpha is 88, leaving room for the bold label drawn by drawXAxis.
            if(activePointY > 0) {
                float diff = Math.abs(y - activePointY) / (dp * 30);
                if(diff >= 1)
                    alpha = 255;
                else
                    alpha = (int)(diff * 176);

                yTextPaint.setAlpha(alpha);
                gridPaint.setAlpha(alpha < 255 ? alpha : 255);
            }

            String yLabel = yLabelsRank.format(i);
            canvas.drawText(yLabel, marginLeft - 2*dp, y + 4*dp, yTextPaint);

            //Horizontal axis
            canvas.drawLine(marginLeft, y, width, y, gridPaint);
        }

        // Alpha is reset here only when a point was passed, so a fade applied with a selection is
        // undone on the same draw.
        if(activePoint != null) {
            //Return the original alpha values if switching off
            yTextPaint.setAlpha(255);
            gridPaint.setAlpha(255);
        }
    }

    private void drawXAxis(Canvas canvas)
    {
        for(int i = 0; i < points.size(); i++) {
            AdDatePrice point = points.get(i);
            //Vertical labels
            float x = pointsX[i];
            float y = getY(x, i);
            // A 10dp tick below the plot, with the date 22dp below the plot bottom and centred on
            // the point.
            canvas.drawLine(x, height - marginBottom, x, height - marginBottom + 10*dp, gridPaint);
            canvas.drawText(point.getDate(), x, height - marginBottom + 22*dp, xTextPaint);
            // The selected point gets a full-width line at its curve height and its label, placed
            // where the grid labels go.
            if(!shouldAnimate && activePoint == point) {
                canvas.drawLine(marginLeft, y, width, y, gridPaintActive);

                //Y label
                canvas.drawText(point.getLabel(), marginLeft - 2*dp, y + 4*dp, yTextPaintActive);
            }
        }
    }

    private void drawDataCurveWithSpline(Canvas canvas)
    {
        // The curve is sampled along the spline every 1dp and joined with straight segments;
        // rewind reuses the same Path each frame.
        float x = pointsX[0];
        boolean first = true;
        float step = dp;
        linePath.rewind();
        // Stops at the last point's x, so the last sample can fall just short of it.
        while(x <= pointsX[pointsX.length - 1]) {
            float y = getY(x, -1);
            if (first) {
                linePath.moveTo(x, y);
                first = false;
            } else {
                linePath.lineTo(x, y);
            }
            x += step;
            if(shouldAnimate && x > animatedX)
                break;
        }
        canvas.drawPath(linePath, linePaint);
    }

    float calculateNormalizedY(long y) {
        // When all values are equal, min and max cannot serve as a range; the grid range is used
        // instead, putting a flat series at the middle of the grid.
        if(max == min)
            return (float) (y - gridMinY) / (float) (gridMaxY - gridMinY);
        return (float) (y - min) / (float) (max - min);
    }

    private void initSizes(int w, int h) {
        width = w;
        height = h;

        //Calculate min and max values to define the grid for y axis
        min = max = points.get(0).getValue();
        for(AdDatePrice point : points) {
            if(point.getValue() < min)
                min = point.getValue();
            else if(point.getValue() > max)
                max = point.getValue();
        }

        //Find the nearest grid Y values
        if(max == min) {
            gridDeltaY = 1;
        } else {
            double magn = (double)(max - min) / 5.0d;
            gridDeltaY = nearestNiceValue(magn);
        }
        // The grid bottom is min rounded down to a multiple of the step, one step lower if min
        // already is one. Example: min 1200, max 4800 give a step of 700, bottom 700 and top 4900.
        gridMinY = min - min % gridDeltaY;
        if(gridMinY == min)
            gridMinY -= gridDeltaY;
        // The top is always strictly above max.
        gridMaxY = max - max % gridDeltaY + gridDeltaY;

        // The label rank depends only on the largest value, so all labels share one unit.
        yLabelsRank = getNumberRank(max);

        marginLeft = calculateMaxYLabelWidth();
        marginBottom = 40*dp; //in pixels
        // Must follow calculateMaxYLabelWidth, because the columns split whatever width the labels
        // leave.
        columnWidth = (float) (width - marginLeft) / (float)(points.size());
        paddingX = columnWidth/2f;
        paddingY = (float) height / 10f;

        //Fill the coordinates of the points
        for(int i = 0; i < points.size(); i++) {
            AdDatePrice point = points.get(i);
            pointsX[i] = marginLeft + paddingX + columnWidth * i;
            pointsY[i] = paddingY + (height - marginBottom - paddingY * 2) * (1f - calculateNormalizedY(point.getValue()));
        }

        // Built only after both coordinate arrays are filled.
        spline = Spline.createSpline(pointsX, pointsY);

        // Restarting the clock here makes the sweep begin at the first real layout rather than at
        // setData.
        if(shouldAnimate) {
            animationStartTime = System.currentTimeMillis();
        }
    }

    private float getY(float x, int knownYIndex) {
        // The index is ignored; dots and highlights sit on the interpolated curve, not on the raw
        // pointsY.
        return spline.interpolate(x);
    }

    private NumberRankFormat getNumberRank(long num) {
        // Each rank starts at half of its unit, so a maximum of 600 already picks K.
        if(num >= 500000000)
            return NumberRankFormat.B;
        if(num >= 500000)
            return NumberRankFormat.M;
        if(num >= 500)
            return NumberRankFormat.K;
        return NumberRankFormat.DIGITS;
    }

    public long nearestNiceValue(double original)
    {
        //find the digits
        int digRank = 1;
        // digRank becomes the smallest power of ten whose tenfold is at least the input; for 720
        // it is 100.
        while(original > digRank * 10) {
            digRank *= 10;
        }
        int closestValue = digRank;
        //step through multiples of the rank until passing the original value
        while(true) {
            // Walks multiples of digRank, keeping the nearest one, and returns once a multiple
            // exceeds the input; for 720 it passes 700, stops at 800 and returns 700.
            int limit = (original < 100 ? 10 : 100) * digRank;
            for(int i = digRank; i < limit; i += digRank) {
                if(Math.abs(original - closestValue) > Math.abs(original - i))
                    closestValue = i;
                if(original < i)
                    return closestValue;
            }
            digRank *= 10;
        }
    }

    private float calculateMaxYLabelWidth()
    {
        // Starts from 5 and adds one spare character, so the width is at least 7 times 6 dp, or
        // 42dp.
        int maxLen = 5; //5 is the default length
        long y = gridMinY;
        while(y <= gridMaxY) {
            String yLabel = yLabelsRank.format(y);
            int len = yLabel.length();
            if(maxLen < len)
                maxLen = len;
            y += gridDeltaY;
        }
        maxLen ++;

        // Each character is budgeted 7dp instead of measuring the text.
        return Math.max(dp * 7 * maxLen, 20 * dp); //labels are never less than 20dp wide
    }

    public void setData(List<AdDatePrice> points) {
        // Only the first seven points are kept.
        this.points = points.size() > 7 ? points.subList(0, 7) : points;
        pointsX = new float[this.points.size()];
        pointsY = new float[this.points.size()];
        shouldAnimate = true;
        // A zero width forces initSizes on the next draw, since the new arrays start empty.
        width = 0;

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press and drag select the nearest column, and lifting clears it and reports a click;
        // returning true keeps the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activePoint = null;
                invalidate();
                performClick();
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                activePoint = findClosestPoint(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                activePoint = null;
                invalidate();
                performClick();
                return true;
        }

        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Finds the data point whose column is closest to the given x coordinate
     * @return returns the point closest to the x coordinate passed in x param
     */
    private AdDatePrice findClosestPoint(float x) {
        // Column centres use the same formula as initSizes. A touch left of every point selects
        // the first one.
        if(points.isEmpty())
            return null;
        int idx = 0;
        float startX = marginLeft + paddingX;
        for(int i = 0; i < points.size(); i++) {
            float currX = marginLeft + paddingX + columnWidth * i;
            // The strict comparison keeps the earlier point when two are equally close.
            if(Math.abs(currX - x) < Math.abs(startX - x)) {
                startX = currX;
                idx = i;
            }
        }
        return points.get(idx);
    }
}
