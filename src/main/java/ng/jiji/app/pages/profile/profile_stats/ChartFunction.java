/*
 * Bundles what one chart needs to draw: the data points, the precomputed Bezier control-point sets
 * and the package periods. It only stores and returns the references it was given. Building them
 * is left to callers.
 */
package ng.jiji.app.pages.profile.profile_stats;

import java.util.List;

class ChartFunction {

    private final List<DataPoint> points;
    /**
     * This array is kept as given. Callers index it themselves, and its length need not match the
     * number of points.
     */
    private final BezierControlPoints[] bezierControlPoints;
    private final List<PackagePeriod> packagePeriods;

    ChartFunction(List<DataPoint> points,
                  BezierControlPoints[] bezierControlPoints,
                  List<PackagePeriod> packagePeriods) {
        this.points = points;
        this.bezierControlPoints = bezierControlPoints;
        this.packagePeriods = packagePeriods;
    }

    BezierControlPoints[] getBezierControlPoints() {
        return bezierControlPoints;
    }

    List<PackagePeriod> getPackagePeriods() {
        return packagePeriods;
    }

    List<DataPoint> getPoints() {
        return points;
    }
}
