/*
 * Injects an InspectionsPage using a Dagger-supplied Android injector and an InspectionsPresenter.
 * The constructor or create only captures the providers. Each injectMembers call then pulls one
 * value from each provider and writes them in a fixed order: the base page field first, then the
 * page's own presenter field.
 */
package ng.jiji.app.pages.auction.inspections.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter;

public final class InspectionsPage_MembersInjector implements MembersInjector<InspectionsPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<InspectionsPresenter> presenterProvider;

  public InspectionsPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InspectionsPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory method equivalent to the public constructor; no provider is called at this point.
   */
  public static MembersInjector<InspectionsPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InspectionsPresenter> presenterProvider) {
    return new InspectionsPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InspectionsPage instance) {
    // The get() calls happen here, per page instance, so provider scoping decides whether pages
    // share objects.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field assignment, so passing null leaves the page without a presenter and does not fail
   * here.
   */
  public static void injectPresenter(InspectionsPage instance, InspectionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
