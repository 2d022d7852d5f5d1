package com.melvadex.libsmileid.model;

/**
 * The identity document data entered for a job.
 */
public class SIDUserIdInfo {
}
