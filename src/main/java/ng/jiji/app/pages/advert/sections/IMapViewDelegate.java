package ng.jiji.app.pages.advert.sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

/**
 * The page that hosts the map of an advert's address: the map fragment goes into its child
 * fragments, and touches on the map are kept from the page's scrolling list.
 */
public interface IMapViewDelegate {

    ViewGroup getTouchInterceptor();

    FragmentManager getChildFragmentManager();

    boolean isFinishing();
}
