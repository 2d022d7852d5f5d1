package ng.jiji.app.views.fields;

import java.lang.ref.WeakReference;

/**
 * Holds a view weakly, so a field does not keep a discarded view alive; tasks run only while the
 * view is there.
 */
public class SafeView<V> {

	public interface IViewTask<V> {
		void run(V view);
	}

	private WeakReference<V> view;

	public SafeView(V view) {
		this.view = new WeakReference<>(view);
	}

	public V get() {
		return view.get();
	}

	public void clear() {
		view.clear();
	}
}
