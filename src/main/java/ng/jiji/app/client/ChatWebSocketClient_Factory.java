/*
 * Supplies ChatWebSocketClient instances as a Dagger Factory, built the same way as the auction
 * client. The constructor keeps the three providers, get() reads one value from each and passes
 * them to newInstance, and newInstance calls the client's constructor. The create method only
 * wraps the providers in a new factory.
 */
package ng.jiji.app.client;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.provider.GsonProvider;

public final class ChatWebSocketClient_Factory implements Factory<ChatWebSocketClient> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public ChatWebSocketClient_Factory(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public ChatWebSocketClient get() {
    // The providers are queried again on each call, so no client is cached here.
    return newInstance(apiProvider.get(), gsonProvider.get(), headerInterceptorProvider.get());
  }

  public static ChatWebSocketClient_Factory create(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new ChatWebSocketClient_Factory(apiProvider, gsonProvider, headerInterceptorProvider);
  }

  public static ChatWebSocketClient newInstance(JijiApi api, GsonProvider gsonProvider,
      HeaderInterceptor headerInterceptor) {
    return new ChatWebSocketClient(api, gsonProvider, headerInterceptor);
  }
}
