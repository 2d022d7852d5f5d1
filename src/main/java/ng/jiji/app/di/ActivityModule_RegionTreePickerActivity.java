/*
 * Registers RegionTreePickerActivity for injection through a module-less subcomponent that relies
 * on parent bindings. Its Factory is placed in the injector factory map keyed by the activity
 * class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;

@dagger.Module(subcomponents = ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.class)
public abstract class ActivityModule_RegionTreePickerActivity {
  private ActivityModule_RegionTreePickerActivity() {}

  /**
   * Keyed by the exact activity class used for lookup when the activity injects itself.
   */
  @Binds
  @IntoMap
  @ClassKey(RegionTreePickerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegionTreePickerActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface RegionTreePickerActivitySubcomponent
      extends AndroidInjector<RegionTreePickerActivity> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<RegionTreePickerActivity> {}
  }
}
