/*
 * Runs a falling-objects game as a state machine of countdown, play and game over, holding the
 * views and the audio player only weakly. startNewGame schedules the countdown and then
 * startPlaying through the handler. During play, one background thread spawns coins and enemies
 * and another spawns static objects; both pass their results to the handler as messages instead of
 * touching views. Collisions reported through onGameObjectInteraction add coins or end the game,
 * and the best score is stored in prefs. resumeGame attaches views and continues according to the
 * state, while pauseGame detaches them and forces game over.
 */
package ng.jiji.game;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

class GameEngine implements IGameEventListener {

    interface IView {
        boolean isFinishing();
        void prepareNewGame();
        void showCountDown(int index);
        void showGameOver(int coins, boolean isBestScore);
        void showCoinsCount(int coins);
        void showCoinsBestScore(int bestScore);
    }

    interface IViewTask {
        void run(IView view);
    }

    interface IGameView {
        void setColumnCount(int count);
        void setObjectInteractionListener(IGameEventListener listener);
        void setPlayerLocation(float col);
        void removeAllGameObjects();
        void setPlayerState(PlayerState state);
        void createGameObject(GameObject gameObject);
        void removeGameObject(GameObject gameObject);
        void createDeadObject(GameObject gameObject);
        void createStaticObjects(Collection<? extends GameStaticObject> list);
    }

    interface IGameViewTask {
        void run(IGameView view);
    }

    interface IAudioPlayer {
        void setMusicEnabled(boolean enabled);
        void playBGMusic(boolean play);
        void playCountDown(int number);
        void playCoin();
        void playBomb();
    }

    interface IAudioPlayerTask {
        void run(IAudioPlayer audioPlayer);
    }

    private final Handler handler;
    private final GamePrefs prefs;
    private int columnCount = 10;
    private long startTime;
    private int coins;
    private GameState gameState = GameState.COUNT_DOWN;
    private Thread gameObjectsGeneratorThread;
    private Thread staticObjectsGeneratorThread;
    private WeakReference<IView> view;
    private WeakReference<IGameView> gameView;
    private WeakReference<IAudioPlayer> audioPlayer;
    private int bestScore;

    GameEngine(final GamePrefs prefs) {
        this.prefs = prefs;
        bestScore = prefs.getBestScore();
        handler = new GameViewEventHandler(this);
    }

    /**
     * Must be called with live views, because startNewGame reads the game view without a null
     * check. A fresh engine is in COUNT_DOWN, so the first resume starts a game. After pauseGame
     * the state is GAME_OVER, so resuming shows the game-over screen.
     */
    void resumeGame(IView view, IGameView gameView, IAudioPlayer audioPlayer) {
        this.audioPlayer = new WeakReference<>(audioPlayer);
        this.view = new WeakReference<>(view);
        this.gameView = new WeakReference<>(gameView);
        switch(gameState) {
            case COUNT_DOWN: {
                startNewGame();
                break;
            }
            case PLAYING: {
                setPlayerState(PlayerState.NORMAL);
                break;
            }
            case GAME_OVER: {
                showGameOver();
                break;
            }
        }
    }

    void pauseGame() {

        // The views are dropped while the audio reference is still live, so the music pause below
        // still reaches the player before it is dropped too.
        view = new WeakReference<>(null);
        gameView = new WeakReference<>(null);

        useAudioPlayer(player -> player.playBGMusic(false));

        audioPlayer = new WeakReference<>(null);

        gameState = GameState.GAME_OVER;

        stopThreads(true);

        // A null token removes every pending message and callback, including countdown steps,
        // startPlaying and a delayed showGameOver, so none of them fires after the pause.
        handler.removeCallbacksAndMessages(null);
    }

    private void showBestScore() {
        useView(view -> view.showCoinsBestScore(bestScore));
    }

