/*
 * Injects an AuctionSubmitDocPage by filling its inherited Android injector field and its
 * presenter field. Both values come from providers captured at construction. When injectMembers
 * runs, each provider is read once for that page. The presenter type comes from this package.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class AuctionSubmitDocPage_MembersInjector implements MembersInjector<AuctionSubmitDocPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AuctionSubmitDocPresenter> presenterProvider;

  public AuctionSubmitDocPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuctionSubmitDocPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same result as calling the constructor; it stores the two providers without invoking them.
   */
  public static MembersInjector<AuctionSubmitDocPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuctionSubmitDocPresenter> presenterProvider) {
    return new AuctionSubmitDocPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AuctionSubmitDocPage instance) {
    // The inherited injector field is filled through the base page's own static setter.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null presenter is stored as is.
   */
  public static void injectPresenter(AuctionSubmitDocPage instance,
      AuctionSubmitDocPresenter presenter) {
    instance.presenter = presenter;
  }
}
