/*
 * Contract for the splash presenter: it decides the first screen and can retry loading cookies and
 * data.
 */
package ng.jiji.app.windows.splash;

import ng.jiji.base.presenter.IBasePresenter;

public interface ISplashPresenter extends IBasePresenter<ISplashView> {
	
	void present();
	
	void getCookieAndLoadData();
}
