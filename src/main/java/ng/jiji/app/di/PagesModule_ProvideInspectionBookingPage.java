/*
 * Sets up injection for InspectionBookingPage through a subcomponent that adds
 * InspectionBookingModule, and files that subcomponent's factory in the injector map under the
 * page's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction.booking.di.InspectionBookingModule;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;

@Module(subcomponents = PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.class)
public abstract class PagesModule_ProvideInspectionBookingPage {
  private PagesModule_ProvideInspectionBookingPage() {}

  @Binds
  @IntoMap
  @ClassKey(InspectionBookingPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionBookingPageSubcomponent.Factory builder);

  /**
   * InspectionBookingModule's bindings exist only inside this subcomponent, next to the parent's,
   * so other pages' injectors cannot see them.
   */
  @Subcomponent(modules = InspectionBookingModule.class)
  public interface InspectionBookingPageSubcomponent extends AndroidInjector<InspectionBookingPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InspectionBookingPage> {}
  }
}
