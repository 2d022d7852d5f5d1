/*
 * Supplies AdvertFormRepository instances through dagger's Factory interface. Each get() draws the
 * Api, AppPreferences and Gson from their providers and passes them to newInstance, so every call
 * builds a new repository. create() wraps the three providers in a factory, while newInstance()
 * builds the repository directly.
 */
package ng.jiji.app.ui.post_ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.gson.Gson;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.AppPreferences;

public final class AdvertFormRepository_Factory implements Factory<AdvertFormRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public AdvertFormRepository_Factory(Provider<Api> apiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AdvertFormRepository get() {
    // Each provider is asked anew on every call, so any sharing of the Api or Gson is decided by
    // the providers.
    return newInstance(apiProvider.get(), appPreferencesProvider.get(), gsonProvider.get());
  }

  public static AdvertFormRepository_Factory create(Provider<Api> apiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Gson> gsonProvider) {
    return new AdvertFormRepository_Factory(apiProvider, appPreferencesProvider, gsonProvider);
  }

  public static AdvertFormRepository newInstance(Api api, AppPreferences appPreferences, Gson gson) {
    return new AdvertFormRepository(api, appPreferences, gson);
  }
}
