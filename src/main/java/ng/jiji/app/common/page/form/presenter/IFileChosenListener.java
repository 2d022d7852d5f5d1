package ng.jiji.app.common.page.form.presenter;

import android.net.Uri;

/**
 * Receives the file the user chose for a form's file field (named by attributeName).
 */
public interface IFileChosenListener {

    void onFileChosen(String attributeName, Uri fileUri);
}
