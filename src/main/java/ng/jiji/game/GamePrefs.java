/*
 * Keeps the rocket game's best score in private shared preferences; getBestScore gives 0 until a
 * score is stored.
 */
package ng.jiji.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's stored best score.
 */
public class GamePrefs {

    private static final String PREFS_NAME = "rocket_game";
    private static final String KEY_BEST_SCORE = "best_score";

    private final SharedPreferences prefs;

    public GamePrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    int getBestScore() {
        return prefs.getInt(KEY_BEST_SCORE, 0);
    }

    void setBestScore(int bestScore) {
        // apply() updates the in-memory value at once and writes to disk in the background, so the
        // next getBestScore already sees the new score.
        prefs.edit().putInt(KEY_BEST_SCORE, bestScore).apply();
    }
}
