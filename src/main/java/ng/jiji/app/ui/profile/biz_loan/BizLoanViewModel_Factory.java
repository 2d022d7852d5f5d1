/*
 * Dagger factory that builds a new BizLoanViewModel on each get, using a JijiApi from its
 * provider.
 */
package ng.jiji.app.ui.profile.biz_loan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class BizLoanViewModel_Factory implements Factory<BizLoanViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public BizLoanViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public BizLoanViewModel get() {
    return newInstance(jijiApiProvider.get());
  }

  public static BizLoanViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new BizLoanViewModel_Factory(jijiApiProvider);
  }

  /**
   * Builds the ViewModel from a JijiApi already at hand.
   */
  public static BizLoanViewModel newInstance(JijiApi jijiApi) {
    return new BizLoanViewModel(jijiApi);
  }
}
