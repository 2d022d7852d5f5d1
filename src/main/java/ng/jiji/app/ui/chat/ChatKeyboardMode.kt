package ng.jiji.app.ui.chat

/**
 * What takes the space below the input: the sticker panel, the soft keyboard, or nothing.
 */
enum class ChatKeyboardMode {
    STICKER, KEYBOARD, NONE
}
