/*
 * Dagger factory that builds ImpressionsStorage from three providers. create stores them; each
 * get() reads a Context, an IApiHttpService and an EventTracker from them and hands them to
 * newInstance, which calls the injected constructor.
 */
package ng.jiji.app.analytics.impressions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.networking.builder.IApiHttpService;

public final class ImpressionsStorage_Factory implements Factory<ImpressionsStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<IApiHttpService> apiServiceProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public ImpressionsStorage_Factory(Provider<Context> contextProvider, Provider<IApiHttpService> apiServiceProvider, Provider<EventTracker> eventTrackerProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ImpressionsStorage get() {
    // No caching here: every call reads the three providers again and constructs a new
    // ImpressionsStorage.
    return newInstance(contextProvider.get(), apiServiceProvider.get(), eventTrackerProvider.get());
  }

  public static ImpressionsStorage_Factory create(Provider<Context> contextProvider, Provider<IApiHttpService> apiServiceProvider, Provider<EventTracker> eventTrackerProvider) {
    return new ImpressionsStorage_Factory(contextProvider, apiServiceProvider, eventTrackerProvider);
  }

  /**
   * Static, so code holding the dependencies directly can build the class without providers.
   */
  public static ImpressionsStorage newInstance(Context context, IApiHttpService apiService, EventTracker eventTracker) {
    return new ImpressionsStorage(context, apiService, eventTracker);
  }
}
