/*
 * Dagger factory for RouterGateway. One shared factory instance is created lazily by the holder
 * class, and it returns a new gateway on each get(), since the gateway needs no arguments.
 */
package ng.jiji.app.navigation;

import dagger.internal.Factory;

public final class RouterGateway_Factory implements Factory<RouterGateway> {
  @Override
  public RouterGateway get() {
    return newInstance();
  }

  public static RouterGateway_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouterGateway newInstance() {
    return new RouterGateway();
  }

  private static final class InstanceHolder {
    private static final RouterGateway_Factory INSTANCE = new RouterGateway_Factory();
  }
}
