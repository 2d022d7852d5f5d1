package ng.jiji.app;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that can show a plain alert (its message and an OK button).
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void showAlert(String message) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
