package ng.jiji.app.ui.chat

/**
 * States of the hold-to-record button. DragLeft carries the (negative) drag offset and the
 * (negative) offset at which the recording is cancelled.
 */
sealed class TouchState {
    object Idle : TouchState()
    object TouchDown : TouchState()
    object TouchUp : TouchState()
    object DragOutside : TouchState()
    class DragLeft(val dx: Float, val slideToCancelDistance: Float) : TouchState()
}
