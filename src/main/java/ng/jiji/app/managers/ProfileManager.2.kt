package ng.jiji.app.managers

import ng.jiji.app.model.Profile
import ng.jiji.utils.json.JSON

import org.json.JSONObject

/**
 * Prefers the template only when it fully resolves. Otherwise it returns fixedText with the same
 * placeholders filled, or unchanged if they cannot be. A template with no "{" is returned only
 * when a profile exists.
 */
fun Profile?.templateOrFixedString(fixedText: String?, templateText: String?): String? {
    if (templateText != null) {
        if (!templateText.contains("{")) {
            return if (this != null) templateText else fixedText
        }
        if (this != null) {
            try {
                // A null firstName throws here; the catch sends control to the fixed-text path.
                val name = this.firstName!!
                val tt = templateText
                    .replace("{name}", name)
                    .replace("{first_name}", name)
                    .replace("{user_name}", name)
                // Any placeholder still left, such as "{city}", rejects the template.
                if (!tt.contains("{")) {
                    return tt
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    var fixed: String? = fixedText
    if (fixed != null && fixed.contains("{") && this != null) {
        try {
            val name = this.firstName!!
            fixed = fixed
                .replace("{name}", name)
                .replace("{first_name}", name)
                .replace("{user_name}", name)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
    return fixed
}

fun JSONObject?.parseName(): String {
    if (this == null) return "Loading profile..."
    val name = JSON.optString(this, "user_name", null)
    return if (name == null || name.isEmpty()) {
        // If both name parts are missing, this returns a single space.
        JSON.optString(this, "first_name", "") + " " + JSON.optString(this, "last_name", "")
    } else name
}
