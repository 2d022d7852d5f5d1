/*
 * Draws the route in onDraw from the points list: a line between the centres of the first and last
 * slots, an optional travelled part up to the marker, a dot for every point with its title if it
 * has one, and a two-circle marker at the fractional marker position. setRoutePoints replaces the
 * points and moves the marker at once. animateCurrentIndex moves it with a ValueAnimator that
 * updates marker and redraws on each frame. Each new placement first cancels any running animation
 * without firing its end callback. Taps become a slot index that click passes to the listener.
 */
package ng.jiji.views.route;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;

/**
 * A line of points spread evenly across the view, each titled below; a marker sits on the current
 * point and moves along the line to another. A tap on a point reports it.
 */
public class RouteView extends View {

    public interface IRoutePointClickedListener {
        void onPointClicked(RoutePoint point);
    }

    public static class RoutePoint {
        private final String title;
        private final boolean selected;
        private final Object pointData;

        public RoutePoint(String title, boolean selected, Object pointData) {
            this.title = title;
            this.selected = selected;
            this.pointData = pointData;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public Object getPointData() {
            return pointData;
        }
    }

    private final List<RoutePoint> points = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IRoutePointClickedListener listener;
    /**
     * When set, the line from the first point to the marker is drawn in the active colour.
     */
    private boolean passedHighlighted;
    /** marker position in points, fractional while it moves */
    private float marker;
    private ValueAnimator markerAnimator;

    public RouteView(Context context) {
        super(context);
        init(context);
    }

    public RouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.neutral30));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_secondary));
    }

    public void setPointClickListener(IRoutePointClickedListener listener) {
        this.listener = listener;
    }

    /**
     * @param passedHighlighted whether the line up to the current point is drawn as travelled
     * @param position the current point
     */
    public void setRoutePoints(List<RoutePoint> routePoints, boolean passedHighlighted, int position) {
        points.clear();
        if (routePoints != null) {
            points.addAll(routePoints);
        }
        this.passedHighlighted = passedHighlighted;
        // Without this, a running animation would keep moving the marker away from the new
        // position.
        cancelMarker();
        marker = position;
        invalidate();
    }

    /**
     * Moves the marker to point index, then runs andThen.
     */
    public void animateCurrentIndex(int index, Runnable andThen) {
        cancelMarker();
        // Starts from wherever the marker is, even part way through a cancelled move.
        markerAnimator = ValueAnimator.ofFloat(marker, index);
        markerAnimator.setDuration(250);
        markerAnimator.addUpdateListener(a -> {
            marker = (float) a.getAnimatedValue();
            invalidate();
        });
        markerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the exact index, so no fractional value from the last frame is left
                // behind.
                marker = index;
                invalidate();
                if (andThen != null) {
                    andThen.run();
                }
            }
        });
        markerAnimator.start();
    }

    private void cancelMarker() {
        if (markerAnimator != null) {
            // cancel also calls onAnimationEnd; removing the listeners first stops a replaced
            // animation from snapping the marker back and running its andThen.
            markerAnimator.removeAllListeners();
            markerAnimator.cancel();
            markerAnimator = null;
        }
    }

    /**
     * The point at index is tapped.
     */
    public void click(int index) {
        // A tap past the last slot, such as in the right padding, gives an index of at least size
        // and is ignored. A tap in the left padding truncates toward zero and lands on point 0.
        if (listener != null && index >= 0 && index < points.size()) {
            listener.onPointClicked(points.get(index));
        }
    }

    private float xOf(float index) {
        // Worked example: width 400, padding 20 on each side and 4 points give slots of 90. Point
        // 0 is centred at 65, point 3 at 335, and fractional index 1.5 at 200. Callers check for
        // an empty list first, so size is never 0 here.
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / points.size();
        return getPaddingLeft() + slot * (index + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The line runs 8dp below the top padding.
        float lineY = getPaddingTop() + 8 * density;
        int active = ContextCompat.getColor(getContext(), R.color.green);
        // With a single point, both ends are the same and the line has no length.
        canvas.drawLine(xOf(0), lineY, xOf(points.size() - 1), lineY, linePaint);
        if (passedHighlighted) {
            int color = linePaint.getColor();
            linePaint.setColor(active);
            canvas.drawLine(xOf(0), lineY, xOf(marker), lineY, linePaint);
            // Restored before the dots, which use the line colour for points that are not
            // selected.
            linePaint.setColor(color);
        }
        for (int i = 0; i < points.size(); i++) {
            RoutePoint point = points.get(i);
            pointPaint.setColor(point.isSelected() ? active : linePaint.getColor());
            canvas.drawCircle(xOf(i), lineY, 4 * density, pointPaint);
            if (point.getTitle() != null) {
                // Titles are centred under their dots (Align.CENTER), with the baseline 22dp below
                // the line.
                canvas.drawText(point.getTitle(), xOf(i), lineY + 22 * density, textPaint);
            }
        }
        pointPaint.setColor(active);
        // Drawn last, so the 7dp disc with its 3dp white centre covers the point dot beneath it.
        canvas.drawCircle(xOf(marker), lineY, 7 * density, pointPaint);
        pointPaint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(marker), lineY, 3 * density, pointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without points or a listener, touches get the View's default handling.
        if (points.isEmpty() || listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / points.size();
            // Worked example: slot 90 and padding 20 with x = 210 give 190 / 90 = 2.11, so point
            // 2.
            click((int) ((event.getX() - getPaddingLeft()) / slot));
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture coming to this
        // view until ACTION_UP.
        return true;
    }
}
