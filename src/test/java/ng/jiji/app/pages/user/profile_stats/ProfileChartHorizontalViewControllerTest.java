/*
 * Feeds ten days of views into ChartSeries, attaches a ProfileStatsChartView and a
 * ProfileChartHorizontalViewController, and drives the controller's tap, move and scale handlers.
 * The chart delegate and the hints listener write into fields, so the assertions read the last
 * reported range and the last hinted point.
 */
package ng.jiji.app.pages.user.profile_stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileChartHorizontalViewControllerTest {

    /**
     * Set by the hints listener and read by the tap assertions.
     */
    private DataPoint hintedPoint;
    /**
     * Stays -1 until onRangeChanged fires, so a missing callback fails the checks for 3 and 9.
     */
    private int rangeStart = -1, rangeEnd = -1;

    @Test
    public void dragPinchAndTapStayInsideTheSeries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // ten days, newest first, as the statistics request answers
        JSONArray views = new JSONArray();
        // Counts down from 10 so the array is newest first. Each entry is [date, value], with the
        // value equal to the day.
        for (int day = 10; day >= 1; day--) {
            views.put(new JSONArray().put(String.format("2026-12-%02d", day)).put(day));
        }
        ChartSeries series = new ChartSeries.Parser(context).parseData(new JSONObject().put("views", views));

        ProfileStatsChartView chart = new ProfileStatsChartView(context);
        // Laying the view out at 1000 by 400 gives toScreenX a width to map onto.
        chart.layout(0, 0, 1000, 400);
        chart.setDelegate(new ProfileStatsChartView.IChartViewDelegate() {
            @Override public void onRangeChanged(int startPoint, int endPoint) {
                rangeStart = startPoint;
                rangeEnd = endPoint;
            }
            @Override public void onViewAnimationFinished(ProfileStatsChartView.AnimationType type) {}
        });
        ProfileChartHorizontalViewController controller = new ProfileChartHorizontalViewController(context, chart,
                new ProfileChartHorizontalViewController.IChartPointClickedListener() {
                    @Override public void showHints(DataPoint point, float centerX, float[] pointsY) {
                        hintedPoint = point;
                    }
                    @Override public void dismissHints() {}
                });
        chart.setData(series);
        // A window from x 3 to x 9, which the delegate reports back as the same two points.
        chart.setViewPort(3, 9, 12, 0, ProfileStatsChartView.AnimationType.NONE, 0);
        assertEquals(3, rangeStart);
        assertEquals(9, rangeEnd);

        // a tap picks the nearest point and marks it active
        controller.onTap(chart.toScreenX(5.2f), 100);
        assertNotNull(hintedPoint);
        assertEquals(5, hintedPoint.x);
        assertEquals(5, series.activeX);

        // dragging far to the left stops at the last point, the window keeps its width
        controller.onMove(100000, 0);
        RectF viewPort = chart.getViewPort();
        assertEquals(series.maxPossibleX, viewPort.right, 0.001f);
        assertEquals(6f, viewPort.right - viewPort.left, 0.001f);
        // rangeEnd reads 9 after the clamp, the same end as the starting window.
        assertEquals(9, rangeEnd);

        // spreading the fingers narrows the window to the series' smallest span, no further
        controller.onScale(100, 1);
        viewPort = chart.getViewPort();
        assertEquals(series.minXRange, viewPort.right - viewPort.left, 0.001f);
    }
}
