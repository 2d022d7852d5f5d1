/*
 * Base class that keeps a set of observers for subclasses to iterate when notifying. It is backed
 * by a HashSet, so adding an equal observer twice returns false and keeps one entry, and
 * notification order is unspecified.
 */
package ng.jiji.utils.observers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class Observable<ObserverT> implements IObservable<ObserverT> {

    private final Set<ObserverT> observers;

    public Observable() {
        observers = new HashSet<>();
    }

    @Override
    public boolean addObserver(ObserverT observer) {
        return observers.add(observer);
    }

    @Override
    public boolean removeObserver(ObserverT observer) {
        return observers.remove(observer);
    }

    protected Collection<ObserverT> getObservers() {
        return observers;
    }
}
