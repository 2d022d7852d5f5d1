/*
 * Creates the OkHttpClient that carries a HeaderInterceptor: get resolves the interceptor through
 * its provider and hands it to ProvidersModule.provideOkHttpClient, which the static
 * provideOkHttpClient also calls directly.
 */
package ng.jiji.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.net.retrofit.HeaderInterceptor;

import okhttp3.OkHttpClient;

public final class ProvidersModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public ProvidersModule_ProvideOkHttpClientFactory(
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched on every call, so the module is asked for a client each time
    // unless the providers or module reuse one.
    return provideOkHttpClient(headerInterceptorProvider.get());
  }

  public static ProvidersModule_ProvideOkHttpClientFactory create(
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new ProvidersModule_ProvideOkHttpClientFactory(headerInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(HeaderInterceptor headerInterceptor) {
    // A null client from the module throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(ProvidersModule.provideOkHttpClient(headerInterceptor));
  }
}
