/*
 * Dagger factory for UserContentManager. It stores three providers and, on each get(), asks each
 * for a value and builds a new manager through newInstance.
 */
package ng.jiji.app.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.provider.GsonProvider;

public final class UserContentManager_Factory implements Factory<UserContentManager> {
  private final Provider<Api> apiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GsonProvider> gsonProvider;

  public UserContentManager_Factory(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserContentManager get() {
    // The providers are resolved here, at call time, and not when the factory is built.
    return newInstance(apiProvider.get(), userPreferencesProvider.get(), gsonProvider.get());
  }

  public static UserContentManager_Factory create(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<GsonProvider> gsonProvider) {
    return new UserContentManager_Factory(apiProvider, userPreferencesProvider, gsonProvider);
  }

  public static UserContentManager newInstance(Api api, UserPreferences userPreferences,
      GsonProvider gsonProvider) {
    return new UserContentManager(api, userPreferences, gsonProvider);
  }
}
