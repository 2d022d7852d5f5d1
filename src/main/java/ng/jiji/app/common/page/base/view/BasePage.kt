/*
 * Base fragment for app pages: it holds the PageRequest it shows, inflates the layout given to the
 * constructor, and forwards navigation, error handling and messages to the hosting activity
 * through NavigateCallbacks. Lifecycle callbacks share a few flags. uiAvailable feeds isFinishing,
 * which gates most UI work. ignoreNewActivitiesUntilResume is set by the activity launchers and
 * cleared on resume or on a result. shouldSaveStateOnPageLeave decides whether onStop calls
 * saveViewState. A request must be set before onCreateView, by the caller or by onCreate restoring
 * it, or no view is created. View-model events arrive through consumeEvent, and unknown ones fall
 * through to onEvent.
 */
package ng.jiji.app.common.page.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import javax.inject.Inject
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.PageRequestConverter
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.advert_list.BaseLazyItemListPage
import ng.jiji.app.config.RequestCache
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.navigation.IRouter
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.openUrlInBrowser
import ng.jiji.app.ui.util.ext.setStatusBarColor
import ng.jiji.app.ui.util.ext.shareLink
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.app.views.bars.TopBar
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.app.views.page.IPageContext
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.utils.collections.Sets
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject

/**
 * Subclasses pass their layout id, which defaults to the no-connection layout, and override the
 * protected hooks (bars, title, presenter, saveViewState, detachBars) to shape the page.
 */
