package com.melvadex.libsmileid.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The selfie camera preview with its face oval: the dimmed layer with the oval cut out, the ring
 * around it (its colours and thickness set here) and the library's hint image. Sizes are in
 * pixels, colours hex ARGB strings ("#FF1E88E5").
 */
public class SelfieCaptureView extends FrameLayout {

    private final CaptureLayerView layerView;
    private final OvalOverlay ovalOverlay;

    private int overlayWidth;
    private int overlayHeight;
    private int progressWidth;
    private int overlayAlpha = 0xCC;
    private String capturingProgressStateColor = "#FFFFFFFF";
    private String capturedProgressStateColor = "#FF00FF00";

    public SelfieCaptureView(Context context) {
        this(context, null);
    }

    public SelfieCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_selfie_capture, this, true);
        layerView = findViewById(R.id.capture_layer);
        ovalOverlay = findViewById(R.id.oval_overlay);
        setBackgroundColor(Color.BLACK);
    }

    public int getOverlayWidth() {
        return overlayWidth;
    }

    public void setOverlayWidth(int overlayWidth) {
        this.overlayWidth = overlayWidth;
        applySizes();
    }

    public int getOverlayHeight() {
        return overlayHeight;
    }

    public void setOverlayHeight(int overlayHeight) {
        this.overlayHeight = overlayHeight;
        applySizes();
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        ovalOverlay.setProgressWidth(progressWidth);
        applySizes();
    }

    public int getOverlayAlpha() {
        return overlayAlpha;
    }

    /** Opacity (0..255) of the layer around the oval. */
    public void setOverlayAlpha(int overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
        layerView.setAlpha(overlayAlpha / 255f);
    }

    public String getCapturingProgressStateColor() {
        return capturingProgressStateColor;
    }

    public void setCapturingProgressStateColor(String color) {
        this.capturingProgressStateColor = color;
        applyColors();
    }

    public String getCapturedProgressStateColor() {
        return capturedProgressStateColor;
    }

    public void setCapturedProgressStateColor(String color) {
        this.capturedProgressStateColor = color;
        applyColors();
    }

    public void setOverlayDotted(boolean dotted) {
        ovalOverlay.setDotted(dotted);
    }

    /** Shows the ring in the captured colour (true) or the capturing one. */
    void showCaptured(boolean captured) {
        ovalOverlay.setCaptured(captured);
    }

    private void applySizes() {
        ovalOverlay.setOverlaySize(overlayWidth, overlayHeight);
        layerView.setAttributes(new SelfieCaptureAttributeSet(overlayWidth, overlayHeight, progressWidth,
                overlayWidth <= 0 || overlayHeight <= 0));
        layerView.invalidate();
    }

    private void applyColors() {
        ovalOverlay.setColors(parse(capturingProgressStateColor, Color.WHITE), parse(capturedProgressStateColor, Color.GREEN));
    }

    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }
}
