/*
 * Dagger factory for the items factory, which needs no dependencies. create() returns one shared
 * factory, while get() and newInstance() build a new CompanySettingsItemsFactory on every call.
 */
package ng.jiji.app.pages.settings.company_settings;

import dagger.internal.Factory;

public final class CompanySettingsItemsFactory_Factory implements Factory<CompanySettingsItemsFactory> {
  @Override
  public CompanySettingsItemsFactory get() {
    return newInstance();
  }

  public static CompanySettingsItemsFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompanySettingsItemsFactory newInstance() {
    return new CompanySettingsItemsFactory();
  }

  /**
   * This holder class delays creating the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final CompanySettingsItemsFactory_Factory INSTANCE = new CompanySettingsItemsFactory_Factory();
  }
}
