/*
 * Supplies PaymentViewModel instances through dagger's Factory interface. It keeps one Provider
 * for each of the six constructor arguments. Each get() draws a value from every provider and
 * passes them to newInstance in constructor order. create() wraps a set of providers in a new
 * factory, while newInstance() builds the view model from dependencies already at hand.
 */
package ng.jiji.app.ui.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.provider.GsonProvider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;

  private final Provider<PrefsCookieStore> cookieStoreProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProviderProvider;

  private final Provider<DomainsProvider> domainsProviderProvider;

  public PaymentViewModel_Factory(Provider<DeviceInfoPrefs> deviceInfoPrefsProvider, Provider<PrefsCookieStore> cookieStoreProvider, Provider<EventTracker> eventTrackerProvider, Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProviderProvider, Provider<DomainsProvider> domainsProviderProvider) {
    this.deviceInfoPrefsProvider = deviceInfoPrefsProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.apiProvider = apiProvider;
    this.gsonProviderProvider = gsonProviderProvider;
    this.domainsProviderProvider = domainsProviderProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Every provider's get() runs on each call here. Whether a dependency is shared between view
    // models is therefore up to the provider, not to this factory.
    return newInstance(deviceInfoPrefsProvider.get(), cookieStoreProvider.get(), eventTrackerProvider.get(), apiProvider.get(), gsonProviderProvider.get(), domainsProviderProvider.get());
  }

  /**
   * Takes the same six providers, in the same order, as the constructor.
   */
  public static PaymentViewModel_Factory create(Provider<DeviceInfoPrefs> deviceInfoPrefsProvider, Provider<PrefsCookieStore> cookieStoreProvider, Provider<EventTracker> eventTrackerProvider, Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProviderProvider, Provider<DomainsProvider> domainsProviderProvider) {
    return new PaymentViewModel_Factory(deviceInfoPrefsProvider, cookieStoreProvider, eventTrackerProvider, apiProvider, gsonProviderProvider, domainsProviderProvider);
  }

  public static PaymentViewModel newInstance(DeviceInfoPrefs deviceInfoPrefs, PrefsCookieStore cookieStore, EventTracker eventTracker, JijiApi api, GsonProvider gsonProvider, DomainsProvider domainsProvider) {
    // The order is device info, cookie store, event tracker, api, Gson provider, then domains
    // provider, as the view model's constructor declares them.
    return new PaymentViewModel(deviceInfoPrefs, cookieStore, eventTracker, api, gsonProvider, domainsProvider);
  }
}
