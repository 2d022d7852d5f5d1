/*
 * Produces AppEventsLogger by taking a Context from its provider on every get() and delegating to
 * EventsModule.provideAppEventsLogger. A null result is refused by checkNotNullFromProvides
 * instead of being injected.
 */
package ng.jiji.app.di;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideAppEventsLoggerFactory implements Factory<AppEventsLogger> {
  private final Provider<Context> appContextProvider;

  public EventsModule_ProvideAppEventsLoggerFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppEventsLogger get() {
    return provideAppEventsLogger(appContextProvider.get());
  }

  public static EventsModule_ProvideAppEventsLoggerFactory create(
      Provider<Context> appContextProvider) {
    return new EventsModule_ProvideAppEventsLoggerFactory(appContextProvider);
  }

  /**
   * Usable without a provider when a Context is already at hand.
   */
  public static AppEventsLogger provideAppEventsLogger(Context appContext) {
    return Preconditions.checkNotNullFromProvides(EventsModule.provideAppEventsLogger(appContext));
  }
}
