/*
 * Builds PostAdImagesViewModel instances through Dagger's Factory interface from five providers:
 * Gson, event tracking, file helper, config and the API. The constructor only stores the
 * providers. Each get() asks every provider for a value at that moment and passes them, in
 * constructor order, to newInstance.
 */
package ng.jiji.app.ui.post_ad.photos;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.helper.FileHelper;
import ng.jiji.app.provider.GsonProvider;

public final class PostAdImagesViewModel_Factory implements Factory<PostAdImagesViewModel> {
  private final Provider<GsonProvider> gsonProviderProvider;

  /**
   * Typed as EventTracker while newInstance takes IEventsLogger, so get() compiles only because
   * EventTracker is usable as an IEventsLogger.
   */
  private final Provider<EventTracker> eventLoggerProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<JijiApi> apiProvider;

  public PostAdImagesViewModel_Factory(Provider<GsonProvider> gsonProviderProvider, Provider<EventTracker> eventLoggerProvider, Provider<FileHelper> fileHelperProvider, Provider<ConfigProvider> configProviderProvider, Provider<JijiApi> apiProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.configProviderProvider = configProviderProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PostAdImagesViewModel get() {
    // Values are fetched on each call, so whether dependencies are shared between view models
    // depends on each provider's scope.
    return newInstance(gsonProviderProvider.get(), eventLoggerProvider.get(), fileHelperProvider.get(), configProviderProvider.get(), apiProvider.get());
  }

  public static PostAdImagesViewModel_Factory create(Provider<GsonProvider> gsonProviderProvider, Provider<EventTracker> eventLoggerProvider, Provider<FileHelper> fileHelperProvider, Provider<ConfigProvider> configProviderProvider, Provider<JijiApi> apiProvider) {
    return new PostAdImagesViewModel_Factory(gsonProviderProvider, eventLoggerProvider, fileHelperProvider, configProviderProvider, apiProvider);
  }

  /**
   * Builds the view model from ready values without providers. The argument order must match the
   * PostAdImagesViewModel constructor.
   */
  public static PostAdImagesViewModel newInstance(GsonProvider gsonProvider, IEventsLogger eventLogger, FileHelper fileHelper, ConfigProvider configProvider, JijiApi api) {
    return new PostAdImagesViewModel(gsonProvider, eventLogger, fileHelper, configProvider, api);
  }
}