@SuppressLint("Registered")
open class BasePage(
    @JvmField protected var layout: Int = R.layout.noconnection_fragment,
) : Fragment(), HasAndroidInjector, IBasePageView, IPageContext, View.OnClickListener {
    /**
     * Filled by AndroidSupportInjection in onAttach and returned from androidInjector(), so
     * fragments nested in this page can be injected through it.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * The page's request. When it is null, onCreateView returns no view. Its id and timeCreated
     * feed the crash-log key and the X-Window-ID header.
     */
    @JvmField
    var request: PageRequest? = null
    /**
     * Cleared when state is saved and set again on view-state restore, start, resume and activity
     * result. While it is false, isFinishing is true and callbacks skip UI work.
     */
    private var uiAvailable = false
    /**
     * Set to the host activity in onAttach only when that activity implements NavigateCallbacks.
     * It is cleared in onDetach and onDestroy, so it is null outside attachment.
     */
    @JvmField
    var callbacks: NavigateCallbacks? = null
    /**
     * Read by onStop: true lets saveViewState run. back() clears it so a page being left backwards
     * does not save, while open, openUrl and the activity launchers set it again.
     */
    private var shouldSaveStateOnPageLeave = true

    /**
     * Becomes true once trackScreenView reports that it logged. After that, onResume logs no
     * further screen views unless a subclass resets it through setScreenViewTracked.
     */
    private var isScreenViewTracked = false

    // blocks starting further activities until the page is resumed again
    private var ignoreNewActivitiesUntilResume = false
    /**
     * Fetched lazily from callbacks by getInstantMessageManager and kept for the life of the page.
     * hideSnackbar only clears its queue once it has been fetched.
     */
    private var cachedInstantMessageManager: InstantMessageManager? = null

    @SuppressLint("LogConditional")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a request there is nothing to show, so the fragment gets no view.
        if (request == null) {
            return null
        }
        // Tags outgoing API calls with this page's creation time, so each page instance sends its
        // own window id header.
        JijiApp.app().apiService.headerHandler
            .setCustomHeader("X-Window-ID", request!!.timeCreated.toString())
        uiAvailable = true
        var view: View
        view = try {
            inflater.inflate(layout, container, false).also {
                val firebase = FirebaseCrashlytics.getInstance()
                // Crash-log breadcrumb: a page whose request id is 42 logs its simple class name
                // followed by ':42'. A request id of 0 or less logs the class name alone.
                val key = javaClass.simpleName + if (request!!.id > 0) ":" + request!!.id else ""
                firebase.log(key)
            }

        }
        catch (e: OutOfMemoryError) {
            // An inflation that runs out of memory is logged as non-fatal and replaced by an empty
            // View, so the fragment still returns a view, and the user sees a short message.
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
            showInstantMessage(2000, R.string.out_of_memory_error)
            View(context)
        }
        // Bars are set up only while the page can still show UI. updateBars itself catches and
        // logs failures.
        if (!isFinishing) {
            val cb = callbacks()
            updateBars(cb)
        }
        return view
    }

    override fun onClick(v: View) {
        // Handles the top-bar buttons registered in setupTopBar and any views subclasses wire to
        // this listener. Ids not listed here are logged as non-fatal.
        when (v.id) {
            R.id.but_diagnostics -> {
                open(CheckConnectionFragment.makePageRequest())
            }

            R.id.title, R.id.back -> onBackClick()

            // The clicked view's tag must hold the OpinionItem, and its userId is blocked. Without
            // a profile, the unauthorized error path runs instead and the host reacts to it.
            R.id.llHideAllUserFeedbacks -> {
                if (ProfileManager.getInstance().hasProfile()) {

                    // The result callback may arrive after the page is gone, so it checks
                    // isFinishing before touching UI.
                    JijiApp.app().userContentManager().blockUserContent(this, (v.tag as OpinionItem).userId) { _ ->
                        if (!isFinishing) {
                            val message = callbacks?.instantMessageManager
                                ?.newMessage(R.string.you_wont_see_feedback_from_this_user)
                                ?.duration(2000)
                                ?.maxLines(2)
                                ?.icon(R.drawable.state_ok)
                                ?.compoundDrawablePadding(dpToPx(10))

                            // List pages reload in place. Other pages reopen the same request with
                            // SWAP navigation so the hidden content disappears. The message is
                            // built before the refresh and shown after it.
                            if (this is BaseLazyItemListPage) {
                                onRefresh()
                            }
                            else {
                                router?.openWithAnim(request, NavigationParams.SWAP())
                            }

                            message?.show()
                        }
                    }
                } else {
                    handleError(Status.S_UNAUTHORIZED, null)
                }
            }

            R.id.llHideThisFeedback -> {
                if (ProfileManager.getInstance().hasProfile()) {
                    // Same flow as above but hides a single feedback. The tag is cast with as?, so
                    // a view without an OpinionItem tag passes null.
                    JijiApp.app().userContentManager().hideOneFeedback(this, v.tag as? OpinionItem) { _ ->
                        if (!isFinishing) {
                            val message = callbacks?.instantMessageManager
                                ?.newMessage(R.string.you_wont_see_this_feedback_anymore)
                                ?.duration(2000)
                                ?.maxLines(2)
                                ?.icon(R.drawable.state_ok)
                                ?.compoundDrawablePadding(dpToPx(10))

                            if (this is BaseLazyItemListPage) {
                                onRefresh()
                            }
                            else {
                                router?.openWithAnim(request, NavigationParams.SWAP())
                            }

                            message?.show()
                        }
                    }
                } else {
                    handleError(Status.S_UNAUTHORIZED, null)
                }
            }

            else -> {
                JijiApp.app().eventsManager.log(Event.NonFatal(RuntimeException("Unhandled click: " + javaClass.simpleName + ": " + v)))
            }
        }
    }

    /**
     * Called for the title and back ids. Subclasses override it to intercept back navigation.
     */
    open fun onBackClick() {
        back()
    }

    override fun onAttach(@NonNull context: Context) {
        super.onAttach(context)
        // An IllegalArgumentException from injection is swallowed, so pages without an injector
        // binding still attach; their @Inject fields then stay unset.
        try {
            AndroidSupportInjection.inject(this)
        } catch (ignored: IllegalArgumentException) {
        }

        // A host that is not a NavigateCallbacks leaves callbacks null, which turns most
        // navigation and message calls into no-ops.
        callbacks = context as? NavigateCallbacks
    }

    /**
     * Перед запуском метода [Fragment.onCreate]
     * пытаемся восстановить текущий запрос страницы.
     */
    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        // Runs only on re-creation. A request set by the caller before the fragment was added wins
        // over the saved one.
        if (request == null && savedInstanceState != null) {
            request = RequestCache.extractCurrentRequest(getApplicationContext(), savedInstanceState)

            // When the bundle yields no request, the page falls back to the home request and asks
            // the router to go home. super.onCreate still runs before returning, as Fragment
            // requires.
            if (request == null) {
                request = RequestBuilder.makeHome()
                super.onCreate(savedInstanceState)
                router?.goHome()
                return
            }
        }

        super.onCreate(savedInstanceState)
    }

    @CallSuper
    override fun onSaveInstanceState(@NonNull outState: Bundle) {
        // Stores the request so onCreate can extract it when the fragment is re-created from this
        // bundle.
        request?.let { RequestCache.saveCurrentRequest(getApplicationContext(), outState, it) }
        super.onSaveInstanceState(outState)
        // After state is saved, UI changes stop. isFinishing returns true until view-state
        // restore, start or resume sets the flag again.
        uiAvailable = false
    }

    override fun onDetach() {
        callbacks = null
        super.onDetach()
    }

    override fun onDestroy() {
        // Lets subclasses unhook from the shared bars before callbacks are dropped.
        detachBars()
        callbacks = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, @NonNull permissions: Array<String>,
        @NonNull grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lifts the activity launch guard, then hands the answer to the listener stored by
        // ensurePermissionsGranted.
        ignoreNewActivitiesUntilResume = false
        deliverPermissionResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()

        // Pages left with back() skip saveViewState. hideSnackbar then clears queued messages so
        // they do not appear over the next page.
        if (shouldSaveStateOnPageLeave) {
            saveViewState()
        }
        hideSnackbar()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        uiAvailable = true
    }

    override fun onStart() {
        super.onStart()
        uiAvailable = true
    }

    @SuppressLint("LogConditional")
    override fun onResume() {
        // Returning to the page lifts the activity launch guard and marks the UI usable again.
        ignoreNewActivitiesUntilResume = false
        uiAvailable = true
        super.onResume()

        if (!isFinishing) {
            try {
                // The host applies this page's soft-input mode and shows or hides the support chat
                // menu. Any failure there is logged rather than thrown.
                callbacks()?.setAdjustWindowMode(getAdjustWindowMode())
                callbacks()?.getSupportChatPresenter()?.let { if (isSupportLiveChatMenuVisible()) it.show() else it.hide() }
            }
            catch (e: Exception) {
                JijiApp.app().eventsManager.log(Event.NonFatal(e))
            }
        }

        // trackScreenView returns true only when it logged, so the flag flips once and later
        // resumes skip tracking.
        if (trackScreenView(isScreenViewTracked)) {
            isScreenViewTracked = true
        }
    }

    /**
     * @return Returns true when screens was logged
     */
    protected open fun trackScreenView(isScreenViewTracked: Boolean): Boolean {
        // On the first resume it receives false, logs the page name and parameters, and returns
        // true. On later resumes it receives true and returns false.
        if (isScreenViewTracked.not()) {
            JijiApp.app().globalScreenViewsTracker.trackScreenView(getPageName(), getPageParameters())
            return true
        }
        return false
    }

    /**
     * True when the UI must not be touched: state already saved, no activity, activity finishing,
     * fragment detached or being removed. Most methods here return early on it.
     */
    open override val isFinishing: Boolean
        get() = !uiAvailable || activity == null || activity!!.isFinishing || isDetached || isRemoving

    override fun handleError(status: Status, result: JSONObject?): Boolean {
        // A finishing page reports the error as handled, so callers show nothing. Otherwise the
        // host decides, and callbacks must be set.
        return if (isFinishing) {
            true
        } else callbacks()!!.handleError(status, result)
    }

    /**
     * Обработка ошибки сетевого запроса
     *
     * @param status  код ошибки
     * @param result  тело ответа
     * @return признак того, что ошибка была полностью обработана
     * и больше не требует действий и вывода сообщений
     */
    override fun handleError(status: Status, result: JSONObject?, onRetry: View.OnClickListener?): Boolean {
        if (isFinishing) {
            return true
        }

        // A generic S_ERROR becomes an indefinite no-connection message whose retry button runs
        // onRetry. Other statuses go to the host.
        if (status === Status.S_ERROR) {
            showInstantMessageWithAction(null, 0, onRetry)
            return true
        }

        return callbacks()!!.handleError(status, result)
    }

    /**
     * Null while detached, so callers use ?. and navigation silently does nothing then.
     */
    protected val router: IRouter?
        get() = callbacks()?.router

    override fun open(req: PageRequest) {
        // Set before navigating so this page's state is saved when onStop follows.
        shouldSaveStateOnPageLeave = true

        if (!isFinishing) {
            router?.open(req)
        }
    }

    /**
     * Returns true only when a router took the back navigation. The save flag is cleared first so
     * onStop skips saveViewState for the page being left.
     */
    fun back(): Boolean {
        if (!isFinishing) {
            router?.let {
                shouldSaveStateOnPageLeave = false
                it.goBack()
                return true
            }
        }

        return false
    }

    /**
     * Opens the url with ACTION_VIEW through the guarded startActivity below.
     */
    protected fun openUrl(url: String?) {
        shouldSaveStateOnPageLeave = true
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun startActivity(intent: Intent) {
        // Drops launches while one is pending, so a double tap opens only one activity. The guard
        // lifts on resume, on a result, or at once if the launch throws.
        if (ignoreNewActivitiesUntilResume) {
            return
        }
        ignoreNewActivitiesUntilResume = true
        shouldSaveStateOnPageLeave = true

        try {
            super.startActivity(intent)
        } catch (e: Exception) {
            // A failed launch, such as one with no matching activity, is logged and the guard
            // released, since no resume will follow from it.
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
            ignoreNewActivitiesUntilResume = false
        }
    }

    /**
     * Same guard as startActivity, but exceptions from the launch propagate and leave the guard
     * set until the next resume.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (ignoreNewActivitiesUntilResume) {
            return
        }
        ignoreNewActivitiesUntilResume = true
        shouldSaveStateOnPageLeave = true
        super.startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result ends the launch guard, closes the keyboard through the host (errors are only
        // printed) and marks the UI usable before subclasses see it in onModalActivityResult.
        ignoreNewActivitiesUntilResume = false

        try {
            callbacks!!.hideSoftKeyboard()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        uiAvailable = true
        onModalActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hook for subclasses. The default passes the result on to Fragment.onActivityResult.
     */
    protected open fun onModalActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    //<editor-fold desc="Snackbar stuff">
    fun getInstantMessageManager(): InstantMessageManager? {
        // The first call made with a host caches its manager. While callbacks is null, nothing is
        // cached and null is returned, so a later call tries again.
        if (cachedInstantMessageManager == null) {
            val cb = callbacks()
            cachedInstantMessageManager = cb?.getInstantMessageManager()
        }
        return cachedInstantMessageManager
    }

    /**
     * Property view of getInstantMessageManager. The JvmName keeps its getter from clashing with
     * the explicit getInstantMessageManager() on the JVM.
     */
    @get:JvmName("instantMessageManagerValue")
    val instantMessageManager: InstantMessageManager?
        get() = getInstantMessageManager()

    /**
     * Clears queued messages only if a manager was ever fetched. Errors are printed and ignored.
     */
    fun hideSnackbar() {
        try {
            if (cachedInstantMessageManager != null) {
                cachedInstantMessageManager!!.clearMessageQueue()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a message with an action that stays until dismissed, since its duration is
     * Int.MAX_VALUE. Custom text needs both msg and a nonzero buttonTitleRes. Otherwise the
     * no-connection text with a retry label appears: ("Saved", 0, l) still shows the no-connection
     * text.
     */
    fun showInstantMessageWithAction(msg: String?, buttonTitleRes: Int, onButtonClicked: View.OnClickListener?) {
        if (isFinishing || callbacks() == null) {
            return
        }

        // The show predicate holds the page weakly, so a queued message does not keep a destroyed
        // page alive. It reports false once the page is gone or finishing.
        val reference = WeakReference(this)
        val hasAction = msg != null && buttonTitleRes != 0
        val displayedMsg = if (msg != null && buttonTitleRes != 0) msg else resources.getString(R.string.no_internet_connection)
        getInstantMessageManager()?.newMessage(displayedMsg)
            ?.duration(Int.MAX_VALUE)
            ?.actionText(if (hasAction) buttonTitleRes else R.string.retry)
            ?.action(onButtonClicked)
            ?.show { _ ->
                val page = reference.get()
                page != null && !page.isFinishing
            }
    }

    override fun showInstantMessage(durationMs: Int, msg: String, vararg args: Any?) {
        // A duration of -1 means a modal alert dialog instead of a snackbar. The alert formats msg
        // with args itself.
        if (durationMs == -1) {
            SmallDialogs.alert(activityContext, String.format(msg, *args), 0)
        } else {
            getInstantMessageManager()?.showInstantMessage(durationMs, msg, *args)
        }
    }

    override fun showInstantMessage(durationMs: Int, @StringRes msgResId: Int, vararg args: Any?) {
        if (durationMs == -1) {
            SmallDialogs.alert(activityContext, resources.getString(msgResId, *args), 0)
        } else {
            getInstantMessageManager()?.showInstantMessage(durationMs, msgResId, *args)
        }
    }

    /**
     * Two-line message with an icon, plus 10 dp of padding between the icon and the text.
     */
    fun showMessageWithIcon(durationMs: Int, @StringRes msgRes: Int, @DrawableRes iconRes: Int) {
        getInstantMessageManager()?.newMessage(msgRes)
            ?.duration(durationMs)
            ?.maxLines(2)
            ?.icon(iconRes)
            ?.compoundDrawablePadding(dpToPx(10))
            ?.show()
    }

    /**
     * String variant of the method above.
     */
    fun showMessageWithIcon(durationMs: Int, @NonNull message: String, @DrawableRes iconRes: Int) {
        getInstantMessageManager()?.newMessage(message)
            ?.duration(durationMs)
            ?.maxLines(2)
            ?.icon(iconRes)
            ?.compoundDrawablePadding(dpToPx(10))
            ?.show()
    }
    //</editor-fold>

    /**
     * Контент страницы расположен внутри AppBarLayout, то есть затрагивается область строки состояния. Можно изменить цвет поведение области статус-бара (не нужно задавать, если создавать тему android:windowLightStatusBar).
     */
    @Deprecated(message = "set in theme windowLightStatusBar")
    protected open fun isStatusBarLightTheme(): Boolean = true

    /**
     * Applied in setupTopBar, where it also decides the status-bar icon appearance.
     */
    @ColorRes
    protected open fun getStatusBarColorRes(): Int = R.color.toolbar_secondary

    /**
     * Верхнее меню находится внутри приложения
     *
     * @return layout id файла верхнего меню
     */
    @Deprecated("include app_bar.xml instead")
    protected open fun getTopBarLayout(): Int = R.layout.menu_def_back

    /**
     * Идентификаторы кнопок верхнего бара, которым назначается обработчик нажатий
     */
    protected open fun getTopBarButtons(): Set<Int>? = null

    /**
     * @return заголовок страницы (по умолчанию нет заголовка)
     */
    protected open fun getTitle(): CharSequence? = null

    /**
     * Runs from onCreateView through updateBars. It inflates the top-bar layout, routes clicks on
     * the getTopBarButtons ids to onClick, sets the title and status-bar color, then picks the
     * icon appearance.
     */
    open fun setupTopBar(bar: TopBar) {
        if (isFinishing) {
            return
        }

        bar.setLayout(context, getTopBarLayout())
        bar.setOnClickListener(this, getTopBarButtons())
        bar.title = getTitle()

        requireActivity().setStatusBarColor(getStatusBarColorRes())

        // Get the insets controller
        var windowInsetsController = WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView)

        val isDarkMode = requireContext().isDarkModeActive()

        // Dark mode always gets light icons. In light mode only R.color.toolbar_primary gets light
        // icons, and any other color gets dark ones.
        if (isDarkMode) {
            // Set light status bar (icons appear light colored)
            windowInsetsController.setAppearanceLightStatusBars(false)
        }
        else {
            // Set dark status bar (icons appear dark colored)
            windowInsetsController.setAppearanceLightStatusBars(getStatusBarColorRes() != R.color.toolbar_primary)
        }
    }

    protected open fun getBottomBarAppearance(): BarAppearance = BarAppearance.VISIBLE

    protected open fun getBottomBarTab(): AppTab? = null

    /**
     * The interactive appearances only set the initial visibility here: both VISIBLE kinds show
     * the bar and both HIDDEN kinds hide it. Then the page's tab, or none for null, is
     * highlighted.
     */
    open fun setupBottomBar(bar: BottomTabBar) {
        val appearance = getBottomBarAppearance()

        when (appearance) {
            BarAppearance.VISIBLE, BarAppearance.INTERACTIVE_INITIALLY_VISIBLE -> bar.show(true)
            BarAppearance.HIDDEN, BarAppearance.INTERACTIVE_INITIALLY_HIDDEN -> bar.show(false)
        }

        bar.highlightTab(getBottomBarTab())
    }

    /**
     * Обновление верхнего и нижнего бара
     *
     * @param holder провайдер доступа к верхнему и нижнему бару
     */
    fun updateBars(holder: NavigateCallbacks?) {
        // holder!! turns a missing host into an exception that is caught and logged like any other
        // bar-setup failure, so bar problems never break view creation.
        try {
            val topbar = holder!!.topbar()
            setupTopBar(topbar)

            val bottombar = holder.tabbar()
            setupBottomBar(bottombar)
        } catch (e: Exception) {
            e.printStackTrace()
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
        }
    }

    /**
     * Called from onDestroy.
     */
    protected open fun detachBars() {
        // internal use
    }

    /**
     * @return Имя страницы по умолчанию (для аналитики)
     */
    open fun getPageName(): String? = javaClass.simpleName

    /**
     * Pages backed by a presenter return it so getPageParameters can read its analytics
     * parameters.
     */
    protected open fun presenter(): BasePresenter<*>? {
        return null
    }

    /**
     * The navigation asks right after opening the page, before it is attached: a presenter
     * injected on attach is not there yet.
     */
    open fun getPageParameters(): Map<String, Any?>? = if (isAdded) presenter()?.pageParameters else null

    //<editor-fold desc="IPageContext">
    override fun getApplicationContext(): Context {
        // Prefers the host's application context, then the fragment's, then the app singleton, so
        // it returns a context even when detached.
        val cb = callbacks()
        return cb?.applicationContext ?: context?.applicationContext ?: JijiApp.app()
    }

    /**
     * Returns the host activity when it is the callbacks object, otherwise Fragment's own context.
     */
    override fun getContext(): Context? {
        val cb = callbacks()
        return (cb as? Context) ?: super.getContext()
    }

    /**
     * Throws when the fragment is not attached, unlike getContext.
     */
    override fun getActivityContext(): Context {
        return requireContext()
    }

    //</editor-fold>
    protected open fun getAdjustWindowMode(): Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    /**
     * Lets subclasses that override trackScreenView read the once-only flag, or reset it to log
     * again.
     */
    protected fun isScreenViewTracked() = isScreenViewTracked
    protected fun setScreenViewTracked(screenViewTracked: Boolean) {
        isScreenViewTracked = screenViewTracked
    }

    /**
     * Called from onStop unless the page was left with back().
     */
    protected open fun saveViewState() {
        // internal use
    }


    override fun androidInjector(): AndroidInjector<Any> = androidInjector
    override fun callbacks(): NavigateCallbacks? = callbacks

    /**
     * Maps view-model events to UI actions, and events not matched here go to onEvent. Message
     * events use messageType as the duration, so -1 gives an alert dialog, and an iconRes of 0
     * means no icon.
     */
    fun consumeEvent(event: BaseViewModel.Event) {
        when (event) {
            is BaseViewModel.ShowMessageRes -> {
                if (event.iconRes == 0) {
                    showInstantMessage(event.messageType, event.messageRes)
                }
                else {
                    showMessageWithIcon(event.messageType, event.messageRes, event.iconRes)
                }
            }

            is BaseViewModel.ShowMessage -> {
                if (event.iconRes == 0) {
                    showInstantMessage(event.messageType, event.message)
                }
                else {
                    showMessageWithIcon(event.messageType, event.message, event.iconRes)
                }
            }

            is BaseViewModel.ShowToastMessage -> {
                showToastMessage(event.message, event.messageRes)
            }

            is BaseViewModel.ResolveAuthErrorForRequest -> {
                // The current request is cloned without the arg_restored marker and passed to the
                // sign-in dialog as the redirect target. request must be set here.
                val redirectRequest = PageRequestConverter.clone(request!!)

                redirectRequest.arguments.remove("arg_restored")

                if (event.goHome) {
                    router?.goHome()
                }

                callbacks?.showSignInDialog(redirectRequest, event.userAction)

                // Drops pages that need a signed-in user from the back stack, identified by their
                // layout ids.
                router?.removeRequestsFromHistory(Sets.newHashSet(

                    // protected
                    R.layout.fragment_my_ads,
                    R.layout.fragment_chat,

                    // Personal
                    R.layout.fragment_profile_stats,
                    R.layout.fragment_user_chats,
                    R.layout.fragment_user_notifications,
                    R.layout.fragment_followers,
                    R.layout.fragment_personal_details,

                    // Security
                    R.layout.fragment_user_settings_change_pw_v2,

                    // Business
                    R.layout.fragment_settings,
                    R.layout.fragment_business_details,
                    R.layout.fragment_business_company,
                    R.layout.fragment_settings_stores,
                    R.layout.fragment_settings_store,
                    R.layout.fragment_settings_delivery_options,
                    R.layout.fragment_settings_delivery_option,
                ), 0)
            }

            is BaseViewModel.ShowActionNotAllowedDialog -> {
                // Falls back to the generic text. When unknownActionRequired is set, the
                // update-app text is appended directly, with no separator added here.
                val message = event.message ?: getString(R.string.action_not_allowed)

                val displayMessage = if (event.unknownActionRequired) {
                    message + getString(R.string.action_not_allowed_update_app)
                }
                else {
                    message
                }

                SmallDialogs.alert(requireContext(), displayMessage, 0)
            }

            is BaseViewModel.OpenPage -> {
                router?.open(event.pageRequest)
            }

            is BaseViewModel.OpenPageWithAnim -> {
                router?.openWithAnim(event.pageRequest, event.navigationParams)
            }

            is BaseViewModel.NetworkError -> {
                callbacks?.handleError(event.status, event.body)
            }

            is BaseViewModel.GoHome -> {
                router?.goHome()
            }

            is BaseViewModel.ShowConfirmMessageCloseDialog -> {
                // Both OK and cancel close the page through back().
                AlertDialog.Builder(requireContext())
                    .setMessage(event.message)
                    .setOnCancelListener { back() }
                    .setPositiveButton(R.string.ok) { _, _ ->
                        back()
                    }
                    .show()
            }

            is BaseViewModel.Close -> {
                back()
            }

            is BaseViewModel.RecreateActivity -> {
                requireActivity().recreate()
            }

            is BaseViewModel.ShareLink -> {
                requireContext().shareLink(event.link)
            }

            is BaseViewModel.OpenLink -> {
                // The host turns the url into a PageRequest. A null result opens nothing.
                callbacks?.parseDeepLink(event.url, event.source)?.let {
                    open(it)
                }
            }

            is BaseViewModel.OpenWebFragment -> {
                open(WebFragment.makePageRequest(title = event.title, url = event.url))
            }

            is BaseViewModel.OpenBrowser -> {
                requireContext().openUrlInBrowser(event.url)
            }

            is BaseViewModel.ShowSignInDialog -> {
                callbacks?.showSignInDialog(event.redirectRequest, event.action)
            }

            else -> {
                onEvent(event)
            }
        }
    }

    /**
     * Subclasses handle their own event types here. The default ignores them.
     */
    open fun onEvent(event: BaseViewModel.Event) {}

    /**
     * A non-empty message wins over messageRes. With neither set, nothing is shown.
     */
    fun showToastMessage(message: String = "", messageRes: Int = 0) {
        when {
            message.isNotEmpty() -> Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            messageRes != 0 -> Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
        }
    }

    // ---- permissions asked by the legacy pages (ensurePermissionsGranted) ----
    private var permissionListener: ng.jiji.utils.permissions.IPermissionListener? = null
    /**
     * Only one request is tracked, so a second ensurePermissionsGranted call replaces the listener
     * and code of a pending one.
     */
    private var permissionRequestCode = 0

    /**
     * True when every permission is held already. Otherwise they are asked for and the listener
     * gets the answer (granted only when all are) once the user has decided.
     */
    fun ensurePermissionsGranted(
        permissions: Array<String>, requestCode: Int,
        listener: ng.jiji.utils.permissions.IPermissionListener?,
    ): Boolean {
        // Returns false without asking when the page has no context, and the listener is not
        // called then.
        val ctx = context ?: return false
        if (permissions.all {
                androidx.core.content.ContextCompat.checkSelfPermission(ctx, it) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED
            }) {
            return true
        }
        permissionListener = listener
        permissionRequestCode = requestCode
        requestPermissions(permissions, requestCode)
        return false
    }

    private fun deliverPermissionResult(requestCode: Int, grantResults: IntArray) {
        val listener = permissionListener
        // Results for other codes, or with no pending listener, are ignored. The listener is
        // cleared before it is called, so it fires once.
        if (listener == null || requestCode != permissionRequestCode) return
        permissionListener = null
        // An empty grantResults counts as denied, as does any single denied permission.
        listener.onRequestPermissionResult(
            requestCode,
            grantResults.isNotEmpty() && grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }
        )
    }

    // ---- members the legacy Java pages call or override ----
    /**
     * The request this page shows; pages that keep it up to date themselves override this.
     */
    open fun getRequest(): PageRequest? = request

    /**
     * True on pages that show the floating support-chat menu while they are on screen (see onResume).
     */
    protected open fun isSupportLiveChatMenuVisible(): Boolean = false
}
