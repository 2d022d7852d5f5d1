/*
 * Sets the dependencies of an AuctionVerifyDocsPage. It holds providers for the Android injector
 * and for an AuctionVerifyDocsPresenter from the same package. Nothing is resolved until
 * injectMembers, which takes one value from each provider. It stores the injector via the base
 * page helper and the presenter via the static setter below.
 */
package ng.jiji.app.pages.auction_docs.views.documents;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class AuctionVerifyDocsPage_MembersInjector implements MembersInjector<AuctionVerifyDocsPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Presenter source, resolved lazily on each injection rather than in the constructor.
   */
  private final Provider<AuctionVerifyDocsPresenter> presenterProvider;

  public AuctionVerifyDocsPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuctionVerifyDocsPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuctionVerifyDocsPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuctionVerifyDocsPresenter> presenterProvider) {
    return new AuctionVerifyDocsPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AuctionVerifyDocsPage instance) {
    // Base-class part first; the page's own presenter is assigned on the next line.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Exposed as static so other injection code can set only the presenter field.
   */
  public static void injectPresenter(AuctionVerifyDocsPage instance,
      AuctionVerifyDocsPresenter presenter) {
    instance.presenter = presenter;
  }
}
