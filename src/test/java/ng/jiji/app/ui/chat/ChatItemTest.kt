package ng.jiji.app.ui.chat

import java.util.TimeZone
import ng.jiji.app.api.model.response.ChatMessageResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatItemTest {

    private val zone = TimeZone.getTimeZone("UTC")

    private fun message(id: Long, text: String? = null, images: List<String>? = null, date: Long? = null, audioFile: String? = null) =
        ChatMessageResponse(id, 1, text, images, null, null, null, null, date, null, audioFile)

    /**
     * A message being sent has no server id yet: the list matches it with the stored message by
     * content, so the draft turns into the sent message instead of showing twice.
     */
    @Test
    fun messagesMatchByIdOrElseByContent() {
        val sent = ChatItem.TextMessage(message(10, "hi"), zone, my = true)
        assertTrue(sent.idSameAs(ChatItem.TextMessage(message(10, "edited"), zone, my = true)))
        assertFalse(sent.idSameAs(ChatItem.TextMessage(message(11, "hi"), zone, my = true)))
        assertTrue(ChatItem.TextMessage(message(0, "hi"), zone, true, MessageStatus.Sending).idSameAs(sent))
        assertFalse(ChatItem.TextMessage(message(0, "hi"), zone, my = false).idSameAs(sent))

        val images = listOf("a", "b")
        val draft = ChatItem.ImagesOnlyMessage(message(0, images = images, date = 1000), zone, true)
        assertTrue(draft.idSameAs(ChatItem.ImagesOnlyMessage(message(0, images = images, date = 2999), zone, true)))
        assertFalse(draft.idSameAs(ChatItem.ImagesOnlyMessage(message(0, images = images, date = 3000), zone, true)))

        val voice = ChatItem.AudioMessage(message(0, audioFile = "/tmp/1.aac"), 3000, zone, true)
        assertTrue(voice.idSameAs(ChatItem.AudioMessage(message(0, audioFile = "/tmp/1.aac"), 3000, zone, true, MessageStatus.Failure)))
        assertFalse(voice.contentSameAs(ChatItem.AudioMessage(message(0, audioFile = "/tmp/1.aac"), 3000, zone, true, MessageStatus.Failure)))
    }

    /**
     * Two voice messages still being sent have no id and no server url: they are told apart by
     * their local files.
     */
    @Test
    fun voiceMessagesBeingSentWithDifferentFilesAreTwoItems() {
        val first = ChatItem.AudioMessage(message(0, audioFile = "/tmp/1.aac"), 3000, zone, true)
        assertFalse(first.idSameAs(ChatItem.AudioMessage(message(0, audioFile = "/tmp/2.aac"), 3000, zone, true)))
    }
}
