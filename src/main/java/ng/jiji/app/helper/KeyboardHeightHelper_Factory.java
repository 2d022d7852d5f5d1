/*
 * Dagger factory for a KeyboardHeightHelper that needs no inputs. create() returns one shared
 * factory held by the nested holder class, and get() builds a new helper on each call.
 */
package ng.jiji.app.helper;

import dagger.internal.Factory;

public final class KeyboardHeightHelper_Factory implements Factory<KeyboardHeightHelper> {
  @Override
  public KeyboardHeightHelper get() {
    return newInstance();
  }

  public static KeyboardHeightHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyboardHeightHelper newInstance() {
    return new KeyboardHeightHelper();
  }

  private static final class InstanceHolder {
    private static final KeyboardHeightHelper_Factory INSTANCE = new KeyboardHeightHelper_Factory();
  }
}
