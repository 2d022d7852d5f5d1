package ng.jiji.base.view;

import android.content.Context;

import androidx.annotation.StringRes;

import ng.jiji.utils.interfaces.IApiErrorHandler;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * What a presenter may ask of any view it drives.
 */
public interface IBaseView extends IApiErrorHandler {

    /** True once the view is closing or gone; presenters then leave it alone. */
    boolean isFinishing();

    /**
     * Handles the statuses every screen treats alike (signed out, blocked user, ...); true when
     * the error was handled.
     */
    boolean handleError(Status status, JSONObject errorBody);

    Context getApplicationContext();

    /** A short message shown for durationMs (-1: a dialog), formatted with args. */
    void showInstantMessage(int durationMs, String message, Object... args);

    void showInstantMessage(int durationMs, @StringRes int messageRes, Object... args);
}
