// Stand-in for Google Play services Maps: the map view a SupportMapFragment shows, a plain area taking the user's touches.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A tap goes to GoogleMap.onTap, a press held for the long-press timeout to onLongPress (while the
 * finger is still down), and a drag past the touch slop pans the camera.
 */
final class PlainMapView extends FrameLayout {

    GoogleMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            map.onLongPress(downX, downY);
        }
    };

    PlainMapView(Context context) {
        super(context);
        // Only a flat colour is drawn here, with no map tiles, unlike the real map view, which
        // renders the map.
        setBackgroundColor(0xFFE5E3DF);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                longPressed = false;
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !longPressed && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    handler.removeCallbacks(longPress);
                }
                if (dragging) {
                    map.onDrag(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                if (!dragging && !longPressed) {
                    map.onTap(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                break;
            // Second-finger events land here and are ignored, so there is no pinch zoom, unlike
            // the real map, which zooms on a pinch by default.
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onViewSizeChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(longPress);
        super.onDetachedFromWindow();
    }
}
