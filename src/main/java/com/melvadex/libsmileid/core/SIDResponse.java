package com.melvadex.libsmileid.core;

/**
 * A response of the verification service: whether the job succeeded, its result text and code,
 * and the raw JSON payload (read by the JsonResponse models).
 */
public class SIDResponse {

    private final boolean success;
    private final String resultText;
    private final int resultCodeState;
    private final String payload;

    public SIDResponse(boolean success, String resultText, int resultCodeState, String payload) {
        this.success = success;
        this.resultText = resultText;
        this.resultCodeState = resultCodeState;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultText() {
        return resultText;
    }

    public int getResultCodeState() {
        return resultCodeState;
    }

    public String getPayload() {
        return payload;
    }
}
