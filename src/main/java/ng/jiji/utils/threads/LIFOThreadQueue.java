/*
 * Presents a BlockingQueue of Runnables that yields the highest-priority task first. A plain
 * Runnable's priority is the time it was enqueued, so newer tasks come out before older ones.
 * Every insert path wraps the task through sortable() and stores it in an unbounded
 * PriorityBlockingQueue, and every removal, inspection and drain delegates straight to that queue.
 * Items taken out are therefore the stored ISortableRunnable objects: either the caller's own
 * instance or a SortableRunnable wrapper that forwards run() to the original.
 */
package ng.jiji.utils.threads;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LIFOThreadQueue implements BlockingQueue<Runnable> {

    /**
     * The comparator orders by descending getExecutionPriority, matching
     * ISortableRunnable.compareTo. Ties, such as two tasks wrapped in the same millisecond, come
     * out in no defined order. The initial capacity of 11 only sizes the array, since the queue
     * grows without bound.
     */
    private final PriorityBlockingQueue<ISortableRunnable> backingQueue = new PriorityBlockingQueue<>(11, (left, right) -> Long.compare(right.getExecutionPriority(), left.getExecutionPriority()));

    @Override
    public boolean add(Runnable runnable) {
        return backingQueue.add(sortable(runnable));
    }

    @Override
    public boolean offer(Runnable runnable) {
        return backingQueue.offer(sortable(runnable));
    }

    @Override
    public boolean offer(Runnable runnable, long timeout, TimeUnit unit) {
        // The backing queue is unbounded, so this offer never waits and the timeout has no effect.
        return backingQueue.offer(sortable(runnable), timeout, unit);
    }

    @Override
    public boolean addAll(Collection<? extends Runnable> collection) {
        boolean result = false;
        for (Runnable runnable : collection) {
            // The add is evaluated before the OR, so every element is inserted; the result is true
            // if any add succeeded.
            result = backingQueue.add(sortable(runnable)) || result;
        }
        return result;
    }

    @Override
    public void clear() {
        backingQueue.clear();
    }

    @Override
    public Runnable remove() {
        return backingQueue.remove();
    }

    @Override
    public Runnable poll() {
        return backingQueue.poll();
    }

    @Override
    public Runnable element() {
        return backingQueue.element();
    }

    @Override
    public Runnable peek() {
        return backingQueue.peek();
    }

    @Override
    public void put(Runnable runnable) throws InterruptedException {
        backingQueue.put(sortable(runnable));
    }

    @Override
    public Runnable take() throws InterruptedException {
        return backingQueue.take();
    }

    @Override
    public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        return backingQueue.poll(timeout, unit);
    }

    @Override
    public int remainingCapacity() {
        // Always returns Integer.MAX_VALUE for the unbounded backing queue.
        return backingQueue.remainingCapacity();
    }

    @Override
    public boolean remove(Object o) {
        // A direct match covers ISortableRunnable tasks stored as they are. Otherwise the scan
        // looks for a wrapper whose inner runnable equals o, and only the first such wrapper is
        // removed.
        if (backingQueue.remove(o)) {
            return true;
        }
        for (ISortableRunnable entry : backingQueue) {
            if (o != null && entry instanceof SortableRunnable && o.equals(((SortableRunnable) entry).runnable)) {
                return backingQueue.remove(entry);
            }
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return backingQueue.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return backingQueue.retainAll(collection);
    }

    @Override
    public int size() {
        return backingQueue.size();
    }

    @Override
    public Object[] toArray() {
        return backingQueue.toArray();
    }

    @Override
    public <T> T[] toArray(T[] args) {
        return backingQueue.toArray(args);
    }

    @Override
    public boolean contains(Object o) {
        return backingQueue.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return backingQueue.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return backingQueue.isEmpty();
    }

    @Override
    public Iterator<Runnable> iterator() {
        // Iteration follows the backing queue's internal array, not priority order; the adapter
        // narrows elements to Runnable and forwards remove.
        return new Iterator<Runnable>() {
            private final Iterator<ISortableRunnable> iterator = backingQueue.iterator();

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Runnable next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }

    @Override
    public int drainTo(Collection<? super Runnable> collection) {
        return backingQueue.drainTo(collection);
    }

    @Override
    public int drainTo(Collection<? super Runnable> collection, int maxElements) {
        return backingQueue.drainTo(collection, maxElements);
    }

    /**
     * Tasks that already carry a priority keep it, and all others are stamped with the current
     * time.
     */
    private static ISortableRunnable sortable(Runnable provider) {
        if (provider instanceof ISortableRunnable) {
            return (ISortableRunnable) provider;
        } else {
            return new SortableRunnable(provider);
        }
    }

    public interface ISortableRunnable extends Runnable, Comparable<ISortableRunnable> {
        // Higher execution priority (later timestamp) sorts first
        @Override
        default int compareTo(ISortableRunnable other) {
            return Long.compare(other.getExecutionPriority(), getExecutionPriority());
        }

        long getExecutionPriority();
    }

    private static class SortableRunnable implements ISortableRunnable {

        private long timestamp;
        private Runnable runnable;

        /**
         * An existing SortableRunnable is unwrapped, keeping its original timestamp and inner task
         * instead of nesting wrappers; the given timestamp applies only to other runnables.
         */
        SortableRunnable(Runnable runnable, long timestamp) {
            if (runnable instanceof SortableRunnable) {
                SortableRunnable source = (SortableRunnable) runnable;
                this.timestamp = source.timestamp;
                this.runnable = source.runnable;
            } else {
                this.timestamp = timestamp;
                this.runnable = runnable;
            }
        }

        SortableRunnable(Runnable runnable) {
            if (runnable instanceof SortableRunnable) {
                SortableRunnable source = (SortableRunnable) runnable;
                this.timestamp = source.timestamp;
                this.runnable = source.runnable;
            } else {
                // The wall-clock time at wrapping becomes the priority, so a later submission runs
                // earlier.
                this.timestamp = System.currentTimeMillis();
                this.runnable = runnable;
            }
        }

        @Override
        public void run() {
            runnable.run();
        }

        @Override
        public long getExecutionPriority() {
            return timestamp;
        }
    }
}
