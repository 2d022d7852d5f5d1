/*
 * Registers AuctionsNotifyFragment for class-keyed injection. The entry under its class returns
 * the factory below, and its create builds a subcomponent that injects only that fragment
 * instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;

@Module(subcomponents = PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionsNotifyFragment {
  private PagesModule_ProvideAuctionsNotifyFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionsNotifyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionsNotifyFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so the fragment can be given only parent-graph bindings and itself.
   */
  @Subcomponent
  public interface AuctionsNotifyFragmentSubcomponent extends AndroidInjector<AuctionsNotifyFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionsNotifyFragment> {}
  }
}
