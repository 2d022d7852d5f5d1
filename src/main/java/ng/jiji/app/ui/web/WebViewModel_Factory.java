/*
 * Creates WebViewModel instances for Dagger: get() resolves the events logger and domains
 * providers held as fields and passes both to newInstance, which calls the constructor, so each
 * call gives a new view model.
 */
package ng.jiji.app.ui.web;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.provider.DomainsProvider;

public final class WebViewModel_Factory implements Factory<WebViewModel> {
  private final Provider<IEventsLogger> eventsLoggerProvider;

  private final Provider<DomainsProvider> domainsProvider;

  public WebViewModel_Factory(Provider<IEventsLogger> eventsLoggerProvider,
      Provider<DomainsProvider> domainsProvider) {
    this.eventsLoggerProvider = eventsLoggerProvider;
    this.domainsProvider = domainsProvider;
  }

  @Override
  public WebViewModel get() {
    return newInstance(eventsLoggerProvider.get(), domainsProvider.get());
  }

  /**
   * Only wraps the two providers; neither is called until get().
   */
  public static WebViewModel_Factory create(Provider<IEventsLogger> eventsLoggerProvider,
      Provider<DomainsProvider> domainsProvider) {
    return new WebViewModel_Factory(eventsLoggerProvider, domainsProvider);
  }

  public static WebViewModel newInstance(IEventsLogger eventsLogger,
      DomainsProvider domainsProvider) {
    return new WebViewModel(eventsLogger, domainsProvider);
  }
}
