package ng.jiji.game;

/** Told when GameSurfaceView's renderer starts with a new surface and when it stops. */
interface IRendererReadyListener {

    void onRendererReady(GameEngine.IGameView renderer);

    void onRendererDestroyed();
}
