package com.melvadex.libsmileid.core;

/**
 * Properties of a camera lens recorded with the captured images.
 */
public class LensCharacteristics {
}
