/*
 * Lets observers of a generic type register with an observable and unregister from it.
 */
package ng.jiji.utils.observers;

public interface IObservable<ObserverT> {

    boolean addObserver(ObserverT observer);

    boolean removeObserver(ObserverT observer);
}
