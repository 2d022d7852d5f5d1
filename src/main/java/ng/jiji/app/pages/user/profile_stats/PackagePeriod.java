/*
 * A titled date span drawn over the chart, with its dates, chart positions and a copy constructor.
 */
package ng.jiji.app.pages.user.profile_stats;

class PackagePeriod {
    /**
     * Stays -1 when the date was clipped to null or matched no charted day.
     */
    float startIndex = -1;
    float endIndex = -1;
    String startDate;
    String endDate;

    String title;

    PackagePeriod() {}

    PackagePeriod(PackagePeriod other) {
        startIndex = other.startIndex;
        endIndex = other.endIndex;
        startDate = other.startDate;
        endDate = other.endDate;
        title = other.title;
    }
}
