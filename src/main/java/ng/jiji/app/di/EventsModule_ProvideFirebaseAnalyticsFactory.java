/*
 * Builds FirebaseAnalytics for the graph. get() pulls a Context from the held provider and passes
 * it to the static provideFirebaseAnalytics, which delegates to EventsModule. A null result throws
 * NullPointerException rather than being returned.
 */
package ng.jiji.app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  /**
   * The Context is resolved on each get() call, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public EventsModule_ProvideFirebaseAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(contextProvider.get());
  }

  public static EventsModule_ProvideFirebaseAnalyticsFactory create(Provider<Context> contextProvider) {
    return new EventsModule_ProvideFirebaseAnalyticsFactory(contextProvider);
  }

  /**
   * Callable without a factory instance; get() routes through it, so both paths share the null
   * check.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    return Preconditions.checkNotNullFromProvides(EventsModule.provideFirebaseAnalytics(context));
  }
}
