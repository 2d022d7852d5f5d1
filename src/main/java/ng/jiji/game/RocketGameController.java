package ng.jiji.game;

import android.content.Context;

/**
 * Wires a round of the game to a screen: the engine, the surface's renderer (once its surface
 * exists), the sounds and the stored best score. The screen calls resume() and pause() from its
 * own lifecycle and newGame() to play again.
 */
public class RocketGameController implements GameEngine.IView, IRendererReadyListener {

    /** What the hosting screen shows besides the game surface. */
    public interface Screen {
        boolean isFinishing();

        void prepareNewGame();

        /** 3, 2, 1, 0 ("go"), then -1 to hide the count-down. */
        void showCountDown(int index);

        void showGameOver(int coins, boolean isBestScore);

        void showCoinsCount(int coins);

        void showCoinsBestScore(int bestScore);
    }

    private final Screen screen;
    private final GameEngine engine;
    private final GameAudioPlayer audioPlayer;
    private GameEngine.IGameView gameView;
    private boolean resumed;

    public RocketGameController(Context context, GameSurfaceView surfaceView, Screen screen) {
        this.screen = screen;
        this.engine = new GameEngine(new GamePrefs(context));
        this.audioPlayer = new GameAudioPlayer(context.getApplicationContext());
        surfaceView.setRendererReadyListener(this);
    }

    public void resume() {
        resumed = true;
        bind();
    }

    public void pause() {
        resumed = false;
        engine.pauseGame();
    }

    /** Starts a new round (after a game over). */
    public void newGame() {
        if (gameView != null) {
            engine.startNewGame();
        }
    }

    public void setMusicEnabled(boolean enabled) {
        audioPlayer.setMusicEnabled(enabled);
    }

    @Override
    public void onRendererReady(GameEngine.IGameView renderer) {
        gameView = renderer;
        renderer.setObjectInteractionListener(engine);
        bind();
    }

    @Override
    public void onRendererDestroyed() {
        gameView = null;
    }

    private void bind() {
        if (resumed && gameView != null) {
            engine.resumeGame(this, gameView, audioPlayer);
        }
    }

    //region GameEngine.IView, handed on to the screen

    @Override
    public boolean isFinishing() {
        return screen.isFinishing();
    }

    @Override
    public void prepareNewGame() {
        screen.prepareNewGame();
    }

    @Override
    public void showCountDown(int index) {
        screen.showCountDown(index);
    }

    @Override
    public void showGameOver(int coins, boolean isBestScore) {
        screen.showGameOver(coins, isBestScore);
    }

    @Override
    public void showCoinsCount(int coins) {
        screen.showCoinsCount(coins);
    }

    @Override
    public void showCoinsBestScore(int bestScore) {
        screen.showCoinsBestScore(bestScore);
    }

    //endregion
}
