/*
 * Wires InspectionsPage into member injection. The subcomponent below is created for each
 * injection through its factory, which is bound into the class-keyed injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction.booking.di.InspectionBookingModule;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;

@dagger.Module(subcomponents = PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.class)
public abstract class PagesModule_ProvideInspectionsPage {
  private PagesModule_ProvideInspectionsPage() {}

  @Binds
  @IntoMap
  @ClassKey(InspectionsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionsPageSubcomponent.Factory builder);

  /**
   * The factory's create method receives the page instance and binds it, so providers in
   * InspectionBookingModule can depend on the page itself.
   */
  @Subcomponent(modules = InspectionBookingModule.class)
  public interface InspectionsPageSubcomponent extends AndroidInjector<InspectionsPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InspectionsPage> {}
  }
}
