package ng.jiji.game;

/** Phases of a round. */
enum GameState {
    COUNT_DOWN,
    PLAYING,
    GAME_OVER
}
