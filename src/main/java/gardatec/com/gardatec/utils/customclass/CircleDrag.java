package gardatec.com.gardatec.utils.customclass;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import gardatec.com.gardatec.customeinterface.OnViewCrossed;

/**
 * Lets a circle be dragged up to a radius away from where it rests and reports which of the
 * target views its centre is over: the target's id when it reaches one, View.NO_ID when it leaves it. On
 * release the circle goes back to its place.
 */
public class CircleDrag {

    /**
     * Finger movement below this many pixels is not yet a drag.
     */
    private final int touchSlop;
    private View circle;
    private View[] targets;
    private OnViewCrossed listener;
    private int radius;
    private float downX, downY;
    private int crossedId = View.NO_ID;
    private boolean dragging;

    public CircleDrag(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * May run again on the same circle; the newest call's listener and targets then apply.
     */
    public void init(View circle, OnViewCrossed listener, int radius, View... targets) {
        this.circle = circle;
        this.listener = listener;
        this.radius = radius;
        this.targets = targets;
        circle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
    }

    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                crossedId = View.NO_ID;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                double distance = Math.hypot(dx, dy);
                if (!dragging && distance < touchSlop)
                    return true;
                dragging = true;
                // Beyond the radius the circle stops at the rim, in the finger's direction.
                if (distance > radius) {
                    dx = (float) (dx * radius / distance);
                    dy = (float) (dy * radius / distance);
                }
                circle.setTranslationX(dx);
                circle.setTranslationY(dy);
                int id = crossedTarget();
                if (id != crossedId) {
                    crossedId = id;
                    listener.OnViewTouched(id);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                circle.setTranslationX(0);
                circle.setTranslationY(0);
                crossedId = View.NO_ID;
                return true;
            default:
                return false;
        }
    }

    /**
     * Id of the first target under the circle's centre on screen, or View.NO_ID. The centre is
     * what follows the finger; the ring itself surrounds all targets.
     */
    private int crossedTarget() {
        Rect circleRect = screenRect(circle);
        // Visibility is not checked: the targets may be invisible hit areas.
        for (View target : targets) {
            if (target != null && screenRect(target).contains(circleRect.centerX(), circleRect.centerY()))
                return target.getId();
        }
        return View.NO_ID;
    }

    private static Rect screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
