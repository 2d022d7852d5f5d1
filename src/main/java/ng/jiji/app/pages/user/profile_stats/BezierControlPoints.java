/*
 * Takes y values placed at x = 0, 1, 2, … and computes the two Bezier control points on either
 * side of each one, stored in four arrays indexed like the values. Each point's controls come from
 * its two neighbours. The first point uses an extra neighbour at (-1, 0) and the last one at (n,
 * 0), so the curve bends toward zero past both ends. A tension of 0.5 sets how far the controls
 * reach.
 */
package ng.jiji.app.pages.user.profile_stats;

class BezierControlPoints {

    final float DEFAULT_TENSION = (float) 0.5;

    final float[] p1x, p1y, p2x, p2y;

    BezierControlPoints(float[] values) {
        // two control points defining Bezier curve (each dot has two data points — x & y)
        p1x = new float[values.length];
        p1y = new float[values.length];
        p2x = new float[values.length];
        p2y = new float[values.length];

        // Reads values[1], so at least two values are needed.
        BezierPoints bps = getBezierControlPoints(-1, 0, 0, values[0], 1, values[1], DEFAULT_TENSION);
        p1x[0] = bps.x1;
        p1y[0] = bps.y1;
        p2x[0] = bps.x2;
        p2y[0] = bps.y2;

        // Inner points use their real neighbours on both sides.
        for (int j = 1; j <= values.length - 2; j++) {
            bps = getBezierControlPoints(j - 1, values[j - 1], j, values[j], j + 1, values[j + 1], DEFAULT_TENSION);
            p1x[j] = bps.x1;
            p1y[j] = bps.y1;
            p2x[j] = bps.x2;
            p2y[j] = bps.y2;
        }

        final int lastIndex = values.length - 1;
        bps = getBezierControlPoints(lastIndex - 1, values[lastIndex - 1], lastIndex, values[lastIndex], lastIndex + 1, 0, DEFAULT_TENSION);
        p1x[lastIndex] = bps.x1;
        p1y[lastIndex] = bps.y1;
        p2x[lastIndex] = bps.x2;
        p2y[lastIndex] = bps.y2;
    }

    /**
     * For given dots calculates Bezier curve control points for two sides of the middle one
     */
    BezierPoints getBezierControlPoints(float x0, float y0, float x1, float y1, float x2, float y2, float t) {
        // triangle sides
        float dx0 = x1 - x0;
        float dy0 = y1 - y0;
        float dx1 = x2 - x1;
        float dy1 = y2 - y1;

        // calculate scaling factors
        float scl0 = (float) Math.sqrt(dx0 * dx0 + dy0 * dy0);
        float scl1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        // Splits the tension in proportion to the two side lengths. Example with (0,0), (1,1),
        // (2,1): scl0 ≈ 1.414, scl1 = 1, fa ≈ 0.293, fb ≈ 0.207.
        float fa = t * scl0 / (scl0 + scl1);
        float fb = t - fa;

        // scale triangle to find control points
        float dxm = x0 - x2;
        float dym = y0 - y2;
        // Both controls sit on a line through the middle point parallel to the chord from x0 to
        // x2, with the first toward x0's side. In the example, dxm = -2 and dym = -1 give the
        // controls (0.414, 0.707) and (1.414, 1.207).
        float x1n = x1 + fa * dxm;
        float y1n = y1 + fa * dym;
        float x2n = x1 - fb * dxm;
        float y2n = y1 - fb * dym;

        return new BezierPoints(x1n, y1n, x2n, y2n);
    }

    static class BezierPoints {
        final float x1, y1, x2, y2;

        BezierPoints(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }
}
