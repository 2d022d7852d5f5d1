/*
 * Builds PhoneChangeConfirmCallViewModel for Dagger from two providers, one for the API client and
 * one for the config provider. create only wraps the providers. get asks each provider for a value
 * on every call and passes both values to newInstance, which calls the constructor directly.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;

public final class PhoneChangeConfirmCallViewModel_Factory implements Factory<PhoneChangeConfirmCallViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ConfigProvider> configProvider;

  public PhoneChangeConfirmCallViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ConfigProvider> configProvider) {
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PhoneChangeConfirmCallViewModel get() {
    // Nothing is cached here, so each get call builds a separate view model.
    return newInstance(apiProvider.get(), configProvider.get());
  }

  public static PhoneChangeConfirmCallViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ConfigProvider> configProvider) {
    return new PhoneChangeConfirmCallViewModel_Factory(apiProvider, configProvider);
  }

  public static PhoneChangeConfirmCallViewModel newInstance(JijiApi api, ConfigProvider configProvider) {
    return new PhoneChangeConfirmCallViewModel(api, configProvider);
  }
}
