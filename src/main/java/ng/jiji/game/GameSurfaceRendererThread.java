/*
 * Renders a falling-object game onto a SurfaceHolder canvas from its own thread and takes game
 * events through the IGameView methods. Each pass of the run loop locks the canvas and, under the
 * holder's monitor, draws the background, static objects, live game objects, the player and then
 * dying objects. Positions are not stored but derived every frame from the time since each
 * object's creation. Live objects that overlap the player's box are reported to the listener, and
 * removeGameObject moves an object into the dead list, where it animates for a fixed time and is
 * dropped. Each of the three lists is shared with caller threads and guarded by its own monitor.
 */
package ng.jiji.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

class GameSurfaceRendererThread extends Thread implements GameEngine.IGameView {

    /**
     * Dead-object animation lengths in ms: BLOW uses 3000 and every other type 300, and progress
     * is elapsed time divided by the chosen length.
     */
    private static final long BLOW_ANIMATION_TIME = 3000L;
    private static final long COIN_CONSUME_ANIMATION_TIME = 300L;
    /**
     * Half period in ms of the pulse the player gets in states other than NORMAL, GAIN and FAIL.
     */
    private static final long PLAYER_ANIMATION_TIME = 300L;

    private final SurfaceHolder surfaceHolder;

    private Paint paint;

    private volatile boolean isRunning = false;
    private volatile boolean isPaused = false;

    /**
     * Written by the view's touch handling and read back there; drawPlayer clears it on FAIL so
     * dragging stops until the next press.
     */
    boolean playerDragged = false;

    private Bitmap bgBitmap;
    private Bitmap[] gameObjectsBitmaps;
    private Bitmap[] staticObjectsBitmaps;
    private Bitmap[] playerBitmaps;
    private Rect bgRect = new Rect(0, 0, 100, 100);
    /**
     * Covers the whole surface and is filled with the paint colour as the frame background, which
     * also erases the previous frame.
     */
    private Rect viewRect = new Rect(0, 0, 100, 100);

    private final LinkedList<GameObject> gameObjects = new LinkedList<>();
    private final LinkedList<GameObject> deadObjects = new LinkedList<>();
    private final LinkedList<GameStaticObject> staticObjects = new LinkedList<>();

    private IGameEventListener listener;

    private float initialObjectSpeed;
    private float initialRotateSpeed;

    private int width = 10, height = 10;

    /**
     * rowWidth is computed from this in setSize, e.g. 1080 px / 11 ≈ 98.18 px per column.
     */
    private int columnCount = 11;
    private float rowWidth;

    private int frames = 0;
    private long fpsTime = 0;

    private final GamePlayer player = new GamePlayer();

    GameSurfaceRendererThread(SurfaceHolder surfaceHolder, Resources resources) {
        this.surfaceHolder = surfaceHolder;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff8f85cf);

        bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.g_bg);
        bgRect.right = bgBitmap.getWidth();
        bgRect.bottom = bgBitmap.getHeight();

        // Pixels per ms at object speed 1, i.e. 100 dp per second; at density 3 that is 0.3 px/ms.
        initialObjectSpeed = 100 * resources.getDisplayMetrics().density / 1000;
        initialRotateSpeed = 0.18f;

        player.bottomMargin = 70 * resources.getDisplayMetrics().density;

        fpsTime = System.currentTimeMillis();

        // Starts from the display size; surfaceChanged later passes the real surface size.
        setSize(resources, resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels);
    }

    /**
     * Rebuilds every scaled bitmap only when the width changes, because their sizes all derive
     * from rowWidth; a height change only moves the player's vertical centre. The holder monitor
     * keeps the draw loop from seeing half-updated sizes and bitmaps.
     */
    void setSize(Resources resources, int width, int height) {
        synchronized (surfaceHolder) {
            if (this.width != width) {
                this.width = width;
                viewRect.right = this.width;

                player.center.x = this.width / 2f;

                rowWidth = (float) this.width / columnCount;

                player.size.x = rowWidth;
                // E.g. rowWidth 98.18 gives a player height of about 130.8 px.
                player.size.y = player.size.x / 0.75085324f;

                // Index order is relied on by the draw switches: 0 small enemy, 1 big enemy, 2
                // coin, 3 bang.
                gameObjectsBitmaps = new Bitmap[]{
                        getBitmapOfWidth(resources, R.drawable.g_enemy_small, (int) (rowWidth * 0.6f)),
                        getBitmapOfWidth(resources, R.drawable.g_enemy_big, (int) (rowWidth * 0.9f)),
                        getBitmapOfWidth(resources, R.drawable.g_coin, (int) (rowWidth * 1.0f)),
                        getBitmapOfWidth(resources, R.drawable.g_bang, (int) (rowWidth * 1.5f))
                };

                // drawPlayer reads index 0 for NORMAL and pulsing states, 2 for GAIN and 3 for
                // FAIL.
                playerBitmaps = new Bitmap[]{
                        getBitmapOfWidth(resources, R.drawable.g_rocket, (int) player.size.x),
                        getBitmapOfWidth(resources, R.drawable.g_rocket_disabled, (int) player.size.x),
                        getBitmapOfWidth(resources, R.drawable.g_rocket_gain, (int) player.size.x),
                        getBitmapOfWidth(resources, R.drawable.g_rocket_fail, (int) player.size.x)

                };

                // Indexed directly by GameStaticObject.type, so that type must be 0, 1 or 2.
                staticObjectsBitmaps = new Bitmap[]{
                        getBitmapOfWidth(resources, R.drawable.g_static_1, (int) (rowWidth * 0.5f)),
                        getBitmapOfWidth(resources, R.drawable.g_static_2, (int) (rowWidth * 0.5f)),
                        getBitmapOfWidth(resources, R.drawable.g_static_3, (int) (rowWidth * 2f))
                };
            }

            this.height = height;
            viewRect.bottom = height;

            // Places the player's bottom edge bottomMargin above the surface bottom, e.g. 1920 -
            // 210 - 65.4 = 1644.6.
            player.center.y = this.height - player.bottomMargin - player.size.y / 2;
        }
    }

    /**
     * Decodes the resource and scales it uniformly so its width equals the target, with height
     * scaled by the same factor; e.g. 200 px decoded to 98 px wide gives scale 0.49. An already
     * matching bitmap is returned as decoded.
     */
    private Bitmap getBitmapOfWidth(Resources resources, int id, int width) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id);

        if (bitmap.getWidth() == width) return bitmap;

        float scale = (float) width / bitmap.getWidth();

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap newBitmap = Bitmap.createBitmap(bitmap,
                0, 0,
                bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);

        // Only the scaled copy is kept, so the decoded original is released at once.
        bitmap.recycle();

        return newBitmap;
    }

    @Override
    public void run() {
        // Makes the hardware-acceleration flag of the first locked canvas get logged once.
        boolean alright = true;

        while (isRunning) {
            // While paused the loop draws nothing until it is unpaused or stopped.
            if (this.isPaused) continue;

            Canvas canvas = null;
            try {
                // lockCanvas can return null, in which case nothing is drawn or posted this pass.
                canvas = surfaceHolder.lockCanvas();

                if (canvas != null) {
                    if (alright) {
                        Log.v("game", "canvas ha: " + canvas.isHardwareAccelerated());
                        alright = false;
                    }

                    // Same monitor as setSize, so bitmaps and sizes cannot change mid-frame.
                    synchronized (surfaceHolder) {
                        onDraw(canvas);
                    }
                }
            } finally {
                if (canvas != null) {
                    // Posting in finally releases the locked canvas even if onDraw throws.
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * Layers are drawn in order, each painting over the previous one.
     */
    private void onDraw(Canvas canvas) {
        //bg
        paint.setAlpha(0xff);
        canvas.drawRect(viewRect, paint);

        //static
        synchronized (staticObjects) {
            Iterator<GameStaticObject> iStatic = staticObjects.iterator();

            while (iStatic.hasNext()) {
                GameStaticObject object = iStatic.next();
                // Static objects are timed by player.lastAliveTime before it is updated below, so
                // they use the previous frame's time.
                boolean needToDraw = drawStaticObjectAtTime(canvas, object, player.lastAliveTime);

                if (!needToDraw) {
                    iStatic.remove();
                }
            }
        }

        paint.setAlpha(0xff);

        long nowTime = System.currentTimeMillis();

        // After a failure lastAliveTime stops advancing, so every falling object freezes in place
        // while dead animations keep running on nowTime.
        if (player.state != PlayerState.FAIL) {
            player.lastAliveTime = nowTime;
        }

        synchronized (gameObjects) {
            Iterator<GameObject> iObjects = gameObjects.iterator();

            while (iObjects.hasNext()) {
                GameObject object = iObjects.next();
                boolean needToDraw = drawGameObjectAtTime(canvas, object, player.lastAliveTime);

                // An object whose centre has reached the bottom edge is dropped for good.
                if (!needToDraw) {
                    iObjects.remove();
                }
            }
        }

        paint.setAlpha(0xff);

        drawPlayer(canvas, player.state);

        // dead
        synchronized (deadObjects) {
            Iterator<GameObject> iDeads = deadObjects.iterator();
            long duration;
            float progress;

            while (iDeads.hasNext()) {
                GameObject object = iDeads.next();

                duration = object.type == GameObject.Type.BLOW ? BLOW_ANIMATION_TIME : COIN_CONSUME_ANIMATION_TIME;
                // E.g. a coin consumed 150 ms ago has progress 150 / 300 = 0.5; a future
                // interactionTime is clamped to 0, and past 1 the object is removed.
                progress = (float) (nowTime - object.interactionTime) / duration;
                if (progress < 0) progress = 0;

                if (progress > 1) {
                    iDeads.remove();
                    continue;
                }

                drawDeadObjectAtTime(canvas, object, object.interactionTime, progress);
            }

            // On FAIL the loop pauses itself once the last dying animation has finished.
            if (player.state == PlayerState.FAIL && deadObjects.isEmpty()) {
                isPaused = true;
            }
        }
    }

    /**
     * x is object.x as a fraction of the width; returns false once the centre reaches the bottom
     * so the caller drops the object. Rotation and size scaling pivot on the point at yTop.
     */
    private boolean drawStaticObjectAtTime(Canvas canvas, GameStaticObject object, long nowTime) {
        Bitmap bitmap = staticObjectsBitmaps[object.type];
        long time = nowTime - object.creationTime;

        float objCenterX = object.x * width;
        float objCenterY = calculateYCoordinate(time, object.speed);

        if (objCenterY>=height) {
            return false;
        }

        float yTop = objCenterY - bitmap.getHeight() / 2f;

        canvas.save();

        // Per-object alpha; onDraw resets it to opaque after this loop.
        paint.setAlpha(object.alpha);

        if (object.rotation != 0) {
            canvas.rotate(object.rotation, objCenterX, yTop);
        }

        canvas.scale(object.size, object.size, objCenterX, yTop);
        canvas.drawBitmap(bitmap,
                objCenterX - bitmap.getWidth() / 2f,
                yTop - bitmap.getHeight() / 2f,
                paint);

        canvas.restore();

        return true;
    }

    /**
     * Stretches the bitmap vertically around the player centre by 0.9 + 0.2 × scale; fixed states
     * use 0.5, giving 1.0. Other states get a triangle wave over 600 ms, so the factor swings from
     * 0.9 to 1.1: at 450 ms, 450 > 300 gives 150, so scale 0.5.
     */
    private void drawPlayer(Canvas canvas, PlayerState state) {
        Bitmap bitmap;
        float scale = 0.5f;

        switch (state) {
            case NORMAL:
                bitmap = playerBitmaps[0];
                paint.setAlpha(0xff);
                break;
            case GAIN:
                bitmap = playerBitmaps[2];
                paint.setAlpha(0xff);
                break;
            case FAIL:
                bitmap = playerBitmaps[3];
                playerDragged = false;
                paint.setAlpha(0xff);
                break;
            default:
                bitmap = playerBitmaps[0];
                paint.setAlpha(160);
                scale = (System.currentTimeMillis() - player.animationStart)
                        % (PLAYER_ANIMATION_TIME * 2);
                scale = scale > PLAYER_ANIMATION_TIME ? PLAYER_ANIMATION_TIME * 2 - scale : scale;
                scale /= PLAYER_ANIMATION_TIME;
                break;
        }

        canvas.save();
        canvas.scale(1, scale * 0.2f + 0.9f, player.center.x, player.center.y);
        canvas.drawBitmap(bitmap,
                player.center.x - bitmap.getWidth() / 2f,
                player.center.y - bitmap.getHeight() / 2f,
                paint);
        canvas.restore();
    }

    /**
     * Returns false once off the bottom; otherwise draws the sprite and, unless the player has
     * failed, tests it against the player's box. The default branch gives the coin bitmap to every
     * type but the enemies.
     */
    private boolean drawGameObjectAtTime(Canvas canvas, GameObject object, long nowTime) {
        Bitmap bitmap;

        switch (object.type) {
            case BIG_ENEMY:
                bitmap = gameObjectsBitmaps[1];
                break;
            case SMALL_ENEMY:
                bitmap = gameObjectsBitmaps[0];
                break;
            default:
                bitmap = gameObjectsBitmaps[2];
        }

        long time = nowTime - object.creationTime;

        float objCenterX = calculateXCoordinate(object.columnIndex);
        float objCenterY = calculateYCoordinate(time, object.speed);

        if (objCenterY>=height) {
            return false;
        }

        // The bitmap is drawn with its midpoint at yTop, so yTop is also the centre used for
        // rotation and collision.
        float yTop = objCenterY - bitmap.getHeight() / 2f;

        if (object.rotateSpeed != 0) {
            canvas.save();
            canvas.rotate(
                    calculateObjectRotation(time,
                            object.rotateSpeed,
                            object.speed
                    ),
                    objCenterX, yTop);

            canvas.drawBitmap(bitmap,
                    objCenterX - bitmap.getWidth() / 2f,
                    yTop - bitmap.getHeight() / 2f,
                    paint);
            canvas.restore();
        } else {
            canvas.drawBitmap(bitmap,
                    objCenterX - bitmap.getWidth() / 2f,
                    yTop - bitmap.getHeight() / 2f,
                    paint);
        }

        float pHalfHeight = player.size.y / 2;
        float pHalfWidth = player.size.x / 2;

        // Runs every frame the boxes overlap, so interactionTime is reset and the listener is
        // called again each time until the object leaves the live list.
        if (player.state != PlayerState.FAIL) {
            checkObjectInteractionWithPlayer(object,
                    objCenterX, yTop,
                    bitmap.getWidth() / 2,
                    bitmap.getHeight() / 2,
                    player.center.x, player.center.y,
                    pHalfWidth, pHalfHeight);
        }

        return true;
    }

    /**
     * Freezes the object where it was at timeStamp. Non-BLOW types shrink toward the player centre
     * and fade from 255 to 55 alpha; BLOW sits midway between object and player and grows in
     * during the first 1/15 of its time.
     */
    private void drawDeadObjectAtTime(Canvas canvas, GameObject object, long timeStamp, float progress) {
        Bitmap bitmap;

        switch (object.type) {
            case BIG_ENEMY:
                bitmap = gameObjectsBitmaps[1];
                break;
            case SMALL_ENEMY:
                bitmap = gameObjectsBitmaps[0];
                break;
            case BLOW:
                bitmap = gameObjectsBitmaps[3];
                break;
            default:
                bitmap = gameObjectsBitmaps[2];
        }

        long time = timeStamp - object.creationTime;

        float objCenterX = calculateXCoordinate(object.columnIndex);
        float objCenterY = calculateYCoordinate(time, object.speed);

        if (objCenterY>=height) {
            return;
        }

        float yTop = objCenterY - bitmap.getHeight() / 2f;

        canvas.save();

        if (object.type != GameObject.Type.BLOW) {
            canvas.scale(1f - progress, 1f - progress, player.center.x, player.center.y);
            paint.setAlpha(0xff - (int) (progress * 200));
        } else {
            // E.g. progress 0.04 becomes 0.6; from 1/15 on it stays 1, i.e. full size after 200 ms
            // of the 3000.
            progress = Math.min(progress * 15, 1);
            paint.setAlpha(0x37 + (int) (progress * 0xc8));
            objCenterX = (objCenterX + player.center.x) / 2;
            yTop = (yTop + player.center.y) / 2;
            canvas.scale(progress, progress, objCenterX, yTop);
        }

        canvas.drawBitmap(bitmap,
                objCenterX - bitmap.getWidth() / 2f,
                yTop - bitmap.getHeight() / 2f,
                paint);
        canvas.restore();
    }

    /**
     * Axis-aligned box overlap; strict comparisons mean boxes that only touch do not count.
     */
    private void checkObjectInteractionWithPlayer(GameObject object,
                                                  float objCenterX, float objCenterY, int oHalfWidth, int oHalfHeight,
                                                  float pCenterX, float pCenterY, float pHalfWidth, float pHalfHeight) {
        boolean interacting = objCenterY + oHalfHeight > pCenterY - pHalfHeight
                && objCenterY - oHalfHeight < pCenterY + pHalfHeight
                && objCenterX + oHalfWidth > pCenterX - pHalfWidth
                && objCenterX - oHalfWidth < pCenterX + pHalfWidth;

        if (interacting) {
            // This time later fixes the dead object's position and starts its animation.
            object.interactionTime = System.currentTimeMillis();

            listener.onGameObjectInteraction(object);
        }
    }

    @Override
    public void createGameObject(GameObject object) {
        synchronized (gameObjects) {
            gameObjects.add(object);
        }
    }

    @Override
    public void createStaticObjects(Collection<? extends GameStaticObject> objects) {
        synchronized (staticObjects) {
            staticObjects.addAll(objects);
        }
    }

    @Override
    public void removeGameObject(GameObject object) {
        synchronized (deadObjects) {
            deadObjects.add(object);
        }

        synchronized (gameObjects) {
            gameObjects.remove(object);
        }
    }

    @Override
    public void setPlayerLocation(float position) {
        // position is in column units; with 11 columns on 1080 px, 5 gives 5 / 11 × 1080 + 49.09 =
        // 540.
        player.center.x = calculateXCoordinate(position);
    }

    /**
     * Clamps so the whole sprite stays on screen, e.g. x between 49.09 and 1030.91 for a 98.18 px
     * player.
     */
    void setPlayerAbsoluteX(float x) {
        float halfWidth = player.size.x / 2;

        if (x < halfWidth) {
            player.center.x = halfWidth;
        } else if (x > width - halfWidth) {
            player.center.x = width - halfWidth;
        } else {
            player.center.x = x;
        }
    }

    float getPlayerAbsoluteX() {
        return player.center.x;
    }

    @Override
    public void setPlayerState(PlayerState state) {
        player.state = state;
        player.animationStart = System.currentTimeMillis();

        if (state == PlayerState.FAIL) {
            synchronized (deadObjects) {
                if (deadObjects.isEmpty()) {
                    setPaused(true);
                }
            }
        } else {
            setPaused(false);
        }
    }

    @Override
    public void removeAllGameObjects() {
        synchronized (gameObjects) {
            gameObjects.clear();
        }

        synchronized (deadObjects) {
            deadObjects.clear();

            if (player.state == PlayerState.FAIL) {
                setPaused(true);
            }
        }

        synchronized (staticObjects) {
            staticObjects.clear();
        }
    }

    @Override
    public void createDeadObject(GameObject object) {
        synchronized (deadObjects) {
            deadObjects.add(object);
        }
    }

    private float calculateObjectRotation(long time, float rotateSpeed,
                                          float objectSpeed) {
        // Rotation in degrees grows linearly with time, scaled by 0.18 and the object's fall
        // speed.
        return time * rotateSpeed * initialRotateSpeed * objectSpeed;
    }

    private float calculateXCoordinate(float position) {
        return position / columnCount * width + rowWidth / 2;
    }

    private float calculateYCoordinate(long time, float objectSpeed) {
        // E.g. 2000 ms at 0.3 px/ms and speed 1 gives y = 600 px.
        return time * initialObjectSpeed * objectSpeed;
    }

    @Override
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void setObjectInteractionListener(IGameEventListener listener) {
        this.listener = listener;
    }

    void setPaused(boolean paused) {
        this.isPaused = paused;
    }

    /**
     * Read by the run loop each pass; false ends it after the current frame.
     */
    void setRunning(boolean running) {
        this.isRunning = running;
    }
}
