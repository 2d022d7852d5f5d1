/*
 * Provides the injector for KycCaptureIDPhotoFragment by adding its subcomponent factory to the
 * class-keyed map that dagger-android reads when the fragment is injected.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;

@Module(
  subcomponents = {
    PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvideKycCaptureIDPhotoPage {
  private PagesModule_ProvideKycCaptureIDPhotoPage() {}

  @Binds
  @IntoMap
  @ClassKey(KycCaptureIDPhotoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycCaptureIDPhotoFragmentSubcomponent.Factory builder);

  // With no modules of its own, this subcomponent resolves each dependency of the fragment from
  // the enclosing component's graph or from the fragment instance itself.
  @Subcomponent
  public interface KycCaptureIDPhotoFragmentSubcomponent
      extends AndroidInjector<KycCaptureIDPhotoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<KycCaptureIDPhotoFragment> {}
  }
}
