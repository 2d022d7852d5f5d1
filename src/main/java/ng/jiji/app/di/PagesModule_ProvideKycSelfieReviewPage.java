/*
 * Registers KycSelfieReviewFragment with dagger-android. Its subcomponent factory is placed in the
 * class-keyed injector map, which injection dispatch searches by the fragment's runtime class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;

@Module(
  subcomponents = {
    PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvideKycSelfieReviewPage {
  private PagesModule_ProvideKycSelfieReviewPage() {}

  @Binds
  @IntoMap
  @ClassKey(KycSelfieReviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycSelfieReviewFragmentSubcomponent.Factory builder);

  // No modules are installed, so anything the fragment injects must be bound in the parent
  // component or be the fragment itself.
  @Subcomponent
  public interface KycSelfieReviewFragmentSubcomponent
      extends AndroidInjector<KycSelfieReviewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<KycSelfieReviewFragment> {}
  }
}
