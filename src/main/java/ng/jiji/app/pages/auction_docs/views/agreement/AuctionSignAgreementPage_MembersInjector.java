/*
 * Injects an AuctionSignAgreementPage with an Android injector and an
 * AuctionSignAgreementPresenter, both taken from Dagger providers. The presenter type is used
 * without an import, so it lives in this same package. injectMembers reads both providers each
 * time it runs. It delegates the base field to BasePage_MembersInjector and assigns the presenter
 * field itself.
 */
package ng.jiji.app.pages.auction_docs.views.agreement;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class AuctionSignAgreementPage_MembersInjector implements MembersInjector<AuctionSignAgreementPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Held as a Provider, not an instance, so the presenter is obtained only when a page is actually
   * injected.
   */
  private final Provider<AuctionSignAgreementPresenter> presenterProvider;

  public AuctionSignAgreementPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuctionSignAgreementPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuctionSignAgreementPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuctionSignAgreementPresenter> presenterProvider) {
    return new AuctionSignAgreementPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AuctionSignAgreementPage instance) {
    // Fetches the Android injector at injection time and hands it to the base page setter.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct write to a non-private field of the page; making that field private would break this
   * assignment.
   */
  public static void injectPresenter(AuctionSignAgreementPage instance,
      AuctionSignAgreementPresenter presenter) {
    instance.presenter = presenter;
  }
}
