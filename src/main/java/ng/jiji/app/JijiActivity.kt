/*
 * Hosts the app's single-activity shell: it injects dependencies, inflates the main layout and
 * swaps page fragments into the page container. Lifecycle events, new intents, back presses, tab
 * clicks, deep links and HTTP errors go to MainPresenter. The presenter drives navigation through
 * its router and calls back through the view interfaces implemented here, for example
 * setCurrentFragment to show a page and setupAppUIForProfile to decorate the bars. The current
 * page is whatever BasePage sits in page_container, and binding stays null until onCreate inflates
 * the layout. Helpers for hints, sudo sessions, social login and live chat are built lazily on
 * first access.
 */
package ng.jiji.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.FrameLayout
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.auth.api.Auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.livechatinc.inappchat.button.FloatingLiveChatMenu
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.client.FacebookClient
import ng.jiji.app.client.TruecallerClient
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.databinding.ActivityMainBinding
import ng.jiji.app.fcm.UtilGCM
import ng.jiji.app.helper.KeyboardHeightHelper
import ng.jiji.app.managers.AgentSudoSuManager
import ng.jiji.app.managers.LiveChatManager
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.managers.SocialNetworksManager
import ng.jiji.app.model.Profile
import ng.jiji.app.navigation.IPageNavigationManagerCallbacks
import ng.jiji.app.navigation.IRouter
import ng.jiji.app.navigation.IRouterView
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.presentation.HintsPresenter
import ng.jiji.app.presentation.IHintsView
import ng.jiji.app.ui.auth.SignInDialogFragment
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.app.ui.util.ext.setSoftInputModeCompat
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.app.views.bars.TopBar
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.views.keyboard.HideTouchOutsideManager
import ng.jiji.app.windows.main.IMainContainerView
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject

