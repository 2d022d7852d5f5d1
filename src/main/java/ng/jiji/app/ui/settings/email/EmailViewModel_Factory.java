/*
 * Dagger factory for EmailViewModel with three providers: API, profile manager and events manager.
 * get() queries each once per call, in that order, and passes the results to newInstance. create()
 * and the constructor only store the providers.
 */
package ng.jiji.app.ui.settings.email;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class EmailViewModel_Factory implements Factory<EmailViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  public EmailViewModel_Factory(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider, Provider<IEventsManager> eventsManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  @Override
  public EmailViewModel get() {
    // Each call builds a separate view model; the providers decide whether the dependencies are
    // shared.
    return newInstance(jijiApiProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get());
  }

  public static EmailViewModel_Factory create(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider, Provider<IEventsManager> eventsManagerProvider) {
    return new EmailViewModel_Factory(jijiApiProvider, profileManagerProvider, eventsManagerProvider);
  }

  /**
   * Usable without providers when the three dependencies are already at hand; the argument order
   * follows the constructor.
   */
  public static EmailViewModel newInstance(JijiApi jijiApi, ProfileManager profileManager, IEventsManager eventsManager) {
    return new EmailViewModel(jijiApi, profileManager, eventsManager);
  }
}
