package ng.jiji.app.common.page.base.viewmodel;

import androidx.core.util.Pair;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ng.jiji.app.api.PageRequest;
import ng.jiji.bl_entities.alert.AlertData;
import ng.jiji.utils.interfaces.Status;

/**
 * View model of a BaseMVVMPage: it keeps the page's request and tells the page, through live data,
 * what to show (progress, alerts, short messages), to open or close pages and which errors to
 * handle.
 */
public class BaseViewModel extends ViewModel {

    private PageRequest pageRequest;

    private final MutableLiveData<PageRequest> pageRequestToOpen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progressData = new MutableLiveData<>();
    private final MutableLiveData<AlertData> alertData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, String>> instantMessageData = new MutableLiveData<>();
    private final MutableLiveData<View.OnClickListener> instantMessageListenerData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> needToClose = new MutableLiveData<>();
    private final MutableLiveData<Status> errorData = new MutableLiveData<>();

    public PageRequest getPageRequest() {
        return pageRequest;
    }

    public void setPageRequest(PageRequest pageRequest) {
        this.pageRequest = pageRequest;
    }

    /**
     * A page to open.
     */
    public MutableLiveData<PageRequest> getPageRequestToOpen() {
        return pageRequestToOpen;
    }

    /**
     * True while the progress dialog is to be shown.
     */
    public MutableLiveData<Boolean> getProgressData() {
        return progressData;
    }

    public MutableLiveData<AlertData> getAlertData() {
        return alertData;
    }

    /**
     * A message (duration in milliseconds, text).
     */
    public MutableLiveData<Pair<Integer, String>> getInstantMessageData() {
        return instantMessageData;
    }

    /**
     * The no-connection message, whose retry button runs this listener.
     */
    public MutableLiveData<View.OnClickListener> getInstantMessageListenerData() {
        return instantMessageListenerData;
    }

    /**
     * True when the page is done and goes back.
     */
    public MutableLiveData<Boolean> getNeedToClose() {
        return needToClose;
    }

    /**
     * Failed statuses for the page's error handling.
     */
    public MutableLiveData<Status> getErrorData() {
        return errorData;
    }

    /**
     * True for a failed status, which is handed to the page; OK and "not found" (an empty result)
     * are left to the caller.
     */
    protected boolean handleError(Status status) {
        if (status == Status.S_OK || status == Status.S_NOT_FOUND) {
            return false;
        }
        errorData.setValue(status);
        return true;
    }
}
