/*
 * Holds an ordered, modifiable list of image attachments keyed by id, and can be iterated over.
 * add and remove both go through findAndRemove, so adding an id that is already present moves it
 * to the end with the new path instead of adding a second entry. getImageUrls turns the paths into
 * a JSON array of URL strings.
 */
package ng.jiji.app.pages.opinions.create;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Список аттачментов
 */
public class ImageAttachments implements Iterable<ImageAttachment> {

    /**
     * The list is kept as given, not copied. add, remove and clear write to it, so it must be a
     * modifiable list.
     */
    private List<ImageAttachment> attachments;

    public ImageAttachments(List<ImageAttachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Пути изображений в виде json-массива; локальные пути получают префикс file://
     */
    public JSONArray getImageUrls() {
        JSONArray imageUrls = new JSONArray();
        for (ImageAttachment attachment : attachments) {
            try {
                String path = attachment.getPath();
                if (!path.startsWith("http") && !path.startsWith("file")) {
                    path = "file://" + path;

                }
                imageUrls.put(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageUrls;
    }

    public int count(){
        return attachments.size();
    }

    public ImageAttachment get(int i){
        return attachments.get(i);
    }

    public void add(long id, String path){
        // Example: ids [1, 2, 3] become [1, 3, 2] after add(2, p).
        findAndRemove(id);
        attachments.add(new ImageAttachment(id, path));
    }

    public boolean remove(long id) {
        return findAndRemove(id);
    }

    private boolean findAndRemove(long id) {
        // The scan runs from the end and stops at the first match, so it removes at most one
        // entry: the last one with this id.
        for (int i = attachments.size() - 1; i >= 0; i--) {
            if (attachments.get(i).getId() == id) {
                attachments.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<ImageAttachment> iterator() {
        return new Iterator<ImageAttachment>() {

            // Index of the last element returned. next() moves it forward before reading the live
            // list, so items added during iteration are seen.
            int current = -1;

            @Override
            public boolean hasNext() {
                return attachments.size() > current + 1;
            }

            @Override
            public ImageAttachment next() {
                current += 1;
                return attachments.get(current);
            }
        };
    }

    public void clear() {
        attachments.clear();
    }

    /**
     * Returns the backing list itself, so any change made through it changes this collection.
     */
    public List<ImageAttachment> getAttachments() {
        return attachments;
    }

}
