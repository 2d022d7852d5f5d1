/*
 * Dagger Factory for FacebookClient, which needs no dependencies, so one shared factory object
 * serves every request.
 */
package ng.jiji.app.client;

import dagger.internal.Factory;

public final class FacebookClient_Factory implements Factory<FacebookClient> {
  @Override
  public FacebookClient get() {
    // Creates a new client on every call.
    return newInstance();
  }

  public static FacebookClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FacebookClient newInstance() {
    return new FacebookClient();
  }

  /**
   * The holder class defers creating the shared factory until create() first touches INSTANCE.
   */
  private static final class InstanceHolder {
    private static final FacebookClient_Factory INSTANCE = new FacebookClient_Factory();
  }
}
