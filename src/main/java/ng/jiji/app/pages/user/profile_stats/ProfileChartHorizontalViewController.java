package ng.jiji.app.pages.user.profile_stats;

import android.content.Context;
import android.graphics.RectF;

/**
 * Drives the statistics chart by touch: a drag or fling scrolls the shown window along x, a pinch
 * widens or narrows it (within the series' limits), and a tap picks the nearest point and asks for
 * its hints.
 */
public class ProfileChartHorizontalViewController implements MultipleGesturesDetector.IGestureListener {

    /**
     * Shows the hints of a point: centerX is its screen x, pointsY the screen y of each source.
     */
    public interface IChartPointClickedListener {
        void showHints(DataPoint point, float centerX, float[] pointsY);

        void dismissHints();
    }

    private static final int FLING_DURATION_MS = 500;
    private static final int FIT_DURATION_MS = 300;

    private final ProfileStatsChartView chart;
    private final IChartPointClickedListener listener;

    public ProfileChartHorizontalViewController(Context context, ProfileStatsChartView chart, IChartPointClickedListener listener) {
        this.chart = chart;
        this.listener = listener;
        chart.setOnTouchListener(new MultipleGesturesDetector(context, this));
    }

    /**
     * Hints for the point at index x, placed where the chart draws it now.
     */
    public void showHintsForPoint(int x) {
        final ChartSeries series = chart.getSeries();
        if (!chart.hasData() || x < 0 || x >= series.points.size()) return;
        final DataPoint point = series.points.get(x);
        final float[] pointsY = new float[series.sourceCount];
        for (int s = 0; s < series.sourceCount; s++) {
            pointsY[s] = chart.toScreenY(point.y[s]);
        }
        listener.showHints(point, chart.toScreenX(x), pointsY);
    }

    @Override
    public void onMoveStarted() {
        listener.dismissHints();
    }

    @Override
    public void onMove(float dx, float dy) {
        scrollBy(dx * chart.dataPerPixelX(), ProfileStatsChartView.AnimationType.NONE, 0);
    }

    @Override
    public void onMoveFinished(float dx, float dy) {
        fitHeight();
    }

    @Override
    public void onFlingStarted() {
        listener.dismissHints();
    }

    @Override
    public void onFling(float vx, float vy) {
        scrollBy(vx * chart.dataPerPixelX(), ProfileStatsChartView.AnimationType.DECELERATE, FLING_DURATION_MS);
    }

    @Override
    public void onScaleStarted() {
        listener.dismissHints();
    }

    @Override
    public void onScale(float scaleX, float scaleY) {
        if (!chart.hasData() || scaleX <= 0) return;
        final ChartSeries series = chart.getSeries();
        final RectF viewPort = chart.getViewPort();
        final float center = (viewPort.left + viewPort.right) / 2;
        // spreading the fingers (scale > 1) shows fewer points
        float span = (viewPort.right - viewPort.left) / scaleX;
        span = Math.max(series.minXRange, Math.min(series.maxXRange, span));
        float left = center - span / 2;
        left = clampLeft(series, left, span);
        chart.setViewPort(left, left + span, viewPort.top, viewPort.bottom, ProfileStatsChartView.AnimationType.NONE, 0);
    }

    @Override
    public void onTap(float x, float y) {
        if (!chart.hasData()) return;
        final ChartSeries series = chart.getSeries();
        final int index = Math.round(chart.toDataX(x));
        if (index < 0 || index >= series.points.size()) return;
        chart.setActivePoint(index);
        showHintsForPoint(index);
    }

    private void scrollBy(float dataDx, ProfileStatsChartView.AnimationType type, int durationMs) {
        if (!chart.hasData()) return;
        final ChartSeries series = chart.getSeries();
        final RectF viewPort = chart.getViewPort();
        final float span = viewPort.right - viewPort.left;
        final float left = clampLeft(series, viewPort.left + dataDx, span);
        if (left == viewPort.left) return;
        chart.setViewPort(left, left + span, viewPort.top, viewPort.bottom, type, durationMs);
    }

    /**
     * Keeps the window inside the series: from minPossibleX to maxPossibleX.
     */
    private static float clampLeft(ChartSeries series, float left, float span) {
        final float maxLeft = Math.max(series.minPossibleX, series.maxPossibleX - span);
        return Math.max(series.minPossibleX, Math.min(maxLeft, left));
    }

    /**
     * The y axis follows the tallest visible value in the window, with 20% headroom (at least 2).
     */
    private void fitHeight() {
        if (!chart.hasData()) return;
        final RectF viewPort = chart.getViewPort();
        final float maxY = 1.2f * Math.max(2, chart.getSeries().getMaxValueInRange(viewPort.left, viewPort.right));
        chart.setViewPort(viewPort.left, viewPort.right, maxY, viewPort.bottom, ProfileStatsChartView.AnimationType.DECELERATE, FIT_DURATION_MS);
    }
}
