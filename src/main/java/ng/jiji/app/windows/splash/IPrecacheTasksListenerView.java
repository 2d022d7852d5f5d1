package ng.jiji.app.windows.splash;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Hears the splash pre-cache task: each step's progress, then the end.
 */
public interface IPrecacheTasksListenerView {

    Context getApplicationContext();

    void showProgressMessage(@StringRes int stringRes, int progress);

    void onDataLoadingCompleted();
}
