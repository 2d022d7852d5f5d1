/*
 * Dagger factory that builds a FollowersViewModel from the JijiApi its provider supplies; get()
 * reads the provider each time and passes the result to newInstance, so every call returns a new
 * view model.
 */
package ng.jiji.app.ui.followers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class FollowersViewModel_Factory implements Factory<FollowersViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public FollowersViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public FollowersViewModel get() {
    // A new view model on each call; nothing is kept between calls.
    return newInstance(jijiApiProvider.get());
  }

  public static FollowersViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new FollowersViewModel_Factory(jijiApiProvider);
  }

  public static FollowersViewModel newInstance(JijiApi jijiApi) {
    return new FollowersViewModel(jijiApi);
  }
}
