package ng.jiji.app.ui.pro_sales.guides;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;

public final class ProSalesGuidesViewModel_Factory implements Factory<ProSalesGuidesViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<Gson> gsonProvider;

  public ProSalesGuidesViewModel_Factory(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProSalesGuidesViewModel get() {
    return newInstance(apiProvider.get(), jijiApiProvider.get(), gsonProvider.get());
  }

  public static ProSalesGuidesViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<Gson> gsonProvider) {
    return new ProSalesGuidesViewModel_Factory(apiProvider, jijiApiProvider, gsonProvider);
  }

  public static ProSalesGuidesViewModel newInstance(Api api, JijiApi jijiApi, Gson gson) {
    return new ProSalesGuidesViewModel(api, jijiApi, gson);
  }
}
