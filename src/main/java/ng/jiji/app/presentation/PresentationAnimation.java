/*
 * Scrolls a RecyclerView slowly down by one pixel about every 10 ms, starting after a given delay.
 * It keeps going until it is cancelled, the page finishes, the page or list is garbage-collected,
 * or a deadline passes. The weak references stop the pending runnable from keeping the page or the
 * list alive.
 */
package ng.jiji.app.presentation;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.utils.interfaces.ICancellable;

public class PresentationAnimation {

    public static ICancellable animateScroll(BasePage page,
                                             RecyclerView list, long delay) {
        ScrollAnimation animation = new ScrollAnimation(page, list);
        list.postDelayed(animation, delay);
        return animation;
    }

    private static class ScrollAnimation implements Runnable, ICancellable {
        private final long stopTime;
        private boolean isCancelled = false;

        private final WeakReference<BasePage> pageRef;
        private final WeakReference<RecyclerView> listRef;

        ScrollAnimation(BasePage page,
                               RecyclerView list) {
            pageRef = new WeakReference<>(page);
            listRef = new WeakReference<>(list);
            // The deadline is 600 seconds (600,000 ms) from construction rather than from the
            // first run, so the initial delay counts against it.
            stopTime = System.currentTimeMillis()
                    + TimeUnit.SECONDS.toMillis(600);
        }

        @Override
        public void run() {
            // Each early return ends the chain, because the runnable only reposts itself at the
            // bottom.
            if (isCancelled) return;
            if (System.currentTimeMillis() > stopTime) return;
            BasePage page = pageRef.get();
            if (page == null || page.isFinishing()) return;
            RecyclerView list = listRef.get();
            if (list == null) return;
            // One pixel every 10 ms gives at most about 100 pixels per second, and less if frames
            // are late.
            list.scrollBy(0, 1);
            int delay = 10;
            list.postDelayed(this, delay);
        }

        @Override
        public void cancel() {
            // This only sets a flag. A runnable that is already posted still runs once, sees the
            // flag and returns without posting again.
            isCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return isCancelled;
        }
    }

}
