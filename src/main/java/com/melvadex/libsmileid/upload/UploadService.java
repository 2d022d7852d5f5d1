package com.melvadex.libsmileid.upload;

/**
 * Callbacks of a job's file upload.
 */
public final class UploadService {

    private UploadService() {
    }

    public interface FileUploadListener {
        void onFileUploadProgress(int progress);
    }

    public interface OnUploadFinishedListener {
        void onUploadFinished(boolean success);
    }
}
