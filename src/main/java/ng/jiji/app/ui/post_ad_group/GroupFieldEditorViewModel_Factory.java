/*
 * Builds GroupFieldEditorViewModel objects: get() asks the stored provider for a FieldsManager and
 * passes it to newInstance, which calls the constructor.
 */
package ng.jiji.app.ui.post_ad_group;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.ui.post_ad.FieldsManager;

public final class GroupFieldEditorViewModel_Factory implements Factory<GroupFieldEditorViewModel> {
  private final Provider<FieldsManager> fieldsManagerProvider;

  public GroupFieldEditorViewModel_Factory(Provider<FieldsManager> fieldsManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
  }

  @Override
  public GroupFieldEditorViewModel get() {
    // The provider is asked again on every call, so each view model receives whatever
    // FieldsManager the provider yields at that moment.
    return newInstance(fieldsManagerProvider.get());
  }

  public static GroupFieldEditorViewModel_Factory create(
      Provider<FieldsManager> fieldsManagerProvider) {
    return new GroupFieldEditorViewModel_Factory(fieldsManagerProvider);
  }

  /**
   * Lets code that already holds a FieldsManager build the view model without a provider.
   */
  public static GroupFieldEditorViewModel newInstance(FieldsManager fieldsManager) {
    return new GroupFieldEditorViewModel(fieldsManager);
  }
}
