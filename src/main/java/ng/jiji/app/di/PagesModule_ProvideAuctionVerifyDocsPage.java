/*
 * Registers AuctionVerifyDocsPage for class-keyed injection. Its subcomponent includes
 * AuctionVerifyDocsModule, which the agreement and submit-doc page subcomponents also list, so all
 * three receive bindings built from one set of declarations.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auction_docs.di.AuctionVerifyDocsModule;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;

@Module(subcomponents = PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.class)
public abstract class PagesModule_ProvideAuctionVerifyDocsPage {
  private PagesModule_ProvideAuctionVerifyDocsPage() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionVerifyDocsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionVerifyDocsPageSubcomponent.Factory builder);

  /**
   * create takes the page instance, binds it into a new subcomponent and returns the injector that
   * fills its fields.
   */
  @Subcomponent(modules = AuctionVerifyDocsModule.class)
  public interface AuctionVerifyDocsPageSubcomponent extends AndroidInjector<AuctionVerifyDocsPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionVerifyDocsPage> {}
  }
}
