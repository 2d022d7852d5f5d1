package ng.jiji.bl_entities.chat;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONObject;

/**
 * The reply to a sent chat message: the new message's id ("message_id"), or the server's "error"
 * text when it was refused. An instance also serves as the parser of the reply.
 */
public class ChatSendResponse implements IObjectParser<ChatSendResponse> {

    private int messageId;
    private String error;

    public ChatSendResponse() {
    }

    ChatSendResponse(JSONObject json) {
        messageId = json.optInt("message_id", 0);
        error = json.isNull("error") ? null : json.optString("error");
    }

    @Override
    public ChatSendResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
        return new ChatSendResponse(new JSONObject(rawData));
    }

    /** The id of the delivered message, 0 when it was not delivered. */
    public int getMessageId() {
        return messageId;
    }

    public String getError() {
        return error;
    }
}
