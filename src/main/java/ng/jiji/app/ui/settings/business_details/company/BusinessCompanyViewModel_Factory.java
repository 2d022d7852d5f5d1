/*
 * Supplies BusinessCompanyViewModel to dagger: get() takes an Api from the provider on each call
 * and passes it to the constructor through newInstance, and create wraps a provider in a new
 * factory.
 */
package ng.jiji.app.ui.settings.business_details.company;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class BusinessCompanyViewModel_Factory implements Factory<BusinessCompanyViewModel> {
  private final Provider<Api> apiProvider;

  public BusinessCompanyViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BusinessCompanyViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static BusinessCompanyViewModel_Factory create(Provider<Api> apiProvider) {
    return new BusinessCompanyViewModel_Factory(apiProvider);
  }

  public static BusinessCompanyViewModel newInstance(Api api) {
    return new BusinessCompanyViewModel(api);
  }
}
