/*
 * Gives GalleryFragment a member injector by pairing a subcomponent with a map entry under
 * GalleryFragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.gallery.GalleryFragment;

@Module(subcomponents = PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.class)
public abstract class PagesModule_ProvideGalleryFragment {
  private PagesModule_ProvideGalleryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GalleryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GalleryFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so injection draws only on bindings of the component that installs this
   * module.
   */
  @Subcomponent
  public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GalleryFragment> {}
  }
}
