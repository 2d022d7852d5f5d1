/*
 * Audio upload reports keyed by file path; errors carry a flag for deleting the data.
 */
package ng.jiji.app.pages.user.chat;

public interface IAudioUploadCallbacks {
    void onAudioUploadProgress(String path, int uploaded, int total);
    void onAudioUploadFinished(String path, String audioId);
    void onAudioUploadError(String path, String errorMessage, boolean deleteData);
}
