/*
 * Defines the application-wide singleton graph from the listed modules. The Builder receives the
 * Application, which AppModule rebinds as Context. build() then creates the component, and
 * inject(JijiApp) fills the app's injected members. The Android injection modules declare the
 * class-keyed factory maps that the activity subcomponents add entries to.
 */
package ng.jiji.app.di;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import ng.jiji.app.JijiApp;
import ng.jiji.app.di.module.ViewModelModule;

@Singleton
@Component(
        modules = {
                AndroidSupportInjectionModule.class,
                AndroidInjectionModule.class,
                AppModule.class,
                ActivityModule.class,
                PagesModule.class,
                ProvidersModule.class,
                EventsModule.class,
                ViewModelModule.class
        }
)
public interface AppComponent {
    // Must run before the app uses any injected member.
    void inject(JijiApp app);

    @Component.Builder
    interface Builder {
        // Purpose here is to bind an instance (app) to the dependency graph
        @BindsInstance
        Builder application(Application app);

        // Build method, used to create component
        AppComponent build();
    }
}
