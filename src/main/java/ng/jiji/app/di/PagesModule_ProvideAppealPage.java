/*
 * Registers FeedbackAppealPage for class-keyed injection. Its subcomponent includes
 * FeedbackAppealModule, whose bindings are visible only while injecting this page, not elsewhere
 * in the app graph.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.di.FeedbackAppealModule;

@Module(subcomponents = PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.class)
public abstract class PagesModule_ProvideAppealPage {
  private PagesModule_ProvideAppealPage() {}

  @Binds
  @IntoMap
  @ClassKey(FeedbackAppealPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeedbackAppealPageSubcomponent.Factory builder);

  /**
   * create receives the page instance as a bound value, so FeedbackAppealModule bindings may
   * depend on the page itself.
   */
  @Subcomponent(modules = FeedbackAppealModule.class)
  public interface FeedbackAppealPageSubcomponent extends AndroidInjector<FeedbackAppealPage> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeedbackAppealPage> {}
  }
}
