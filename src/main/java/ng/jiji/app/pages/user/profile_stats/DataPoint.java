/*
 * One chart position: its x index, two label lines, start and end period text, and one value per
 * source.
 */
package ng.jiji.app.pages.user.profile_stats;

class DataPoint {

    final int x;
    final String line1;
    final String line2;

    final String periodStart;
    final String periodEnd;

    /**
     * The varargs array is stored as passed, indexed by source.
     */
    final int[] y;

    DataPoint(int x, String line1, String line2, String periodStart, String periodEnd, int... y) {
        this.x = x;
        this.line1 = line1;
        this.line2 = line2;

        this.periodStart = periodStart;
        this.periodEnd = periodEnd;

        this.y = y;
    }

}
