package ng.jiji.utils.async;

import ng.jiji.utils.interfaces.ICancellable;

/**
 * A task that can be run on an executor and cancelled by whoever started it.
 */
public interface IRunnableCancellable extends Runnable, ICancellable {
}
