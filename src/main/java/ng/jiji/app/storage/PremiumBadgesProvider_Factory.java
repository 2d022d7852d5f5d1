/*
 * Supplies PremiumBadgesProvider objects through Dagger's Factory interface. The factory holds two
 * providers, one for the Context and one for GsonProvider. Each get() call takes the current value
 * from both, context first, and passes them to the constructor, so every call builds a new object.
 * create() wraps the providers, and newInstance() builds from plain values.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class PremiumBadgesProvider_Factory implements Factory<PremiumBadgesProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<GsonProvider> gsonProviderProvider;

  public PremiumBadgesProvider_Factory(Provider<Context> contextProvider, Provider<GsonProvider> gsonProviderProvider) {
    this.contextProvider = contextProvider;
    this.gsonProviderProvider = gsonProviderProvider;
  }

  @Override
  public PremiumBadgesProvider get() {
    // The provider values are read anew on each call, so whatever instance each provider returns
    // at that moment is the one used.
    return newInstance(contextProvider.get(), gsonProviderProvider.get());
  }

  public static PremiumBadgesProvider_Factory create(Provider<Context> contextProvider, Provider<GsonProvider> gsonProviderProvider) {
    return new PremiumBadgesProvider_Factory(contextProvider, gsonProviderProvider);
  }

  public static PremiumBadgesProvider newInstance(Context context, GsonProvider gsonProvider) {
    return new PremiumBadgesProvider(context, gsonProvider);
  }
}
