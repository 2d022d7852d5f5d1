/*
 * Turns raw touch events on a view into drag, tap, pinch and fling callbacks. onTouch hands every
 * event first to a ScaleGestureDetector and a GestureDetector, then tracks the centroid of all
 * pointers itself. touchMode and last are shared by those paths: a pinch sets ZOOM, a fling
 * reported on finger-up sets FLING, and movement past the slop sets DRAG.
 */
package ng.jiji.app.pages.user.profile_stats;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * This class combines scale detection with dragging, flinging and tapping.
 */
@SuppressWarnings("Convert2Lambda")
class MultipleGesturesDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * Every callback has an empty default, so a listener overrides only what it needs.
     */
    interface IGestureListener {
        default void onMoveStarted() {} // drag started
        default void onMove(float dx, float dy) {} // move
        default void onMoveFinished(float dx, float dy) {} // finger up, drag ended
        default void onTap(float x, float y) {} // tap gesture
        default void onScaleStarted() {} // scaling started
        default void onScale(float scaleX, float scaleY) {} // scaling
        default void onFlingStarted() {} // fling started
        default void onFling(float vx, float vy) {} // fling
    }

    private final IGestureListener listener;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector flingDetector;

    private TouchMode touchMode;
    private PointF last;

    /**
     * Four density-independent pixels in pixels, e.g. 12 px at density 3.
     */
    private final float touchSlop;

    MultipleGesturesDetector(Context context, IGestureListener listener) {
        this.listener = listener;

        //noinspection ConstantConditions
        touchSlop = context.getResources().getDisplayMetrics().density * 4;

        touchMode = TouchMode.NONE;

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                touchMode = TouchMode.ZOOM;
                listener.onScaleStarted();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Reports per-axis ratios of span change, e.g. fingers moving from 100 to 150 px
                // apart horizontally give scaleX 1.5; it is skipped whenever a span is zero to
                // avoid dividing by zero.
                if (detector.getPreviousSpanX() > 0 && detector.getCurrentSpanX() > 0 &&
                        detector.getCurrentSpanY() > 0 && detector.getPreviousSpanY() > 0) {
                    listener.onScale(
                            detector.getCurrentSpanX() / detector.getPreviousSpanX(),
                            detector.getCurrentSpanY() / detector.getPreviousSpanY()
                    );
                }

                return true;
            }
        });
        // Quick scale and stylus-button scaling are turned off, so only multi-finger pinches reach
        // the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scaleDetector.setQuickScaleEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            scaleDetector.setStylusScaleEnabled(false);
        }

        flingDetector = new GestureDetector(context, this);
        flingDetector.setIsLongpressEnabled(false);
    }

    /**
     * Scrolling is tracked in onTouch; returning true only marks the event as consumed.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        touchMode = TouchMode.FLING;
        listener.onFlingStarted();
        // Velocities are negated to match onMove's previous-minus-current sign, then divided by 7.
        listener.onFling(-velocityX / 7, -velocityY / 7);
        return true;
    }

    /**
     * Mean position of all pointers, so a two-finger drag moves by their midpoint.
     */
    private PointF getCenterPoint(MotionEvent event) {
        final PointF p = new PointF(0, 0);
        if (event.getPointerCount() > 1) {
            for (int i = event.getPointerCount() - 1; i >= 0; --i) {
                p.offset(event.getX(i), event.getY(i));
            }
            p.x /= event.getPointerCount();
            p.y /= event.getPointerCount();
        } else {
            p.offset(event.getX(), event.getY());
        }
        return p;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both detectors see each event before the switch, so on ACTION_UP a fling has already set
        // FLING and the branches below skip onMoveFinished and onTap.
        scaleDetector.onTouchEvent(event);
        flingDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.NONE;
                last = getCenterPoint(event);
                break;

            case MotionEvent.ACTION_MOVE:
                final PointF p = getCenterPoint(event);
                // While below the slop, last is not updated, so the threshold is measured from the
                // touch-down point.
                if (touchMode == TouchMode.NONE &&
                        (Math.abs(p.x - last.x) > touchSlop ||
                                Math.abs(p.y - last.y) > touchSlop)) {
                    touchMode = TouchMode.DRAG;
                    listener.onMoveStarted();
                }
                switch (touchMode) {
                    case DRAG:
                    case ZOOM:
                    case FLING:
                        // The delta is previous minus current, so moving the finger right gives a
                        // negative dx.
                        listener.onMove(last.x - p.x, last.y - p.y);
                        last = p;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Resetting to the new centroid keeps the jump caused by an added finger from
                // being reported as movement.
                last = getCenterPoint(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The lifting pointer is still in this event, so the centre leaves it out.
                final int upIndex = event.getActionIndex();
                final PointF r = new PointF(0, 0);
                for (int i = event.getPointerCount() - 1; i >= 0; --i) {
                    if (i != upIndex) {
                        r.offset(event.getX(i), event.getY(i));
                    }
                }
                // A lifting pointer means at least two are present, so the divisor is at least 1.
                r.x /= event.getPointerCount() - 1;
                r.y /= event.getPointerCount() - 1;
                last = r;
                break;

            case MotionEvent.ACTION_UP:
                final PointF q = getCenterPoint(event);
                // FLING ends without onMoveFinished because its motion was already sent through
                // onFling.
                if (touchMode == TouchMode.DRAG || touchMode == TouchMode.ZOOM) {
                    listener.onMoveFinished(last.x - q.x, last.y - q.y);
                } else if (touchMode == TouchMode.NONE &&
                        Math.abs(q.x - last.x) < touchSlop &&
                        Math.abs(q.y - last.y) < touchSlop) {
                    // Reached only with no drag, pinch or fling and a lift within the slop of the
                    // start point.
                    listener.onTap(q.x, q.y);
                    view.performClick();
                }
                touchMode = TouchMode.NONE;
                last = q;
        }

        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    enum TouchMode {
        NONE, ZOOM, FLING, DRAG
    }
}
