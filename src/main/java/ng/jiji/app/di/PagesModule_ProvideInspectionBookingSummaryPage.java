/*
 * Registers an injector for InspectionBookingSummaryPage. The nested subcomponent is declared
 * here, and its factory is added to a class-keyed map of injector factories that dagger-android
 * consults when the page asks to be injected.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction.booking.di.InspectionBookingModule;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;

@dagger.Module(subcomponents = PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.class)
public abstract class PagesModule_ProvideInspectionBookingSummaryPage {
  private PagesModule_ProvideInspectionBookingSummaryPage() {}

  /**
   * The key is the exact page class, so a subclass finds no entry here, and a second binding for
   * the same key fails the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(InspectionBookingSummaryPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionBookingSummaryPageSubcomponent.Factory builder);

  @Subcomponent(modules = InspectionBookingModule.class)
  public interface InspectionBookingSummaryPageSubcomponent
      extends AndroidInjector<InspectionBookingSummaryPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InspectionBookingSummaryPage> {}
  }
}
