/*
 * Passes every navigation call to a PageNavigationManager built from the gateway's tracker and the
 * view, then clears the view models of requests that have left the history. Opening or stacking a
 * request records its view-model tag. Each call that can drop entries (open, back, home, clear,
 * remove) then runs releaseRemovedViewModels(). That method looks up each recorded tag in the
 * history and clears it from the store once no entry carries it. Without a store manager, tags are
 * still recorded but nothing is cleared.
 */
package ng.jiji.app.navigation;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelStoreManager;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

/**
 * The router over the page history of one host. Pages keep their view models in the host's store
 * under their request's view-model tag; when a request leaves the history, its view model is
 * removed from the store with it.
 */
public class RouterImpl implements IRouter {

    private final IRouterView view;
    private final PageNavigationManager navigationManager;
    /**
     * Null when the view is not a ViewModelStoreOwner (as set by the one-argument constructor);
     * the release pass then returns at once.
     */
    @Nullable
    private final ViewModelStoreManager viewModelStoreManager;

    /**
     * Tags of the requests this router put into the history.
     */
    private final Set<String> viewModelTags = new HashSet<>();

    /**
     * Builds its own gateway, and creates a store manager only when the view owns a
     * ViewModelStore.
     */
    public RouterImpl(IRouterView view) {
        this(view, new RouterGateway(),
                view instanceof ViewModelStoreOwner ? new ViewModelStoreManager((ViewModelStoreOwner) view) : null);
    }

    @Inject
    public RouterImpl(IRouterView view, RouterGateway gateway, @Nullable ViewModelStoreManager viewModelStoreManager) {
        this.view = view;
        this.navigationManager = new PageNavigationManager(gateway.screenViewsTracker(), view);
        this.viewModelStoreManager = viewModelStoreManager;
    }

    /**
     * The history itself, for the pages that look into it.
     */
    public INavigationHistory getNavigationHistory() {
        return navigationManager;
    }

    @Override
    public void open(PageRequest request) {
        openWithAnim(request, NavigationParams.PUSH());
    }

    @Override
    public void openWithAnim(PageRequest request, NavigationParams navigationParams) {
        // The tag is recorded before the manager acts, so the new request is already tracked when
        // the release pass runs. A tag whose entry the action dropped is then cleared in the same
        // call.
        track(request);
        navigationManager.openWithAnim(request, navigationParams);
        releaseRemovedViewModels();
    }

    @Override
    public void goBack() {
        // When the manager reports there is nowhere to go back to, goHome() takes over.
        if (!tryNavigateBack()) {
            goHome();
        }
    }

    @Override
    public boolean tryNavigateBack() {
        // The release pass runs even when the back press was not handled; it then finds every
        // tracked page still present.
        boolean handled = navigationManager.goBack();
        releaseRemovedViewModels();
        return handled;
    }

    @Override
    public void goHome() {
        navigationManager.goHome(NavigationParams.POP());
        releaseRemovedViewModels();
    }

    @Override
    public void clearHistory() {
        navigationManager.clearHistory();
        releaseRemovedViewModels();
    }

    @Override
    public void clearHistoryAfterLogin() {
        // A fromEnd of 0 keeps none of the entries with these three layouts. Going through
        // removeRequestsFromHistory makes sure their view models are released too.
        removeRequestsFromHistory(new HashSet<>(java.util.Arrays.asList(
                R.layout.fragment_authorization_list,
                R.layout.fragment_sign_up,
                R.layout.fragment_signin_otp)), 0);
    }

    @Override
    public void addToStack(PageRequest request) {
        track(request);
        // Only tracked here; no release pass runs after adding to the stack.
        navigationManager.addToStack(request);
    }

    @Override
    public PageRequest startRequest() {
        return navigationManager.startRequest();
    }

    @Override
    public PageRequest currentRequest() {
        return navigationManager.currentRequest();
    }

    @Override
    public PageRequest backRequest() {
        return navigationManager.backRequest();
    }

    @Override
    public void removeRequestsFromHistory(Set<Integer> layouts, int fromEnd) {
        navigationManager.removeRequestsFromHistory(layouts, fromEnd);
        releaseRemovedViewModels();
    }

    @Override
    public void removeSamePagesFromHistory(PageRequest request, int fromEnd) {
        // Matches on the layout id alone, so every entry with the same layout counts, not only
        // requests equal to this one.
        removeRequestsFromHistory(Collections.singleton(request.layout), fromEnd);
    }

    @Override
    public OnFinish getPageRedirectApiCallback(final PageRequest redirectRequest) {
        // Any status other than S_OK goes to the view's handleError together with the reply data.
        // A null redirect request leads to the home page.
        return (data, status) -> {
            if (status != Status.S_OK) {
                view.handleError(status, data);
            } else if (redirectRequest != null) {
                open(redirectRequest);
            } else {
                goHome();
            }
        };
    }

    private void track(PageRequest request) {
        // Requests without a tag have no view model to release, so they are skipped.
        if (request != null && request.viewModelTag != null) {
            viewModelTags.add(request.viewModelTag);
        }
    }

    private void releaseRemovedViewModels() {
        if (viewModelStoreManager == null) {
            return;
        }
        // Removing through the iterator lets the set shrink while it is being walked; removing
        // inside a for-each loop would throw ConcurrentModificationException.
        Iterator<String> it = viewModelTags.iterator();
        while (it.hasNext()) {
            final String tag = it.next();
            // Searches the whole history for any entry with this tag. For example, with tags {a,
            // b} and only a's page left, b is dropped from the set and cleared from the store,
            // while a stays.
            if (navigationManager.findPage(request -> tag.equals(request.viewModelTag)) == null) {
                it.remove();
                viewModelStoreManager.clearViewModel(tag);
            }
        }
    }
}
