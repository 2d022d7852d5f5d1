/*
 * Shows a profile's statistics chart for four fixed sources (visitors, phone views, chat requests,
 * received CVs), with day, week and month scales, a switch per source, range totals and tap hints.
 * A series comes either from JSON in the request's first data item, parsed on a single-thread
 * executor, or from the network through createParser and createResponseHandler. Background results
 * return to the main thread as ChartDataHandler messages whose what code picks the action.
 * setChartSeries must run before showChart or any scale method, since those read chartSeries,
 * dayPoints and packageDayPeriods. Each scale change builds a ChartFunction in the background, and
 * setChartFunction then sets the viewport to the newest points.
 */
package ng.jiji.app.pages.user.profile_stats;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.animations.AnimUtils;

import org.json.JSONObject;

/**
 * Профильная статистика
 */
public class ProfileStatsPage extends BasePage implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        ProfileChartHorizontalViewController.IChartPointClickedListener,
        ProfileStatsChartView.IChartViewDelegate,
        IProfileStatsView {

    /**
     * Message codes sent to the handler. The three OK_*_DATA codes also reach setChartFunction as
     * its type argument, where they choose the window width and whether duplicate labels are
     * grouped.
     */
    private static final int ERROR_INVALID_INITIAL_DATA = 0;
    private static final int OK_INITIAL_DATA = 1;
    private static final int OK_DAILY_DATA = 2;
    private static final int OK_WEEKLY_DATA = 3;
    private static final int OK_MONTHLY_DATA = 4;

    private ProfileChartHorizontalViewController controller;
    private ProfileStatsChartView chart;
    private ChartSeries chartSeries;

    private TextView activeRangeLabel;
    private View contactsPanel;
    private View visitorsPanel;
    private View chatsPanel;
    private View cvsPanel;
    private View contactsCountPanel;
    private View visitorsCountPanel;
    private View chatsCountPanel;
    private View cvsCountPanel;
    private TextView contactsLabel;
    private TextView visitorsLabel;
    private TextView chatsLabel;
    private TextView cvsLabel;
    private TextView contactsCountView;
    private TextView visitorsCountView;
    private TextView chatsCountView;
    private TextView cvsCountView;
    private View dayScale;
    private View weekScale;
    private View monthScale;
    private View rangeLayout;
    protected View progressBar;
    private FrameLayout profileHintsPanel;

    /**
     * Created on first use by execute. Having one thread means parsing and scale generation run in
     * the order they were submitted. onDestroy shuts it down.
     */
    private ExecutorService serialExecutor;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * page, and every background result is posted through it.
     */
    private final Handler handler;
    /**
     * Lets onStart show a series that is already stored but has never been displayed.
     */
    private boolean chartEverShown = false;

    public ProfileStatsPage() {
        super();
        layout = R.layout.fragment_profile_stats;
        handler = new ChartDataHandler(this);
    }

    /**
     * Holds the page only through a weak reference, so queued messages do not keep it alive. Each
     * case checks that the view still exists before acting.
     */
    private static class ChartDataHandler extends Handler {
        private final WeakReference<IProfileStatsView> viewRef;

        ChartDataHandler(IProfileStatsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The parsed series is stored even while the page is finishing; only the display
                // step is skipped then.
                case OK_INITIAL_DATA: {
                    IProfileStatsView view = viewRef.get();
                    if (view != null) {
                        view.setChartSeries((ChartSeries) msg.obj);
                        if (!view.isFinishing()) view.showChart();
                    }
                }
                break;

                case OK_DAILY_DATA:
                case OK_WEEKLY_DATA:
                case OK_MONTHLY_DATA: {
                    IProfileStatsView view = viewRef.get();
                    if (view != null && !view.isFinishing())
                        view.setChartFunction(msg.what, (ChartFunction) msg.obj);
                }
                break;

                // If the cached JSON fails to parse, the series is loaded from the network
                // instead.
                case ERROR_INVALID_INITIAL_DATA: {
                    IProfileStatsView view = viewRef.get();
                    if (view != null && !view.isFinishing())
                        view.loadViewStats();
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Grows by one on each showHints call and is stored as the hint panel's tag, so a delayed
     * dismissal can tell whether its hints are still the current ones.
     */
    private int hintID = 0;

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(new Integer[]{R.id.title, R.id.back});
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindSubviews(view);
        // Only the first element of the request data is used as cached JSON. A null or empty list
        // goes straight to the network load.
        JSONObject data = (request.getData() != null && request.getData().size() > 0) ?
                request.getData().get(0) : null;
        if (data != null) loadCachedData(data);
        else loadViewStats();
    }

    /**
     * Parsing runs on the executor. Any exception thrown by the parser posts the error code
     * instead of a series.
     */
    private void loadCachedData(final JSONObject data) {
        execute(() -> {
            try {
                ChartSeries series = (new ChartSeries.Parser(getApplicationContext())).parseData(data);
                handler.sendMessage(handler.obtainMessage(OK_INITIAL_DATA, series));
            } catch (Exception error) {
                error.printStackTrace();
                handler.sendMessage(handler.obtainMessage(ERROR_INVALID_INITIAL_DATA));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the chart once if a non-empty series is present but showChart has not run yet.
        if (!chartEverShown && chartSeries != null && !chartSeries.isEmpty()) {
            showChart();
        }
    }

    private void bindSubviews(View view) {
        profileHintsPanel = view.findViewById(R.id.profile_stats_hints);
        rangeLayout = view.findViewById(R.id.range_layout);

        contactsCountView = view.findViewById(R.id.contactsCountLabel);
        visitorsCountView = view.findViewById(R.id.visitorsCountLabel);
        chatsCountView = view.findViewById(R.id.chatsCountLabel);
        cvsCountView = view.findViewById(R.id.cvsCountLabel);

        contactsLabel = view.findViewById(R.id.contactsLabel);
        visitorsLabel = view.findViewById(R.id.visitorsLabel);
        chatsLabel = view.findViewById(R.id.chatsLabel);
        cvsLabel = view.findViewById(R.id.cvsLabel);

        Switch contactsSwitch = view.findViewById(R.id.contacts);
        contactsSwitch.setOnCheckedChangeListener(this);

        Switch visitorsSwitch = view.findViewById(R.id.visitors);
        visitorsSwitch.setOnCheckedChangeListener(this);

        Switch chatsSwitch = view.findViewById(R.id.chat_requests);
        chatsSwitch.setOnCheckedChangeListener(this);

        Switch cvsSwitch = view.findViewById(R.id.received_cvs);
        cvsSwitch.setOnCheckedChangeListener(this);

        visitorsPanel = view.findViewById(R.id.visitorsPanel);
        contactsPanel = view.findViewById(R.id.contactsPanel);
        chatsPanel = view.findViewById(R.id.chatsPanel);
        cvsPanel = view.findViewById(R.id.cvsPanel);

        visitorsCountPanel = view.findViewById(R.id.visitorsCountPanel);
        contactsCountPanel = view.findViewById(R.id.contactsCountPanel);
        chatsCountPanel = view.findViewById(R.id.chatsCountPanel);
        cvsCountPanel = view.findViewById(R.id.cvsCountPanel);

        activeRangeLabel = view.findViewById(R.id.activeRange);

        progressBar = view.findViewById(R.id.progressBar);

        dayScale = view.findViewById(R.id.chartScaleDay);
        // Day is the active scale at first, which matches showChart calling showDailyData.
        dayScale.setActivated(true);
        dayScale.setOnClickListener(this);

        weekScale = view.findViewById(R.id.chartScaleWeek);
        weekScale.setOnClickListener(this);

        monthScale = view.findViewById(R.id.chartScaleMonth);
        monthScale.setOnClickListener(this);

        chart = view.findViewById(R.id.chart);
        // The controller receives this page as its point-click listener, and the chart delegate
        // receives range changes, hint requests and animation-end callbacks.
        controller = new ProfileChartHorizontalViewController(getApplicationContext(), chart, this);
        chart.setDelegate(this);
    }

    @Override
    public void loadViewStats() {
        // The progress bar stays visible until onChartResponse hides it.
        if (isFinishing()) return;
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        // The request id selects the profile. Parser and callback come from overridable factory
        // methods.
        JijiApp.app().getApi().profileViewsStats(request.getId(), createParser(), createResponseHandler());
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onClick(View button) {
        int id = button.getId();
        // A scale click starts generating that scale's data, then marks exactly one scale button
        // as activated. Every other click goes to the base page.
        if (id == R.id.chartScaleDay || id == R.id.chartScaleMonth || id == R.id.chartScaleWeek) {
            if (id == R.id.chartScaleDay) showDailyData();
            else if (id == R.id.chartScaleWeek) showWeeklyData();
            else showMonthlyData();

            dayScale.setActivated(id == R.id.chartScaleDay);
            weekScale.setActivated(id == R.id.chartScaleWeek);
            monthScale.setActivated(id == R.id.chartScaleMonth);

        } else super.onClick(button);
    }

    /**
     * A copy made in setChartSeries, separate from chartSeries.points, so each scale is
     * regenerated from the same day-level points.
     */
    private List<DataPoint> dayPoints;
    private List<PackagePeriod> packageDayPeriods;

    private void showDailyData() {
        // Read on the main thread before the task is queued. The enabledSources array itself is
        // shared with the task, not copied.
        final int sourceCount = chartSeries.sourceCount;
        final boolean[] enabledSources = chartSeries.enabledSources;

        // Generation runs on the executor. Posting OK_DAILY_DATA makes setChartFunction group
        // duplicate labels.
        execute(() -> {
            final ChartFunction chartFunction = ChartSeries.Parser.generateDailyData(sourceCount,
                    enabledSources, dayPoints, packageDayPeriods);

            handler.sendMessage(handler.obtainMessage(OK_DAILY_DATA,
                    chartFunction));
        });
    }

    private void showWeeklyData() {
        final int sourceCount = chartSeries.sourceCount;
        final boolean[] enabledSources = chartSeries.enabledSources;

        execute(() -> {
            final ChartFunction chartFunction = ChartSeries.Parser.generateWeeklyData(sourceCount,
                    enabledSources, dayPoints,
                    packageDayPeriods);

            handler.sendMessage(handler.obtainMessage(OK_WEEKLY_DATA,
                    chartFunction));
        });
    }

    private void showMonthlyData() {
        final int sourceCount = chartSeries.sourceCount;
        final boolean[] enabledSources = chartSeries.enabledSources;

        execute(() -> {
            final ChartFunction chartFunction = ChartSeries.Parser.generateMonthlyData(sourceCount,
                    enabledSources, dayPoints,
                    packageDayPeriods);

            handler.sendMessage(handler.obtainMessage(OK_MONTHLY_DATA,
                    chartFunction));

        });
    }

    @Override
    protected CharSequence getTitle() {
        // Uses the request extra as an HTML title, or falls back to a fixed text.
        return request.getExtra() != null ? TextUtils.html(request.getExtra()) : "Statistics";
    }

    @Override
    public void onRangeChanged(int startPoint, int endPoint) {
        // Ignores negative, reversed or out-of-bounds indexes. For example, with 7 points the
        // range 5..7 is dropped because 7 >= 7.
        if (startPoint < 0 || endPoint < 0 || startPoint > endPoint) return;
        if (startPoint >= chartSeries.points.size() || endPoint >= chartSeries.points.size()) return;

        final DataPoint startDataPoint = chartSeries.points.get(startPoint);
        final DataPoint endDataPoint = chartSeries.points.get(endPoint);

        // The label runs from the first point's periodStart to the last point's periodEnd.
        activeRangeLabel.setText(startDataPoint.periodStart + " - " + endDataPoint.periodEnd);

        int visitorsCount = 0, contactsCount = 0, chatRequestsCount = 0, cvsCount = 0;

        // Sums both ends inclusive, so 2..4 adds three points. The y indexes are fixed: 0
        // visitors, 1 contacts, 2 chat requests, 3 CVs, so every point needs at least four y
        // values.
        for (int i = startPoint; i <= endPoint; ++i) {
            final DataPoint point = chartSeries.points.get(i);
            visitorsCount += point.y[0];
            contactsCount += point.y[1];
            chatRequestsCount += point.y[2];
            cvsCount += point.y[3];
        }

        // A hidden source shows 0 whatever its sum is.
        if (chartSeries.visibleSources[0]) visitorsCountView.setText(String.valueOf(visitorsCount));
        else visitorsCountView.setText("0");

        if (chartSeries.visibleSources[1]) contactsCountView.setText(String.valueOf(contactsCount));
        else contactsCountView.setText("0");

        if (chartSeries.visibleSources[2]) chatsCountView.setText(String.valueOf(chatRequestsCount));
        else chatsCountView.setText("0");

        if (chartSeries.visibleSources[3]) cvsCountView.setText(String.valueOf(cvsCount));
        else cvsCountView.setText("0");
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Switch changes made before a series exists are ignored.
        if (chartSeries == null) return;

        int id = button.getId();
        // Each switch maps to a fixed source index. Its count is reset to 0 here, and
        // onRangeChanged writes the sum again the next time it runs.
        if (id == R.id.contacts) {
            chartSeries.visibleSources[1] = isChecked;
            contactsLabel.setEnabled(isChecked);
            contactsCountView.setEnabled(isChecked);
            contactsCountView.setText("0");
        } else if (id == R.id.chat_requests) {
            chartSeries.visibleSources[2] = isChecked;
            chatsLabel.setEnabled(isChecked);
            chatsCountView.setEnabled(isChecked);
            chatsCountView.setText("0");
        } else if (id == R.id.visitors) {
            chartSeries.visibleSources[0] = isChecked;
            visitorsLabel.setEnabled(isChecked);
            visitorsCountView.setEnabled(isChecked);
            visitorsCountView.setText("0");
        } else if (id == R.id.received_cvs) {
            chartSeries.visibleSources[3] = isChecked;
            cvsLabel.setEnabled(isChecked);
            cvsCountView.setEnabled(isChecked);
            cvsCountView.setText("0");
        }

        // Rescales Y to the sources still visible in the current X window, with 20% headroom,
        // animated over 500 ms. A maximum of 10 gives 12, and a maximum of 0 gives 1.2, so the
        // axis never has zero height.
        RectF viewPort = chart.getViewPort();

        float maxValue = chartSeries.getMaxValueInRange(viewPort.left, viewPort.right);
        maxValue = 1.2f * (maxValue <= 0 ? 1f : maxValue);

        chart.setViewPort(viewPort.left, viewPort.right,
                maxValue, 0,
                ProfileStatsChartView.AnimationType.DECELERATE,
                500);

        // Open hints show the old set of visible sources, so they are removed.
        dismissHints();
    }

    /**
     * Acts only when the panel tag still equals the id that scheduled this call. A newer showHints
     * replaces the tag, which makes older timers do nothing.
     */
    void dismissHintsByID(Integer itemViewTag) {
        if (!isFinishing() && itemViewTag.equals(profileHintsPanel.getTag())) {
            chart.setActivePoint(-1);
            dismissHints();
        }
    }

    @Override
    public void dismissHints() {
        // Acts only on a visible, tagged panel that has hints. Clearing the tag at once stops a
        // second call from animating the same hints again.
        if (profileHintsPanel.getTag() != null &&
                profileHintsPanel.getVisibility() == View.VISIBLE &&
                profileHintsPanel.getChildCount() > 0) {

            profileHintsPanel.setTag(null);

            final List<View> itemsToRemove = new ArrayList<>();

            for (int i = profileHintsPanel.getChildCount() - 1; i >= 0; --i) {
                itemsToRemove.add(profileHintsPanel.getChildAt(i));
            }

            // After the animation, views are removed only if no newer hints set a tag in the
            // meantime.
            AnimUtils.animateBlocksDisappeared(itemsToRemove, () -> {
                if (!isFinishing() && profileHintsPanel.getTag() == null) {
                    profileHintsPanel.removeAllViews();
                    profileHintsPanel.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showHints(DataPoint point, float centerX, float[] pointsY) {
        // Clears any earlier hints and tags the panel with a new id.
        profileHintsPanel.setVisibility(View.VISIBLE);
        profileHintsPanel.removeAllViews();
        final int currentHintID = hintID++;
        profileHintsPanel.setTag(currentHintID);

        final List<PointHintViewModel> viewModels = new ArrayList<>();

        // Indexed by source index, so formats exist only for indexes 0 to 3.
        final String[] formats = {"<b>%d</b> visitors", "<b>%d</b> phone views", "<b>%d</b> chat requests", "<b>%d</b> received CVs"};
        // Converts dp offsets to pixels. At density 2, dx is 48 px and dy is 12 px.
        final float dx = 24 * getResources().getDisplayMetrics().density;
        final float dy = 6 * getResources().getDisplayMetrics().density;

        for (int i = 0; i < chartSeries.sourceCount; ++i) {
            // Only sources that are both enabled and visible get a hint.
            if (chartSeries.enabledSources[i] && chartSeries.visibleSources[i]) {
                final TextView view = (TextView) getLayoutInflater().inflate(
                        R.layout.block_profile_chart_point_hint, profileHintsPanel, false);

                switch (i) {
                    case 0:
                        view.setBackgroundResource(R.drawable.bg_visitors);
                        break;
                    case 1:
                        view.setBackgroundResource(R.drawable.bg_contacts);
                        break;
                    case 2:
                        view.setBackgroundResource(R.drawable.bg_chats);
                        break;
                    case 3:
                        view.setBackgroundResource(R.drawable.bg_cvs);
                        break;
                    default:
                        break;
                }

                view.setText(TextUtils.htmlFormat(formats[i], point.y[i]));

                // Places the hint dx to the left of the point's center and dy below that source's
                // point.
                viewModels.add(new PointHintViewModel(
                        view,
                        i,
                        point.y[i],
                        Math.round(centerX - dx),
                        Math.round(pointsY[i] + dy)));
            }
        }
        // Sorts ascending by value. On a tie the higher index comes first. For example, visitors 5
        // and contacts 3 order contacts first.
        Collections.sort(viewModels, (left, right) -> {
            if (left.value == right.value) return -Integer.compare(left.index, right.index);
            else return Integer.compare(left.value, right.value);
        });

        // One hint is treated as 30 dp tall and at most 126 dp wide.
        int style_height = (int) (30 * getResources().getDisplayMetrics().density);
        int maxWidth = (int) (126 * getResources().getDisplayMetrics().density);

        int acc = 0;

        for (PointHintViewModel viewModel : viewModels) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewModel.textView.getLayoutParams();
            // Keeps the hint from running past the chart's right edge.
            layoutParams.leftMargin = Math.min(chart.width - maxWidth, viewModel.viewX);
            // acc is the previous hint's top minus one hint height. A hint that would sit lower
            // than acc is lifted to acc so hints do not overlap. Otherwise it keeps its own Y but
            // no higher than one hint height. At density 1, Y values 100 then 90 give tops 100 and
            // 70.
            if (acc != 0 && viewModel.viewY > acc) layoutParams.topMargin = acc;
            else layoutParams.topMargin = Math.max(style_height, viewModel.viewY);

            acc = layoutParams.topMargin - style_height;
            viewModel.textView.setLayoutParams(layoutParams);
            // Inserting at index 0 places each later hint before the earlier ones in child order.
            profileHintsPanel.addView(viewModel.textView, 0);
        }

        // hints appear in reverse order
        AnimUtils.animateBlocksAppeared(Stream.of(viewModels)
                .map(v -> (View) v.textView)
                .custom(stream -> {
                    // Reverses the list with addFirst, so the appear animation runs from the last
                    // sorted hint to the first.
                    Iterator<? extends View> iterator = stream.iterator();
                    ArrayDeque<View> deque = new ArrayDeque<>();
                    while (iterator.hasNext()) {
                        deque.addFirst(iterator.next());
                    }
                    return Stream.of(deque);
                }).toList());
        // Dismisses these hints after 2 seconds, but only if no newer hints have replaced them.
        handler.postDelayed(() -> dismissHintsByID(currentHintID), 2000);
    }

    @Override
    public void onViewAnimationFinished(ProfileStatsChartView.AnimationType type) {
        // After a viewport animation, shows hints again for the active point when one is set
        // (activeX >= 0).
        if (chartSeries.activeX >= 0) controller.showHintsForPoint(chartSeries.activeX);
    }

    private void execute(Runnable command) {
        // Created lazily. onDestroy sets it to null, so a later call would create a new executor.
        if (serialExecutor == null) serialExecutor = Executors.newSingleThreadExecutor();
        serialExecutor.execute(command);
    }

    @Override
    public void onDestroy() {
        if (serialExecutor != null) {
            // shutdownNow attempts to interrupt the running task and drops queued ones. Messages
            // already posted still reach the handler, which checks isFinishing.
            serialExecutor.shutdownNow();
            serialExecutor = null;
        }
        super.onDestroy();
    }

    @Override
    public void setChartSeries(ChartSeries chartSeries) {
        this.chartSeries = chartSeries;
        // Copies the point and period lists that every scale generator reads.
        this.dayPoints = new ArrayList<>(this.chartSeries.points);
        this.packageDayPeriods = new ArrayList<>(this.chartSeries.packagePeriods);

    }

    @Override
    public void setChartFunction(int type, ChartFunction function) {
        // Applies the generated function, clears the active point and hints, and groups duplicate
        // labels only on the daily scale.
        chartSeries.setChartFunctionData(function);

        chart.setData(chartSeries);
        chart.setActivePoint(-1);
        dismissHints();
        chart.groupDuplicateLabels(type == OK_DAILY_DATA);

        if (!chartSeries.isEmpty()) {
            final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            float minX, maxX;

            switch (type) {
                case OK_WEEKLY_DATA:
                    // Shows the last 5 weeks on a phone or 10 on a tablet. With 3 points, minX =
                    // max(0, -2) = 0 and maxX = 2.
                    minX = Math.max(0, chartSeries.points.size() - (isTablet ? 10 : 5));
                    maxX = Math.max(chartSeries.points.size() - 1, 0);
                    break;
                case OK_MONTHLY_DATA:
                    minX = Math.max(0, chartSeries.points.size() - (isTablet ? 8 : 4));
                    maxX = Math.max(chartSeries.points.size() - 1, 0);
                    break;
                default:
                    // The daily window covers the last 7 points on a phone or 12 on a tablet.
                    minX = Math.max(0, chartSeries.points.size() - (isTablet ? 12 : 7));
                    maxX = Math.max(chartSeries.points.size() - 1, 0);
                    break;
            }

            // Uses at least 2 before adding 20% headroom: a maximum of 1 gives 2.4, and a maximum
            // of 10 gives 12.
            float maxY = Math.max(2, chartSeries.getMaxValueInRange(minX, maxX));
            maxY *= 1.2f;
            chart.setViewPort(minX, maxX, maxY, 0, ProfileStatsChartView.AnimationType.NONE, 0);
        } else {
            // An empty series gets no viewport.
            chart.clearViewPort();
        }
    }

    @Override
    public void showChart() {
        // Reveals the range area and the panels of enabled sources, then loads the daily scale.
        chartEverShown = true;

        rangeLayout.setVisibility(View.VISIBLE);
        visitorsPanel.setVisibility(chartSeries.enabledSources[0] ? View.VISIBLE : View.GONE);
        visitorsCountPanel.setVisibility(chartSeries.enabledSources[0] ? View.VISIBLE : View.GONE);
        contactsPanel.setVisibility(chartSeries.enabledSources[1] ? View.VISIBLE : View.GONE);
        contactsCountPanel.setVisibility(chartSeries.enabledSources[1] ? View.VISIBLE : View.GONE);
        chatsPanel.setVisibility(chartSeries.enabledSources[2] ? View.VISIBLE : View.GONE);
        chatsCountPanel.setVisibility(chartSeries.enabledSources[2] ? View.VISIBLE : View.GONE);
        cvsPanel.setVisibility(chartSeries.enabledSources[3] ? View.VISIBLE : View.GONE);
        cvsCountPanel.setVisibility(chartSeries.enabledSources[3] ? View.VISIBLE : View.GONE);

        showDailyData();
    }

    /**
     * Overridable, so a subclass can supply its own parser and callback for loadViewStats.
     */
    protected IObjectParser<ChartSeries> createParser() {
        return new ChartSeries.Parser(getApplicationContext());
    }

    protected INetworkRequestCallback<ChartSeries> createResponseHandler() {
        return this::onChartResponse;
    }

    @SuppressWarnings("WeakerAccess")
    public void onChartResponse(NetworkResponse response) {

        // Hides the progress bar before any error handling.
        if (!isFinishing() && progressBar != null) progressBar.setVisibility(View.GONE);

        if (response.isSuccess()) {
            // The series is stored on success before handleError runs. showChart runs only if
            // handleError returns false.
            setChartSeries((ChartSeries)response.getResult());
        }

        if (handleError(response.getStatus(), response.getErrorBody()))
            return;

        if (response.isSuccess() && !isFinishing())
            showChart();
    }

    @Override
    public String getPageName() {
        return "Statistics";
    }

    /**
     * Data for one hint: value drives the sort, index breaks ties, and viewX and viewY are pixel
     * positions.
     */
    private static class PointHintViewModel {
        final TextView textView;
        final int value;
        final int viewX;
        final int viewY;
        final int index;

        PointHintViewModel(TextView view, int index, int value, int x, int y) {
            this.textView = view;
            this.value = value;
            this.viewX = x;
            this.viewY = y;
            this.index = index;
        }
    }
}
