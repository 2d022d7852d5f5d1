/*
 * Hosts the splash screen and carries out the presenter's decisions: the presenter chooses whether
 * to show the layout, load data or navigate, and calls back into this activity through
 * ISplashView. The activity is also the listener for AppPreCacheDataTask, and it stores the last
 * progress text and percentage so they can be redrawn after a configuration change re-inflates the
 * layout. Each path to another screen detaches the presenter, dismisses any open dialog, starts
 * the target and finishes this activity. A no-connection dialog offers a retry or a diagnostics
 * page, and returning from that page triggers another attempt.
 */
package ng.jiji.app.windows.splash;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.windows.BuyerOrSellerActivity;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.UpdateAppActivity;

public class SplashActivity extends AppCompatActivity implements
        ISplashView, DialogInterface.OnCancelListener, IPrecacheTasksListenerView {

	private SplashLayout splashLayout;
	private ISplashPresenter splashPresenter;
	private Dialog activeDialog;
    /**
     * Last values passed to showProgressMessage, kept so the message can be restored after the
     * layout is re-inflated.
     */
    private int progress, progressText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The presenter is created before super.onCreate, and present() runs only after it,
		// because present() may call showInitialScreen or start another activity.
		this.splashPresenter = new SplashPresenter(this);

        try {
            // A resource flag decides this per device class. If reading it fails, the orientation
            // stays unlocked.
            if (getResources().getBoolean(R.bool.is_phone_not_tablet)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) { e.printStackTrace(); }

		super.onCreate(savedInstanceState);
		
		this.splashPresenter.present();
	}
	
	@Override
	public void showInitialScreen() {
		// Must run before showPresentation or showProgressMessage can reach the layout; until then
		// splashLayout is null and those calls draw nothing.
		setContentView(R.layout.activity_splash);
		this.splashLayout = findViewById(R.id.splash_view);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Coming back from the diagnostics page opened by the no-connection dialog retries
            // cookies and data, whatever the result code.
            case NetworkDiagnosticsPage.REQUEST_CODE:
                this.splashPresenter.getCookieAndLoadData();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
	}
	
	@Override
	public void showPresentation(boolean skipAnimation) {
        // Resets the stored percentage for a new loading run.
        progress = 0;
		if (this.splashLayout != null) {
			this.splashLayout.showSplash(this, skipAnimation);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A null presenter means this activity has already handed off to another screen, so the
		// layout is not rebuilt.
		if (this.splashPresenter == null) return;
		
		showInitialScreen();
        // Before any progress arrives, progressText is 0, which SplashLayout.displayProgressText
        // ignores.
        showProgressMessage(progressText, progress);
	}

    @Override
    public IPrecacheTasksListenerView getIPrecacheTasksListenerView() {
        return this;
    }

    @Override
    public void showProgressMessage(int stringRes, int progress) {
		// Skipped once the activity is finishing, since the task may still report progress after
		// navigation has started.
		if (isFinishing()) return;
		
        this.progressText = stringRes;
		if (this.splashLayout != null)
			this.splashLayout.displayProgressText(stringRes);
		this.progress = progress;
	}
	
	@Override
	public void onDataLoadingCompleted() {
		// Shows the starting message at 95 before leaving; the task's own last update was 85.
		showProgressMessage(R.string.splash_starting, 95);
		goToMainActivity();
	}
	
	@Override
	public void goToMainActivity() {
		boolean showBuyerOrSellerScreen = false;

        HintsPrefs prefs = JijiApp.app().getHintsPrefs();
        // Only a device reported as NEW_DEVICE whose user type is still UNKNOWN is sent to the
        // buyer-or-seller choice. Every other case goes straight to the main screen.
        if (prefs.getDeviceProfile() == HintsPrefs.JijiDeviceProfile.NEW_DEVICE && prefs.getUserType() == HintsPrefs.UserAppUsageType.UNKNOWN) {
            showBuyerOrSellerScreen = true;
        }

        if (showBuyerOrSellerScreen) {
            Intent intent = new Intent(this, BuyerOrSellerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (splashPresenter != null) {
                // Detaching the presenter clears its view, so its pending callbacks return early
                // instead of acting on this finishing activity.
                splashPresenter.onViewInactive();
                splashPresenter = null;
            }
            dismissDialogs();
            startActivity(intent);
            finish();
        } else {
            startMainActivity();
        }
	}

	private void startMainActivity() {
        Intent intent = new Intent(this, JijiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // a push or notification tap started the launcher: its action, link and extras go on to
        // the main screen, which opens their page
        intent.setAction(getIntent().getAction()).setData(getIntent().getData());
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        if (splashPresenter != null) {
            splashPresenter.onViewInactive();
            splashPresenter = null;
        }
        dismissDialogs();
        startActivity(intent);
        finish();
    }

	@Override
	public void goToUpdateAppActivity() {
		Intent i = new Intent(this, UpdateAppActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		if (splashPresenter != null) {
			splashPresenter.onViewInactive();
			splashPresenter = null;
		}
		dismissDialogs();
		startActivity(i);
		finish();
	}
	
	private void goToNetworkDiagnosticsPage() {
		dismissDialogs();
		// The result comes back through onActivityResult, which retries loading.
		startActivityForResult(new Intent(this, NetworkDiagnosticsPage.class), NetworkDiagnosticsPage.REQUEST_CODE);
	}
	
	private void dismissDialogs() {
		if (activeDialog != null) {
			try {
				// The field is cleared only when dismissing throws no exception.
				if (activeDialog.isShowing()) activeDialog.dismiss();
				activeDialog = null;
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	@Override
	public void showNoConnectionRetryOrCheck() {
		try {
			// The returned dialog is stored so that every navigation path can dismiss it. Retry
			// goes through the presenter only while the presenter is still attached.
			activeDialog = SmallDialogs.showAlertWithLayout(this, 
					R.layout.dialog_no_connection_retry_check, 
					new int[] {R.id.but_retry, R.id.but_diagnostics}, (v) -> {
                        switch (v.getId()) {
                            case R.id.but_retry:
                                if (splashPresenter != null) {
                                    splashPresenter.getCookieAndLoadData();
                                }
                                break;
                            case R.id.but_diagnostics:
                                goToNetworkDiagnosticsPage();
                                break;
                        }
                    });
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
	@Override
	protected void onDestroy() {
		// Detaching here stops asynchronous presenter callbacks from reaching a destroyed view.
		if (splashPresenter != null) {
			splashPresenter.onViewInactive();
			splashPresenter = null;
		}
		super.onDestroy();
	}
}
