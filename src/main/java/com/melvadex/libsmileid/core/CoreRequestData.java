/*
 * Collects the inputs and callbacks for one job in a mutable bean: network data, user ID info,
 * partner parameters, a geo JSON string, job flags, a tag, retry and token flags, a polling
 * timeout, and the upload and packaging listeners. Every field has a plain getter and setter with
 * no validation or synchronization, so values must be set before the object is handed to code that
 * reads them. Until they are set, references read as null, flags as false, the job type as 0 and
 * the timeout as 185000 ms.
 */
package com.melvadex.libsmileid.core;

import com.melvadex.libsmileid.model.PartnerParams;
import com.melvadex.libsmileid.model.SIDNetData;
import com.melvadex.libsmileid.model.SIDUserIdInfo;
import com.melvadex.libsmileid.upload.UploadService;

import java.util.concurrent.TimeUnit;

/**
 * Encapsulates the input parameters and listeners used by the Core Library for processing a job.
 */

public class CoreRequestData {
    /**
     * Network settings for the job; null until setNetworkRequestData is called.
     */
    private SIDNetData networkRequestData;

    /**
     * Listener fields are only stored and returned here; each stays null unless its setter runs,
     * so readers must tolerate a missing callback.
     */
    private UploadService.FileUploadListener uploadProgressListener;
    private UploadService.OnUploadFinishedListener onUploadFinishedListener;
    private PackageInfoService.PackageErrorListener packageErrorListener;

    private SIDUserIdInfo mSIDUserIdInfo;
    private PartnerParams partnerParams;
    /**
     * Kept as a raw string; nothing here parses it, so malformed JSON is accepted as is.
     */
    private String geoInfoJson;

    private boolean allowNewEnroll;
    private boolean useEnrolledImage;
    private boolean isAuthenticationMode;
    private boolean isJobStatusQuery;
    private boolean shouldValidateIdInfo;
    /**
     * Job type is a bare int with no range check; it reads as 0 when never set.
     */
    private int jobType;

    private String tag;

    /**
     * TimeUnit.SECONDS.toMillis(185) gives 185 × 1000 = 185000 ms, the value used when the setter
     * is never called.
     */
    private long jobStatusPollingTimeoutMillis = TimeUnit.SECONDS.toMillis(185);
    private boolean retry;
    private boolean requestNewToken;

    public String getGeoInfoJson() {
        return geoInfoJson;
    }

    public PackageInfoService.PackageErrorListener getPackageErrorListener() {
        return packageErrorListener;
    }

    public PartnerParams getPartnerParams() {
        return partnerParams;
    }

    public SIDNetData getNetworkRequestData() {
        return networkRequestData;
    }

    public SIDUserIdInfo getSIDUserIdInfo() {
        return mSIDUserIdInfo;
    }

    public UploadService.FileUploadListener getUploadProgressListener() {
        return uploadProgressListener;
    }

    public UploadService.OnUploadFinishedListener getOnUploadFinishedListener() {
        return onUploadFinishedListener;
    }

    public boolean isAllowNewEnroll() {
        return allowNewEnroll;
    }

    public boolean isAuthenticationMode() {
        return isAuthenticationMode;
    }

    public boolean isUseEnrolledImage() {
        return useEnrolledImage;
    }

    public int getJobType() {
        return jobType;
    }

    public boolean isJobStatusQuery() {
        return isJobStatusQuery;
    }

    public boolean isShouldValidateIdInfo() {
        return shouldValidateIdInfo;
    }

    public long getJobStatusPollingTimeoutMillis() {
        return jobStatusPollingTimeoutMillis;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isRequestNewToken() {
        return requestNewToken;
    }

    public String getTag() {
        return tag;
    }

    public void setGeoInfoJson(String geoInfoJson) {
        this.geoInfoJson = geoInfoJson;
    }

    public void setPackageErrorListener(PackageInfoService.PackageErrorListener packageErrorListener) {
        this.packageErrorListener = packageErrorListener;
    }

    public void setPartnerParams(PartnerParams partnerParams) {
        this.partnerParams = partnerParams;
    }

    public void setNetworkRequestData(SIDNetData networkRequestData) {
        this.networkRequestData = networkRequestData;
    }

    /**
     * The parameter shares its type's name, so the assignment reaches the m-prefixed field without
     * needing this.
     */
    public void setSIDUserIdInfo(SIDUserIdInfo SIDUserIdInfo) {
        mSIDUserIdInfo = SIDUserIdInfo;
    }

    public void setUploadProgressListener(UploadService.FileUploadListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    /**
     * The setter drops the On prefix that the field and getOnUploadFinishedListener carry; both
     * still touch the same field.
     */
    public void setUploadFinishedListener(UploadService.OnUploadFinishedListener onUploadFinishedListener) {
        this.onUploadFinishedListener = onUploadFinishedListener;
    }

    public void setAllowNewEnroll(boolean allowNewEnroll) {
        this.allowNewEnroll = allowNewEnroll;
    }

    public void setUseEnrolledImage(boolean useEnrolledImage) {
        this.useEnrolledImage = useEnrolledImage;
    }

    /**
     * Setter names carry an Is prefix while the matching getters are isAuthenticationMode and
     * isJobStatusQuery.
     */
    public void setIsAuthenticationMode(boolean authenticationMode) {
        isAuthenticationMode = authenticationMode;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setIsJobStatusQuery(boolean jobStatusQuery) {
        isJobStatusQuery = jobStatusQuery;
    }

    public void setShouldValidateIdInfo(boolean shouldValidateIdInfo) {
        this.shouldValidateIdInfo = shouldValidateIdInfo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Any long is accepted here, including zero or negative values.
     */
    public void setJobStatusPollingTimeoutMillis(long jobStatusPollingTimeoutMillis) {
        this.jobStatusPollingTimeoutMillis = jobStatusPollingTimeoutMillis;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setRequestNewToken(boolean requestNewToken) {
        this.requestNewToken = requestNewToken;
    }
}
