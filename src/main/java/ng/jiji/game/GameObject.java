package ng.jiji.game;

/**
 * A falling object in one column. Its position follows from the time since creation and its
 * speed; interactionTime is when it touched the rocket.
 */
class GameObject {

    enum Type {
        SMALL_ENEMY,
        BIG_ENEMY,
        COIN,
        /** The explosion left where an enemy hit the rocket. */
        BLOW
    }

    Type type = Type.COIN;
    int columnIndex;
    float speed = 1f;
    float rotateSpeed;
    long creationTime;
    long interactionTime;

    GameObject() {
        creationTime = System.currentTimeMillis();
    }

    GameObject(GameObject other) {
        type = other.type;
        columnIndex = other.columnIndex;
        speed = other.speed;
        rotateSpeed = other.rotateSpeed;
        creationTime = other.creationTime;
        interactionTime = other.interactionTime;
    }
}
