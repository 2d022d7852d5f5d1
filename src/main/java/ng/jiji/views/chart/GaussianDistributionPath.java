package ng.jiji.views.chart;

import android.graphics.Path;

/**
 * A bell curve: height coefficient at its centre, falling off with the given standard deviation
 * (both in chart units, one unit being the width a curve's slot takes).
 */
public class GaussianDistributionPath {

    private static final int STEPS = 48;

    private final double coefficient;
    private final double deviation;

    public GaussianDistributionPath(double coefficient, double deviation) {
        this.coefficient = coefficient;
        this.deviation = deviation;
    }

    public double getCoefficient() {
        return coefficient;
    }

    /**
     * The curve's height at offset units from its centre.
     */
    public double valueAt(double offset) {
        if (deviation <= 0) {
            return offset == 0 ? coefficient : 0;
        }
        return coefficient * Math.exp(-(offset * offset) / (2 * deviation * deviation));
    }

    /**
     * The closed shape under the curve, centred at centerX, spread over halfWidth pixels each side,
     * with unit pixels per chart unit and heights scaled by yScale pixels from baseline up.
     */
    public Path toPath(float centerX, float halfWidth, float unit, float baseline, float yScale) {
        Path path = new Path();
        path.moveTo(centerX - halfWidth, baseline);
        for (int i = 0; i <= STEPS; i++) {
            float x = centerX - halfWidth + 2 * halfWidth * i / STEPS;
            double value = valueAt((x - centerX) / unit);
            path.lineTo(x, (float) (baseline - value * yScale));
        }
        path.lineTo(centerX + halfWidth, baseline);
        path.close();
        return path;
    }
}
