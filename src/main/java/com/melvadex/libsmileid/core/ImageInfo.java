package com.melvadex.libsmileid.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the header of a JPEG or PNG image to tell its colour depth.
 */
class ImageInfo {

    private InputStream in;
    private int bitsPerPixel;

    void setInput(InputStream in) {
        this.in = in;
    }

    /**
     * Reads the header; true when it is a JPEG or PNG whose depth could be read.
     */
    boolean check() throws IOException {
        final int b1 = in.read();
        final int b2 = in.read();
        if (b1 == 0xFF && b2 == 0xD8) {
            return checkJpeg();
        }
        if (b1 == 0x89 && b2 == 'P') {
            return checkPng();
        }
        return false;
    }

    int getBitsPerPixel() {
        return bitsPerPixel;
    }

    /** Walks the segments to the first start-of-frame: precision x components. */
    private boolean checkJpeg() throws IOException {
        while (true) {
            int marker = in.read();
            while (marker == 0xFF) {
                marker = in.read();
            }
            if (marker < 0) {
                return false;
            }
            final int length = (in.read() << 8) | in.read();
            if (length < 2) {
                return false;
            }
            final boolean startOfFrame = marker >= 0xC0 && marker <= 0xCF
                    && marker != 0xC4 && marker != 0xC8 && marker != 0xCC;
            if (startOfFrame) {
                final int precision = in.read();
                skip(4); // height, width
                final int components = in.read();
                if (precision < 0 || components < 0) {
                    return false;
                }
                bitsPerPixel = precision * components;
                return true;
            }
            skip(length - 2);
        }
    }

    /** The IHDR chunk: bit depth x channels of the colour type. */
    private boolean checkPng() throws IOException {
        skip(6 + 8 + 8); // rest of the signature, IHDR length and type, width and height
        final int bitDepth = in.read();
        final int colorType = in.read();
        final int channels;
        switch (colorType) {
            case 0: channels = 1; break;      // grey
            case 2: channels = 3; break;      // RGB
            case 3: channels = 1; break;      // palette
            case 4: channels = 2; break;      // grey + alpha
            case 6: channels = 4; break;      // RGBA
            default: return false;
        }
        if (bitDepth <= 0) {
            return false;
        }
        bitsPerPixel = bitDepth * channels;
        return true;
    }

    private void skip(long n) throws IOException {
        while (n > 0) {
            final long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) throw new IOException("truncated image header");
                n--;
            } else {
                n -= skipped;
            }
        }
    }
}
