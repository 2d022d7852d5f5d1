/*
 * Registers AuctionSignAgreementPage for class-keyed injection with AuctionVerifyDocsModule in its
 * subcomponent. The submit-doc and verify-docs page subcomponents list the same module, but each
 * subcomponent builds its own graph from it.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction_docs.di.AuctionVerifyDocsModule;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;

@Module(subcomponents = PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.class)
public abstract class PagesModule_ProvideAuctionAgreementPage {
  private PagesModule_ProvideAuctionAgreementPage() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionSignAgreementPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionSignAgreementPageSubcomponent.Factory builder);

  /**
   * A new subcomponent is created per injected page, holding that page instance and this module's
   * bindings.
   */
  @Subcomponent(modules = AuctionVerifyDocsModule.class)
  public interface AuctionSignAgreementPageSubcomponent extends AndroidInjector<AuctionSignAgreementPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionSignAgreementPage> {}
  }
}
