/*
 * Supplies event-reporting objects to the dependency graph: an Adjust logger, the analytics
 * manager, the Facebook app-events logger, a lifecycle manager and Firebase Analytics. Each is
 * marked @Singleton, so every consumer in the owning component shares one instance. The providers
 * need at most a Context, the Application and the device-data provider from the graph.
 */
package ng.jiji.app.di

import android.app.Application
import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ng.jiji.analytics.IAnalyticsManager
import ng.jiji.app.analytics.AnalyticsManager
import ng.jiji.app.config.identity.IDeviceDataProvider
import ng.jiji.app.trackers.adjust.AdjustEventsLogger
import ng.jiji.utils.lifecycle.LifecycleManager

/**
 * The event loggers and trackers the app reports to.
 */
@Module
object EventsModule {

    @JvmStatic
    @Provides
    @Singleton
    fun provideAdjustLogger(context: Context): AdjustEventsLogger = AdjustEventsLogger(context)

    /**
     * Callers receive the IAnalyticsManager interface, so AnalyticsManager can be swapped here
     * without touching them.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideAnalyticsManager(app: Application, deviceID: IDeviceDataProvider): IAnalyticsManager =
        AnalyticsManager(app, deviceID)

    @JvmStatic
    @Provides
    @Singleton
    fun provideAppEventsLogger(appContext: Context): AppEventsLogger = AppEventsLogger.newLogger(appContext)

    @JvmStatic
    @Provides
    @Singleton
    fun provideLifecycleManager(): LifecycleManager = LifecycleManager()

    @JvmStatic
    @Provides
    @Singleton
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
