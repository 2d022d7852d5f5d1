package ng.jiji.app.ui.similar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class SimilarViewModel_Factory implements Factory<SimilarViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<SessionViewsManager> adViewsTrackerProvider;

  public SimilarViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<AdvertsConverter> converterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
  }

  @Override
  public SimilarViewModel get() {
    return newInstance(jijiApiProvider.get(), profileManagerProvider.get(), converterProvider.get(), adViewsTrackerProvider.get());
  }

  public static SimilarViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<AdvertsConverter> converterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider) {
    return new SimilarViewModel_Factory(jijiApiProvider, profileManagerProvider, converterProvider, adViewsTrackerProvider);
  }

  public static SimilarViewModel newInstance(JijiApi jijiApi, ProfileManager profileManager,
      AdvertsConverter converter, SessionViewsManager adViewsTracker) {
    return new SimilarViewModel(jijiApi, profileManager, converter, adViewsTracker);
  }
}
