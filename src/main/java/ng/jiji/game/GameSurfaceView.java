/*
 * Hosts the renderer thread in a SurfaceView: it builds and starts a new renderer when the surface
 * appears, passes size changes on, and stops and joins it when the surface goes. Touches drag the
 * player horizontally by the finger's offset from where it went down. A ready listener gets the
 * renderer either on creation or at once when registered after it.
 */
package ng.jiji.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, View.OnTouchListener {

    private GameSurfaceRendererThread renderer;
    private IRendererReadyListener rendererListener;

    private float startX;
    private float playerStartX;

    public GameSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        Log.v("game", "view ha: " + isHardwareAccelerated());

        getHolder().addCallback(this);

        setOnTouchListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        renderer.setSize(getResources(), width, height);
    }

    public void setRendererReadyListener(IRendererReadyListener listener) {
        rendererListener = listener;

        // Registering after the surface exists notifies the listener immediately.
        if (renderer != null) {
            rendererListener.onRendererReady(renderer);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread can be started only once, so each new surface gets a new renderer.
        renderer = new GameSurfaceRendererThread(getHolder(), getResources());
        renderer.setRunning(true);

        // The listener is notified before start, so it can wire the renderer before the first
        // frame.
        if (rendererListener != null) rendererListener.onRendererReady(renderer);

        renderer.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (rendererListener != null) rendererListener.onRendererDestroyed();

        renderer.setObjectInteractionListener(null);

        renderer.setRunning(false);

        boolean retry = true;

        // Retries join after interrupts until the thread has ended, so the surface is not torn
        // down while drawing.
        while (retry) {
            try {
                renderer.join();
                renderer = null;

                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (renderer == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Down records finger and player x; e.g. player at 540, down at 300, finger at 400
                // moves the player to 640, subject to the renderer's clamping.
                startX = event.getX();
                playerStartX = renderer.getPlayerAbsoluteX();
                renderer.playerDragged = true;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_HOVER_MOVE:
                if (renderer.playerDragged) {
                    renderer.setPlayerAbsoluteX(playerStartX + event.getX() - startX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Release applies the final offset and then ends the drag.
                if (renderer.playerDragged) {
                    renderer.playerDragged = false;
                    renderer.setPlayerAbsoluteX(playerStartX + event.getX() - startX);
                }
                return true;
        }

        return false;
    }

    /**
     * Null while no surface exists.
     */
    public GameEngine.IGameView getRenderer() {
        return renderer;
    }
}
