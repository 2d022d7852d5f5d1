/*
 * Lets InspectionChecklistFragment be injected through dagger-android. Its subcomponent's factory
 * goes into the parent graph's class-keyed factory map, and each injection builds a fresh
 * subcomponent around the fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction.booking.di.InspectionBookingModule;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;

@dagger.Module(subcomponents = PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.class)
public abstract class PagesModule_ProvideInspectionChecklistPage {
  private PagesModule_ProvideInspectionChecklistPage() {}

  @Binds
  @IntoMap
  @ClassKey(InspectionChecklistFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionChecklistFragmentSubcomponent.Factory builder);

  /**
   * Installs InspectionBookingModule, whose bindings are visible only within this subcomponent,
   * alongside those inherited from the parent.
   */
  @Subcomponent(modules = InspectionBookingModule.class)
  public interface InspectionChecklistFragmentSubcomponent
      extends AndroidInjector<InspectionChecklistFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InspectionChecklistFragment> {}
  }
}
