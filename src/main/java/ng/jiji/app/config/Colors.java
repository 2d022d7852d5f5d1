/*
 * Holds fixed color values as hex strings and an ARGB int, with a helper that parses hex strings
 * through Color.parseColor.
 */
package ng.jiji.app.config;

import android.graphics.Color;

public class Colors {

	public final static String GRAY_BACKGROUND = "#e5e5e5";
	public final static String GRAY_TEXT = "#737373";
	public final static int    SPONSORED_AD_BG = 0xfff7fff3;

	public static int getColorInt(String color) {
		return Color.parseColor(color);
	}

}
