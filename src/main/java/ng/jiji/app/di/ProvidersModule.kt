/*
 * Builds one shared instance per component of each network object, chained by their parameters.
 * The Gson feeds Retrofit's converter, the OkHttp client carrying HeaderInterceptor is Retrofit's
 * transport, and Retrofit in turn creates the JijiApi proxy. The url cache and the sponsored ads
 * manager stand apart and take only the Context and config objects from the graph.
 */
package ng.jiji.app.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.FieldsOrValueDeserializer
import ng.jiji.app.api.model.ValueDeserializer
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.monetize.ISponsoredAdsManager
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.net.retrofit.HeaderInterceptor
import ng.jiji.app.net.retrofit.NetworkResultCallAdapterFactory
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.app.provider.GsonProvider
import ng.jiji.networking.cache.IUrlCache
import ng.jiji.networking.cache.NetworkCache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The network stack of the app: Gson, the OkHttp client with the app's headers, Retrofit on the
 * v1 API and its JijiApi, the url cache, and the sponsored ads.
 */
@Module
object ProvidersModule {

    /**
     * Because provideRetrofit takes this very Gson, every JSON body Retrofit parses goes through
     * these custom deserializers.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        // form fields (Field) write their choices and values in two shapes each
        .registerTypeAdapter(Field.PossibleValue::class.java, ValueDeserializer())
        .registerTypeAdapter(Field.FieldsOrValue::class.java, FieldsOrValueDeserializer())
        .create()

    /**
     * addInterceptor makes HeaderInterceptor an application interceptor, run once per call before
     * OkHttp's own retries and redirects.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideOkHttpClient(headerInterceptor: HeaderInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .build()

    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash, so one is appended; the root
     * is read once, as this Retrofit is a singleton. NetworkResultCallAdapterFactory is tried
     * before Retrofit's built-in adapters.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson, domainsProvider: DomainsProvider): Retrofit =
        Retrofit.Builder()
            .baseUrl(domainsProvider.getApiV1() + "/")
            .client(okHttpClient)
            .addCallAdapterFactory(NetworkResultCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * create() returns a proxy that turns each JijiApi method call into a request from the
     * interface's annotations.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideJijiApi(retrofit: Retrofit): JijiApi = retrofit.create(JijiApi::class.java)

    /**
     * Exposed only as IUrlCache, so callers depend on the interface, not NetworkCache.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideNetworkCache(appContext: Context): IUrlCache = NetworkCache(appContext)

    /**
     * Takes GsonProvider from the graph rather than the Gson above; callers see only
     * ISponsoredAdsManager.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideSponsoredAdsManager(
        appContext: Context,
        provider: ConfigProvider,
        gsonProvider: GsonProvider,
    ): ISponsoredAdsManager = SponsoredAdsManager(appContext, provider, gsonProvider)
}
