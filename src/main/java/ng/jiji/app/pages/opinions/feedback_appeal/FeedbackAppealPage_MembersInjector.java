/*
 * Fills the injectable fields of a FeedbackAppealPage from three providers. injectMembers first
 * sets the android injector through the base page's helper, then sets the presenter, then the
 * model, and takes a fresh value from each provider every time. The static inject methods assign
 * the page's fields directly, so those fields must stay visible to this package.
 */
package ng.jiji.app.pages.opinions.feedback_appeal;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class FeedbackAppealPage_MembersInjector implements MembersInjector<FeedbackAppealPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<FeedbackAppealPresenter> presenterProvider;

  private final Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider;

  public FeedbackAppealPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FeedbackAppealPresenter> presenterProvider,
      Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<FeedbackAppealPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FeedbackAppealPresenter> presenterProvider,
      Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider) {
    return new FeedbackAppealPage_MembersInjector(androidInjectorProvider, presenterProvider, modelProvider);
  }

  @Override
  public void injectMembers(FeedbackAppealPage instance) {
    // The base page's helper sets the inherited injector field, the same way it does for other
    // pages.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectPresenter(
      FeedbackAppealPage instance, FeedbackAppealPresenter presenter) {
    // This is a plain field assignment with no null check, so a null presenter is stored as it is.
    instance.presenter = presenter;
  }

  public static void injectModel(
      FeedbackAppealPage instance, FeedbackAppealPresenter.IFeedbackAppealModel model) {
    instance.model = model;
  }
}
