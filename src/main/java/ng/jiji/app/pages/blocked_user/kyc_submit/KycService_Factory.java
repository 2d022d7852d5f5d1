/*
 * Supplies KycService objects built from an Android Context and a DomainsProvider. get asks both
 * providers and passes the values to newInstance, which creates a new service on every call.
 */
package ng.jiji.app.pages.blocked_user.kyc_submit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.DomainsProvider;

public final class KycService_Factory implements Factory<KycService> {
  private final Provider<Context> contextProvider;

  /**
   * This holds a Provider of DomainsProvider, and get unwraps it once per call.
   */
  private final Provider<DomainsProvider> domainsProvider;

  public KycService_Factory(Provider<Context> contextProvider,
      Provider<DomainsProvider> domainsProvider) {
    this.contextProvider = contextProvider;
    this.domainsProvider = domainsProvider;
  }

  @Override
  public KycService get() {
    return newInstance(contextProvider.get(), domainsProvider.get());
  }

  public static KycService_Factory create(Provider<Context> contextProvider,
      Provider<DomainsProvider> domainsProvider) {
    return new KycService_Factory(contextProvider, domainsProvider);
  }

  public static KycService newInstance(Context context, DomainsProvider domainsProvider) {
    // The argument order has to match KycService's constructor, which takes the context first and
    // then the domains provider.
    return new KycService(context, domainsProvider);
  }
}
