package ng.jiji.app.service.events;

import java.util.List;

import ng.jiji.app.net.requests.image.IImageUploadInfo;

/**
 * Posted on the EventBus in answer to a synchronization: the upload tasks known for a page (its
 * upload url, or null for all pages), as copies.
 */
public class UploadsStateEvent {

    private final String pageId;
    private final List<IImageUploadInfo> uploadsState;

    public UploadsStateEvent(String pageId, List<IImageUploadInfo> uploadsState) {
        this.pageId = pageId;
        this.uploadsState = uploadsState;
    }

    public String getPageId() {
        return pageId;
    }

    public List<IImageUploadInfo> getUploadsState() {
        return uploadsState;
    }
}
