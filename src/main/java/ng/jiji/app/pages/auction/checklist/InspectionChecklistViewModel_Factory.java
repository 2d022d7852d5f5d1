/*
 * Builds the checklist view model for dependency injection. get asks the provider for an Api on
 * each call and passes it to the constructor, so each call yields a new view model. create wraps a
 * provider, and newInstance builds directly from an Api.
 */
package ng.jiji.app.pages.auction.checklist;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class InspectionChecklistViewModel_Factory implements Factory<InspectionChecklistViewModel> {
  private final Provider<Api> apiProvider;

  public InspectionChecklistViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public InspectionChecklistViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static InspectionChecklistViewModel_Factory create(Provider<Api> apiProvider) {
    return new InspectionChecklistViewModel_Factory(apiProvider);
  }

  public static InspectionChecklistViewModel newInstance(Api api) {
    return new InspectionChecklistViewModel(api);
  }
}
