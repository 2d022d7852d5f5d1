package ng.jiji.app.net.requests.image;

/**
 * The stages of an image upload task. Stored by name in saved tasks.
 */
public enum UploadState {
    /** Waiting for its turn (also after a reset for a retry). */
    PENDING,
    /** The file is being sent. */
    UPLOADING,
    /** The file is sent, the server's answer is awaited. */
    UPLOADED_WAITING_RESPONSE,
    /** The upload failed in a way a retry may fix (connection, server error). */
    UPLOAD_ERROR,
    /** The server refused the image (or the file can't be read): a retry won't help. */
    UPLOAD_FATAL_ERROR,
    /** The server stored the image; the task's id is the image's id. */
    UPLOAD_SUCCESS
}
