/*
 * Dagger factory for AuctionPrefs. Each get call takes a context and a Gson instance from its two
 * providers and builds new prefs through newInstance. create makes the factory from the providers.
 */
package ng.jiji.app.ui.auctions;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuctionPrefs_Factory implements Factory<AuctionPrefs> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AuctionPrefs_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuctionPrefs get() {
    // Returns a new prefs object on each call, not a shared one.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static AuctionPrefs_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AuctionPrefs_Factory(contextProvider, gsonProvider);
  }

  public static AuctionPrefs newInstance(Context context, Gson gson) {
    return new AuctionPrefs(context, gson);
  }
}
