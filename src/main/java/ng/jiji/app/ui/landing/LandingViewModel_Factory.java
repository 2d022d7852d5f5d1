/*
 * Creates LandingViewModel instances from Providers of the API client, the adverts converter and
 * the advert views tracker. The constructor and create only store them. get resolves each one and
 * delegates to newInstance, which calls the view model constructor with the values in the same
 * order.
 */
package ng.jiji.app.ui.landing;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class LandingViewModel_Factory implements Factory<LandingViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  public LandingViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
  }

  @Override
  public LandingViewModel get() {
    // A new view model is built on every call from the providers' current values.
    return newInstance(jijiApiProvider.get(), converterProvider.get(), adViewsTrackerProvider.get());
  }

  public static LandingViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider) {
    return new LandingViewModel_Factory(jijiApiProvider, converterProvider, adViewsTrackerProvider);
  }

  /**
   * Also callable directly with dependencies that are already resolved.
   */
  public static LandingViewModel newInstance(JijiApi jijiApi, AdvertsConverter converter,
      IAdvertViewsTracker adViewsTracker) {
    return new LandingViewModel(jijiApi, converter, adViewsTracker);
  }
}
