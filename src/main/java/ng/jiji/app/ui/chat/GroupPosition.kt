package ng.jiji.app.ui.chat

/**
 * Place of a message in a run of messages from one sender: the bubbles' corners and spacing
 * follow it.
 */
enum class GroupPosition {
    First, Middle, Last, Single
}
