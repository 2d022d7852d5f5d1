/*
 * Builds LandingDiscountViewModel for the dependency graph. The constructor, or create, stores
 * four providers: the API, the advert converter, the session views manager and the context utils.
 * get asks each provider for an instance in that order and hands them to newInstance, which calls
 * the injected constructor. The argument order must match the constructor's parameter order.
 */
package ng.jiji.app.ui.landing_discount;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.ui.adverts.AdvertsConverter;

/**
 * Creates a new LandingDiscountViewModel from four providers on every get().
 */
public final class LandingDiscountViewModel_Factory implements Factory<LandingDiscountViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<AdvertsConverter> converterProvider;

  /**
   * Supplies the tracker that tells the list which adverts were already viewed.
   */
  private final Provider<SessionViewsManager> adViewsTrackerProvider;

  /**
   * Supplies the string lookup that sets the hot deals title when the view model is created.
   */
  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  public LandingDiscountViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public LandingDiscountViewModel get() {
    // Each call resolves every dependency again; whether the instances are shared is up to the
    // providers.
    return newInstance(jijiApiProvider.get(), converterProvider.get(), adViewsTrackerProvider.get(), contextUtilsProvider.get());
  }

  public static LandingDiscountViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider) {
    return new LandingDiscountViewModel_Factory(jijiApiProvider, converterProvider, adViewsTrackerProvider, contextUtilsProvider);
  }

  public static LandingDiscountViewModel newInstance(JijiApi jijiApi, AdvertsConverter converter,
      SessionViewsManager adViewsTracker, ContextUtilsProvider contextUtils) {
    return new LandingDiscountViewModel(jijiApi, converter, adViewsTracker, contextUtils);
  }
}
