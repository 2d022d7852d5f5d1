package ng.jiji.svg;

import android.graphics.Picture;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws SVG documents, or one symbol of a sprite document, into pictures.
 */
public class SVGRenderer {

    private static final Pattern ROOT_START = Pattern.compile("<svg\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * The symbol with that id (e.g. a sticker of a sticker sprite) drawn at width x height; null
     * when the document has no such symbol or it can not be drawn.
     */
    public Picture renderSymbol(SVG svg, int width, int height, String symbolId) {
        if (svg == null || symbolId == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return symbolDocument(svg, width, height, symbolId).renderToPicture(width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Picture render(SVG svg, int width, int height) {
        return svg == null ? null : svg.getDocument().renderToPicture(width, height);
    }

    /**
     * A document of the sprite's definitions with one use of the symbol filling width x height.
     */
    static com.caverock.androidsvg.SVG symbolDocument(SVG svg, int width, int height, String symbolId) throws Exception {
        final String source = svg.getSource();
        if (source == null || !source.contains("id=\"" + symbolId + "\"")) {
            throw new IllegalArgumentException("No symbol " + symbolId);
        }
        final Matcher start = ROOT_START.matcher(source);
        final int end = source.toLowerCase(Locale.ROOT).lastIndexOf("</svg>");
        if (!start.find() || end < start.end()) {
            throw new IllegalArgumentException("Not an svg document");
        }
        final String defs = source.substring(start.end(), end);
        final String doc = "<svg xmlns=\"http://www.w3.org/2000/svg\""
                + " xmlns:xlink=\"http://www.w3.org/1999/xlink\""
                + " width=\"" + width + "\" height=\"" + height + "\""
                + " viewBox=\"0 0 " + width + " " + height + "\">"
                + defs
                + "<use xlink:href=\"#" + symbolId + "\" x=\"0\" y=\"0\""
                + " width=\"" + width + "\" height=\"" + height + "\"/>"
                + "</svg>";
        return com.caverock.androidsvg.SVG.getFromString(doc);
    }
}
