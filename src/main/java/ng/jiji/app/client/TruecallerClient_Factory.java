/*
 * Supplies the client for injection, built from a provider of a context.
 */
package ng.jiji.app.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TruecallerClient_Factory implements Factory<TruecallerClient> {
  private final Provider<Context> contextProvider;

  public TruecallerClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TruecallerClient get() {
    // Every call asks the provider for a context again and returns a fresh client; nothing is kept
    // between calls.
    return newInstance(contextProvider.get());
  }

  public static TruecallerClient_Factory create(Provider<Context> contextProvider) {
    return new TruecallerClient_Factory(contextProvider);
  }

  /**
   * Constructs the client without going through a provider.
   */
  public static TruecallerClient newInstance(Context context) {
    return new TruecallerClient(context);
  }
}
