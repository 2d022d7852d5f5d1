/*
 * Supplies StoreViewModel to dagger: get() takes an Api from the provider on each call and builds
 * the view model through newInstance, and create wraps a provider in a new factory.
 */
package ng.jiji.app.ui.settings.business_details.store;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class StoreViewModel_Factory implements Factory<StoreViewModel> {
  private final Provider<Api> apiProvider;

  public StoreViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StoreViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static StoreViewModel_Factory create(Provider<Api> apiProvider) {
    return new StoreViewModel_Factory(apiProvider);
  }

  public static StoreViewModel newInstance(Api api) {
    return new StoreViewModel(api);
  }
}
