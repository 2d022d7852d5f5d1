package com.melvadex.libsmileid.coreNative;

/**
 * Brightness values measured on a frame by the image processing.
 */
public class ProcessResult {
}
