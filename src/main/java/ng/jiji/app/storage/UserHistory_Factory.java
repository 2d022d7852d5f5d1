/*
 * Dagger factory for UserHistory, which needs no dependencies: create() returns one shared
 * factory, and each get() builds a new UserHistory.
 */
package ng.jiji.app.storage;

import dagger.internal.Factory;

public final class UserHistory_Factory implements Factory<UserHistory> {
  @Override
  public UserHistory get() {
    return newInstance();
  }

  public static UserHistory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserHistory newInstance() {
    return new UserHistory();
  }

  private static final class InstanceHolder {
    private static final UserHistory_Factory INSTANCE = new UserHistory_Factory();
  }
}
