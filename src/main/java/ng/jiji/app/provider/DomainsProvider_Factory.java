/*
 * Builds a DomainsProvider from the AppPreferences and Context that its two providers supply. Each
 * get() call asks both providers and returns a new instance. newInstance takes the two values
 * directly, and create only wraps the providers.
 */
package ng.jiji.app.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;

public final class DomainsProvider_Factory implements Factory<DomainsProvider> {
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<Context> appContextProvider;

  public DomainsProvider_Factory(Provider<AppPreferences> prefsProvider, Provider<Context> appContextProvider) {
    this.prefsProvider = prefsProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DomainsProvider get() {
    // Arguments follow the constructor's order: preferences first, then the app context.
    return newInstance(prefsProvider.get(), appContextProvider.get());
  }

  public static DomainsProvider_Factory create(Provider<AppPreferences> prefsProvider, Provider<Context> appContextProvider) {
    return new DomainsProvider_Factory(prefsProvider, appContextProvider);
  }

  public static DomainsProvider newInstance(AppPreferences prefs, Context appContext) {
    return new DomainsProvider(prefs, appContext);
  }
}
