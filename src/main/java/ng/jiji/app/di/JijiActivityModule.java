package ng.jiji.app.di;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.Binds;
import dagger.Module;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.navigation.IRouterView;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.windows.main.IMainContainerView;

/**
 * The main activity's graph: the activity is the presenter's view, the router's view and the
 * owner of the view models the router clears; the router is RouterImpl.
 */
@Module
public abstract class JijiActivityModule {

    @Binds
    abstract IMainContainerView bindMainContainerView(JijiActivity activity);

    @Binds
    abstract IRouterView bindRouterView(JijiActivity activity);

    @Binds
    abstract ViewModelStoreOwner bindViewModelStoreOwner(JijiActivity activity);

    @Binds
    abstract IRouter bindRouter(RouterImpl router);
}
