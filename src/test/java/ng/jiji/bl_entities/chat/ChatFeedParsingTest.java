/*
 * Checks that a chat feed page is read into messages, contact views and conversation info. It also
 * checks that a draft message survives being written to JSON and read back. ChatFeedData gets the
 * advert id, the other user's id and the current user's id, which tells each message whether it is
 * mine and whom it goes to. The conversation info also makes a round trip through the chats
 * database, to show that its response-time fields are kept.
 */
package ng.jiji.bl_entities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import ng.jiji.app.storage.dbs.ChatsDBOperable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat feed the chat screen shows, and the drafts it keeps until they are delivered. */
@RunWith(RobolectricTestRunner.class)
public class ChatFeedParsingTest {

    /**
     * Ids of the advert, the other user and the current user; the feed's sender_id values 3 and 7
     * match ME and OTHER.
     */
    private static final int ADVERT = 12, OTHER = 7, ME = 3;

    @Test
    public void feedPageReadsMessagesContactViewsAndConversationInfo() throws Exception {
        JSONObject json = new JSONObject("{\"has_more\":true,\"room_status\":\"archive\","
                + "\"other_user_name\":\"Ada\",\"user_response_time\":{\"color_state\":\"default\",\"message\":\"slow\"},"
                + "\"messages\":[{\"id\":5,\"sender_id\":3,\"text\":\"hi\",\"date\":100,\"status\":\"seen\"},"
                + "{\"id\":4,\"sender_id\":7,\"date\":90,\"date_seen\":95,\"images\":[{\"url\":\"a.jpg\"},\"b.jpg\"]},"
                + "{\"text\":\"no id\"}],"
                + "\"show_contacts\":[{\"date\":80,\"text\":\"viewed\"}]}");

        ChatFeedData feed = new ChatFeedData(json, ADVERT, OTHER, ME, 0);

        // The message entry without an id is dropped, which leaves two.
        assertEquals(2, feed.getMessages().size());
        ChatMessageItem mine = feed.getMessages().get(0);
        assertTrue(mine.isMine());
        assertEquals(OTHER, mine.getToUserId());
        // Dates arrive in seconds and are kept in milliseconds, so 100 becomes 100000.
        assertEquals(100_000L, mine.getDateRaw());
        assertEquals(ChatMessageStatus.SEEN, mine.getStatus());
        ChatMessageItem theirs = feed.getMessages().get(1);
        assertFalse(theirs.isMine());
        assertEquals(ME, theirs.getToUserId());
        // The other user's message has no status field and reads as delivered; its date_seen of 95
        // becomes 95000.
        assertEquals(ChatMessageStatus.DELIVERED, theirs.getStatus());
        assertEquals(95_000L, theirs.getDateSeenTimestamp());
        // An image may be an object with a url or a plain string, and both end up as url strings.
        assertEquals(new JSONArray("[\"a.jpg\",\"b.jpg\"]").toString(), theirs.getImages().toString());
        assertEquals(80_000L, feed.getPhoneViews().get(0).getDateRaw());
        assertTrue(feed.hasMoreMessages());
        assertEquals("Ada", feed.getInfo().getUserName());
        assertEquals("archive", feed.getInfo().getStatus());
        // The slow-reply flag and its message come from the user_response_time object.
        assertTrue(feed.getInfo().isUserReplySlow());

        // the info as the chat caches it and reads it back keeps the response time
        ChatsDBOperable storage = new ChatsDBOperable(RuntimeEnvironment.getApplication());
        // The info is written to the chats database and then looked up by the advert and
        // other-user ids.
        storage.write(db -> db.replaceConversationInfos(Collections.singletonList(feed.getInfo())));
        ConversationInfo cached = storage.read(db -> db.getConversationInfo(ADVERT, OTHER));
        assertTrue(cached.isUserReplySlow());
        assertEquals("slow", cached.getUserResponseTimeMessage());
    }

    @Test
    public void draftIsStoredAndReadBackAndItsCopyIsAPlainMessage() {
        ChatMessageItemFactory factory = new ChatMessageItemFactory(OTHER, ADVERT, ME);
        // The last message is dated a minute ahead, and the new draft's date still comes out later
        // than now.
        factory.setLastMessage(5, System.currentTimeMillis() + 60_000);
        // The draft's extra params carry the text and, under images, the ids from the last array,
        // here 77.
        ChatDraftMessageItem draft = factory.createTextMessage("offer", "make_an_offer",
                null, new JSONArray().put("a.jpg"), new JSONArray().put(77));
        draft.setListingId("L1");

        assertTrue(draft.getDateRaw() > System.currentTimeMillis());
        assertEquals("offer", draft.getExtraParams().optString("text"));
        assertEquals(77, draft.getExtraParams().optJSONArray("images").optInt(0));

        ChatMessageParser parser = new ChatMessageParser(ADVERT, OTHER, ME);
        // toJSON and parseDraft keep the id, date, listing id, message type and image, and the
        // restored draft still counts as sending.
        ChatDraftMessageItem restored = parser.parseDraft(parser.toJSON(draft));
        assertEquals(draft.getId(), restored.getId());
        assertEquals(draft.getDateRaw(), restored.getDateRaw());
        assertTrue(restored.isSending());
        assertEquals("L1", restored.getListingId());
        assertEquals("make_an_offer", restored.getExtraParams().optString("type"));
        assertTrue(restored.hasImage());

        // copy gives a plain message, not a draft.
        ChatMessageItem delivered = restored.copy();
        assertFalse(delivered instanceof ChatDraftMessageItem);
        // An empty object parses to null instead of an empty draft.
        assertNull(parser.parseDraft(new JSONObject()));
    }
}
