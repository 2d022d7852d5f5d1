/*
 * Assembles Retrofit from an OkHttpClient, a Gson and a DomainsProvider. get resolves the three
 * providers left to right, client first, then passes the values to ProvidersModule.provideRetrofit
 * and throws if that returns null.
 */
package ng.jiji.app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.provider.DomainsProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ProvidersModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds a Provider that yields the DomainsProvider rather than the DomainsProvider itself, and
   * get unwraps it once per call.
   */
  private final Provider<DomainsProvider> domainsProvider;

  public ProvidersModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider, Provider<DomainsProvider> domainsProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.domainsProvider = domainsProvider;
  }

  @Override
  public Retrofit get() {
    // Argument order must match provideRetrofit's parameters: client, then Gson, then domains; all
    // three are fetched anew on each call.
    return provideRetrofit(okHttpClientProvider.get(), gsonProvider.get(), domainsProvider.get());
  }

  public static ProvidersModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<DomainsProvider> domainsProvider) {
    return new ProvidersModule_ProvideRetrofitFactory(okHttpClientProvider, gsonProvider, domainsProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson,
      DomainsProvider domainsProvider) {
    return Preconditions.checkNotNullFromProvides(ProvidersModule.provideRetrofit(okHttpClient, gson, domainsProvider));
  }
}
