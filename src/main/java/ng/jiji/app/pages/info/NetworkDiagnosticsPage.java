/*
 * Hosts the connection-check fragment in an activity that is started for a result. The result
 * starts as canceled, and the fragment's reports replace it through a fragment-result listener.
 */
package ng.jiji.app.pages.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;

/**
 * The connection check opened for a result (request code 3561): it shows the connection
 * diagnostics and answers RESULT_OK once they report success, RESULT_CANCELED otherwise.
 */
public class NetworkDiagnosticsPage extends AppCompatActivity {

    public static final int REQUEST_CODE = 3561;

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), NetworkDiagnosticsPage.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The canceled result is set before anything else, so leaving before the fragment reports
        // (with back, for example) answers RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        // The activity is the listener's lifecycle owner. Each report overwrites the result, so
        // the last one before closing wins.
        getSupportFragmentManager().setFragmentResultListener(
                CheckConnectionFragment.CHECK_CONNECTION_FRAGMENT, this,
                (key, result) -> setResult(result.getBoolean(CheckConnectionFragment.RESULT_SUCCESS)
                        ? Activity.RESULT_OK : Activity.RESULT_CANCELED));

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second check on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CheckConnectionFragment())
                    .commit();
        }
    }
}
