/*
 * Supplies ExampleStatefulViewModel.Factory objects. get asks the Api provider for a value and
 * passes it to newInstance, which builds a new Factory each time. Code that already has an Api can
 * call newInstance directly.
 */
package ng.jiji.app.pages.base;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ExampleStatefulViewModel_Factory_Factory implements Factory<ExampleStatefulViewModel.Factory> {
  private final Provider<Api> apiProvider;

  public ExampleStatefulViewModel_Factory_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ExampleStatefulViewModel.Factory get() {
    return newInstance(apiProvider.get());
  }

  public static ExampleStatefulViewModel_Factory_Factory create(Provider<Api> apiProvider) {
    return new ExampleStatefulViewModel_Factory_Factory(apiProvider);
  }

  public static ExampleStatefulViewModel.Factory newInstance(Api api) {
    return new ExampleStatefulViewModel.Factory(api);
  }
}
