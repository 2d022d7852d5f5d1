/*
 * Builds LeaveFeedbackViewModel instances from three providers: an Api, an IApiHttpService and a
 * RateAppManager. On each call, get() asks every provider for a value and hands the values to
 * newInstance, which passes them to the constructor in that order. create is a static way to build
 * the factory itself.
 */
package ng.jiji.app.pages.opinions.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.networking.builder.IApiHttpService;

public final class LeaveFeedbackViewModel_Factory implements Factory<LeaveFeedbackViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<IApiHttpService> apiServiceProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  public LeaveFeedbackViewModel_Factory(
      Provider<Api> apiProvider,
      Provider<IApiHttpService> apiServiceProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    this.apiProvider = apiProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public LeaveFeedbackViewModel get() {
    // Each call creates a new view model. Whether the dependencies are shared between view models
    // depends only on what the providers return.
    return newInstance(
        apiProvider.get(), apiServiceProvider.get(), rateAppManagerProvider.get());
  }

  public static LeaveFeedbackViewModel_Factory create(
      Provider<Api> apiProvider,
      Provider<IApiHttpService> apiServiceProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new LeaveFeedbackViewModel_Factory(apiProvider, apiServiceProvider, rateAppManagerProvider);
  }

  public static LeaveFeedbackViewModel newInstance(
      Api api,
      IApiHttpService apiHttpService,
      RateAppManager rateAppManager) {
    return new LeaveFeedbackViewModel(api, apiHttpService, rateAppManager);
  }
}
