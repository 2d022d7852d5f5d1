/*
 * Wraps a Gson from its provider in a new GsonProvider on each get() call; newInstance does the
 * same with a Gson already at hand.
 */
package ng.jiji.app.provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GsonProvider_Factory implements Factory<GsonProvider> {
  private final Provider<Gson> gsonProvider;

  public GsonProvider_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonProvider get() {
    return newInstance(gsonProvider.get());
  }

  public static GsonProvider_Factory create(Provider<Gson> gsonProvider) {
    return new GsonProvider_Factory(gsonProvider);
  }

  public static GsonProvider newInstance(Gson gson) {
    return new GsonProvider(gson);
  }
}
