/*
 * The chart keeps a view port, set through setViewPort either at once or by animating each edge,
 * and every applied step redraws and reports the range of whole points in view to the delegate.
 * Drawing needs a view port and a non-empty series, so nothing is drawn before the first
 * setViewPort or after clearViewPort. The mapping methods toScreenX, toScreenY, toDataX and
 * dataPerPixelX convert between data units and pixels inside the plot area left after the fixed
 * margins. onDraw paints in layers: grid, package bands, active line, source lines, dots, then the
 * point labels on top.
 */
package ng.jiji.app.pages.user.profile_stats;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The statistics chart: one smooth line per visible source over the points of the series, the
 * package periods as shaded bands, the two label lines of each point under the plot and the active
 * point marked. The view port is the shown window in data units: x is the point index, y the value.
 */
public class ProfileStatsChartView extends View {

    /**
     * Hears about the shown window: the first and last whole points in view, and the end of a view
     * port change.
     */
    public interface IChartViewDelegate {
        /**
         * Called only when the first or last point differs from the pair last reported.
         */
        void onRangeChanged(int startPoint, int endPoint);

        /**
         * Called at once for a change applied without animation, and at the end of an animation
         * unless a later change cancelled it.
         */
        void onViewAnimationFinished(AnimationType type);
    }

    public enum AnimationType {
        NONE,
        DECELERATE
    }

    /**
     * The current width of the view in pixels.
     */
    public int width;

    /**
     * Screen density, used to turn every dp size here into pixels.
     */
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint bandPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    // left = min x, right = max x, top = max y, bottom = min y
    private final RectF viewPort = new RectF();
    /**
     * False until a view port is first applied. While false, hasData is false and setViewPort
     * applies the next change without animation, since there is nothing to animate from.
     */
    private boolean hasViewPort = false;

    private ChartSeries series;
    private IChartViewDelegate delegate;
    private boolean groupDuplicateLabels = false;
    /**
     * At most one animation runs. Each setViewPort and clearViewPort cancels the one before.
     */
    private ValueAnimator animator;
    /**
     * -1 matches no point, so the next reportRange always calls the delegate.
     */
    private int reportedStart = -1, reportedEnd = -1;

    public ProfileStatsChartView(Context context) {
        this(context, null);
    }

