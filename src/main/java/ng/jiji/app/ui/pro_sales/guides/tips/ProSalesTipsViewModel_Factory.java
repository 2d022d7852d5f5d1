package ng.jiji.app.ui.pro_sales.guides.tips;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProSalesTipsViewModel_Factory implements Factory<ProSalesTipsViewModel> {
  private final Provider<Gson> gsonProvider;

  public ProSalesTipsViewModel_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProSalesTipsViewModel get() {
    return newInstance(gsonProvider.get());
  }

  public static ProSalesTipsViewModel_Factory create(Provider<Gson> gsonProvider) {
    return new ProSalesTipsViewModel_Factory(gsonProvider);
  }

  public static ProSalesTipsViewModel newInstance(Gson gson) {
    return new ProSalesTipsViewModel(gson);
  }
}
