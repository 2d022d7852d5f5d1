/*
 * Draws concentric rings of green hexagons around the view's centre, turned by an angle taken from
 * the wall clock so the pattern completes one turn every 100 s. onDraw works out the angle and
 * then calls drawHexGroup ring by ring. Each ring spaces its hexagons evenly on a circle and draws
 * them through drawHex, which reuses one Path and reports whether a hexagon's bounds overlap the
 * view. Rings grow outward until one has no visible hexagon or the count passes 50.
 */
package ng.jiji.app.windows.splash.new_year;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class NYBackgroundAnimationView extends View {

	private Rect tempRect = new Rect();
	/**
	 * Vertex offsets that drawHex adds to each hexagon's own angle.
	 */
	private final double ANGLE_60 = Math.PI / 3;
	private final double ANGLE_120 = Math.PI * 2 / 3;
	private final Path hexPath = new Path();
	private final Paint darkGreenFill = new Paint();
	private float initialRadius;
	private float initialHexSize;
	private float hexSizeDelta;
	private float radiusDelta;
	/**
	 * Cached in onDraw so isHexVisible can test against the current size.
	 */
	private int width;
	private int height;
	private final long LOOP_TIME = 100000;

	public NYBackgroundAnimationView(Context context) {
		super(context);
		init(context);
	}

	public NYBackgroundAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NYBackgroundAnimationView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);

	}

	private void init(Context context) {
		darkGreenFill.setStyle(Paint.Style.FILL);
		darkGreenFill.setColor(0xFF63B54E);
		darkGreenFill.setAntiAlias(true);
		// Sizes are converted from dp to px once. At density 2 the first ring radius is 180 px and
		// the hexagon is 104 px, and each further ring adds 10.4 px to the hexagon size.
		initialRadius = 90 * getResources().getDisplayMetrics().density;
		initialHexSize = 52 * getResources().getDisplayMetrics().density;
		hexSizeDelta = initialHexSize / 10;
		radiusDelta = 60 * getResources().getDisplayMetrics().density;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			setClipToOutline(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		width = getWidth();
		height = getHeight();
		// return if view wasn't ever shown
		if (width == 0 || height == 0) {
			// Requests another pass so drawing starts once layout has given the view a size.
			invalidate();
			return;
		}
		final float currentX = width / 2f;
		final float currentY = height / 2f;

		float maxRadius = (float) Math
				.sqrt(width * width + height * height);
		float currentRadius = initialRadius;
		float currentHexSize = initialHexSize;

		long currentTimeMillis = System.currentTimeMillis();

		// tick on angle
		double angle;

		// Position within the current 100 s period, in radians: 25000 ms into the loop gives π/2.
		angle = (currentTimeMillis % LOOP_TIME) / (double) LOOP_TIME
				* Math.PI * 2;

		// Ring counts run 12, 18, … 48, and the loop stops after 48 because 54 exceeds 50, so at
		// most seven rings are drawn.
		int hexCount = 12;
		// draw growing rings of hexagons until none is visible
		while (drawHexGroup(canvas, currentX, currentY, hexCount, angle,
				currentRadius, currentHexSize)) {
			hexCount += 6;
			currentHexSize += hexSizeDelta;
			// Radius grows by the new hexagon size plus one delta: at density 2, 180 + 114.4 +
			// 10.4 = 304.8 px.
			currentRadius += currentHexSize + hexSizeDelta;
			if (hexCount > 50)
				break;
		}

	}

	private boolean drawHexGroup(Canvas canvas, float centerX, float centerY,
								 int hexCount, double a, float radius, float hexSize) {
		// Every ring starts at the same angle a, and each hexagon's own rotation equals its angle
		// on the circle.
		double angleDelta = 2 * Math.PI / hexCount;
		boolean hasVisible = false;
		for (int i = 0; i < hexCount; ++i) {
			float x = centerX + (float) (radius * Math.cos(a));
			float y = centerY + (float) (radius * Math.sin(a));
			if (drawHex(canvas, x, y, a, hexSize)) {
				if (!hasVisible)
					hasVisible = true;
			}
			a += angleDelta;
		}
		return hasVisible;
	}

	/**
	 * Tests a square of half-side size around the centre, which is larger than the drawn hexagon
	 * (whose vertices lie at most size/2 away), so a hexagon just off-screen can still count as
	 * visible.
	 */
	private boolean isHexVisible(float centerX, float centerY, float size){
		if(centerX + size < 0)return false;
		if(centerX - size > width)return false;
		if(centerY + size < 0)return false;
		if(centerY - size > height)return false;
		return true;
	}

	private boolean drawHex(Canvas canvas, float cx, float cy, double a,
			float hexSize) {
		// One vertex lies at size/2 along a, and two at size/2.2 at +60° and +120°; the other
		// three mirror these through the centre, giving a slightly flattened hexagon.
		float xi = (float) ((hexSize / 2) * Math.cos(a));
		float yi = (float) ((hexSize / 2) * Math.sin(a));
		float xzi = (float) ((hexSize / 2.2f) * Math.cos(a + ANGLE_60));
		float yzi = (float) ((hexSize / 2.2f) * Math.sin(a + ANGLE_60));
		float xziz = (float) ((hexSize / 2.2f) * Math.cos(a + ANGLE_120));
		float yziz = (float) ((hexSize / 2.2f) * Math.sin(a + ANGLE_120));
		// rewind clears the path but keeps its storage for the next hexagon.
		hexPath.rewind();
		hexPath.moveTo(cx + xi, cy + yi);
		hexPath.lineTo(cx + xzi, cy + yzi);
		hexPath.lineTo(cx + xziz, cy + yziz);
		hexPath.lineTo(cx - xi, cy - yi);
		hexPath.lineTo(cx - xzi, cy - yzi);
		hexPath.lineTo(cx - xziz, cy - yziz);
		hexPath.close();
		canvas.drawPath(hexPath, darkGreenFill);
		// The hexagon is drawn either way; the result only decides whether onDraw adds another
		// ring.
		return isHexVisible(cx, cy, hexSize);
	}

}
