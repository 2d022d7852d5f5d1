/*
 * Lets ChatDialogFragment be injected by class lookup. The entry under its class returns this
 * factory, whose subcomponent has no modules and fills the fragment from parent bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.chat.ChatDialogFragment;

@Module(subcomponents = PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.class)
public abstract class PagesModule_ProvideChatDialogFragment {
  private PagesModule_ProvideChatDialogFragment() {}

  /**
   * Lookup uses the instance's exact class, so subclasses of ChatDialogFragment need their own
   * entries.
   */
  @Binds
  @IntoMap
  @ClassKey(ChatDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ChatDialogFragmentSubcomponent extends AndroidInjector<ChatDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatDialogFragment> {}
  }
}
