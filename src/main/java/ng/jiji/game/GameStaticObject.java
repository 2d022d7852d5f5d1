package ng.jiji.game;

/**
 * A background object drifting down: x is a fraction of the view width, type indexes the static
 * bitmaps (0..2), alpha is 0..255, rotation in degrees.
 */
class GameStaticObject {

    int type;
    float x;
    float size = 1f;
    float speed = 1f;
    int alpha = 0xff;
    float rotation;
    long creationTime;

    GameStaticObject() {
        creationTime = System.currentTimeMillis();
    }
}
