/*
 * Registers JijiActivity for injection through a subcomponent that installs JijiActivityModule.
 * Its Factory is placed in the class-keyed injector factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.JijiActivity;

@dagger.Module(subcomponents = ActivityModule_MainActivity.JijiActivitySubcomponent.class)
public abstract class ActivityModule_MainActivity {
  private ActivityModule_MainActivity() {}

  /**
   * Lookup for JijiActivity resolves to this Factory through the ClassKey.
   */
  @Binds
  @IntoMap
  @ClassKey(JijiActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(JijiActivitySubcomponent.Factory builder);

  @Subcomponent(modules = JijiActivityModule.class)
  public interface JijiActivitySubcomponent
      extends AndroidInjector<JijiActivity> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<JijiActivity> {}
  }
}
