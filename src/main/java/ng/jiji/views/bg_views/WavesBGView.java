/*
 * Draws an animated background in which sixteen short gradient strokes drift mostly downward
 * across the view while two layered filled waves, each made of summed sine curves, roll along a
 * band at the bottom. onDraw reads the clock in seconds and derives every position from that time
 * rather than from per-frame steps. It then calls invalidate, so the view keeps redrawing. The
 * star layout depends on the view size and is rebuilt whenever the height differs from the last
 * frame. The wave band spans waveHeight pixels up from the bottom edge.
 */
package ng.jiji.views.bg_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WavesBGView extends View
{

	private FlyingStar[] stars;
	private MixedWave[] waves;
	int waveHeight, waveYOffset;
	int prevHeight = 0, prevWidth = 0;

	public WavesBGView(Context context) {
		super(context);
		init(context);
	}

	public WavesBGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WavesBGView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public WavesBGView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE) {
			/** continue animation */
			invalidate();
		}
	}

	void init(Context context) {
		waves = new MixedWave[] {
				new MixedWave(0xFF3BAD2B, 2),
				new MixedWave(0xFF40B830, 1),
		};
		// 200 density-independent pixels converted to pixels.
		waveHeight = (int)(200 * context.getResources().getDisplayMetrics().density);
		waveYOffset = 0;

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = getHeight();
		if(h != prevHeight) {
			prevWidth = getWidth();
			prevHeight = h;
			// Places the wave band against the bottom edge; this goes negative when the view is
			// shorter than the band.
			waveYOffset = h - waveHeight;

			initStars();
		}

		// time in seconds, with millisecond resolution
		double tnow = (double)(System.nanoTime() / 1000000L) / 1000.0;

		for(FlyingStar star : stars) {
			star.draw(canvas, prevWidth, prevHeight, tnow);
		}

		for(MixedWave w : waves) {
			w.draw(canvas, prevWidth, waveHeight, waveYOffset, tnow);
		}

		// Requests the next frame right away, which keeps the animation running.
		invalidate();
	}

	private void initStars() {
		final Context context = getContext();
		final float d = context.getResources().getDisplayMetrics().density;
		float len = d * 140;
		// The white paint's gradient runs vertically and the yellow one's horizontally, both over
		// len pixels. The shader sits in canvas coordinates, so a stroke's brightness changes with
		// its position on screen.
		Paint wstar = FlyingStar.createStarPaint(0, len, 0, 0, 0xFFFFFFFF);
		Paint ystar = FlyingStar.createStarPaint(0, 0, 0, len, 0xFFFFFF00);
		float[] sp = new float[] {
			70 * d, 60 * d, 50 * d
		};
		stars = new FlyingStar[] {
				new FlyingStar(wstar, 5 * d, sp[0]),
				new FlyingStar(ystar, 3 * d, sp[1]),
				new FlyingStar(ystar, 1 * d, sp[2]),

				new FlyingStar(wstar, 5 * d, sp[0]),
				new FlyingStar(wstar, 1 * d, sp[2]),
				new FlyingStar(ystar, 3 * d, sp[1]),

				new FlyingStar(ystar, 5 * d, sp[0]),
				new FlyingStar(wstar, 3 * d, sp[1]),
				new FlyingStar(wstar, 1 * d, sp[2]),

				new FlyingStar(ystar, 5f * d, sp[0]),
				new FlyingStar(ystar, 1f * d, sp[2]),
				new FlyingStar(wstar, 3f * d, sp[1]),

				new FlyingStar(wstar, 5f * d, sp[0]),
				new FlyingStar(ystar, 3f * d, sp[1]),
				new FlyingStar(ystar, 1f * d, sp[2]),

				new FlyingStar(wstar, 5f * d, sp[0]),
		};

		// Stars are spread evenly across the width with ±10% jitter. Even-indexed stars start in
		// the lower half of the height and odd-indexed ones in the upper half.
		double xstap = (double)prevWidth / stars.length;
		for(int i = 0; i < stars.length; i++) {
			stars[i].startX = i * xstap + (Math.random() * 0.2 - 0.1) * xstap;
			stars[i].startY = (i % 2 == 0 ?
					prevHeight * (1 - Math.random() * 0.5) :
					prevHeight * (Math.random() * 0.5));
		}
	}


	private static class Wave {

		double amplitude, frequency;
		double offset;
		int heightFactor;

		Wave(double amplitude, double frequency, double offset, int heightFactor) {
			// Dividing by heightFactor + 1 keeps the peak of y at the given amplitude. For
			// example, amplitude 0.6 with heightFactor 2 stores 0.2, so y ranges over [0.2, 0.6].
			this.amplitude = amplitude / (heightFactor + 1);
			this.frequency = frequency;
			this.offset = offset;
			this.heightFactor = heightFactor;
		}

		double y(double x, double timeOffset) {
			// heightFactor lifts the sine's baseline; at heightFactor 0 the curve swings around
			// zero.
			return this.amplitude * (this.heightFactor +
					Math.sin(this.frequency * x + this.offset + timeOffset));
		}

	}

	private static class MixedWave {

		Wave[] childs;
		Paint paint;
		Path path;

		MixedWave(int color, int level) {
			paint = new Paint();
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			path = new Path();

			// The first child rides at the wave's level and the second one level lower, with a
			// smaller, faster-varying amplitude added on top.
			childs = new Wave[] {
					new Wave(0.34f + Math.random() * 0.33f,
							0.005 + Math.random() * 0.015,
							Math.random() * Math.PI,
							level),
					new Wave(0.17f + Math.random() * 0.16f,
							0.01 + Math.random() * 0.03,
							Math.random() * Math.PI,
							level - 1),
			};
		}

		double y(double x, final double timeOffset) {
			double v = 0;
			double tofs = timeOffset;
			for(Wave c : childs) {
				v += c.y(x, tofs);
				// Each further child moves at half the phase speed of the one before, so the
				// layers drift apart over time.
				tofs = tofs / 2;
			}
			return v;
		}

		void fillPath(int width, int height, float yofs, double timeOffset) {
			path.reset();
			path.moveTo(0, yofs + height);
			for(int x = 0; x <= width; x++) {
				// x is rescaled to the 0..height range, so the wave's shape depends on the band
				// height rather than the screen width. y = 1 maps to the top of the band and y = 0
				// to its bottom.
				double y = y(x * height / (double)width, timeOffset);
				path.lineTo(x, yofs + (float)((1 - y) * height));
			}
			// Closes the outline along the bottom edge so the FILL paint covers everything below
			// the curve.
			path.lineTo(width, yofs + height);
			path.lineTo(0, yofs + height);
		}

		public void draw(Canvas canvas, int width, int height, int yofs, double timeOffset) {
			if(height <= 0) return;
			fillPath(width, height, yofs, timeOffset);
			canvas.drawPath(path, paint);
		}

	}

	private static class FlyingStar {
		Paint paint;
		float width;
		double startX, startY;
		double speed; //px per seconds
		double angle;
		double dx, dy;
		double absdx, absdy;
		double speedFactor;

		FlyingStar(Paint paint, float width, double speed) {
			this.paint = paint;
			this.width = width;
			this.speed = speed;
			this.angle = generateAngle();
			this.startX = this.startY = 0;
			// Angle is about 81° to 99°, so the strokes point mostly down the screen. dx and dy
			// are the pixel speed along each axis.
			this.dx = speed * Math.cos(this.angle);
			this.dy = speed * Math.sin(this.angle);
			this.absdx = Math.abs(dx);
			this.absdy = Math.abs(dy);
			// Scales elapsed time per star by 1 to 5 so strokes of equal speed still move
			// differently.
			this.speedFactor = 1 + 4 * Math.random();
		}

		static Paint createStarPaint(float sx, float sy, float ex, float ey, int color) {
			final Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setAntiAlias(true);
			// Masks keep the colour's RGB and set alpha to 0xAF, 0x01 and 0x00. The MIRROR mode
			// repeats the fade every 2 * len pixels.
			int c0 = 0xAFFFFFFF & color;
			int c1 = 0x01FFFFFF & color;
			int c2 = 0x00FFFFFF & color;
			paint.setShader(new LinearGradient(sx, sy, ex, ey, new int[] {
					c0, c1, c2
			}, new float[] {
					0, 0.6f, 1f
			}, Shader.TileMode.MIRROR));
			return paint;
		}

		void draw(Canvas canvas, int screenW, int screenH, double timeOffset) {
			paint.setStrokeWidth(width);

			double tofs = speedFactor * timeOffset;
			// Wraps the position over the screen plus one stroke length of margin on each side, so
			// a stroke leaves fully before it reappears. Java's % keeps the dividend's sign, hence
			// the shift below. Example: H 1000, absdy 60, start 900 + 300 gives 1200 % 1120 - 60 =
			// 20.
			double x = (startX + tofs * dx) % (screenW + absdx * 2) - absdx;
			double y = (startY + tofs * dy) % (screenH + absdy * 2) - absdy;
			if(x < -absdx) x += screenW + absdx * 2;
			if(y < -absdy) y += screenH + absdy * 2;

			// The stroke spans one second of travel, so faster stars draw longer lines.
			canvas.drawLine((float)x, (float)y, (float)(x + dx), (float)(y + dy), paint);
		}

		static double generateAngle() {
			return Math.PI * (0.45 + 0.1 * Math.random());
		}

	}
}
