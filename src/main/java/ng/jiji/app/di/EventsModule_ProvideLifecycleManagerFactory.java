/*
 * Supplies LifecycleManager from the no-argument EventsModule.provideLifecycleManager. Because the
 * factory holds no state, create() returns one shared instance, while each get() still calls the
 * module method anew.
 */
package ng.jiji.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ng.jiji.utils.lifecycle.LifecycleManager;

public final class EventsModule_ProvideLifecycleManagerFactory implements Factory<LifecycleManager> {
  @Override
  public LifecycleManager get() {
    return provideLifecycleManager();
  }

  public static EventsModule_ProvideLifecycleManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleManager provideLifecycleManager() {
    return Preconditions.checkNotNullFromProvides(EventsModule.provideLifecycleManager());
  }

  /**
   * The holder class is initialized on first access, so the shared factory is created lazily and
   * once.
   */
  private static final class InstanceHolder {
    private static final EventsModule_ProvideLifecycleManagerFactory INSTANCE = new EventsModule_ProvideLifecycleManagerFactory();
  }
}
