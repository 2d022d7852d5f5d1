/*
 * Supplies application-level bindings: one main-thread CoroutineScope shared across the singleton
 * graph, and Context resolved to the bound Application instance.
 */
package ng.jiji.app.di;

import android.app.Application;
import android.content.Context;

import dagger.Binds;
import dagger.Provides;

import javax.inject.Singleton;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

@dagger.Module
public abstract class AppModule {
    @Provides
    @Singleton
    public static CoroutineScope provideApplicationScope() {
        return CoroutineScopeKt.MainScope();
    }

    @Binds
    abstract Context provideContext(Application application);
}
