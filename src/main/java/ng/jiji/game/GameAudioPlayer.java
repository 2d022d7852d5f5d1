/*
 * Plays the game's sounds: short effects through a SoundPool, and looping background music through
 * a MediaPlayer that is built and driven on one background thread. Enabling music loads everything
 * lazily, and disabling it releases everything. Each play call does nothing while music is
 * disabled. isBGMusicOn remembers whether music should be running, so turning music back on
 * resumes it.
 */
package ng.jiji.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class GameAudioPlayer implements GameEngine.IAudioPlayer {

    private Context appContext;
    private ExecutorService executorService;
    private boolean isBGMusicOn = false;
    private boolean isMusicEnabled = true;

    private SoundPool soundPool;
    private MediaPlayer bgMusicPlayer;

    private final int[] countDownIds = new int[4];

    private int coinId, bombId;

    GameAudioPlayer(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Does nothing if the pool already exists. Creating the music player is queued on the
     * single-thread executor, so start and pause tasks queued later run after it.
     */
    private void prepare() {

        if(soundPool == null) {
            // Up to 3 effects play at once, on the music stream.
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 50);

            // Each index equals the number shown, and 0 holds the go sound, so playCountDown can
            // index by the number directly.
            countDownIds[3] = soundPool.load(appContext, R.raw.countdown_3, 1);
            countDownIds[2] = soundPool.load(appContext, R.raw.countdown_2, 1);
            countDownIds[1] = soundPool.load(appContext, R.raw.countdown_1, 1);
            countDownIds[0] = soundPool.load(appContext, R.raw.countdown_go, 1);
            coinId = soundPool.load(appContext, R.raw.coin, 1);
            bombId = soundPool.load(appContext, R.raw.bomb, 1);

            executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> {
                bgMusicPlayer = MediaPlayer.create(appContext, R.raw.main_loop);
                bgMusicPlayer.setLooping(true);
            });
        }

    }

    private void playOnce(int soundId) {
        // Full volume on both channels, priority 1, no loop, normal rate.
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    private void deinitPool() {

        // The executor is shut down first, so it accepts no new music tasks; queued tasks are
        // dropped and a running one is waited for.
        if(executorService != null) {
            executorService.shutdownNow();
            try {
                executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            }
            catch(InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            executorService = null;
        }

        // stop can throw IllegalStateException in some player states; the exception is printed and
        // the reference is cleared either way.
        if(bgMusicPlayer != null) {
            try {
                bgMusicPlayer.stop();
                bgMusicPlayer.release();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            bgMusicPlayer = null;
        }

        if(soundPool != null) {
            soundPool.unload(bombId);
            soundPool.unload(coinId);
            for(int id: countDownIds) {
                soundPool.unload(id);
            }
            soundPool.release();
            soundPool = null;
        }

    }

    @Override
    public void setMusicEnabled(boolean enabled) {
        isMusicEnabled = enabled;
        if(isMusicEnabled) {
            prepare();
            if(isBGMusicOn) {
                executorService.execute(() -> bgMusicPlayer.start());
            }
        }
        else {
            deinitPool();
        }
    }

    @Override
    public void playBGMusic(boolean play) {
        isBGMusicOn = play;
        // The executor exists only after prepare has run, so this relies on setMusicEnabled(true)
        // having been called first.
        if(isMusicEnabled) {
            if(isBGMusicOn) {
                executorService.execute(() -> bgMusicPlayer.start());
            } else {
                executorService.execute(() -> {
                    if(bgMusicPlayer.isPlaying()) {
                        bgMusicPlayer.pause();
                    }
                });
            }
        }
    }

    @Override
    public void playCountDown(int number) {
        if(isMusicEnabled) {
            // Numbers outside 0..3, such as -1, are ignored.
            if(number >= 0 && number <= 3) {
                playOnce(countDownIds[number]);
            }
        }
    }

    @Override
    public void playCoin() {
        if(isMusicEnabled) {
            playOnce(coinId);
        }
    }

    @Override
    public void playBomb() {
        if(isMusicEnabled) {
            playOnce(bombId);
        }
    }

    boolean isMusicEnabled() {
        return isMusicEnabled;
    }

}
