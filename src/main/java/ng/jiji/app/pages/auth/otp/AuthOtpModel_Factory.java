/*
 * Builds AuthOtpModel objects for Dagger from an ApiService and a Gson instance. get reads both
 * providers and forwards the results to newInstance, which calls the model's constructor.
 */
package ng.jiji.app.pages.auth.otp;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.net.ApiService;

public final class AuthOtpModel_Factory implements Factory<AuthOtpModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  public AuthOtpModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuthOtpModel get() {
    // Each get() reads both providers again, so whether models share the service and Gson depends
    // on the providers' own scope.
    return newInstance(apiServiceProvider.get(), gsonProvider.get());
  }

  public static AuthOtpModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider) {
    return new AuthOtpModel_Factory(apiServiceProvider, gsonProvider);
  }

  /**
   * Argument order must match AuthOtpModel's constructor, which takes the API service first and
   * then Gson.
   */
  public static AuthOtpModel newInstance(ApiService apiService, Gson gson) {
    return new AuthOtpModel(apiService, gson);
  }
}
