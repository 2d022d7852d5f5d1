/*
 * Draws a full-view mask with an oval hole, centred on the canvas size held in OvalOverlay's
 * static fields. onMeasure stores the view's size, which sets the size of an offscreen bitmap.
 * setAttributes supplies the oval's size, unless fitInContainer makes onDraw derive it from the
 * canvas height. Each onDraw fills the bitmap, clears the oval and copies the bitmap onto the
 * view's canvas.
 */
package com.melvadex.libsmileid.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CaptureLayerView extends View {
  private Paint paint;
  private Paint transparentPaint;
  private Paint semiTransparentPaint;
  static float canvasWidth;
  static float canvasHeight;
  static int canvasValues;
  static boolean isOvalDrawn;
  private Canvas canvas;
  private Bitmap bitmap;
  private float progressThickness;
  private boolean fitInContainer;
  private float overlayWidth;
  private float overlayHeight;

  private int parentWidth;
  private int parentHeight;

  public CaptureLayerView(Context context) {
    super(context);
    paint = new Paint();
    transparentPaint = new Paint();
    semiTransparentPaint = new Paint();
    init();
  }

  public CaptureLayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint();
    transparentPaint = new Paint();
    semiTransparentPaint = new Paint();
    init();
  }

  /*
      This method initializes the paints.
   */
  private void init() {
    transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
    // CLEAR makes the oval drawn with this paint erase bitmap pixels to full transparency instead
    // of painting over them.
    transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    semiTransparentPaint.setColor(getResources().getColor(android.R.color.transparent));
  }
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The oval is centred on OvalOverlay's canvas size, not this view's measured size, so the two
    // must agree for the hole to look centred.
    canvasWidth = OvalOverlay.canvasWidth;
    canvasHeight = OvalOverlay.canvasHeight;

    double cX = canvasWidth / 2F;
    double cY = canvasHeight / 2F;

    // With fitInContainer, the size from setAttributes is replaced on every draw; without it, the
    // overlay width and height stay zero until setAttributes runs.
    if (fitInContainer) {
      adjustDimensionsInContainer();
    }
    
    float left = (float) cX - overlayWidth / 2;
    float top = (float) cY  - overlayHeight / 2;
    float right = (float) cX + overlayWidth / 2;
    float bottom = (float) cY + overlayHeight / 2;

    // A new bitmap is made on every draw, so onMeasure must already have stored a non-zero size,
    // because Bitmap.createBitmap rejects a zero width or height.
    bitmap = Bitmap.createBitmap(parentWidth, parentHeight, Bitmap.Config.ARGB_8888);
    this.canvas = new Canvas(bitmap);
    this.canvas.drawRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight(), semiTransparentPaint);
    RectF oval = new RectF(left, top, right, bottom);
    this.canvas.drawOval(oval, transparentPaint);
    canvas.drawBitmap(bitmap, 0, 0, paint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    parentHeight = MeasureSpec.getSize(heightMeasureSpec);
    this.setMeasuredDimension(this.parentWidth, parentHeight);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  void setAttributes(SelfieCaptureAttributeSet selfieCaptureAttributeSet) {
    this.progressThickness = selfieCaptureAttributeSet.getProgressThickness();
    this.overlayWidth = selfieCaptureAttributeSet.getOverlayWidth();
    this.overlayHeight = selfieCaptureAttributeSet.getOverlayHeight();
    this.fitInContainer = selfieCaptureAttributeSet.isFitInContainer();
  }

  private void adjustDimensionsInContainer() {
    // Height is half the canvas height and width is height / 1.2; a canvas 800 high gives an oval
    // 400 high and about 333 wide.
    overlayHeight = (float) (canvasHeight * 0.5);
    overlayWidth = overlayHeight / 1.2F;
  }
}
