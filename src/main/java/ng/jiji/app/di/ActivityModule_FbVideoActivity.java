/*
 * Registers FbVideoActivity for injection. Its subcomponent has no modules of its own, so it sees
 * only parent bindings, and its Factory goes into the class-keyed injector factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.fb.FbVideoActivity;

@dagger.Module(subcomponents = ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.class)
public abstract class ActivityModule_FbVideoActivity {
  private ActivityModule_FbVideoActivity() {}

  /**
   * Binding the Factory under FbVideoActivity.class is what lets injection find this subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(ng.jiji.app.pages.fb.FbVideoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FbVideoActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface FbVideoActivitySubcomponent
      extends AndroidInjector<ng.jiji.app.pages.fb.FbVideoActivity> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ng.jiji.app.pages.fb.FbVideoActivity> {}
  }
}