    /**
     * Only interrupts the threads. Each generator returns when interrupted while sleeping, or
     * breaks after posting its next batch. Passing false keeps the static-object thread running.
     */
    private void stopThreads(boolean stopStatics) {
        if(gameObjectsGeneratorThread != null) {
            try {
                gameObjectsGeneratorThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameObjectsGeneratorThread = null;
        }
        if(stopStatics && staticObjectsGeneratorThread != null) {
            try {
                staticObjectsGeneratorThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            staticObjectsGeneratorThread = null;
        }
    }

    private void showGameOver() {
        stopThreads(true);
        useAudioPlayer(player -> player.playBGMusic(false));
        // Set before setPlayerState, which sends FAIL whenever the state is GAME_OVER, whatever is
        // passed in.
        gameState = GameState.GAME_OVER;
        setPlayerState(PlayerState.FAIL);
        // The comparison is strict, so tying the best score does not count as a new best.
        boolean isBestScore = coins > bestScore;
        if(isBestScore) {
            prefs.setBestScore(coins);
            bestScore = coins;
        }
        showBestScore();
        useView(view -> view.showGameOver(coins, isBestScore));
    }

    void startNewGame() {
        coins = 0;
        startTime = System.currentTimeMillis();
        // Set before setPlayerState below, which turns any request during COUNT_DOWN into
        // DISABLED.
        gameState = GameState.COUNT_DOWN;
        useView(IView::prepareNewGame);
        IGameView gameView = this.gameView.get();
        gameView.setColumnCount(columnCount);
        // Centres the player: 10 columns give 4.5, midway between indices 4 and 5 of 0..9.
        gameView.setPlayerLocation(((float)columnCount/2) - 0.5f);
        gameView.removeAllGameObjects();
        showCurrentScore();
        showBestScore();

        setPlayerState(PlayerState.DISABLED);

        // A still-running static thread is kept across games; a new one starts when it is missing,
        // dead or flagged as interrupted.
        if(staticObjectsGeneratorThread == null || !staticObjectsGeneratorThread.isAlive() || staticObjectsGeneratorThread.isInterrupted()) {
            staticObjectsGeneratorThread = new Thread(new GameStaticObjectGeneratorTask());
            staticObjectsGeneratorThread.start();
        }

        // count down messages: 3, 2, 1, go, -1
        long delay = 500;
        // Message 3 goes at 500 ms, 2 at 1500, 1 at 2500, 0 at 3500 and -1 at 4500; the loop
        // leaves delay at 5500.
        for(int num = 3; num >= -1; num--) {
            handler.sendMessageDelayed(handler.obtainMessage(2, num, num), delay);
            delay += 1000;
        }
        // Subtracting 1000 schedules startPlaying at 4500 ms, the same moment as the -1 message.
        handler.postDelayed(this::startPlaying, delay - 1000);
    }

    private void showCurrentScore() {
        useView(view -> view.showCoinsCount(coins));
    }

    private void startPlaying() {
        gameState = GameState.PLAYING;
        setPlayerState(PlayerState.NORMAL);

        // Restarts only the object generator, so an earlier one cannot keep spawning alongside the
        // new one; the static thread carries on from the countdown.
        stopThreads(false);

        gameObjectsGeneratorThread = new Thread(new GameObjectGeneratorTask());
        gameObjectsGeneratorThread.start();

        if(staticObjectsGeneratorThread == null || !staticObjectsGeneratorThread.isAlive() || staticObjectsGeneratorThread.isInterrupted()) {
            staticObjectsGeneratorThread = new Thread(new GameStaticObjectGeneratorTask());
            staticObjectsGeneratorThread.start();
        }

        useAudioPlayer(player -> player.playBGMusic(true));
    }

    /**
     * Runs the task only while the view is attached and not finishing; otherwise the call is
     * skipped.
     */
    void useView(IViewTask runnable) {
        IView view = this.view.get();
        if(view != null && !view.isFinishing()) {
            runnable.run(view);
        }
    }

    /**
     * Checks the IView as well as the game view, so game-view updates stop once the IView is gone
     * or finishing.
     */
    void useGameView(IGameViewTask runnable) {
        IView view = this.view.get();
        IGameView gameView = this.gameView.get();
        if(view != null && !view.isFinishing() && gameView != null) {
            runnable.run(gameView);
        }
    }

    void useAudioPlayer(IAudioPlayerTask runnable) {
        IAudioPlayer audioPlayer = this.audioPlayer.get();
        if(audioPlayer != null) {
            runnable.run(audioPlayer);
        }
    }

    @Override
    public void onGameObjectInteraction(final GameObject gameObject) {
        // Enemy types end the game and coins add to the score; any other type is ignored.
        switch(gameObject.type) {
            case SMALL_ENEMY:
            case BIG_ENEMY:
                onPlayerHitByObject(gameObject);
                break;
            case COIN:
                coins++;
                // coin taken message
                handler.sendMessage(handler.obtainMessage(4, gameObject));
                showCurrentScore();
                setPlayerState(PlayerState.GAIN);
                // GAIN shows for 100 ms. If the game has ended by then, setPlayerState turns this
                // NORMAL request into FAIL.
                handler.postDelayed(() -> setPlayerState(PlayerState.NORMAL), 100);
                break;
        }
    }

    private void onPlayerHitByObject(GameObject gameObject) {
        // fail!
        gameObject = new GameObject(gameObject);
        gameObject.type = GameObject.Type.BLOW;
        final GameObject dead = gameObject;
        useGameView(view -> view.createDeadObject(dead));
        useAudioPlayer(IAudioPlayer::playBomb);
        setPlayerState(PlayerState.FAIL);
        useAudioPlayer(player -> player.playBGMusic(false));
        // The game-over screen follows 2 seconds later, and gameState stays PLAYING until then.
        handler.postDelayed(this::showGameOver, 2000);
    }

    private void setPlayerState(PlayerState state) {
        // The requested state passes through only while PLAYING. During the countdown the view
        // always gets DISABLED, and after game over it always gets FAIL.
        switch(gameState) {
            case COUNT_DOWN: {
                useGameView(view -> view.setPlayerState(PlayerState.DISABLED));
                break;
            }
            case PLAYING: {
                useGameView(view -> view.setPlayerState(state));
                break;
            }
            case GAME_OVER: {
                useGameView(view -> view.setPlayerState(PlayerState.FAIL));
                break;
            }
        }
    }

    /**
     * Spawns one coin or enemy per loop pass, after a random pause that shortens as the level
     * factor grows, and keeps track of the last three columns used.
     */
    private class GameObjectGeneratorTask implements Runnable {
        private final long INITIAL_DELAY = 2000;
        /**
         * Ring of the three most recent columns. -1 matches no real column, so the first spawns
         * are unrestricted.
         */
        int[] prevColumn = new int[] { -1, -1, -1 };
        int prevColumnIndex = 0;
        @Override
        public void run() {
            Random rand = new Random();
            rand.setSeed(System.currentTimeMillis());
            while(true) {
                float dl = getLevelFactor(startTime, coins);                       // from 1 up to max speed
                // At factor 1 the pause is 50..2050 ms; at factor 4 (60 coins) it is 50..550 ms.
                long delay = 50 + (long)(Math.random() * (INITIAL_DELAY / dl));
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }

                GameObject gameObject = new GameObject();

                // The coin chance is 1/dl, and the rest is split evenly between small and big
                // enemies. At dl 1 every object is a coin, since nextFloat stays below 1. At dl 2
                // a coin is below 0.5, a small enemy 0.5..0.75 and a big enemy above 0.75.
                float coinProb = 1f/dl;
                float prob = rand.nextFloat();
                if(prob < coinProb) {
                    gameObject.type = GameObject.Type.COIN;
                    gameObject.speed = dl;
                }
                else if(prob > (coinProb + 1)/2) {            // a big enemy
                    gameObject.type = GameObject.Type.BIG_ENEMY;
                    gameObject.speed = dl;
                    gameObject.rotateSpeed = rand.nextBoolean() ? 1f : -1f;
                }
                else {                                          // a small enemy
                    gameObject.type = GameObject.Type.SMALL_ENEMY;
                    // On average one small enemy in 15 moves 1.5 times faster.
                    gameObject.speed = dl * (rand.nextInt(15) == 1 ? 1.5f : 1f);
                    gameObject.rotateSpeed = rand.nextBoolean() ? 1f : -1f;
                }

                gameObject.columnIndex = generateNextColumnIndex(rand);

                // object spawned message
                handler.sendMessage(handler.obtainMessage(1, gameObject));

                if(Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
        }

        /**
         * Scans every column once, cyclically from a random start, and takes the first one not
         * among the last three. For example, with 10 columns, start 8 and recent {8, 9, 0}, it
         * tries 8, 9 and 0, then returns 1.
         */
        private int generateNextColumnIndex(Random rand) {
            int columnIndex = rand.nextInt(columnCount);
            int colTry = columnIndex;
            while(colTry < columnCount + columnIndex) {
                int col = colTry % columnCount;
                boolean canUse = true;
                for(int c: prevColumn) {
                    if(col == c) {
                        canUse = false;
                        break;
                    }
                }
                if(canUse) {
                    prevColumnIndex = (prevColumnIndex + 1) % prevColumn.length;
                    prevColumn[prevColumnIndex] = col;
                    return col;
                } else {
                    colTry++;
                }
            }
            // every column was recently used: fall back to the random one
            prevColumnIndex = (prevColumnIndex + 1) % prevColumn.length;
            prevColumn[prevColumnIndex] = columnIndex;
            return columnIndex;
        }
    }

    /**
     * Starts at 1 and grows by 1 per 20 coins, capped at 20; dividing by 20f keeps the fractions.
     * So 10 coins give 1.5, 40 give 3, and 380 or more give 20.
     */
    private float getLevelFactor(long startTime, int coins) {
        float dl = 1f + coins/20f;
        if(dl > 20) dl = 20;
        return dl;
    }

    /**
     * Posts one background object per loop pass, every 100..200 ms at factor 1 and faster as the
     * factor grows, with size, speed and fade set by a random depth.
     */
    private class GameStaticObjectGeneratorTask implements Runnable {
        private final float INITIAL_DELAY = 100f;
        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            Random rand = new Random();
            rand.setSeed(System.currentTimeMillis());
            while(true) {

                // current coefficient
                float dl = getLevelFactor(startTime, coins);                       // from 1 up to max speed

                long delay = 100 + (long)(Math.random() * (INITIAL_DELAY / dl));
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }

                // creating static objects

                List<GameStaticObject> list = new ArrayList<>();

                // a single object
                {
                    GameStaticObject gso = new GameStaticObject();
                    gso.x = rand.nextFloat();

                    // The square root pushes d toward the upper end of its range.
                    float d = (float)(Math.sqrt(rand.nextFloat()) * 0.5 + 0.25);         // coeff: 0.25..0.75

                    // Deeper objects are smaller, slower and fainter. d 0.25 gives size 1.2, speed
                    // 0.75·dl and alpha 45; d 0.5 gives 0.6, 0.5·dl and 30.
                    gso.size = 0.3f / d;
                    gso.speed = (1f - d) * dl;
                    gso.alpha = (int)((1f - d) * 60);

                    // The deepest band, from d 0.73, becomes type 2 and replaces size, alpha and
                    // speed with its own values: alpha 64..127, size 1..2.5, speed 0.2·dl and a
                    // random whole-degree rotation.
                    if(d < 0.49f) {
                        gso.type = 1;
                    } else if(d < 0.73f) {
                        gso.type = 0;
                    } else {
                        gso.type = 2;
                        gso.alpha = (int)(64 + 64 * rand.nextFloat());
                        gso.size = 1 + 1.5f * rand.nextFloat();
                        gso.speed = 0.2f * dl;
                        gso.rotation = rand.nextInt(360);
                    }

                    list.add(gso);
                }

                // static objects created message
                handler.sendMessage(handler.obtainMessage(3, list));

                // Checked after posting, so an interrupt that arrives outside the sleep stops the
                // loop without another pause.
                if(Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
        }
    }

}
