/*
 * Operations the splash presenter calls on its screen: showing the layout and the presentation,
 * the no-connection prompt, and navigating to the main or update screen.
 */
package ng.jiji.app.windows.splash;

import android.content.Context;
import android.content.Intent;

public interface ISplashView {

	void showInitialScreen();
	
	void showPresentation(boolean skipAnimation);
	
	void showNoConnectionRetryOrCheck();
	
	IPrecacheTasksListenerView getIPrecacheTasksListenerView();
	
	Context getApplicationContext();
	
	void goToMainActivity();

	void goToUpdateAppActivity();

	Intent getIntent();
}
