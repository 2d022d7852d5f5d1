package ng.jiji.app.service.events;

import ng.jiji.app.net.requests.image.IImageUploadInfo;

/**
 * Posted on the EventBus whenever an image upload task changes state or progress; info is a copy
 * of the task at that moment.
 */
public class UploadProgressEvent {

    private final IImageUploadInfo info;

    public UploadProgressEvent(IImageUploadInfo info) {
        this.info = info;
    }

    public IImageUploadInfo getInfo() {
        return info;
    }
}
