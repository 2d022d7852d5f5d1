/*
 * A Dagger Factory for ReplyDialogViewModel. Each get() call takes an Api from the provider and
 * builds a new view model; nothing is cached. create wraps a provider, and newInstance builds one
 * directly from a given Api.
 */
package ng.jiji.app.pages.opinions.reply;

import dagger.internal.Factory;
import javax.inject.Provider;
import ng.jiji.app.api.Api;

public final class ReplyDialogViewModel_Factory implements Factory<ReplyDialogViewModel> {
  private final Provider<Api> apiProvider;

  public ReplyDialogViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReplyDialogViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ReplyDialogViewModel_Factory create(Provider<Api> apiProvider) {
    return new ReplyDialogViewModel_Factory(apiProvider);
  }

  public static ReplyDialogViewModel newInstance(Api api) {
    return new ReplyDialogViewModel(api);
  }
}
