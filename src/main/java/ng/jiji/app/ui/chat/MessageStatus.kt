package ng.jiji.app.ui.chat

/**
 * Delivery state of a chat message as the list shows it. Sending and Failure belong to messages
 * this device has not yet got a server id for; Sent and Seen come from the server's status.
 */
enum class MessageStatus {
    Sending, Failure, Sent, Seen, Unknown;

    companion object {
        /**
         * The server's status of a message ("new": delivered, "seen": read by the other user).
         */
        fun fromServer(status: String?): MessageStatus = when (status) {
            "seen" -> Seen
            "new" -> Sent
            else -> Unknown
        }
    }
}
