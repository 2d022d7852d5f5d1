/*
 * Supplies DeliveryOptionViewModel to dagger: get() takes an Api from the provider on each call
 * and builds the view model through newInstance, and create wraps a provider in a new factory.
 */
package ng.jiji.app.ui.settings.business_details.delivery_option;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class DeliveryOptionViewModel_Factory implements Factory<DeliveryOptionViewModel> {
  private final Provider<Api> apiProvider;

  public DeliveryOptionViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeliveryOptionViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static DeliveryOptionViewModel_Factory create(Provider<Api> apiProvider) {
    return new DeliveryOptionViewModel_Factory(apiProvider);
  }

  public static DeliveryOptionViewModel newInstance(Api api) {
    return new DeliveryOptionViewModel(api);
  }
}
