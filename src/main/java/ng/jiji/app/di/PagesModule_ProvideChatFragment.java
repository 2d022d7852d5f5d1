/*
 * Maps ChatFragment.class to the factory of a subcomponent with no modules. Injecting a
 * ChatFragment builds one such subcomponent around that instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.chat.ChatFragment;

@Module(subcomponents = PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.class)
public abstract class PagesModule_ProvideChatFragment {
  private PagesModule_ProvideChatFragment() {}

  /**
   * A repeat of the ChatFragment key in this map fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(ChatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatFragment> {}
  }
}
