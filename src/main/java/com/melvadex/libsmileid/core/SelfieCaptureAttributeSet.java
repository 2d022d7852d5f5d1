package com.melvadex.libsmileid.core;

/**
 * Sizes of the capture overlay: the oval (or, with fitInContainer, an oval sized from the view)
 * and the thickness of its progress ring, in pixels.
 */
class SelfieCaptureAttributeSet {

    private final float overlayWidth;
    private final float overlayHeight;
    private final float progressThickness;
    private final boolean fitInContainer;

    SelfieCaptureAttributeSet(float overlayWidth, float overlayHeight, float progressThickness, boolean fitInContainer) {
        this.overlayWidth = overlayWidth;
        this.overlayHeight = overlayHeight;
        this.progressThickness = progressThickness;
        this.fitInContainer = fitInContainer;
    }

    float getOverlayWidth() {
        return overlayWidth;
    }

    float getOverlayHeight() {
        return overlayHeight;
    }

    float getProgressThickness() {
        return progressThickness;
    }

    boolean isFitInContainer() {
        return fitInContainer;
    }
}
