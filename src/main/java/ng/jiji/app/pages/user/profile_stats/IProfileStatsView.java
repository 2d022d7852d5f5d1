/*
 * Screen operations for loading view stats and receiving the chart series and functions.
 */
package ng.jiji.app.pages.user.profile_stats;

interface IProfileStatsView {

    boolean isFinishing();

    void loadViewStats();

    void setChartSeries(ChartSeries series);

    void setChartFunction(int type, ChartFunction function);

    void showChart();

}
