/*
 * Computes smooth-curve control points for a chart series whose x values are the array indices 0
 * to n-1. Each point gets an incoming control point (p1) and an outgoing one (p2). These come from
 * the point's neighbours through getBezierControlPoints, which uses a fixed tension of 0.5.
 */
package ng.jiji.app.pages.profile.profile_stats;

class BezierControlPoints {

    static class BezierPoints {
        final float x1;
        final float y1;
        final float x2;
        final float y2;
        BezierPoints(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    final float DEFAULT_TENSION = 0.5F;
    final float[] p1x;
    final float[] p1y;
    final float[] p2x;
    final float[] p2y;

    /**
     * This needs at least two values, because ys[1] is read right away. The first point uses a
     * virtual previous point at (-1, 0). The loop covers indices 1 to n-2. In each call, i++
     * passes the current index as x and then advances i, so ys[i - 1] is the current point and
     * ys[i] is the next one.
     */
    BezierControlPoints(float[] ys) {
        p1x = new float[ys.length];
        p1y = new float[ys.length];
        p2x = new float[ys.length];
        p2y = new float[ys.length];
        int i = 0;
        BezierPoints bp = getBezierControlPoints(
            -1, 0, i++, ys[0], i, ys[i], DEFAULT_TENSION);
        p1x[0] = bp.x1; p1y[0] = bp.y1; p2x[0] = bp.x2; p2y[0] = bp.y2;
        while (i < ys.length - 1) {
            bp = getBezierControlPoints(
                i - 1, ys[i - 1], i++, ys[i - 1], i, ys[i], DEFAULT_TENSION);
            p1x[i - 1] = bp.x1; p1y[i - 1] = bp.y1; p2x[i - 1] = bp.x2; p2y[i - 1] = bp.y2;
        }
        // the last point uses a virtual next point at zero height
        bp = getBezierControlPoints(
            i - 1, ys[i - 1], i, ys[i], i + 1, 0, DEFAULT_TENSION);
        p1x[i] = bp.x1; p1y[i] = bp.y1; p2x[i] = bp.x2; p2y[i] = bp.y2;
    }


    /**
     * The tangent at the middle point runs parallel to the line from point 0 to point 2. The
     * tension is split into k1 and k2 in proportion to the lengths of the two segments. For (0,0),
     * (1,1), (2,0) at tension 0.5, both lengths are √2, so k1 = k2 = 0.25 and dx = -2. That gives
     * control points (0.5,1) and (1.5,1), which is a flat top. If all three points coincide, both
     * lengths are 0 and k1 becomes NaN.
     */
    BezierPoints getBezierControlPoints(float itemX0, float itemY0,
                                        float itemX1, float itemY1,
                                        float itemX2, float itemY2,
                                        float tension) {

        float len1 = (float) Math.sqrt(((itemX1 - itemX0) * (itemX1 - itemX0))
            + ((itemY1 - itemY0) * (itemY1 - itemY0)));
        float len2 = (float) Math.sqrt(((itemX2 - itemX1) * (itemX2 - itemX1))
            + ((itemY2 - itemY1) * (itemY2 - itemY1)));

        // split the tension between both sides in proportion to the segment lengths
        float k1 = tension * len1 / (len1 + len2);
        float k2 = tension - k1;

        float dx = itemX0 - itemX2;
        float dy = itemY0 - itemY2;

        // The first control point moves from the middle point toward the previous point, by k1 of
        // the chord.
        float x1 = k1 * dx + itemX1;
        float y1 = k1 * dy + itemY1;
        // The second control point moves toward the next point, by k2 of the chord.
        float x2 = itemX1 - dx * k2;
        float y2 = itemY1 - k2 * dy;

        return new BezierPoints(x1, y1, x2, y2);
    }
}
