package ng.jiji.svg;

import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ng.jiji.utils.streams.Streams;

/**
 * A parsed SVG document (parsed by com.caverock.androidsvg), keeping its source so single
 * symbols of a sprite can be rendered (see SVGRenderer).
 */
public class SVG {

    private final com.caverock.androidsvg.SVG document;
    private final String source;

    private SVG(com.caverock.androidsvg.SVG document, String source) {
        this.document = document;
        this.source = source;
    }

    public static SVG getFromString(String svg) throws SVGParseException {
        return new SVG(com.caverock.androidsvg.SVG.getFromString(svg), svg);
    }

    /** Reads the stream to its end (it is not closed) and parses it. */
    public static SVG getFromInputStream(InputStream is) throws SVGParseException, IOException {
        final String svg = Streams.readInputStream(is);
        return new SVG(com.caverock.androidsvg.SVG.getFromInputStream(
                new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8))), svg);
    }

    /** Width / height of the document (from its size or view box); 0 when unknown. */
    public float getDocumentAspectRatio() {
        final float ratio = document.getDocumentAspectRatio();
        return ratio > 0 ? ratio : 0f;
    }

    com.caverock.androidsvg.SVG getDocument() {
        return document;
    }

    String getSource() {
        return source;
    }
}
