package ng.jiji.app.pages.advert.views;

/**
 * A smooth curve through the chart's points: a cubic Hermite spline whose tangents are limited
 * (Fritsch-Carlson) so it never overshoots between two points. The x values must increase.
 */
final class Spline {

    private final float[] x;
    private final float[] y;
    private final float[] m;

    private Spline(float[] x, float[] y, float[] m) {
        this.x = x;
        this.y = y;
        this.m = m;
    }

    static Spline createSpline(float[] x, float[] y) {
        if (x == null || y == null || x.length != y.length || x.length < 1) {
            throw new IllegalArgumentException("There must be at least one control point and as many x as y values.");
        }
        final int n = x.length;
        final float[] d = new float[Math.max(n - 1, 0)];
        final float[] m = new float[n];
        for (int i = 0; i < n - 1; i++) {
            float h = x[i + 1] - x[i];
            if (h <= 0f) {
                throw new IllegalArgumentException("The control points must have increasing x values.");
            }
            d[i] = (y[i + 1] - y[i]) / h;
        }
        if (n > 1) {
            m[0] = d[0];
            m[n - 1] = d[n - 2];
            for (int i = 1; i < n - 1; i++) {
                // A turn (or a flat side) gets a flat tangent, so the curve stays between the
                // neighbouring values.
                m[i] = d[i - 1] * d[i] <= 0f ? 0f : (d[i - 1] + d[i]) * 0.5f;
            }
            for (int i = 0; i < n - 1; i++) {
                if (d[i] == 0f) {
                    m[i] = 0f;
                    m[i + 1] = 0f;
                } else {
                    float a = m[i] / d[i];
                    float b = m[i + 1] / d[i];
                    float h = a * a + b * b;
                    if (h > 9f) {
                        float t = 3f / (float) Math.sqrt(h);
                        m[i] = t * a * d[i];
                        m[i + 1] = t * b * d[i];
                    }
                }
            }
        }
        return new Spline(x, y, m);
    }

    /**
     * The curve's value at x; outside the points it keeps the value of the nearest end.
     */
    float interpolate(float value) {
        final int n = x.length;
        if (Float.isNaN(value)) {
            return value;
        }
        if (value <= x[0]) {
            return y[0];
        }
        if (value >= x[n - 1]) {
            return y[n - 1];
        }
        int i = 0;
        while (value >= x[i + 1]) {
            i += 1;
            if (value == x[i]) {
                return y[i];
            }
        }
        float h = x[i + 1] - x[i];
        float t = (value - x[i]) / h;
        return (y[i] * (1 + 2 * t) + h * m[i] * t) * (1 - t) * (1 - t)
                + (y[i + 1] * (3 - 2 * t) + h * m[i + 1] * (t - 1)) * t * t;
    }
}
