package ng.jiji.app.managers;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.model.Profile;
import ng.jiji.utils.interfaces.Status;

/**
 * An agent's "sudo" sessions: returning from a user's account to the agent's own.
 */
public class AgentSudoSuManager {

    public interface OnSudoResult {
        /** profile: the account now signed in (null when the exit failed). */
        void onResult(Status status, Profile profile);
    }

    private final NavigateCallbacks callbacks;

    public AgentSudoSuManager(NavigateCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Leaves the user's account, reloads the agent's profile and sets the app up for it.
     */
    public void sudoExit(OnSudoResult callback) {
        callbacks.progressShow(R.string.loading);
        JijiApp.app().getApiCrm().agentSudoExit((json, status) -> {
            if (status != Status.S_OK) {
                hideProgress();
                if (!callbacks.isFinishing()) callbacks.handleError(status, json);
                callback.onResult(status, null);
                return;
            }
            ProfileManager.instance.refreshRemoteProfile(response -> {
                hideProgress();
                Profile profile = response.isSuccess() ? response.getResult() : null;
                if (profile != null && !callbacks.isFinishing()) {
                    callbacks.setupAppUIForProfile(profile);
                }
                callback.onResult(response.getStatus(), profile);
            });
        });
    }

    private void hideProgress() {
        try {
            callbacks.progressHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
