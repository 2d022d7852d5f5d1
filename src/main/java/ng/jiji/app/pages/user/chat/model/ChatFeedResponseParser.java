/*
 * Turns a chat feed response body into ChatFeedData, passing the parsed JSON object along with the
 * advert, peer and own user ids and the page captured at construction. The headers are ignored,
 * and a body that is not a JSON object makes parse throw.
 */
package ng.jiji.app.pages.user.chat.model;

import java.util.List;

import ng.jiji.bl_entities.chat.ChatFeedData;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONObject;

public class ChatFeedResponseParser implements IObjectParser<ChatFeedData> {
    private final int userId;
    private final int advertId;
    private final int myUserId;
    private final int page;

    /**
     * Page receives whatever offset the caller passes.
     */
    ChatFeedResponseParser(int advertId, int userId, int myUserId, int page) {
        this.userId = userId;
        this.advertId = advertId;
        this.myUserId = myUserId;
        this.page = page;
    }

    @Override
    public ChatFeedData parse(String string, List<HttpHeader> headers) throws Exception {
        return new ChatFeedData(new JSONObject(string), advertId, userId, myUserId, page);
    }
}
