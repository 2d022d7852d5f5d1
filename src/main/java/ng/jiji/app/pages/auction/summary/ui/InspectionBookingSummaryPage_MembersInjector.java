/*
 * Completes an InspectionBookingSummaryPage after it is created by setting two dependencies. The
 * injector keeps the Android-injector provider and the summary presenter provider. When
 * injectMembers is called, the first value goes through the base page helper and the second is
 * stored on the page's presenter field. Nothing is cached between calls, so two pages get whatever
 * their providers return on two separate get() calls.
 */
package ng.jiji.app.pages.auction.summary.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter;

/**
 * Final and stateless apart from the two provider references, which are set once in the
 * constructor.
 */
public final class InspectionBookingSummaryPage_MembersInjector implements MembersInjector<InspectionBookingSummaryPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<InspectionBookingSummaryPresenter> presenterProvider;

  public InspectionBookingSummaryPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InspectionBookingSummaryPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InspectionBookingSummaryPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InspectionBookingSummaryPresenter> presenterProvider) {
    return new InspectionBookingSummaryPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InspectionBookingSummaryPage instance) {
    // Order matters only as a convention: the inherited field is set first through the shared base
    // helper, then the page's own presenter field.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can be called on its own to swap in a presenter, for example in a test, without touching the
   * Android injector field.
   */
  public static void injectPresenter(InspectionBookingSummaryPage instance,
      InspectionBookingSummaryPresenter presenter) {
    instance.presenter = presenter;
  }
}
