/*
 * Supplies DeliveryOptionsViewModel to dagger: get() takes an Api from the provider on each call
 * and builds the view model through newInstance, and create wraps a provider in a new factory.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class DeliveryOptionsViewModel_Factory implements Factory<DeliveryOptionsViewModel> {
  private final Provider<Api> apiProvider;

  public DeliveryOptionsViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeliveryOptionsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static DeliveryOptionsViewModel_Factory create(Provider<Api> apiProvider) {
    return new DeliveryOptionsViewModel_Factory(apiProvider);
  }

  public static DeliveryOptionsViewModel newInstance(Api api) {
    return new DeliveryOptionsViewModel(api);
  }
}
