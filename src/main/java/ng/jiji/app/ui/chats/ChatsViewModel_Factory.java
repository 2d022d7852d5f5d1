/*
 * Builds ChatsViewModel instances for dependency injection from seven providers. The constructor
 * only stores the providers. Each get() asks every provider for an instance at that moment and
 * passes them, in constructor order, to newInstance, which creates a new view model. As a result,
 * every get() call yields a distinct ChatsViewModel, while the dependencies are whatever the
 * providers hand out.
 */
package ng.jiji.app.ui.chats;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.ContextUtilsProvider;

/**
 * Holds providers rather than instances, so no dependency is resolved until get() runs.
 */
public final class ChatsViewModel_Factory implements Factory<ChatsViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ChatWebSocketClient> webSocketClientProvider;

  /**
   * Parameters follow ChatsViewModel's constructor order, and get() relies on that same order.
   */
  public ChatsViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ChatWebSocketClient> webSocketClientProvider) {
    this.apiProvider = apiProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public ChatsViewModel get() {
    // Resolves all seven providers on every call, then delegates to newInstance.
    return newInstance(apiProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), contextUtilsProvider.get(), eventsManagerProvider.get(), profileManagerProvider.get(), webSocketClientProvider.get());
  }

  public static ChatsViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ChatWebSocketClient> webSocketClientProvider) {
    // Static entry point equivalent to the constructor, taking the same providers in the same
    // order.
    return new ChatsViewModel_Factory(apiProvider, appPreferencesProvider, userPreferencesProvider, contextUtilsProvider, eventsManagerProvider, profileManagerProvider, webSocketClientProvider);
  }

  public static ChatsViewModel newInstance(JijiApi api, AppPreferences appPreferences,
      UserPreferences userPreferences, ContextUtilsProvider contextUtilsProvider,
      IEventsManager eventsManager, ProfileManager profileManager,
      ChatWebSocketClient webSocketClient) {
    // Takes already resolved dependencies and bypasses the providers entirely.
    return new ChatsViewModel(api, appPreferences, userPreferences, contextUtilsProvider, eventsManager, profileManager, webSocketClient);
  }
}
