package com.melvadex.libsmileid.model;

/**
 * Network settings of the verification jobs.
 */
public class SIDNetData {
}
