/*
 * Supplies DiscountTipsViewModel instances through dagger's Factory interface. Each get() draws a
 * JijiApi from the stored provider and passes it to newInstance, so every call builds a new view
 * model. create() and newInstance() are the static ways to make the factory or the view model
 * directly.
 */
package ng.jiji.app.ui.my_ads.discount.tips;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class DiscountTipsViewModel_Factory implements Factory<DiscountTipsViewModel> {
  private final Provider<JijiApi> apiProvider;

  public DiscountTipsViewModel_Factory(Provider<JijiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DiscountTipsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static DiscountTipsViewModel_Factory create(Provider<JijiApi> apiProvider) {
    return new DiscountTipsViewModel_Factory(apiProvider);
  }

  public static DiscountTipsViewModel newInstance(JijiApi api) {
    return new DiscountTipsViewModel(api);
  }
}
