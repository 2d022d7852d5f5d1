/*
 * Progress, success and failure reports for one attachment upload, each identified by the file's
 * path.
 */
package ng.jiji.app.pages.user.chat;

public interface IAttachmentUploadCallbacks {
    void onAttachmentUploadProgress(String path, int uploaded, int total);

    void onAttachmentUploadFinished(String path, long attachmentId);

    void onAttachmentUploadError(String path, String errorMessage);
}
