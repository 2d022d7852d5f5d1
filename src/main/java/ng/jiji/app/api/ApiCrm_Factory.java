/*
 * Supplies ApiCrm instances for dependency injection from an ApiService provider; each get() asks
 * that provider again and builds a new ApiCrm.
 */
package ng.jiji.app.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.net.ApiService;

public final class ApiCrm_Factory implements Factory<ApiCrm> {
  private final Provider<ApiService> apiServiceProvider;

  public ApiCrm_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApiCrm get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ApiCrm_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ApiCrm_Factory(apiServiceProvider);
  }

  /**
   * Builds an ApiCrm straight from an ApiService the caller already holds, with no provider.
   */
  public static ApiCrm newInstance(ApiService apiService) {
    return new ApiCrm(apiService);
  }
}
