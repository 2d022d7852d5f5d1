/*
 * Builds a ProSalesDailyBudgetViewModel for Dagger. get resolves the Api provider on every call
 * and hands the result to newInstance; create only wraps the provider, and newInstance takes a
 * ready Api.
 */
package ng.jiji.app.ui.pro_sales.daily_budget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesDailyBudgetViewModel_Factory implements Factory<ProSalesDailyBudgetViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesDailyBudgetViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesDailyBudgetViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProSalesDailyBudgetViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesDailyBudgetViewModel_Factory(apiProvider);
  }

  public static ProSalesDailyBudgetViewModel newInstance(Api api) {
    return new ProSalesDailyBudgetViewModel(api);
  }
}
