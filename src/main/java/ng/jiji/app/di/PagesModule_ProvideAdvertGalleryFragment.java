/*
 * Wires AdvertGalleryFragment into class-keyed injection. Looking up its class yields the factory
 * below, and create builds a subcomponent that injects that one fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;

@Module(subcomponents = PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAdvertGalleryFragment {
  private PagesModule_ProvideAdvertGalleryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertGalleryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertGalleryFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so injection draws only on the parent graph's bindings and the fragment
   * handed to create.
   */
  @Subcomponent
  public interface AdvertGalleryFragmentSubcomponent extends AndroidInjector<AdvertGalleryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdvertGalleryFragment> {}
  }
}