    public ProfileStatsChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(0x1F000000);
        gridPaint.setStrokeWidth(density);
        bandPaint.setColor(0x14FFA000);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(11 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDelegate(IChartViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The view port is kept, but the reported range is reset so the new series is reported even
     * when its indices match the old ones.
     */
    public void setData(ChartSeries series) {
        this.series = series;
        reportedStart = reportedEnd = -1;
        invalidate();
    }

    /**
     * -1 clears the active point.
     */
    public void setActivePoint(int x) {
        if (series != null) {
            // The active point is stored on the series, so a series set later brings its own
            // activeX.
            series.activeX = x;
            invalidate();
        }
    }

    /**
     * With grouping, a second label line equal to the one of the point before is not repeated.
     */
    public void groupDuplicateLabels(boolean group) {
        groupDuplicateLabels = group;
        invalidate();
    }

    public RectF getViewPort() {
        // A copy, so changes a caller makes to it do not reach the chart without going through
        // setViewPort.
        return new RectF(viewPort);
    }

    public void setViewPort(float minX, float maxX, float maxY, float minY, AnimationType type, int durationMs) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With no animation asked for, a duration of 0 or less, or no view port yet, the change is
        // applied at once and the delegate is told right away with the requested type.
        if (type == AnimationType.NONE || durationMs <= 0 || !hasViewPort) {
            applyViewPort(minX, maxX, maxY, minY);
            if (delegate != null) delegate.onViewAnimationFinished(type);
            return;
        }
        // The starting window is copied, because viewPort itself changes on every frame.
        final RectF from = new RectF(viewPort);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            final float f = (float) animation.getAnimatedValue();
            // Each edge moves by the eased fraction f. For example, left going from 0 to 10 is at
            // 5 when f is 0.5.
            applyViewPort(from.left + (minX - from.left) * f, from.right + (maxX - from.right) * f,
                    from.top + (maxY - from.top) * f, from.bottom + (minY - from.bottom) * f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd after a cancel, so this flag keeps a superseded
            // animation from reporting that it finished.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && delegate != null) delegate.onViewAnimationFinished(type);
            }
        });
        animator.start();
    }

    public void clearViewPort() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With no view port, hasData is false, so onDraw draws nothing and the next setViewPort
        // applies without animation.
        hasViewPort = false;
        viewPort.setEmpty();
        reportedStart = reportedEnd = -1;
        invalidate();
    }

    private void applyViewPort(float minX, float maxX, float maxY, float minY) {
        // RectF.set takes left, top, right, bottom, so maxY goes to top and minY to bottom, as the
        // field's comment says.
        viewPort.set(minX, maxY, maxX, minY);
        hasViewPort = true;
        invalidate();
        reportRange();
    }

    /**
     * Silent when nothing changed. A scroll that moves less than a point keeps start and end the
     * same and makes no call.
     */
    private void reportRange() {
        if (series == null || series.isEmpty() || delegate == null) return;
        final int start = series.getFirstVisiblePoint(viewPort.left);
        final int end = series.getLastVisiblePoint(viewPort.right);
        if (start != reportedStart || end != reportedEnd) {
            reportedStart = start;
            reportedEnd = end;
            delegate.onRangeChanged(start, end);
        }
    }

    ChartSeries getSeries() {
        return series;
    }

    boolean hasData() {
        return hasViewPort && series != null && !series.isEmpty();
    }

    // ---- data <-> screen ----

    private float plotLeft() {
        // The plot area leaves 16 dp at each side, 8 dp at the top and 36 dp at the bottom, where
        // the two label lines sit 14 dp and 28 dp below the plot.
        return getPaddingLeft() + 16 * density;
    }

    private float plotRight() {
        return getWidth() - getPaddingRight() - 16 * density;
    }

    private float plotTop() {
        return getPaddingTop() + 8 * density;
    }

    private float plotBottom() {
        return getHeight() - getPaddingBottom() - 36 * density;
    }

    /**
     * Linear map from data x to pixels. With view port 0..10 and a plot from 100 to 300 px, x = 5
     * gives 100 + 0.5 * 200 = 200. A zero-width window maps to the plot's left edge.
     */
    float toScreenX(float x) {
        final float span = viewPort.right - viewPort.left;
        if (span <= 0) return plotLeft();
        return plotLeft() + (x - viewPort.left) / span * (plotRight() - plotLeft());
    }

    /**
     * Screen y grows downward, so the value is subtracted from the bottom. With view port 0..12
     * and a plot from 100 to 400 px, y = 6 gives 400 - 0.5 * 300 = 250.
     */
    float toScreenY(float y) {
        final float span = viewPort.top - viewPort.bottom;
        if (span <= 0) return plotBottom();
        return plotBottom() - (y - viewPort.bottom) / span * (plotBottom() - plotTop());
    }

    /**
     * The data x under the screen x.
     */
    float toDataX(float screenX) {
        // Inverse of toScreenX. In the same example, screen x 200 gives data x 5.
        final float width = plotRight() - plotLeft();
        if (width <= 0) return viewPort.left;
        return viewPort.left + (screenX - plotLeft()) / width * (viewPort.right - viewPort.left);
    }

    /**
     * How many data units one pixel of the plot's width stands for.
     */
    float dataPerPixelX() {
        // With a 10-point window over a 200 px plot, one pixel is 0.05 points. The result is 0 for
        // a plot with no width, so drags then scroll nothing.
        final float width = plotRight() - plotLeft();
        return width <= 0 ? 0 : (viewPort.right - viewPort.left) / width;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) return;

        final float top = plotTop(), bottom = plotBottom(), left = plotLeft(), right = plotRight();

        // horizontal grid: the base line and three levels above it
        for (int i = 0; i <= 3; i++) {
            // The step i / 3 puts i = 0 on the base line and i = 3 on the plot's top.
            final float y = bottom - (bottom - top) * i / 3f;
            canvas.drawLine(left, y, right, y, gridPaint);
        }

        canvas.save();
        // Clipped to the padded box rather than the plot, so lines and bands run into the side
        // margins and the labels below the plot stay visible.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        // package periods; a period without a start or end date runs past that side of the
        // points, one whose date matched no point is left out
        for (PackagePeriod period : series.packagePeriods) {
            if ((period.startDate != null && period.startIndex < 0)
                    || (period.endDate != null && period.endIndex < 0)) continue;
            final float start = period.startDate != null ? period.startIndex : series.minPossibleX;
            final float end = period.endDate != null ? period.endIndex : series.maxPossibleX;
            // Each band reaches half a point past both ends, so even a one-point period covers
            // that point's slot.
            final float startX = toScreenX(start - 0.5f);
            canvas.drawRect(startX, top, toScreenX(end + 0.5f), bottom, bandPaint);
            if (period.title != null) {
                // The paint is shared with the point labels, so its alignment is set back to
                // CENTER right after the title.
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(period.title, startX + 4 * density, top + labelPaint.getTextSize(), labelPaint);
                labelPaint.setTextAlign(Paint.Align.CENTER);
            }
        }

        // One extra point on each side is drawn, so the lines run off the edges instead of
        // stopping at the first and last whole point.
        final int first = Math.max(0, series.getFirstVisiblePoint(viewPort.left) - 1);
        final int last = Math.min(series.points.size() - 1, series.getLastVisiblePoint(viewPort.right) + 1);

        // the active point's vertical line
        if (series.activeX >= first && series.activeX <= last) {
            final float x = toScreenX(series.activeX);
            canvas.drawLine(x, top, x, bottom, gridPaint);
        }

        // one line per visible source, smooth where the series has its control points
        for (int s = 0; s < series.sourceCount; s++) {
            if (!series.enabledSources[s] || !series.visibleSources[s]) continue;
            linePaint.setColor(series.colors[s]);
            final BezierControlPoints bezier = series.bezierControlPoints[s];
            path.reset();
            for (int j = first; j <= last; j++) {
                final float x = toScreenX(j), y = toScreenY(series.points.get(j).y[s]);
                if (j == first) {
                    path.moveTo(x, y);
                } else if (bezier != null && j < bezier.p1x.length) {
                    path.cubicTo(toScreenX(bezier.p2x[j - 1]), toScreenY(bezier.p2y[j - 1]),
                            toScreenX(bezier.p1x[j]), toScreenY(bezier.p1y[j]), x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
        }

        // the dots of each point, bigger on the active point
        for (int s = 0; s < series.sourceCount; s++) {
            if (!series.enabledSources[s] || !series.visibleSources[s]) continue;
            final Bitmap dot = s < series.dots.length ? series.dots[s] : null;
            dotPaint.setColor(series.colors[s]);
            for (int j = first; j <= last; j++) {
                final float x = toScreenX(j), y = toScreenY(series.points.get(j).y[s]);
                // The active point is always drawn as a circle of 5 dp. The other points use the
                // source's bitmap, centred on the point, when there is one, and otherwise a 3 dp
                // circle.
                final boolean active = j == series.activeX;
                if (dot != null && !active) {
                    canvas.drawBitmap(dot, x - dot.getWidth() / 2f, y - dot.getHeight() / 2f, null);
                } else {
                    canvas.drawCircle(x, y, (active ? 5 : 3) * density, dotPaint);
                }
            }
        }

        // the two label lines under each point
        final float line1Y = bottom + 14 * density, line2Y = bottom + 28 * density;
        // Grouping compares only with the point drawn just before, so the first drawn point always
        // shows its second line.
        String previousLine2 = null;
        for (int j = first; j <= last; j++) {
            final DataPoint point = series.points.get(j);
            final float x = toScreenX(j);
            if (point.line1 != null) canvas.drawText(point.line1, x, line1Y, labelPaint);
            if (point.line2 != null && !(groupDuplicateLabels && point.line2.equals(previousLine2))) {
                canvas.drawText(point.line2, x, line2Y, labelPaint);
            }
            // Updated even when the label was skipped, so a run of equal labels shows the text
            // only at its first point.
            previousLine2 = point.line2;
        }

        // Pairs with the save above and removes the clip.
        canvas.restore();
    }
}
