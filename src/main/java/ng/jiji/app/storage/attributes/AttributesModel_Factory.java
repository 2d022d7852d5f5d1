/*
 * Dagger factory for AttributesModel. get() pulls a Context and an IAttributesGateway from their
 * providers on every call and hands them to the constructor, so each call yields a new model.
 * create() only wraps the two providers, and newInstance() builds directly from values already at
 * hand.
 */
package ng.jiji.app.storage.attributes;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttributesModel_Factory implements Factory<AttributesModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<IAttributesGateway> gatewayProvider;

  public AttributesModel_Factory(Provider<Context> appContextProvider,
      Provider<IAttributesGateway> gatewayProvider) {
    this.appContextProvider = appContextProvider;
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public AttributesModel get() {
    return newInstance(appContextProvider.get(), gatewayProvider.get());
  }

  public static AttributesModel_Factory create(Provider<Context> appContextProvider,
      Provider<IAttributesGateway> gatewayProvider) {
    return new AttributesModel_Factory(appContextProvider, gatewayProvider);
  }

  /**
   * Builds the model without going through the providers.
   */
  public static AttributesModel newInstance(Context appContext, IAttributesGateway gateway) {
    return new AttributesModel(appContext, gateway);
  }
}
