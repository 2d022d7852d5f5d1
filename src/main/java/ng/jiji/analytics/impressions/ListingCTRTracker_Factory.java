/*
 * Builds ListingCTRTracker objects for Dagger: get() takes a Context and an IImpressionsStorage
 * from the providers and constructs a new tracker on every call, while newInstance() does the same
 * from values already at hand.
 */
package ng.jiji.analytics.impressions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListingCTRTracker_Factory implements Factory<ListingCTRTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<IImpressionsStorage> storageProvider;

  public ListingCTRTracker_Factory(Provider<Context> contextProvider,
      Provider<IImpressionsStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ListingCTRTracker get() {
    // The providers are read here, at each get(), not when the factory is made.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static ListingCTRTracker_Factory create(Provider<Context> contextProvider,
      Provider<IImpressionsStorage> storageProvider) {
    return new ListingCTRTracker_Factory(contextProvider, storageProvider);
  }

  public static ListingCTRTracker newInstance(Context context, IImpressionsStorage storage) {
    return new ListingCTRTracker(context, storage);
  }
}