class JijiActivity : BaseServiceActivity(), HasAndroidInjector, IMainContainerView, NavigateCallbacks,
    IPageNavigationManagerCallbacks, View.OnClickListener, IRouterView, IHintsView {

    @Inject lateinit var presenter: MainPresenter
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var facebookClient: FacebookClient
    @Inject lateinit var truecallerClient: TruecallerClient
    @Inject lateinit var hintsPrefs: HintsPrefs
    @Inject lateinit var eventsManager: IEventsManager
    /**
     * JvmName renames the generated getter, because getKeyboardHelper() below returns a
     * HideTouchOutsideManager and the two same-named getters would otherwise clash on the JVM.
     */
    @get:JvmName("getKeyboardHeightHelper")
    @Inject lateinit var keyboardHelper: KeyboardHeightHelper

	private val previewsManager : HintsPresenter by lazy { HintsPresenter(this) }
	private val sudoSuManager : AgentSudoSuManager by lazy { AgentSudoSuManager(this) }
	/**
	 * Built from the application context, but it only connects when requestInstallReferrer runs.
	 */
	private val installReferrerClient : InstallReferrerClient by lazy {  InstallReferrerClient.newBuilder(this.applicationContext).build() }

	/**
	 * Null until onCreate inflates the layout, so the bar and container accessors return null
	 * before then.
	 */
	private var binding: ActivityMainBinding? = null
	private lateinit var hideTouchOutsideManager: HideTouchOutsideManager

	/**
	 * Starts at -1, which differs from SOFT_INPUT_ADJUST_RESIZE, so the first setAdjustWindowMode
	 * call from configureWindow passes the change check and applies.
	 */
	private var adjustWindowMode = -1

	/**
	 * Looked up afresh on each read; null when the container is empty or holds a fragment that is
	 * not a BasePage.
	 */
	private val currentFragment: BasePage?
		get() {
			val fragment = supportFragmentManager.findFragmentById(R.id.page_container)
			return fragment as? BasePage
		}

	companion object {
		const val ACTION_CHAT_MESSAGE = "CHAT_MESSAGE"
		const val ACTION_REPLY_MESSAGE = "REPLY_MESSAGE"
		const val ACTION_CREATE_CV = "CREATE_CV"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection comes before super.onCreate so the @Inject fields are set before fragments
		// restored there can reach into this host.
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)

		// Runs before the binding exists, so setSoftInputModeCompat receives a null view on this
		// first call.
		configureWindow()

		val binding = ActivityMainBinding.inflate(layoutInflater)
		this.binding = binding
		setContentView(binding.root)

		bindSubviews(binding = this.binding!!)
		// signed in through the sign-in dialog: the chat socket opens for the new profile
		supportFragmentManager.setFragmentResultListener(SignInDialogFragment.RESULT_KEY, this) { _, _ -> presenter.onShow() }

		// After recreation the fragment manager has already put back the last page, so the
		// presenter gets that page's request; a fresh launch lets the starting intent pick the
		// first page.
		if (savedInstanceState != null) {
			val fragment = currentFragment
			presenter.presentRestoredState(savedInstanceState, fragment?.request)
		} else {
			presenter.presentInitialState(intent)
		}

		// hideTouchOutsideManager is lateinit: getKeyboardHelper and
		// setupHideKeyboardOnTouchOutside throw if called before this line.
		hideTouchOutsideManager = HideTouchOutsideManager(this)
		hideTouchOutsideManager.hideKeyboardOnTouchSubviews(binding.activityView)
	}

	private fun bindSubviews(binding: ActivityMainBinding) {
		binding.apply {
			tabbar.setOnClickListener(this@JijiActivity)
			hintsRoot.setOnClickListener(this@JijiActivity)
			sudoSuName.setOnLongClickListener { confirmSudoExit(it) }
		}
	}

	/**
	 * Long-press handler. It consumes the press (returns true) only for a sudo session profile and
	 * lets it pass otherwise. The exit callback runs later, so it checks isFinishing and
	 * Status.S_OK before navigating.
	 */
	private fun confirmSudoExit(v: View): Boolean {
		val prof = ProfileManager.getInstance().profile
		if (prof != null && prof.isSudoSu == true) {
			agentSudoSuManager.sudoExit { status, profile ->
				if (!isFinishing && status === Status.S_OK && profile != null) {
					// as the settings' sudo exit, the router's page is shown (the agent's page over it once loaded)
					router.goHome()
					router.openWithAnim(RequestBuilder.makeAgent(), NavigationParams.CLEAR_HISTORY())
				}
			}
			return true
		}
		return false
	}

	override fun restorePageBars() {
		// Pages with no request, or already finishing, are skipped and the bars stay as they are.
		val page = currentFragment?.takeIf { p -> p.request != null && !p.isFinishing }
		page?.updateBars(this)
	}

	private fun configureWindow() {
		// Phones are locked to portrait while tablets keep any orientation; the orientation is
		// compared first so an already-portrait activity is not set again.
		val isPhone = resources.getBoolean(R.bool.is_phone_not_tablet)
		if (isPhone && requestedOrientation != SCREEN_ORIENTATION_PORTRAIT) {
			requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
		}
		setAdjustWindowMode(SOFT_INPUT_ADJUST_RESIZE)
	}

	override fun setCurrentFragment(fragment: BasePage, direction: NavigationParams) {
		// Every page switch resets the double-press exit counter used in onBackPressed.
		backCounter = 0

		hintsPrefs.newPage()
		hintsPresenter().hideHintsAndTrackAI(HintsPresenter.DismissHintReason.NEW_PAGE)

		// A failure to hide the keyboard is only printed, so the page switch still goes ahead.
		try {
			hideSoftKeyboard()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		try {
			val fm = supportFragmentManager
			val ft = fm.beginTransaction()
			if (direction.hasAnimations()) {
				ft.setCustomAnimations(direction.getEnterPageAnimation(), direction.getLeavePageAnimation())
			}
			ft.replace(R.id.page_container, fragment)
			// commitAllowingStateLoss lets the swap happen even after state has been saved, at the
			// cost of the swap being lost if that saved state is restored.
			ft.commitAllowingStateLoss()
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
	}

	@Deprecated("Deprecated in Java")
	@Suppress("DEPRECATION")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		try {
			when (requestCode) {
				// Codes 50, 100 and the Google sign-in codes are handled here. Every other code goes
				// to the Facebook callbacks.
				50 -> {
					router.open(ChatsFragment.makePageRequest())
				}

				100 -> {
					truecallerClient.onActivityResult(this, requestCode, resultCode, data)
				}

				SocialNetworksManager.GOOGLE_SIGN_IN_REQUEST_CODE ->
					socialNetworksManager.googlePlusLoginResult(data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) })

				SocialNetworksManager.GOOGLE_CONNECT_REQUEST_CODE ->
					socialNetworksManager.googlePlusConnectResult(data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) })

				else -> {
					facebookClient.onActivityResult(requestCode, resultCode, data)
					socialNetworksManager.fbCallbackManager.onActivityResult(requestCode, resultCode, data)
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(e)
		}

		// super is called whatever the branch, even when the handler threw.
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		presenter.handleIntent(intent)
	}

	/**
	 * Back presses are checked in a fixed order: the hints overlay, the page's own leave
	 * confirmation, the presenter's history, then the double-press exit.
	 */
	override fun onBackPressed() {
		hideSoftKeyboard()
		if (hintsPresenter().onBackPressed()) return

		// custom action: ask user before exit from the page
		(currentFragment as? ILeavePageHandler)?.also {
			if (!it.requestLeavePage()) return
		}

		if (presenter.tryNavigateBack()) return

		// For example, at the root the first press makes the counter 1, shows the hint and
		// returns; a second press makes it 2 and reaches super, which closes the activity.
		backCounter++
		if (backCounter == 1) {
			showInstantMessage(1000, R.string.press_back_to_exit)
			return
		}
		super.onBackPressed()
	}

	override fun onNewChatMessageReceived(chats: List<ChatsResponse.Chat>) {
		presenter.onNewMessagesPushNotification(chats)
	}

	override fun resolveAuthErrorForRequest(action: UserAction, request: PageRequest?) {
		presenter.handleUnauthorized(action, request)
	}

	override fun showSignInDialog(request: PageRequest?, action: UserAction) {
		if (!isFinishing) {
			val mgr = supportFragmentManager
			SignInDialogFragment.show(mgr, request, action)
		}
	}

	override fun progressHide() {
		// dlg is read once into a local, then cleared whether or not a dialog was present.
		val progress = dlg
		if (progress != null) {
			progress.dismiss()
		}
		dlg = null
	}

	override fun parseDeepLink(url: String, source: DeepLinkSource): PageRequest? {
		return presenter.handleDeepLink(url, source)
	}

	override fun handleError(status: Status, result: JSONObject?): Boolean {
		// While finishing, errors are reported as handled so nothing else reacts to them.
		return if (isFinishing) true else presenter.handleHttpError(status, result)
	}

	override fun onStart() {
		super.onStart()
		presenter.handleAppStarted()
	}

	override fun onResume() {
		super.onResume()
		presenter.onShow()
		// The keyboard helper is resumed only when the layout exists, and it is given the root
		// activity view.
		binding?.run { keyboardHelper.onResume(activityView) }
	}

	override fun onPause() {
		// The accelerometer is stopped before super.onPause, so no hint sensor updates arrive
		// while paused.
		hintsPresenter().stopAccelerometer()
		super.onPause()
		keyboardHelper.onPause()
		presenter.onHide()
	}

	override fun resolvePlayServicesErrors() {
		UtilGCM.resolvePlayServicesErrors(this)
	}

	override fun restartApp() {
		showInstantMessage(1000, R.string.app_restored_ok)

		// The activity finishes, then the splash screen starts without a transition animation.
		val intent = Intent(this, SplashActivity::class.java)
		intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
		finish()
		startActivity(intent)
	}

	/**
	 * Adds OnTouch listener to view, hiding keyboard after touch
	 */
	override fun setupHideKeyboardOnTouchOutside(rootView: View) {
		hideTouchOutsideManager.hideKeyboardOnTouchSubviews(rootView)
	}

	override fun requestInstallReferrer() {
		// The result comes back asynchronously through the listener, not from this call.
		installReferrerClient.startConnection(object: InstallReferrerStateListener {
			override fun onInstallReferrerSetupFinished(responseCode: Int) {
				when (responseCode) {
					InstallReferrerResponse.OK -> {
						// Connection established

						if (installReferrerClient.isReady) {
							try {
								// Reading installReferrer can throw RemoteException or
								// IllegalStateException; both are logged as non-fatal and the
								// connection is still ended below.
								presenter.onInstallReferrerReceived(installReferrerClient.installReferrer)
							} catch (e: RemoteException) {
								e.printStackTrace()
								eventsManager.log(Event.NonFatal(e))
							} catch (e: IllegalStateException) {
								e.printStackTrace()
								eventsManager.log(Event.NonFatal(e))
							}
						}

						// No reason to keep connection alive
						installReferrerClient.endConnection()
					}
					// Any other response code leaves the connection as it is.
					InstallReferrerResponse.FEATURE_NOT_SUPPORTED, InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
						installReferrerClient.endConnection()
					}
				}
			}

			override fun onInstallReferrerServiceDisconnected() {
			}
		})
	}

	override fun setupAppUIForProfile(profile: Profile?) {
		// Agent takes precedence: an agent profile never gets the sudo decoration, and a null
		// profile makes both flags false.
		val agent = profile != null && (profile.isAgent == true)
		val su = !agent && profile != null && (profile.isSudoSu == true)

		if (isFinishing) return

		tabbar()?.setupIcons(agent)
		tabbar()?.decorateSudoSu(su)

		if (su) {
			// Falls back through first name, then last name, then "#" plus the user id; for
			// example, with no names and userId 42 the label ends in "#42".
			val displayName = profile?.firstName ?: profile?.lastName ?: ("#" + (profile?.userId ?: ""))
			binding?.sudoSuName?.also {
				it.text = String.format("%s : %s", getString(R.string.sudo_su), displayName)

				it.visibility = View.VISIBLE
				it.isClickable = true
				it.isFocusableInTouchMode = true
				it.isEnabled = true
			}
		} else {
			binding?.sudoSuName?.also {
				it.visibility = View.GONE
				it.isClickable = false
				it.isFocusableInTouchMode = false
				it.isEnabled = false
			}
		}
	}

	override fun setupInstantMessageContainer(snackbarContainer: View?) {
		snackbarContainer ?: return

		val page = currentFragment
		// The page's own snackbarBottomOffset wins when the page is an ISnackbarDelegate;
		// otherwise bottom_bar_offset is used while the tab bar is visible, and 0 otherwise.
		var offset: Int = (page as? ISnackbarDelegate)?.snackbarBottomOffset ?:
				tabbar()?.takeIf { it.isVisible }?.let { resources.getDimensionPixelSize(R.dimen.bottom_bar_offset) } ?: 0
		setInstantMessageBottomOffset(snackbarContainer, offset)
	}

	/**
	 * The margin goes on the container's parent, and layoutParams are reassigned only when the
	 * value changes, so no layout pass is triggered needlessly.
	 */
	private fun setInstantMessageBottomOffset(snackbarContainer: View?, bottomMargin: Int) {
		snackbarContainer ?: return
		(snackbarContainer.parent as? View)?.also { parent ->
			(parent.layoutParams as? ViewGroup.MarginLayoutParams)?.also { l ->
				if (bottomMargin != l.bottomMargin) {
					l.bottomMargin = bottomMargin
					parent.layoutParams = l
				}
			}
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// On a configuration change the tab bar is marked hidden and gone, then asked to show
		// again through show(true) and redrawn.
		binding?.tabbar?.also {
			it.isVisible = false
			it.visibility = View.GONE
			it.show(true)
			it.postInvalidate()
		}
	}

	override fun setAdjustWindowMode(adjustWindowMode: Int) {
		// Calls with the mode already in effect are no-ops.
		if (this.adjustWindowMode != adjustWindowMode) {
			this.adjustWindowMode = adjustWindowMode
			setSoftInputModeCompat(window, binding?.activityView, adjustWindowMode)
		}
	}

	override fun onClick(v: View) {
		// A tap on the hints overlay only dismisses the hints; the five tab ids go to the
		// presenter and any other id is ignored.
		if (v.id == R.id.hints_root) {
			hintsPresenter().hideHintsAndTrackAI(HintsPresenter.DismissHintReason.TAP)
			return
		}
		if (v.id == R.id.tab_msg
			|| v.id == R.id.tab_user
			|| v.id == R.id.tab_home
			|| v.id == R.id.tab_postad
			|| v.id == R.id.tab_saved
		) {
			presenter.handleTabClick(v.id)
		}
	}

	override fun openDeeplinkRequest(request: PageRequest) {
		presenter.onDeeplinkPage(request)
	}

	override fun showPushNotification(notification: Notification, slot: Int) {
		(getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.run { notify(slot, notification) }
	}

	override fun getActivity() = this

	override fun tabbar(): BottomTabBar? = binding?.tabbar

	override fun topbar(): TopBar? = binding?.topbar

	override fun getHintsContainer(): FrameLayout? = binding?.hintsRoot

	override fun hintsPresenter(): HintsPresenter = previewsManager

	override fun getRouter(): IRouter = presenter.router

	override fun getAgentSudoSuManager(): AgentSudoSuManager = sudoSuManager

	override fun androidInjector(): AndroidInjector<Any> = androidInjector

	// ---- what the legacy pages ask of the host (NavigateCallbacks) ----
	private val socialNetworksManager: SocialNetworksManager by lazy { SocialNetworksManager(this) }

	/**
	 * The floating support-chat menu is added over the content on first use, hidden until shown.
	 */
	private val liveChatManager: LiveChatManager by lazy {
		// The menu sits at the bottom-end of the root view; if the binding is still null on first
		// access, the menu is handed to the manager without being attached.
		val menu = FloatingLiveChatMenu(this).apply { visibility = View.GONE }
		binding?.activityView?.addView(menu, FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
		// The manager opens external links through SystemActivityLauncher, passing along the link,
		// name and package list it provides.
		LiveChatManager(this, { link, name, packages ->
			SystemActivityLauncher().openExternalDeeplink(this, link, name, packages)
		}, menu)
	}

	override fun getKeyboardHelper(): HideTouchOutsideManager = hideTouchOutsideManager

	override fun getSupportChatPresenter(): LiveChatManager = liveChatManager

	override fun getSocialNetworks(): SocialNetworksManager = socialNetworksManager

	override fun rateApp(minDaysBetweenAsks: Int) {
		// The dialog appears only when RateAppManager, reading the app preferences, reports that
		// at least minDaysBetweenAsks days allow asking again.
		if (RateAppManager(JijiApp.app().appPreferences).isAppReadyForRating(minDaysBetweenAsks)) {
			RateAppDialogFragment.show(supportFragmentManager)
		}
	}
}
