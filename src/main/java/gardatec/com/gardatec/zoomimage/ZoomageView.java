package gardatec.com.gardatec.zoomimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view for the photo viewer: pinch to zoom (up to MAX_SCALE times the fitted size), drag to
 * pan while zoomed, double tap to zoom in or back out. The image never shrinks below its fitted
 * size and is kept from leaving the view; at the fitted size it shows with its own scale type and
 * the pager above may take the swipes.
 */
public class ZoomageView extends AppCompatImageView {

    private static final float MAX_SCALE = 8f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix zoomMatrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleType startScaleType;
    /**
     * Scale of the image at its fitted size, so zoom is measured from there.
     */
    private float baseScale = 1f;
    private boolean zoomed;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomageView(Context context) {
        this(context, null);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoomed) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return zoomed;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomed)
                    reset();
                else
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the super constructor, before the fields are set.
        if (startScaleType != null)
            reset();
    }

    /**
     * Back to the fitted size with the scale type from the layout.
     */
    public void reset() {
        zoomed = false;
        setScaleType(startScaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null)
            return super.onTouchEvent(event);
        if (!zoomed && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Starts from the matrix the fitted scale type draws with.
            zoomMatrix.set(getImageMatrix());
            baseScale = scaleOf(zoomMatrix);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!zoomed) {
            zoomMatrix.set(getImageMatrix());
            baseScale = scaleOf(zoomMatrix);
        }
        float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, scaleOf(zoomMatrix) * factor));
        float f = target / scaleOf(zoomMatrix);
        zoomMatrix.postScale(f, f, focusX, focusY);
        applyMatrix();
    }

    private float scaleOf(Matrix matrix) {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image inside the view (centred along a side it does not fill) and shows it.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null)
            return;
        if (scaleOf(zoomMatrix) <= baseScale * 1.001f) {
            reset();
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        zoomMatrix.mapRect(rect);
        zoomMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        zoomed = true;
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(zoomMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size)
            return (size - (end - start)) / 2f - start;
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }
}
