/*
 * Builds AuctionViewModel instances from their four constructor dependencies. The constructor only
 * stores providers, and nothing is resolved until get() runs. At that point each provider is asked
 * for a value, and the results go through newInstance, the single place that calls the view
 * model's constructor.
 */
package ng.jiji.app.ui.auction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.ui.auctions.AuctionPrefs;

public final class AuctionViewModel_Factory implements Factory<AuctionViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<AuctionPrefs> auctionPrefsProvider;

  private final Provider<AuctionWebSocketClient> webSocketClientProvider;

  public AuctionViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<IEventsLogger> eventLoggerProvider,
      Provider<AuctionPrefs> auctionPrefsProvider,
      Provider<AuctionWebSocketClient> webSocketClientProvider) {
    this.apiProvider = apiProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.auctionPrefsProvider = auctionPrefsProvider;
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public AuctionViewModel get() {
    // Providers are read in the constructor's parameter order: API, events logger, auction prefs,
    // then socket client. Since newInstance uses new, each get() call returns a separate view
    // model object.
    return newInstance(apiProvider.get(), eventLoggerProvider.get(), auctionPrefsProvider.get(), webSocketClientProvider.get());
  }

  public static AuctionViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<IEventsLogger> eventLoggerProvider, Provider<AuctionPrefs> auctionPrefsProvider,
      Provider<AuctionWebSocketClient> webSocketClientProvider) {
    return new AuctionViewModel_Factory(apiProvider, eventLoggerProvider, auctionPrefsProvider, webSocketClientProvider);
  }

  /**
   * Being static, it lets callers that already hold the dependencies build a view model without
   * any providers.
   */
  public static AuctionViewModel newInstance(JijiApi api, IEventsLogger eventsLogger,
      AuctionPrefs auctionPrefs, AuctionWebSocketClient webSocketClient) {
    return new AuctionViewModel(api, eventsLogger, auctionPrefs, webSocketClient);
  }
}
