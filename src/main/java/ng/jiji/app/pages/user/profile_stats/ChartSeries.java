/*
 * Parses a JSON statistics response into a multi-source daily chart series, and regroups those
 * days into daily, weekly or monthly chart functions. Parser.parseData reads per-day page views,
 * contact views, chat requests and received CVs into DataPoint objects, oldest first. It also maps
 * boost and top package periods onto point indices. The generate* helpers build a ChartFunction
 * from such points. setChartFunctionData then refills the series' own point and period lists from
 * a function, and updateRanges recomputes the axis limits that visibleSources and the range
 * queries work with.
 */
package ng.jiji.app.pages.user.profile_stats;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ChartSeries {

    /**
     * Number of value series per point; DataPoint.y, enabledSources, visibleSources, colors, dots
     * and bezierControlPoints are all indexed by source. The parser yields 4 sources, or 0 when
     * there is no data.
     */
    final int sourceCount;

    /**
     * Points in chronological order, with x equal to the list position; this list object is kept
     * for the series' lifetime and refilled in place.
     */
    final List<DataPoint> points;
    /**
     * Axis limits recomputed by updateRanges; these initial values only last until the constructor
     * calls it.
     */
    float minPossibleX = -1, maxPossibleX = 100, maxPossibleY;

    int activeX = -1;

    /**
     * Smallest and largest allowed visible x span and smallest y span, all set by updateRanges
     * from the point count and maxPossibleY.
     */
    float minXRange = 3;
    float minYRange = 3;
    float maxXRange = 100;

    /**
     * Sources that have data; the parser turns chat requests and received CVs off when no day has
     * a positive count.
     */
    final boolean[] enabledSources;
    /**
     * Sources currently shown. This starts as a separate copy of enabledSources, so hiding a
     * source leaves enabledSources unchanged; getMaxValueInRange counts only these.
     */
    final boolean[] visibleSources;

    final int[] colors;

    /**
     * One marker bitmap per source, null for sources the parser disabled.
     */
    final Bitmap[] dots;

    /**
     * Spline data per source, null until setChartFunctionData copies it in; disabled sources stay
     * null.
     */
    final BezierControlPoints[] bezierControlPoints;

    final List<PackagePeriod> packagePeriods;

    private ChartSeries(int sourceCount, boolean[] enabled, int[] colors,
                        Bitmap[] dots, List<DataPoint> points,
                        List<PackagePeriod> periods) {

        this.sourceCount = sourceCount;

        this.enabledSources = enabled;
        this.visibleSources = Arrays.copyOf(enabled, enabled.length);
        this.colors = colors;
        this.points = points;

        this.dots = dots;
        this.bezierControlPoints = new BezierControlPoints[sourceCount];

        this.packagePeriods = periods;

        // updateRanges reads points, so it must run after all fields are assigned.
        updateRanges();
    }

    boolean isEmpty() {
        return sourceCount <= 0 || points.isEmpty();
    }

    /**
     * Rounds a fractional left edge up to the first whole point and clamps at 0, e.g. 2.1 gives 3
     * and -0.4 gives 0.
     */
    int getFirstVisiblePoint(double from) {
        return Math.max(0, (int) Math.round(Math.ceil(from)));
    }

    /**
     * Rounds the right edge down and clamps to the last index, e.g. 7.9 gives 7; with no points
     * this is -1.
     */
    int getLastVisiblePoint(double to) {
        return Math.min(points.size() - 1, (int) Math.round(Math.floor(to)));
    }

    /**
     * Tallest visible value between two fractional edges; if they enclose no whole point the loop
     * below runs zero times and 0 comes back.
     */
    int getMaxValueInRange(double left, double right) {
        return getMaxPointValue(getFirstVisiblePoint(left), getLastVisiblePoint(right), true);
    }

    /**
     * Scans every source of every point in the inclusive index range, skipping hidden sources when
     * visibleOnly is set. Starting from 0 means an empty range, or only negative values, yields 0;
     * indices must lie within points.
     */
    int getMaxPointValue(int minPoint, int maxPoint, boolean visibleOnly) {
        int max = 0;
        for (int i = minPoint; i <= maxPoint; i++) {
            final DataPoint point = points.get(i);
            for (int j = 0; j < sourceCount; j++) {
                if ((!visibleOnly || visibleSources[j]) && point.y[j] > max) {
                    max = point.y[j];
                }
            }
        }
        return max;
    }

    void updateRanges() {
        // Adds 20% headroom over the largest value of any source, hidden or not, with a floor of
        // 2: a peak of 10 gives 12, and no points gives 2.4.
        maxPossibleY = Math.max(2, getMaxPointValue(0, points.size() - 1, false)) * 1.2f;

        maxPossibleX = points.size();
        // With 30 points: maxPossibleX 30, minXRange 3, maxXRange 32; with 2 points minXRange
        // becomes 1. Because maxPossibleY is at least 2.4, minYRange always comes out as 3.
        minXRange = Math.min(3, maxPossibleX - 1);
        maxXRange = Math.max(minXRange, maxPossibleX + 2);
        minYRange = Math.min(3, maxPossibleY + 1);
    }

    /**
     * Clears and refills the existing lists instead of swapping references, so anything holding
     * points or packagePeriods sees the new data.
     */
    void setChartFunctionData(ChartFunction function) {
        points.clear();
        points.addAll(function.getPoints());

        packagePeriods.clear();
        packagePeriods.addAll(function.getPackagePeriods());

        // Copies only up to the shorter of the two arrays; slots past the function's length keep
        // their previous values.
        for (int i = Math.min(function.getBezierControlPoints().length, bezierControlPoints.length) - 1; i >= 0; i--) {
            bezierControlPoints[i] = function.getBezierControlPoints()[i];
        }

        // The ranges depend on the new points, so this runs after they are loaded.
        updateRanges();
    }

    /**
     * Builds a ChartSeries from the response body and provides static helpers that regroup its
     * points per day, week or month.
     */
    static class Parser implements IObjectParser<ChartSeries> {

        private final Context appContext;

        Parser(Context context) {
            appContext = context;
        }

        ChartSeries parseData(JSONObject json) {

            // A response carrying only views_new, a date-to-count object, is first rewritten into
            // the views array form, so the rest reads a single format.
            if (json.isNull("views") && !json.isNull("views_new")) {
                downgradeViewsV2(json);
            }

            // A missing or non-array views value leaves views null and leads to the empty series
            // below.
            JSONArray views = null;
            try {
                views = json.getJSONArray("views");
            } catch (Exception ignore) {}

            if (views == null || views.length() == 0) {
                // Zero sources and empty lists, so isEmpty returns true for this series.
                return new ChartSeries(0, new boolean[]{},
                        new int[0], new Bitmap[0],
                        Collections.emptyList(), Collections.emptyList());
            }

            final List<PackagePeriod> periods = new ArrayList<>();

            final Map<String, List<PackagePeriod>> datePeriods = new HashMap<>();

            // views is ordered newest first, so the last entry holds the earliest date and the
            // first entry the latest. Period dates are compared with these as strings, which
            // follows chronological order for fixed-width year-month-day text like the substring
            // parsing below expects.
            final String minDate = views.optJSONArray(views.length() - 1).optString(0);
            final String maxDate = views.optJSONArray(0).optString(0);

            JSONArray packagesInfo = json.optJSONArray("historical_boosts");
            if (packagesInfo != null) {
                // Each entry is a start and end pair. A start before the first charted day becomes
                // null, meaning the period runs in from the left edge. An end after the last day
                // becomes null, meaning it runs off the right edge. Periods lying wholly before or
                // after the charted days are dropped.
                for (int i = packagesInfo.length() - 1; i >= 0; i--) {
                    final JSONArray p = packagesInfo.optJSONArray(i);
                    PackagePeriod period = new PackagePeriod();
                    period.startDate = p.optString(0);
                    period.endDate = p.optString(1);
                    period.title = "boost";

                    if (period.startDate.compareTo(minDate) < 0) {
                        period.startDate = null;
                    } else if (period.startDate.compareTo(maxDate) > 0) {
                        continue;
                    }

                    if (period.endDate.compareTo(maxDate) > 0) {
                        period.endDate = null;
                    } else if (period.endDate.compareTo(minDate) < 0) {
                        continue;
                    }

                    periods.add(period);

                    // Files the period under each non-null date so the point loop can set its
                    // indices on reaching that day; a period that starts and ends on one day sits
                    // in that day's list twice.
                    if (period.startDate != null) {
                        List<PackagePeriod> periodList = datePeriods.get(period.startDate);
                        if (periodList == null) {
                            periodList = new ArrayList<>();
                            datePeriods.put(period.startDate, periodList);
                        }
                        periodList.add(period);
                    }
                    if (period.endDate != null) {
                        List<PackagePeriod> periodList = datePeriods.get(period.endDate);
                        if (periodList == null) {
                            periodList = new ArrayList<>();
                            datePeriods.put(period.endDate, periodList);
                        }
                        periodList.add(period);
                    }
                }
            }

            // Same clipping and indexing as for boosts, for periods titled top.
            packagesInfo = json.optJSONArray("historical_tops");
            if (packagesInfo != null) {
                for (int i = packagesInfo.length() - 1; i >= 0; i--) {
                    final JSONArray p = packagesInfo.optJSONArray(i);
                    PackagePeriod period = new PackagePeriod();
                    period.startDate = p.optString(0);
                    period.endDate = p.optString(1);
                    period.title = "top";

                    if (period.startDate.compareTo(minDate) < 0) {
                        period.startDate = null;
                    } else if (period.startDate.compareTo(maxDate) > 0) {
                        continue;
                    }

                    if (period.endDate.compareTo(maxDate) > 0) {
                        period.endDate = null;
                    } else if (period.endDate.compareTo(minDate) < 0) {
                        continue;
                    }

                    if (period.startDate != null) {
                        List<PackagePeriod> periodList = datePeriods.get(period.startDate);
                        if (periodList == null) {
                            periodList = new ArrayList<>();
                            datePeriods.put(period.startDate, periodList);
                        }
                        periodList.add(period);
                    }
                    if (period.endDate != null) {
                        List<PackagePeriod> periodList = datePeriods.get(period.endDate);
                        if (periodList == null) {
                            periodList = new ArrayList<>();
                            datePeriods.put(period.endDate, periodList);
                        }
                        periodList.add(period);
                    }

                    periods.add(period);
                }
            }

            final List<DataPoint> points = new ArrayList<>(views.length());

            JSONObject contactViews;
            // contact_view may be an object keyed by date or an array of date and count pairs; the
            // array form is turned into an object. Any parse error leaves an empty object, giving
            // zero contact views for every day.
            contactViews = json.optJSONObject("contact_view");
            if (contactViews == null) {
                try {
                    contactViews = new JSONObject();
                    JSONArray arr = json.getJSONArray("contact_view");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONArray item = arr.getJSONArray(i);
                        contactViews.put(item.getString(0), item.getInt(1));
                    }
                } catch (Exception e) {
                    contactViews = new JSONObject();
                }
            }
            JSONObject chatReq = json.optJSONObject("chat_requests");
            boolean hasChatReq = false;
            // A source counts as present only if some day has a positive count; a missing object
            // becomes an empty one so later lookups return 0.
            if (chatReq != null) {
                for (Iterator<String> iter = chatReq.keys(); iter.hasNext(); ) {
                    if (chatReq.optInt(iter.next(), 0) > 0) {
                        hasChatReq = true;
                        break;
                    }
                }
            } else {
                chatReq = new JSONObject();
            }

            JSONObject cthreads = json.optJSONObject("received_cvs");
            boolean hasCthreads = false;
            if (cthreads != null) {
                for (Iterator<String> iter = cthreads.keys(); iter.hasNext(); ) {
                    if (cthreads.optInt(iter.next(), 0) > 0) {
                        hasCthreads = true;
                        break;
                    }
                }
            } else {
                cthreads = new JSONObject();
            }

            // Page views and contact views are always enabled; chat requests and received CVs only
            // when present.
            final boolean[] enabledSources = new boolean[]{true, true, hasChatReq, hasCthreads};
            // Walks views from the oldest entry, so x grows with time. A day that throws is logged
            // and skipped, and since currentX comes from points.size(), later days still get
            // consecutive x values.
            for (int i = views.length() - 1; i >= 0; i--) {
                try {
                    final JSONArray day = views.getJSONArray(i);
                    String dateStr = day.getString(0);
                    final int currentX = points.size();
                    final int[] v = new int[4];

                    // remove takes the day's periods out of the map so each date is matched once;
                    // periods whose dates match no charted day keep index -1.
                    List<PackagePeriod> datePeriod = datePeriods.remove(dateStr);
                    if (datePeriod != null) {
                        for (PackagePeriod period : datePeriod) {
                            if (dateStr.equals(period.startDate)) {
                                period.startIndex = currentX;
                            }
                            if (dateStr.equals(period.endDate)) {
                                period.endIndex = currentX;
                            }
                        }
                    }

                    // Reads characters 8-9 as the day and 5-6 as the month; parsing the day as an
                    // integer drops a leading zero, so 05 becomes 5.
                    String dayNum = String.valueOf(Integer.parseInt(dateStr.substring(8, 10)));
                    String month = TextUtils.monthString[Integer.parseInt(dateStr.substring(5, 7)) - 1];
                    v[0] = day.getInt(1);
                    v[1] = contactViews.optInt(dateStr, 0);
                    // Disabled sources keep 0 in v.
                    if (hasChatReq) v[2] = chatReq.optInt(dateStr, 0);
                    if (hasCthreads) v[3] = cthreads.optInt(dateStr, 0);

                    // Both period texts become the month name followed by the day number.
                    dateStr = month + " " + dayNum;
                    points.add(new DataPoint(currentX, dayNum, month, dateStr, dateStr, v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            final Resources res = appContext.getResources();
            // Same source order as the values: page views, contacts, chats, CVs, with null for
            // disabled sources.
            final Bitmap[] dots = new Bitmap[]{
                    BitmapFactory.decodeResource(res, R.drawable.visit_dot),
                    BitmapFactory.decodeResource(res, R.drawable.contact_dot),
                    hasChatReq ? BitmapFactory.decodeResource(res, R.drawable.chats_dot) : null,
                    hasCthreads ? BitmapFactory.decodeResource(res, R.drawable.cvs_dot) : null,
            };

            // One color per source, in the same index order as dots.
            return new ChartSeries(4, enabledSources,
                    new int[]{0xFF3DB83A, 0xFFFFA010, 0xFFEB5757, 0xFF303A4B},
                    dots, points, periods);
        }

        /**
         * Turns views_new, an object mapping date to count, into the views array of date and count
         * pairs sorted by key in descending order, the newest-first order parseData expects.
         * Counts are stored as strings, and the later getInt relies on org.json converting numeric
         * strings. views is only put at the end, so a failure leaves json without it and returns
         * false.
         */
        private boolean downgradeViewsV2(JSONObject json) {
            try {
                JSONObject viewsV2 = json.getJSONObject("views_new");
                List<String> keys = new ArrayList<>();
                for (Iterator<String> iter = viewsV2.keys(); iter.hasNext(); ) {
                    keys.add(iter.next());
                }

                Collections.sort(keys, Collections.reverseOrder());
                JSONArray views = new JSONArray();
                for (String key : keys) {
                    views.put(new JSONArray().put(key).put(viewsV2.getString(key)));
                }

                json.put("views", views);

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * The headers are not used; the whole body is parsed as one JSON object.
         */
        @Override
        public ChartSeries parse(String data, List<HttpHeader> headers) throws Exception {
            final JSONObject json = new JSONObject(data);
            return parseData(json);
        }

        /**
         * Keeps the points and periods as given and only adds spline control points.
         */
        static ChartFunction generateDailyData(int sourceCount, boolean[] enabled,
                                               List<DataPoint> points, List<PackagePeriod> periods) {

            return new ChartFunction(
                    points,
                    generateBezierControlPoints(sourceCount, enabled, points),
                    periods
            );
        }

        /**
         * Groups days into 7-day buckets that end on the last day, so only the first bucket can be
         * short. With 30 days firstWeekLastDayIndex is 1, and the buckets are days 0-1, 2-8, 9-15,
         * 16-22 and 23-29.
         */
        static ChartFunction generateWeeklyData(int sourceCount, boolean[] enabled,
                                                List<DataPoint> points, List<PackagePeriod> periods) {
            final List<DataPoint> weekPoints = new ArrayList<>();
            final int firstWeekLastDayIndex = (points.size() - 1) % 7;
            final List<PackagePeriod> resultPeriods = Stream.of(periods).map(new Function<PackagePeriod, PackagePeriod>() {
                // Maps a day index to a fractional week position in which week k spans k-0.5 to
                // k+0.5. With firstWeekLastDayIndex 1, day 1 gives 1/2 - 0.5 = 0, and day 10 gives
                // 8/7 (integer 1) + 1 + 1/7 - 0.5 ≈ 1.64. Negative indices stay -1.
                float getDayIndexInWeek(int dayIndex) {
                    if (dayIndex < 0) {
                        return -1;
                    }
                    if (dayIndex <= firstWeekLastDayIndex) {
                        return dayIndex / (firstWeekLastDayIndex + 1.f) - 0.5f;
                    }
                    return (dayIndex - firstWeekLastDayIndex - 1) / 7 + 1 +
                            ((dayIndex - firstWeekLastDayIndex - 1) % 7) / 7.f -
                            0.5f;
                }

                @Override
                public PackagePeriod apply(PackagePeriod period) {
                    // Works on copies so the daily periods keep their own indices.
                    PackagePeriod p = new PackagePeriod(period);
                    p.startIndex = getDayIndexInWeek(Math.round(period.startIndex));
                    p.endIndex = getDayIndexInWeek(Math.round(period.endIndex));
                    return p;
                }
            }).toList();

            for (int v = firstWeekLastDayIndex; v < points.size(); v += 7) {
                final int[] allDays = new int[sourceCount];
                // First day of the bucket; the max with 0 clamps the short first bucket.
                final int endNum = Math.max(0, v - 6);
                final String startMonth = points.get(endNum).line2;
                final String endMonth = points.get(v).line2;
                final String startDay = points.get(endNum).line1;
                final String endDay = points.get(v).line1;
                final String startDate = startMonth + " " + startDay;
                final String endDate = endMonth + " " + endDay;
                final String d;
                final String m;
                // Within one month the first line is the day range and the second the month.
                // Across months the first line ends with the start month and a dash, and the
                // second holds the end day and month.
                if (startMonth.equals(endMonth)) {
                    d = startDay + " - " + endDay;
                    m = startMonth;
                } else {
                    d = startDay + " " + startMonth + " - ";
                    m = endDay + " " + endMonth;
                }

                // Sums each source over the bucket's days, both ends inclusive.
                for (int q = endNum; q <= v; ++q) {
                    final DataPoint dp = points.get(q);
                    for (int s = 0; s < sourceCount; s++) {
                        allDays[s] += dp.y[s];
                    }
                }
                weekPoints.add(new DataPoint(weekPoints.size(), d, m, startDate, endDate, allDays));
            }

            return new ChartFunction(weekPoints, generateBezierControlPoints(sourceCount, enabled, weekPoints), resultPeriods);
        }

        /**
         * Merges consecutive days that share a month name into one point labelled with that month
         * and holding the summed values. It also records each group's day count for mapping
         * periods. Grouping is by name only, so it depends on the points being in chronological
         * order.
         */
        @SuppressWarnings("Convert2MethodRef")
        static ChartFunction generateMonthlyData(int sourceCount, boolean[] enabled,
                                                 List<DataPoint> points, List<PackagePeriod> periods) {

            final List<DataPoint> monthPoints = new ArrayList<>();
            int[] allDays = new int[sourceCount];
            String month = null;
            final List<Integer> daysPerMonths = new ArrayList<>();
            int days = 0;
            for (DataPoint dp : points) {

                if (month == null) {
                    month = dp.line2;
                }
                // A change of month name closes the current group; a fresh array follows because
                // the closed DataPoint keeps the old one.
                if (!month.equals(dp.line2)) {
                    monthPoints.add(new DataPoint(monthPoints.size(), month, null, month, month, allDays));
                    daysPerMonths.add(days);
                    allDays = new int[sourceCount];
                    month = dp.line2;
                    days = 0;
                }
                for (int s = 0; s < sourceCount; s++) {
                    allDays[s] += dp.y[s];
                }
                ++days;
            }
            // month is null only when there are no points, in which case nothing is added.
            if (month != null) {
                monthPoints.add(new DataPoint(monthPoints.size(), month, null, month, month, allDays));
                daysPerMonths.add(days);
            }

            final List<PackagePeriod> resultPeriods = Stream.of(periods).map(new Function<PackagePeriod, PackagePeriod>() {
                // Walks the cumulative day counts to find the month holding the day, and returns
                // month index - 0.5 plus the fraction of that month already passed. With day
                // counts [2, 1], day 2 gives 1 - 0.5 + 0/1 = 0.5; -1 and indices past the last day
                // give -1.
                float getDayIndexInMonth(int dayIndex) {
                    if (dayIndex == -1) {
                        return -1;
                    }

                    for (int i = 0, daysSum = 0; i < daysPerMonths.size(); i++) {
                        int days = daysPerMonths.get(i);
                        if (dayIndex < daysSum + days) {
                            return i - 0.5f + ((float) (dayIndex - daysSum)) / days;
                        }
                        daysSum += days;
                    }

                    return -1;
                }

                @Override
                public PackagePeriod apply(PackagePeriod period) {
                    PackagePeriod p = new PackagePeriod(period);
                    p.startIndex = getDayIndexInMonth(Math.round(period.startIndex));
                    p.endIndex = getDayIndexInMonth(Math.round(period.endIndex));
                    return p;
                }
            }).toList();

            return new ChartFunction(monthPoints, generateBezierControlPoints(sourceCount, enabled, monthPoints), resultPeriods);
        }

        /**
         * Builds one control-point set per enabled source from that source's values in point
         * order, leaving disabled slots null; enabled needs at least sourceCount entries.
         */
        private static BezierControlPoints[] generateBezierControlPoints(
                int sourceCount, boolean[] enabled, List<DataPoint> points) {
            final BezierControlPoints[] bezier = new BezierControlPoints[sourceCount];
            for (int i = 0; i < sourceCount; i++) {
                if (enabled[i]) {
                    float[] values = new float[points.size()];
                    int j = 0;
                    for (DataPoint p : points) {
                        values[j++] = p.y[i];
                    }
                    bezier[i] = new BezierControlPoints(values);
                }
            }
            return bezier;
        }

    }

}
