package ng.jiji.svg;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view showing SVG documents or single symbols of a sprite (com.caverock.androidsvg's
 * SVGImageView with the app's SVG type). With async rendering, symbols are drawn on a background
 * thread; a later call replaces a pending one.
 */
public class SVGImageView extends com.caverock.androidsvg.SVGImageView {

    private static final ExecutorService RENDERER = Executors.newSingleThreadExecutor();

    private boolean asyncRendering = false;
    private int renderGeneration = 0;

    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAsyncRendering(boolean asyncRendering) {
        this.asyncRendering = asyncRendering;
    }

    public void setSVG(SVG svg) {
        renderGeneration++;
        if (svg == null) {
            setImageDrawable(null);
        } else {
            setSVG(svg.getDocument());
        }
    }

    /**
     * Shows the symbol with that id of the sprite, drawn size x size pixels.
     */
    public void setSVGSymbol(SVG svg, String symbolId, int size) {
        final int generation = ++renderGeneration;
        if (!asyncRendering) {
            setImageDrawable(picture(svg, symbolId, size));
            return;
        }
        RENDERER.execute(() -> {
            final PictureDrawable drawable = picture(svg, symbolId, size);
            post(() -> {
                if (generation == renderGeneration) {
                    setImageDrawable(drawable);
                }
            });
        });
    }

    private static PictureDrawable picture(SVG svg, String symbolId, int size) {
        final Picture picture = new SVGRenderer().renderSymbol(svg, size, size, symbolId);
        return picture == null ? null : new PictureDrawable(picture);
    }
}
