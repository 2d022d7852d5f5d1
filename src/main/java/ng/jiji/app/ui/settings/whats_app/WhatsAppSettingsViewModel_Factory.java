package ng.jiji.app.ui.settings.whats_app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class WhatsAppSettingsViewModel_Factory implements Factory<WhatsAppSettingsViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public WhatsAppSettingsViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public WhatsAppSettingsViewModel get() {
    return newInstance(apiProvider.get(), profileManagerProvider.get());
  }

  public static WhatsAppSettingsViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new WhatsAppSettingsViewModel_Factory(apiProvider, profileManagerProvider);
  }

  public static WhatsAppSettingsViewModel newInstance(JijiApi api, ProfileManager profileManager) {
    return new WhatsAppSettingsViewModel(api, profileManager);
  }
}
