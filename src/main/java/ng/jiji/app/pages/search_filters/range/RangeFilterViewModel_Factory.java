/*
 * Supplies RangeFilterViewModel instances for dependency injection. get asks the held Provider for
 * an Api on every call and passes it to newInstance, so each call builds a new view model.
 */
package ng.jiji.app.pages.search_filters.range;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class RangeFilterViewModel_Factory implements Factory<RangeFilterViewModel> {
	private final Provider<Api> apiProvider;

	public RangeFilterViewModel_Factory(Provider<Api> apiProvider) {
		this.apiProvider = apiProvider;
	}

	@Override
	public RangeFilterViewModel get() {
		return newInstance(apiProvider.get());
	}

	public static RangeFilterViewModel_Factory create(Provider<Api> apiProvider) {
		return new RangeFilterViewModel_Factory(apiProvider);
	}

	public static RangeFilterViewModel newInstance(Api api) {
		return new RangeFilterViewModel(api);
	}
}
