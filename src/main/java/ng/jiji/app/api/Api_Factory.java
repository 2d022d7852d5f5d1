/*
 * Supplies Api instances for dependency injection from an ApiService provider and a Gson provider;
 * each get() takes one value from each and passes both, in that order, to the Api constructor.
 */
package ng.jiji.app.api;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.net.ApiService;

public final class Api_Factory implements Factory<Api> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  public Api_Factory(Provider<ApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Api get() {
    return newInstance(apiServiceProvider.get(), gsonProvider.get());
  }

  public static Api_Factory create(Provider<ApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    return new Api_Factory(apiServiceProvider, gsonProvider);
  }

  /**
   * Builds an Api directly, for callers that already hold both dependencies.
   */
  public static Api newInstance(ApiService apiService, Gson gson) {
    return new Api(apiService, gson);
  }
}
