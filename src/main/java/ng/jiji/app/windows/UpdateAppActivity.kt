package ng.jiji.app.windows

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.openPlayMarketApp

/**
 * Asks the user to update the app in the store. When the update may wait, "later" closes the
 * screen; otherwise leaving it leaves the app.
 */
class UpdateAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_app)
        findViewById<View>(R.id.bUpdate).setOnClickListener { openPlayMarketApp(this) }
        findViewById<View>(R.id.bLater).apply {
            visibility = if (intent.getBooleanExtra(EXTRA_ENABLE_LATER, false)) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
    }

    override fun onBackPressed() {
        // a required update: back leaves the app, not only this screen
        if (intent.getBooleanExtra(EXTRA_ENABLE_LATER, false)) super.onBackPressed() else finishAffinity()
    }

    companion object {
        private const val EXTRA_ENABLE_LATER = "enable_later"

        @JvmStatic
        fun start(context: Context, enableLater: Boolean) {
            val intent = Intent(context, UpdateAppActivity::class.java)
                .putExtra(EXTRA_ENABLE_LATER, enableLater)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
