/*
 * Supplies the object graph with AuctionWebSocketClient instances, as a Dagger Factory. The three
 * providers are held from construction, and get() reads one value from each and hands them to the
 * client's constructor through newInstance. The create method wraps the providers in a new
 * factory, while newInstance builds a client from values the caller already has.
 */
package ng.jiji.app.client;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.provider.GsonProvider;

public final class AuctionWebSocketClient_Factory implements Factory<AuctionWebSocketClient> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public AuctionWebSocketClient_Factory(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public AuctionWebSocketClient get() {
    // Each call asks all three providers again, so whether the client shares its API, Gson or
    // header interceptor with others depends on how those providers are bound.
    return newInstance(apiProvider.get(), gsonProvider.get(), headerInterceptorProvider.get());
  }

  public static AuctionWebSocketClient_Factory create(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new AuctionWebSocketClient_Factory(apiProvider, gsonProvider, headerInterceptorProvider);
  }

  /**
   * Builds the client directly from ready values, with no provider involved.
   */
  public static AuctionWebSocketClient newInstance(JijiApi api, GsonProvider gsonProvider,
      HeaderInterceptor headerInterceptor) {
    return new AuctionWebSocketClient(api, gsonProvider, headerInterceptor);
  }
}
