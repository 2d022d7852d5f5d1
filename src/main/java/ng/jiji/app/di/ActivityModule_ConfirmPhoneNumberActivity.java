/*
 * Registers ConfirmPhoneNumberActivity for injection. A subcomponent that includes
 * ConfirmPhoneNumberActivityModule injects the activity, and its Factory is bound into the map of
 * injector factories keyed by the activity class, where the android injector looks it up.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivityModule;

@dagger.Module(subcomponents = ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.class)
public abstract class ActivityModule_ConfirmPhoneNumberActivity {
  /**
   * Never instantiated; only its annotations and abstract binding are read.
   */
  private ActivityModule_ConfirmPhoneNumberActivity() {}

  /**
   * Map entry keyed by the activity class; a second entry with the same key makes graph
   * construction fail.
   */
  @Binds
  @IntoMap
  @ClassKey(ConfirmPhoneNumberActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConfirmPhoneNumberActivitySubcomponent.Factory builder);

  @Subcomponent(modules = ConfirmPhoneNumberActivityModule.class)
  public interface ConfirmPhoneNumberActivitySubcomponent
      extends AndroidInjector<ConfirmPhoneNumberActivity> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ConfirmPhoneNumberActivity> {}
  }
}
