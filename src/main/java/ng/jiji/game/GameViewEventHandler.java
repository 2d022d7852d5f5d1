package ng.jiji.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Brings the engine's events to the main thread and on to the views: 1 an object spawned, 2 a
 * count-down step (arg1: 3, 2, 1, 0 for "go", -1 to hide it), 3 background objects created,
 * 4 a coin taken.
 */
class GameViewEventHandler extends Handler {

    private final GameEngine engine;

    GameViewEventHandler(GameEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1: {
                final GameObject object = (GameObject) msg.obj;
                engine.useGameView(view -> view.createGameObject(object));
                break;
            }
            case 2: {
                final int number = msg.arg1;
                engine.useView(view -> view.showCountDown(number));
                if (number >= 0) {
                    engine.useAudioPlayer(player -> player.playCountDown(number));
                }
                break;
            }
            case 3: {
                final Collection<? extends GameStaticObject> objects = (Collection<? extends GameStaticObject>) msg.obj;
                engine.useGameView(view -> view.createStaticObjects(objects));
                break;
            }
            case 4: {
                final GameObject coin = (GameObject) msg.obj;
                // the coin leaves the falling objects and plays its consume animation
                engine.useGameView(view -> view.removeGameObject(coin));
                engine.useAudioPlayer(GameEngine.IAudioPlayer::playCoin);
                break;
            }
        }
    }
}
