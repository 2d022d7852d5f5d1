/*
 * Tracks a RecyclerView's vertical scroll through a LinearLayoutManager. It keeps a running pixel
 * offset y and asks for more data when the last visible row comes within five items of the end.
 * Each onScrolled call updates y and runs a loading state machine: loading stays true until the
 * item count rises past the count recorded at the last trigger. It then notifies the optional
 * motion and exact-position listeners. Load requests are posted to the main looper, and every
 * callback is gated by the inherited listeningEnabled flag.
 */
package ng.jiji.views.recyclerview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class EndlessLinearOnScrollListener extends PausableScrollListener
{
    public interface IIdleStateListener {
        void onScrollStateChanged(boolean isIdle);
    }

    public interface IVerticalScrollListener {
        void scrollChanged(int y);
    }

    public interface ISignificantMotionListener {
        void onVerticalScroll(int dy, int y);
    }

    private ILazyLoadListener onScrolledToEndListener;
    private ISignificantMotionListener onSignificantMotionListener;
    private IIdleStateListener onIdleStateChangedListener;
    private IVerticalScrollListener scrollChangedListener;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private static final int VISIBLE_THRESHOLD = 5;

    /**
     * Item count recorded when loading last started. Loading clears once the adapter reports more
     * items than this.
     */
    private int previousTotal;
    private boolean loading;
    private boolean exactYPosition = true;
    private LinearLayoutManager mLinearLayoutManager;
    public int y;
    private Handler handler;

    public EndlessLinearOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.y = 0;
        previousTotal = 0;
        onScrolledToEndListener = null;
        // Starts in the loading state, so the first trigger can happen only after the initial data
        // raises the count above 0.
        loading = true;
    }

    public EndlessLinearOnScrollListener withLazyLoadListener(ILazyLoadListener listener) {
        this.onScrolledToEndListener = listener;
        return this;
    }

    public EndlessLinearOnScrollListener withSignificantMotionListener(ISignificantMotionListener listener) {
        this.onSignificantMotionListener = listener;
        return this;
    }

    public EndlessLinearOnScrollListener withIdleStateListener(IIdleStateListener listener) {
        this.onIdleStateChangedListener = listener;
        return this;
    }

    public EndlessLinearOnScrollListener withAccurateScrollListener(IVerticalScrollListener listener) {
        this.scrollChangedListener = listener;
        return this;
    }

    /**
     * Marks y as an estimate. Exact-position listeners stay silent until fixAccurateYPosition
     * measures the real offset near the top.
     */
    public void setDummyInitialY(int y) {
        this.y = y;
        exactYPosition = false;
    }

    public boolean isYPositionTrusted() {
        return exactYPosition;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        if (dy == 0 && !handleZeroScroll) {
            return;
        }

        y += dy;

        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // With no visible row (for example, an empty list) the state resets to its initial values.
        if (lastVisibleItem == -1) { // reset, there is no current visible items
            previousTotal = 0;
            loading = true;
        }

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
            }
        } else {
            if (totalItemCount < previousTotal || totalItemCount == 0) {
                previousTotal = totalItemCount;
            }
        }

        // With 20 items, last visible position 15 triggers a load (15+5 >= 20). Position 0 never
        // triggers, so a list showing only its first row does not load more.
        if (!loading && lastVisibleItem > 0 && (lastVisibleItem + VISIBLE_THRESHOLD) >= totalItemCount) {
            onLoadMore();
            loading = true;

            previousTotal = totalItemCount;
        }

        if (y < 0) {
            y = 0;
        } else if (!exactYPosition && y > 0 && dy < 0 && mLinearLayoutManager.findFirstVisibleItemPosition() == 0) {
            fixAccurateYPosition(recyclerView);
        }

        // Near the top (y < 100) every event is reported. Further down, moves of 4px or less are
        // filtered out.
        if (onSignificantMotionListener != null && listeningEnabled && (y < 100 || dy != 0 && Math.abs(dy) > 4)) {
            onSignificantMotionListener.onVerticalScroll(dy, y);
        }

        if (exactYPosition && scrollChangedListener != null && listeningEnabled) {
            scrollChangedListener.scrollChanged(y);
        }
    }

    public void fixAccurateYPosition(RecyclerView recyclerView) {
        View view = mLinearLayoutManager.findViewByPosition(0);
        if (view != null) {
            exactYPosition = true;
            // With top padding 16 and row 0's top at -84, y becomes 100. A top below the padding
            // gives a negative value, which is clamped to 0.
            y = recyclerView.getPaddingTop() - view.getTop();
            if (y < 0) y = 0;
        }
    }


    private void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    private void onLoadMore()
    {
        if (onScrolledToEndListener != null && listeningEnabled) {

            // The posted task holds the listener only weakly. If the listener is collected before
            // the task runs, the load call is skipped.
            final WeakReference<ILazyLoadListener> lazyLoadListener = new WeakReference<>(onScrolledToEndListener);

            // Posting moves the callback out of the scroll dispatch, so it runs on the main thread
            // after the current onScrolled returns.
            post(() -> {
                ILazyLoadListener listener = lazyLoadListener.get();

                if (listener != null) {
                    try { listener.onScrolledToEnd(); } catch (Exception e) { e.printStackTrace(); }
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (onIdleStateChangedListener != null && listeningEnabled) {
            // Only the idle state maps to true. Dragging and settling both report false.
            onIdleStateChangedListener.onScrollStateChanged(newState == RecyclerView.SCROLL_STATE_IDLE);
        }
    }

}
