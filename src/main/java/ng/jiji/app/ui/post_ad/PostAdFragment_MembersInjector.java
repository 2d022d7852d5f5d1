/*
 * Completes an existing PostAdFragment after construction. injectMembers resolves the Android
 * injector and the Gson provider from the two stored providers and assigns them: the inherited
 * field through the base page's injector, and the fragment's own field through injectGsonProvider.
 */
package ng.jiji.app.ui.post_ad;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class PostAdFragment_MembersInjector implements MembersInjector<PostAdFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public PostAdFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<PostAdFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new PostAdFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(PostAdFragment instance) {
    // The inherited base page field is set before this fragment's own field, so superclass members
    // are filled first; both provider lookups repeat on every injectMembers call.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGsonProvider(instance, gsonProvider.get());
  }

  public static void injectGsonProvider(PostAdFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
