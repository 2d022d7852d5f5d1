/*
 * Hosts the game screen and acts as the controller's Screen: the controller drives the game view
 * and calls back the show methods, which only update the overlay text and panels. Lifecycle calls
 * are forwarded so the controller pauses and resumes with the activity.
 */
package ng.jiji.app.windows

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ng.jiji.app.R
import ng.jiji.game.GameSurfaceView
import ng.jiji.game.RocketGameController

/**
 * The rocket game: the player drags the rocket to catch coins; the round's coins and the best
 * score are shown over the game, and a game over offers another round.
 */
class RocketGameActivity : AppCompatActivity(), RocketGameController.Screen {

    private lateinit var controller: RocketGameController

    private lateinit var tvCoins: TextView
    private lateinit var tvBestScore: TextView
    private lateinit var tvCountDown: TextView
    private lateinit var vGameOver: View
    private lateinit var tvGameOverCoins: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        supportActionBar?.hide()

        tvCoins = findViewById(R.id.tvCoins)
        tvBestScore = findViewById(R.id.tvBestScore)
        tvCountDown = findViewById(R.id.tvCountDown)
        vGameOver = findViewById(R.id.vGameOver)
        tvGameOverCoins = findViewById(R.id.tvGameOverCoins)

        // The views are looked up first, so any Screen callback made from here on finds them set.
        controller = RocketGameController(this, findViewById<GameSurfaceView>(R.id.gameView), this)
        // loads the sounds and the background music the round plays
        controller.setMusicEnabled(true)

        // Play again hides nothing itself; the game-over panel is hidden in prepareNewGame.
        findViewById<View>(R.id.bPlayAgain).setOnClickListener { controller.newGame() }
        findViewById<View>(R.id.bClose).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        controller.resume()
    }

    override fun onPause() {
        // The controller pauses before the activity's own pause handling, and resumes only after
        // super.onResume.
        controller.pause()
        super.onPause()
    }

    override fun prepareNewGame() {
        vGameOver.visibility = View.GONE
    }

    override fun showCountDown(index: Int) {
        // A negative index hides the countdown, 0 shows the go text, and any positive index shows
        // its number, e.g. 3 shows "3".
        when {
            index < 0 -> tvCountDown.visibility = View.GONE
            else -> {
                tvCountDown.text = if (index == 0) getString(R.string.game_go) else index.toString()
                tvCountDown.visibility = View.VISIBLE
            }
        }
    }

    override fun showGameOver(coins: Int, isBestScore: Boolean) {
        tvCountDown.visibility = View.GONE
        // The coin count fills the format string, which reads either as a new best score or as the
        // coins collected.
        tvGameOverCoins.text = getString(
            if (isBestScore) R.string.game_new_best_score else R.string.game_coins_collected,
            coins
        )
        vGameOver.visibility = View.VISIBLE
    }

    override fun showCoinsCount(coins: Int) {
        tvCoins.text = getString(R.string.game_coins, coins)
    }

    override fun showCoinsBestScore(bestScore: Int) {
        tvBestScore.text = getString(R.string.game_best_score, bestScore)
    }
}
