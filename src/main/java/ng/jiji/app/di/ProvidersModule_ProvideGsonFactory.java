/*
 * Supplies Gson through Dagger's Factory: get and provideGson both call
 * ProvidersModule.provideGson and throw if it returns null.
 */
package ng.jiji.app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static ProvidersModule_ProvideGsonFactory create() {
    // Returns one shared, stateless factory, which is built when the holder class first loads
    // during this call.
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(ProvidersModule.provideGson());
  }

  private static final class InstanceHolder {
    private static final ProvidersModule_ProvideGsonFactory INSTANCE = new ProvidersModule_ProvideGsonFactory();
  }
}
