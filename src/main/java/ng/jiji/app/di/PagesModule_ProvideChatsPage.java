/*
 * Registers ChatsFragment for class-keyed injection. Its subcomponent adds ChatsPageModule, so
 * bindings declared there are available when injecting this fragment and are not part of the
 * parent graph.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ChatsPageModule;
import ng.jiji.app.ui.chats.ChatsFragment;

@Module(subcomponents = PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideChatsPage {
  private PagesModule_ProvideChatsPage() {}

  @Binds
  @IntoMap
  @ClassKey(ChatsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatsFragmentSubcomponent.Factory builder);

  /**
   * create binds the fragment into a new subcomponent alongside ChatsPageModule's bindings and
   * returns its injector.
   */
  @Subcomponent(modules = ChatsPageModule.class)
  public interface ChatsFragmentSubcomponent extends AndroidInjector<ChatsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatsFragment> {}
  }
}
