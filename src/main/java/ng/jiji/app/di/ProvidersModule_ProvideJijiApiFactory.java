/*
 * Builds JijiApi from a Retrofit: each get takes a Retrofit from the injected provider and hands
 * it to ProvidersModule.provideJijiApi, throwing if that returns null.
 */
package ng.jiji.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

import retrofit2.Retrofit;

public final class ProvidersModule_ProvideJijiApiFactory implements Factory<JijiApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ProvidersModule_ProvideJijiApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JijiApi get() {
    // Nothing is cached here, so every call reads the provider and calls the module again.
    return provideJijiApi(retrofitProvider.get());
  }

  public static ProvidersModule_ProvideJijiApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ProvidersModule_ProvideJijiApiFactory(retrofitProvider);
  }

  public static JijiApi provideJijiApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ProvidersModule.provideJijiApi(retrofit));
  }
}
