/*
 * Dagger factory that builds a StickerLoader from the application Context; get() resolves the
 * provider on every call, so each call yields a new loader.
 */
package ng.jiji.app.pages.chat.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerLoader_Factory implements Factory<StickerLoader> {
  private final Provider<Context> appContextProvider;

  public StickerLoader_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public StickerLoader get() {
    return newInstance(appContextProvider.get());
  }

  public static StickerLoader_Factory create(Provider<Context> appContextProvider) {
    return new StickerLoader_Factory(appContextProvider);
  }

  /**
   * Lets generated components build a loader from a Context they already hold, without going
   * through a provider.
   */
  public static StickerLoader newInstance(Context appContext) {
    return new StickerLoader(appContext);
  }
}
