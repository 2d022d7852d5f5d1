package com.melvadex.libsmileid.core;

/**
 * Image processing settings of a capture configuration (read from its JSON form).
 */
class ImageProcessingCaps {
}
