package ng.jiji.audio.player;

/** State of a voice message's playback. */
public enum AudioPlayingState {
    NOT_PLAYING,
    PLAYING,
    PAUSED
}
