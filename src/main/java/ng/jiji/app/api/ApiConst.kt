package ng.jiji.app.api

import android.os.Build

/**
 * Constants every API request carries.
 */
object ApiConst {

    private const val APP_VERSION = "4.5.0.2"

    val USER_AGENT: String = "Android/$APP_VERSION (${Build.VERSION.SDK_INT})"
}
