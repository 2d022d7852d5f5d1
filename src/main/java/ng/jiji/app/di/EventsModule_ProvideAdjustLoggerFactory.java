/*
 * Produces AdjustEventsLogger for injection. On each get() it takes a Context from its provider
 * and calls EventsModule.provideAdjustLogger, with no caching here. A null result is rejected by
 * checkNotNullFromProvides.
 */
package ng.jiji.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.trackers.adjust.AdjustEventsLogger;

public final class EventsModule_ProvideAdjustLoggerFactory implements Factory<AdjustEventsLogger> {
  private final Provider<Context> contextProvider;

  public EventsModule_ProvideAdjustLoggerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdjustEventsLogger get() {
    return provideAdjustLogger(contextProvider.get());
  }

  /**
   * Wraps the provider so the component can request the logger later.
   */
  public static EventsModule_ProvideAdjustLoggerFactory create(Provider<Context> contextProvider) {
    return new EventsModule_ProvideAdjustLoggerFactory(contextProvider);
  }

  public static AdjustEventsLogger provideAdjustLogger(Context context) {
    return Preconditions.checkNotNullFromProvides(EventsModule.provideAdjustLogger(context));
  }
}
