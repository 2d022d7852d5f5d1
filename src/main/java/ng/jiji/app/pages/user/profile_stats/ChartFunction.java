/*
 * Holds what a chart draws: its data points, the Bezier control points for the curve through them,
 * and package periods. Each getter returns the same reference the constructor received.
 */
package ng.jiji.app.pages.user.profile_stats;

import java.util.List;

class ChartFunction {
    private final List<DataPoint> points;
    private final BezierControlPoints[] bezierControlPoints;
    private final List<PackagePeriod> packagePeriods;

    ChartFunction(List<DataPoint> points,
                  BezierControlPoints[] bezierControlPoints,
                  List<PackagePeriod> packagePeriods) {
        this.points = points;
        this.bezierControlPoints = bezierControlPoints;
        this.packagePeriods = packagePeriods;
    }

    List<DataPoint> getPoints() {
        return points;
    }

    BezierControlPoints[] getBezierControlPoints() {
        return bezierControlPoints;
    }

    List<PackagePeriod> getPackagePeriods() {
        return packagePeriods;
    }
}
