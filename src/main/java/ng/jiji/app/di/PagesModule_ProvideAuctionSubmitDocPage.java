/*
 * Registers AuctionSubmitDocPage for class-keyed injection. Its subcomponent adds
 * AuctionVerifyDocsModule, the same module listed by the agreement and verify-docs page
 * subcomponents, so these pages draw on matching page-level bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction_docs.di.AuctionVerifyDocsModule;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;

@Module(subcomponents = PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.class)
public abstract class PagesModule_ProvideAuctionSubmitDocPage {
  private PagesModule_ProvideAuctionSubmitDocPage() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionSubmitDocPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionSubmitDocPageSubcomponent.Factory builder);

  /**
   * Each create call builds a separate subcomponent, so this page does not share the module's
   * bindings with the other pages that list it.
   */
  @Subcomponent(modules = AuctionVerifyDocsModule.class)
  public interface AuctionSubmitDocPageSubcomponent extends AndroidInjector<AuctionSubmitDocPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionSubmitDocPage> {}
  }
}
