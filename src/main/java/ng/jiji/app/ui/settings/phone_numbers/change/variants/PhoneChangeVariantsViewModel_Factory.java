/*
 * Dagger factory for PhoneChangeVariantsViewModel. On each get() the stored JijiApi provider is
 * queried and the result goes to newInstance, which calls the constructor. create() and the
 * constructor keep the provider without calling it, so no API instance is requested before get()
 * runs.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class PhoneChangeVariantsViewModel_Factory implements Factory<PhoneChangeVariantsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public PhoneChangeVariantsViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public PhoneChangeVariantsViewModel get() {
    return newInstance(jijiApiProvider.get());
  }

  public static PhoneChangeVariantsViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new PhoneChangeVariantsViewModel_Factory(jijiApiProvider);
  }

  public static PhoneChangeVariantsViewModel newInstance(JijiApi jijiApi) {
    return new PhoneChangeVariantsViewModel(jijiApi);
  }
}
