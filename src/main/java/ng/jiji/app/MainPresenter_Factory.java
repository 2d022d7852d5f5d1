/*
 * Builds MainPresenter objects for Dagger from eight Providers, including the view and router the
 * presenter works with. The constructor and create only store the providers. get() resolves all
 * eight in parameter order and hands the values to newInstance, which calls the MainPresenter
 * constructor. Nothing is cached here, so each get() returns a new presenter.
 */
package ng.jiji.app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.windows.main.IMainContainerView;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<JijiApi> apiProvider;

  /**
   * The view is injected like any other dependency, so the presenter receives its
   * IMainContainerView at construction. Whatever binds IMainContainerView must be resolvable at
   * the moment get() runs.
   */
  private final Provider<IMainContainerView> viewProvider;

  private final Provider<IRouter> routerProvider;

  private final Provider<ChatWebSocketClient> chatWebSocketClientProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MainPresenter_Factory(Provider<JijiApi> apiProvider,
      Provider<IMainContainerView> viewProvider, Provider<IRouter> routerProvider,
      Provider<ChatWebSocketClient> chatWebSocketClientProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsLogger> eventLoggerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.viewProvider = viewProvider;
    this.routerProvider = routerProvider;
    this.chatWebSocketClientProvider = chatWebSocketClientProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Calls each provider's get() left to right. If one throws, no MainPresenter is built and the
   * providers after it are not called.
   */
  @Override
  public MainPresenter get() {
    return newInstance(apiProvider.get(), viewProvider.get(), routerProvider.get(), chatWebSocketClientProvider.get(), profileManagerProvider.get(), eventLoggerProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get());
  }

  public static MainPresenter_Factory create(Provider<JijiApi> apiProvider,
      Provider<IMainContainerView> viewProvider, Provider<IRouter> routerProvider,
      Provider<ChatWebSocketClient> chatWebSocketClientProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsLogger> eventLoggerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MainPresenter_Factory(apiProvider, viewProvider, routerProvider, chatWebSocketClientProvider, profileManagerProvider, eventLoggerProvider, appPreferencesProvider, userPreferencesProvider);
  }

  /**
   * Public and static, so a caller already holding resolved objects can build a presenter without
   * any providers. The argument order matches the MainPresenter constructor exactly.
   */
  public static MainPresenter newInstance(JijiApi api, IMainContainerView view, IRouter router,
      ChatWebSocketClient chatWebSocketClient, ProfileManager profileManager,
      IEventsLogger eventLogger, AppPreferences appPreferences, UserPreferences userPreferences) {
    return new MainPresenter(api, view, router, chatWebSocketClient, profileManager, eventLogger, appPreferences, userPreferences);
  }
}
