package ng.jiji.app.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.ui.auth.SignInViewModel
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.fluentsnackbar.FloatingSnackbarView
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the job tests share: the main screen as the launcher opens it for a device that has
 * answered the buyer-or-seller question, sign-in through the app's own sign-in view model, and
 * waiting for the app's background work (real threads) while the main looper runs.
 */
object JobRun {

    /**
     * The host activity with its start page, as the launcher opens it for a device whose user type
     * is known: the splash loads the server's config first (phone pattern, support email...).
     */
    fun startMain(): JijiActivity {
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        // FileProvider keeps its roots in a static map: each test's app has its own data folder
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = waitFor { shadowOf(splash).nextStartedActivity }
        return Robolectric.buildActivity(JijiActivity::class.java, main).setup().get()
    }

    /** Signs in as the sign-in dialog does (its view model), and waits for the profile to load. */
    fun signIn(login: String, password: String) {
        val vm = JijiApp.app().getViewModelFactory().create(SignInViewModel::class.java)
        vm.onLoginChanged(login)
        vm.onPasswordChanged(password)
        vm.onLoginClick()
        waitFor { JijiApp.app().getProfileManager().profile }
    }

    /** Runs the main looper (the app's background work runs on real threads) until found. */
    fun <T> waitFor(seconds: Int = 20, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("not reached in $seconds s; the screen:\n${screen()}")
            Thread.sleep(50)
        }
    }

    /** Each window's shown views (class, id, size, text), the top window first. */
    fun screen(): String {
        val out = StringBuilder()
        fun walk(v: View, depth: Int) {
            if (!v.isShown) return
            val id = runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() ?: ""
            out.append(" ".repeat(depth)).append(v.javaClass.simpleName).append(' ').append(id).append(' ')
                .append(v.width).append('x').append(v.height).append(' ').append((v as? TextView)?.text ?: "").append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        windows().forEach { walk(it, 0); out.append("----\n") }
        return out.toString()
    }

    /** The first view under [view] that shows [text]. */
    fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    fun findText(activity: JijiActivity, text: String): TextView? = findText(activity.window.decorView, text)

    /** Every window's root view, the newest (topmost) first: the activity's, its dialogs', popups'. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return synchronized(global) { views.filterIsInstance<View>().filter { it.isShown }.reversed() }
    }

    /** The first view on the screen (top window first) that [match] accepts and a user could see. */
    fun findShown(match: (View) -> Boolean): View? {
        fun find(view: View): View? {
            if (!view.isShown) return null
            if (match(view)) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            }
            return null
        }
        return windows().firstNotNullOfOrNull { find(it) }
    }

    /** The shown text view, in any window, that reads [text] (or holds it, with [part]). */
    fun shownText(text: String, part: Boolean = false): TextView? = findShown {
        it is TextView && it.text?.toString()?.let { t -> if (part) t.contains(text) else t == text } == true
    } as TextView?

    /** A user could tap it: shown, with a width and a height. */
    fun canTap(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0

    /**
     * Taps [view] as a finger does: it must be shown with a size; it is scrolled into sight, then a
     * touch goes down and up at the middle of its visible part, to whatever view takes it there.
     * A moment passes first, as between a user's taps (click listeners drop taps that come too fast).
     */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue("a user can't tap $view: not shown or of no size", canTap(view))
        val seen = Rect()
        if (!view.getGlobalVisibleRect(seen) || seen.width() < view.width || seen.height() < view.height) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("$view is out of sight", view.getGlobalVisibleRect(seen))
        val root = view.rootView
        val time = SystemClock.uptimeMillis()
        val x = seen.exactCenterX()
        val y = seen.exactCenterY()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Presses [view] as a finger does and holds it past the long-press time before lifting (shown,
     * sized, at the middle of its visible part, as [tap]).
     */
    fun longPress(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue("a user can't press $view: not shown or of no size", canTap(view))
        val seen = Rect()
        assertTrue("$view is out of sight", view.getGlobalVisibleRect(seen))
        val root = view.rootView
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Swipes up, as a finger drags the content of the topmost view that can scroll further down,
     * until [find] finds something (at most [swipes] swipes): rows below the fold are laid out
     * only once scrolled to.
     */
    fun <T> scrollTo(swipes: Int = 10, find: () -> T?): T {
        repeat(swipes) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            findShown { it is ViewGroup && it.canScrollVertically(1) }?.let { swipeUp(it) }
        }
        return waitFor(find = find)
    }

    /** A finger drag on [view] from three quarters of its height up to one quarter. */
    fun swipeUp(view: View) {
        val seen = Rect()
        view.getGlobalVisibleRect(seen)
        val root = view.rootView
        val x = seen.exactCenterX()
        val from = seen.top + seen.height() * 0.75f
        val to = seen.top + seen.height() * 0.25f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0))
        for (i in 1..10) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20L, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, to, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Taps the shown text [text] (the row or button that holds it takes the touch). A page that
     * redraws its rows when a server answer comes (profile home) drops a tap that lands in that
     * moment (or just before it): the old row goes, and its pending click with it. The user then
     * taps the new row.
     */
    fun tapText(text: String, part: Boolean = false) {
        val view = waitFor { shownText(text, part)?.takeIf { canTap(it) } }
        val target = generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.isClickable }?.takeIf { it.hasOnClickListeners() }
        val info = target?.let { View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(it) }
        val field = info?.javaClass?.getDeclaredField("mOnClickListener")?.apply { isAccessible = true }
        val listener = field?.get(info) as View.OnClickListener?
        var clicked = false
        val seen = View.OnClickListener { clicked = true; listener?.onClick(it) }
        field?.set(info, seen)
        val touched = try {
            tapUnlessRedrawn(view)
        } finally {
            if (field?.get(info) === seen) field.set(info, listener)
        }
        if (!touched || (target != null && !clicked && !view.isAttachedToWindow)) tapText(text, part)
    }

    /** [tap], or false when the view was redrawn (gone from its window) in the moment before the touch. */
    fun tapUnlessRedrawn(view: View): Boolean = try {
        tap(view)
        true
    } catch (e: AssertionError) {
        if (view.isAttachedToWindow) throw e
        false
    }

    /**
     * The texts of the message bars [activity] shows from now on, each as it is added: here the
     * main looper's idle runs a bar's show, hold and hide to their end, so a bar comes and goes
     * within the idle that follows the tap that brings it.
     */
    fun messagesOf(activity: JijiActivity): List<String> {
        val shown = CopyOnWriteArrayList<String>()
        FloatingSnackbarView.findSuitableParent(activity.findViewById(android.R.id.content))!!
            .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    child.findViewById<TextView>(R.id.message)?.let { shown += it.text.toString() }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        return shown
    }

    /** Taps a field and types [text] into it, as the keyboard does. */
    fun type(field: TextView, text: String) {
        tap(field)
        field.text = text
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Signs in as a guest does from the main screen: the Profile tab opens the sign-in dialog,
     * where the user picks email or phone, types the login and password and taps Log in.
     */
    fun signInThroughDialog(activity: JijiActivity, login: String, password: String) {
        tap(activity.findViewById(R.id.tab_user))
        val email = waitFor { findShown { it.id == R.id.etEmail || it.id == R.id.bByEmailOrPhone } }
        if (email.id == R.id.bByEmailOrPhone) tap(email)
        type(waitFor { findShown { it.id == R.id.etEmail } } as TextView, login)
        type(findShown { it.id == R.id.etPassword } as TextView, password)
        tap(findShown { it.id == R.id.bLogIn }!!)
        waitFor { JijiApp.app().getProfileManager().profile }
    }

    /** The API base URL, for calls another device makes straight to the server. */
    fun apiBase(): String = "https://api." + JijiApp.app().getString(R.string.api_root_domain) + "/api/v1"

    /** Another device signs in as the user: the cookie header of its session. */
    fun otherDeviceSession(login: String, password: String): String =
        OkHttpClient().newCall(Request.Builder().url("${apiBase()}/profile/login")
            .post(FormBody.Builder().add("login", login).add("password", password).build()).build()).execute()
            .use { r -> r.headers("Set-Cookie").joinToString("; ") { it.substringBefore(';') } }

    /** The file the user picks in the system's chooser that the page started. */
    fun pickFile(activity: JijiActivity, name: String) {
        val chooser = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER } }
        val file = File(JijiApp.app().cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * The picker activity the page started, run as the system runs it: the user taps [texts] in it
     * in turn, it finishes, and its result goes back to the page.
     */
    fun pickInActivity(activity: JijiActivity, vararg texts: String, part: Boolean = false) {
        val started = waitFor {
            shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className != JijiActivity::class.java.name }
        }
        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup()
        texts.forEach { tapText(it, part) }
        waitFor { picker.get().isFinishing.takeIf { it } }
        val result = shadowOf(picker.get())
        picker.pause().stop().destroy()
        shadowOf(activity).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }
}
