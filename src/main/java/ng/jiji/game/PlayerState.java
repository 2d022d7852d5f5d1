package ng.jiji.game;

/** How the rocket is drawn: DISABLED pulses (count-down), GAIN after a coin, FAIL when hit. */
enum PlayerState {
    NORMAL,
    DISABLED,
    GAIN,
    FAIL
}
