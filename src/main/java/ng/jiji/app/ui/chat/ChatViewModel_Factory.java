/*
 * Creates ChatViewModel instances for Dagger from eleven dependencies, each held as a provider.
 * get() resolves all eleven in the constructor's order and forwards them to newInstance, which
 * calls the constructor with the same positional arguments. create() and the public constructor
 * build an identical factory. Nothing is cached, so every get() yields a new view model.
 */
package ng.jiji.app.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.helper.FileHelper;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.DomainsProvider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {

  private final Provider<ConfigProvider> configProvider;
  private final Provider<JijiApi> apiProvider;
  /**
   * Supplies the argument that newInstance calls eventLogger; the names differ, and only the type
   * links them.
   */
  private final Provider<IEventsLogger> eventsManagerProvider;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<UserPreferences> userPreferencesProvider;
  private final Provider<ChatWebSocketClient> webSocketClientProvider;
  private final Provider<ContextUtilsProvider> contextUtilsProvider;
  private final Provider<AudioWaveFormsClient> waveFormsClientProvider;
  private final Provider<RateAppManager> rateAppManagerProvider;
  private final Provider<DomainsProvider> domainsProvider;
  private final Provider<FileHelper> fileHelperProvider;

  /**
   * The parameter order here matches create() and the field assignments. All eleven types are
   * distinct, so pairing a field with the wrong provider fails compilation instead of mixing up
   * dependencies.
   */
  public ChatViewModel_Factory(
          Provider<ConfigProvider> configProvider,
          Provider<JijiApi> apiProvider,
          Provider<IEventsLogger> eventsManagerProvider,
          Provider<AppPreferences> appPreferencesProvider,
          Provider<UserPreferences> userPreferencesProvider,
          Provider<ChatWebSocketClient> webSocketClientProvider,
          Provider<ContextUtilsProvider> contextUtilsProvider,
          Provider<AudioWaveFormsClient> waveFormsClientProvider,
          Provider<RateAppManager> rateAppManagerProvider,
          Provider<DomainsProvider> domainsProvider,
          Provider<FileHelper> fileHelperProvider
  ) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.webSocketClientProvider = webSocketClientProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.waveFormsClientProvider = waveFormsClientProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
    this.domainsProvider = domainsProvider;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public ChatViewModel get() {
    // Providers are resolved left to right on each call, so any that build fresh objects do so
    // once per view model. An exception from one provider ends the call before the constructor
    // runs.
    return newInstance(configProvider.get(), apiProvider.get(), eventsManagerProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), webSocketClientProvider.get(), contextUtilsProvider.get(), waveFormsClientProvider.get(), rateAppManagerProvider.get(), domainsProvider.get(), fileHelperProvider.get());
  }

  public static ChatViewModel_Factory create(
          Provider<ConfigProvider> configProvider,
          Provider<JijiApi> apiProvider,
          Provider<IEventsLogger> eventsManagerProvider,
          Provider<AppPreferences> appPreferencesProvider,
          Provider<UserPreferences> userPreferencesProvider,
          Provider<ChatWebSocketClient> webSocketClientProvider,
          Provider<ContextUtilsProvider> contextUtilsProvider,
          Provider<AudioWaveFormsClient> waveFormsClientProvider,
          Provider<RateAppManager> rateAppManagerProvider,
          Provider<DomainsProvider> domainsProvider,
          Provider<FileHelper> fileHelperProvider
  ) {
    // Static counterpart of the constructor, with the same argument order.
    return new ChatViewModel_Factory(configProvider, apiProvider, eventsManagerProvider, appPreferencesProvider, userPreferencesProvider, webSocketClientProvider, contextUtilsProvider, waveFormsClientProvider, rateAppManagerProvider, domainsProvider, fileHelperProvider);
  }

  /**
   * Takes already-resolved objects rather than providers, so code that holds the objects can build
   * a view model without the provider layer.
   */
  public static ChatViewModel newInstance(
          ConfigProvider configProvider,
          JijiApi api,
          IEventsLogger eventLogger,
          AppPreferences appPreferences,
          UserPreferences userPreferences,
          ChatWebSocketClient webSocketClient,
          ContextUtilsProvider contextUtilsProvider,
          AudioWaveFormsClient audioWaveFormsClient,
          RateAppManager rateAppManager,
          DomainsProvider domainsProvider,
          FileHelper fileHelper
  ) {
    // The argument order follows ChatViewModel's constructor. Adding a dependency means changing
    // the field list, the constructor and create() signatures, get() and this call together.
    return new ChatViewModel(
            configProvider, api, eventLogger, appPreferences, userPreferences,
            webSocketClient, contextUtilsProvider, audioWaveFormsClient, rateAppManager,
            domainsProvider, fileHelper
    );
  }
}
