package ng.jiji.game;

/** Told by the renderer when a falling object touches the rocket. */
interface IGameEventListener {

    void onGameObjectInteraction(GameObject gameObject);
}
