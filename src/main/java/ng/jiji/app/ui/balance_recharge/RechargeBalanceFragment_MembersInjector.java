/*
 * Fills the injectable fields of an existing RechargeBalanceFragment: injectMembers first sets the
 * Android injector declared on the base page, then the GSON provider field. The providers are
 * stored at construction but resolved on every injectMembers call.
 */
package ng.jiji.app.ui.balance_recharge;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class RechargeBalanceFragment_MembersInjector implements MembersInjector<RechargeBalanceFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<GsonProvider> gsonProvider;

  public RechargeBalanceFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<RechargeBalanceFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<GsonProvider> gsonProvider) {
    return new RechargeBalanceFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(RechargeBalanceFragment instance) {
    // The base-class member goes first, through the base page's own static helper, before this
    // class's field.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Writes the field directly, so gson must stay visible to this package.
   */
  public static void injectGson(RechargeBalanceFragment instance, GsonProvider gson) {
    instance.gson = gson;
  }
}
