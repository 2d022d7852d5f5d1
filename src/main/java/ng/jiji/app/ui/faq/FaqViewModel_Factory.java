/*
 * Dagger factory that builds a FaqViewModel from the JijiApi its provider hands out; get() asks
 * the provider on every call and passes the result to newInstance, so each call yields a new view
 * model.
 */
package ng.jiji.app.ui.faq;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class FaqViewModel_Factory implements Factory<FaqViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public FaqViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public FaqViewModel get() {
    // A new provider value and a new view model on each call; nothing is cached here.
    return newInstance(jijiApiProvider.get());
  }

  public static FaqViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new FaqViewModel_Factory(jijiApiProvider);
  }

  public static FaqViewModel newInstance(JijiApi jijiApi) {
    return new FaqViewModel(jijiApi);
  }
}
