/*
 * Holds a list of photo attachments that the caller supplies and changes it in place rather than
 * copying it. getImageUrls and getImageIds walk that list in the same order, so index i of each
 * array belongs to the same photo.
 */
package ng.jiji.bl_entities.chat;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * The photos attached to the message being written, in the order they were added.
 */
public class ChatImageAttachments implements Iterable<ChatImageAttachment> {

    private final List<ChatImageAttachment> attachments;

    public ChatImageAttachments(List<ChatImageAttachment> attachments) {
        this.attachments = attachments;
    }

    public List<ChatImageAttachment> getAttachments() {
        return attachments;
    }

    public int count() {
        return attachments.size();
    }

    public void add(long id, String url) {
        attachments.add(new ChatImageAttachment(id, url));
    }

    /**
     * Removes the attachment with this image id; false when there is none.
     */
    public boolean remove(long id) {
        // Stops at the first match. If several photos are still uploading under id -1, remove(-1)
        // takes out only the earliest one.
        Iterator<ChatImageAttachment> i = attachments.iterator();
        while (i.hasNext()) {
            if (i.next().getId() == id) {
                i.remove();
                return true;
            }
        }
        return false;
    }

    public void clear() {
        attachments.clear();
    }

    public JSONArray getImageUrls() {
        JSONArray urls = new JSONArray();
        for (ChatImageAttachment attachment : attachments)
            urls.put(attachment.getUrl());
        return urls;
    }

    /**
     * An attachment that is still uploading adds -1 here, so a caller that needs only server ids
     * must skip those.
     */
    public JSONArray getImageIds() {
        JSONArray ids = new JSONArray();
        for (ChatImageAttachment attachment : attachments)
            ids.put(attachment.getId());
        return ids;
    }

    @Override
    public Iterator<ChatImageAttachment> iterator() {
        return attachments.iterator();
    }
}
