/*
 * Registers RangeFilterPickerActivity for injection. Its subcomponent installs no modules, so it
 * resolves dependencies from the parent graph, and its Factory is bound into the injector factory
 * map under the activity class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;

@dagger.Module(subcomponents = ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.class)
public abstract class ActivityModule_RangeFilterPickerActivity {
  private ActivityModule_RangeFilterPickerActivity() {}

  /**
   * The map entry keyed by RangeFilterPickerActivity.class is how the factory is found at
   * injection time.
   */
  @Binds
  @IntoMap
  @ClassKey(RangeFilterPickerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RangeFilterPickerActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface RangeFilterPickerActivitySubcomponent
      extends AndroidInjector<RangeFilterPickerActivity> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<RangeFilterPickerActivity> {}
  }
}
