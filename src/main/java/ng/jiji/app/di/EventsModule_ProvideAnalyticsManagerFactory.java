/*
 * Builds IAnalyticsManager by taking an Application and an IDeviceDataProvider from their
 * providers on each get() and passing both to EventsModule.provideAnalyticsManager. create() wraps
 * the providers for the component, while the static method takes the two values directly. A null
 * return from the module method fails at checkNotNullFromProvides instead of being injected.
 */
package ng.jiji.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.app.config.identity.IDeviceDataProvider;

public final class EventsModule_ProvideAnalyticsManagerFactory implements Factory<IAnalyticsManager> {
  private final Provider<Application> appProvider;

  private final Provider<IDeviceDataProvider> deviceIDProvider;

  public EventsModule_ProvideAnalyticsManagerFactory(Provider<Application> appProvider,
      Provider<IDeviceDataProvider> deviceIDProvider) {
    this.appProvider = appProvider;
    this.deviceIDProvider = deviceIDProvider;
  }

  @Override
  public IAnalyticsManager get() {
    // Both providers are queried at call time, in argument order.
    return provideAnalyticsManager(appProvider.get(), deviceIDProvider.get());
  }

  public static EventsModule_ProvideAnalyticsManagerFactory create(
      Provider<Application> appProvider, Provider<IDeviceDataProvider> deviceIDProvider) {
    return new EventsModule_ProvideAnalyticsManagerFactory(appProvider, deviceIDProvider);
  }

  public static IAnalyticsManager provideAnalyticsManager(Application app,
      IDeviceDataProvider deviceID) {
    return Preconditions.checkNotNullFromProvides(EventsModule.provideAnalyticsManager(app, deviceID));
  }
}
