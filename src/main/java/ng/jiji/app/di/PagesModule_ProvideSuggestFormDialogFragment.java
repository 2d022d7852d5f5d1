/*
 * Wires injection for ChatSuggestFieldsBottomDialogFragment: its subcomponent's factory is filed
 * in the class-keyed injector map, so dagger.android can find it from the dialog instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;

@Module(subcomponents = PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSuggestFormDialogFragment {
  private PagesModule_ProvideSuggestFormDialogFragment() {}

  /**
   * The key is the dialog's exact class; a subclass would need its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ChatSuggestFieldsBottomDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ChatSuggestFieldsBottomDialogFragmentSubcomponent extends AndroidInjector<ChatSuggestFieldsBottomDialogFragment> {
    /**
     * create() binds the dialog given to it inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatSuggestFieldsBottomDialogFragment> {}
  }
}
