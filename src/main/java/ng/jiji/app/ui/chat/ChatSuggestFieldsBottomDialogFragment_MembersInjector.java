/*
 * Sets the fieldsManager field of a ChatSuggestFieldsBottomDialogFragment from a FieldsManager
 * provider. The provider is stored at construction, through the constructor or create.
 * injectMembers asks the provider for an instance on each call and passes it to the static
 * injectFieldsManager, which callers can also use to assign an instance they already have.
 */
package ng.jiji.app.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.ui.post_ad.FieldsManager;

public final class ChatSuggestFieldsBottomDialogFragment_MembersInjector implements MembersInjector<ChatSuggestFieldsBottomDialogFragment> {
  private final Provider<FieldsManager> fieldsManagerProvider;

  public ChatSuggestFieldsBottomDialogFragment_MembersInjector(
      Provider<FieldsManager> fieldsManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
  }

  public static MembersInjector<ChatSuggestFieldsBottomDialogFragment> create(
      Provider<FieldsManager> fieldsManagerProvider) {
    return new ChatSuggestFieldsBottomDialogFragment_MembersInjector(fieldsManagerProvider);
  }

  @Override
  public void injectMembers(ChatSuggestFieldsBottomDialogFragment instance) {
    injectFieldsManager(instance, fieldsManagerProvider.get());
  }

  public static void injectFieldsManager(ChatSuggestFieldsBottomDialogFragment instance,
      FieldsManager fieldsManager) {
    // Plain field assignment, so the field must be visible from this package.
    instance.fieldsManager = fieldsManager;
  }
}
