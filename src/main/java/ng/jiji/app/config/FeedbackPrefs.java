/*
 * Tells whether an opinion id is in a string set kept in the feedback_prefs file, through static
 * calls that turn any given Context into the application context.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * Feedback whose appeal was satisfied and that the user has already been told about.
 */
public class FeedbackPrefs {

    static final String FILE_NAME = "feedback_prefs";
    private static final String KEY_SATISFIED_OPINION_IDS = "satisfied_opinion_ids";

    private FeedbackPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasIdInSatisfiedOpinionIds(Context context, String opinionId) {
        // A missing set reads as empty, so every id then gives false.
        return prefs(context).getStringSet(KEY_SATISFIED_OPINION_IDS, new HashSet<>()).contains(opinionId);
    }
}
