package ng.jiji.app

import android.os.AsyncTask
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * The manifest's JijiApp as Robolectric runs it (robolectric.properties). A device creates the
 * manifest's content providers before Application.onCreate, and facebook-core's init provider
 * initialises the SDK there; Robolectric creates providers only when one is asked for, so that
 * step is taken here. Robolectric also creates an application for every test in one process,
 * and JijiApp installs the default EventBus, which may be installed once per process: the one an
 * earlier test installed is cleared first. A new process also has its own AsyncTask queues: the
 * splash's loading tasks that earlier tests left running do not hold up this test's, and the
 * serial executor's queue starts empty. The Facebook SDK gets its own executor: under Robolectric
 * its lookup of the advertising id binds a Play services service that never connects, which
 * kept one AsyncTask pool thread per test until the pool had none left. Nor does a new process
 * know earlier tests' activities: AppCompat's list of live activities starts empty, so a change
 * of the night mode recreates only this test's activities.
 */
class TestJijiApp : JijiApp() {

    override fun onCreate() {
        FacebookSdk.setExecutor(Executors.newCachedThreadPool())
        FacebookSdk.sdkInitialize(this)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor())
        val serial = AsyncTask.SERIAL_EXECUTOR
        synchronized(serial) {
            (serial.javaClass.getDeclaredField("mTasks").apply { isAccessible = true }.get(serial) as java.util.ArrayDeque<*>).clear()
            serial.javaClass.getDeclaredField("mActive").apply { isAccessible = true }.set(serial, null)
        }
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null)
        synchronized(AppCompatDelegate::class.java.getDeclaredField("sActivityDelegatesLock").apply { isAccessible = true }.get(null)!!) {
            (delegates as MutableCollection<*>).clear()
        }
        super.onCreate()
    }
}
