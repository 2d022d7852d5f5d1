/*
 * Registers ImagePreviewActivity for injection through a module-less subcomponent. Its Factory is
 * bound into the injector factory map keyed by the activity class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.windows.image.ImagePreviewActivity;

@dagger.Module(subcomponents = ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.class)
public abstract class ActivityModule_ImagePreviewActivity {
  private ActivityModule_ImagePreviewActivity() {}

  /**
   * The key must be exactly ImagePreviewActivity.class, since lookups use the runtime class of the
   * activity being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(ImagePreviewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImagePreviewActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ImagePreviewActivitySubcomponent
      extends AndroidInjector<ImagePreviewActivity> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ImagePreviewActivity> {}
  }
}
