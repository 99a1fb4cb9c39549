/*
 * Draws a filled circle behind the text view's own text. The circle is centred, sized to the
 * view's shorter side, and coloured by one Paint that starts grey until setSolidColor replaces its
 * colour.
 */
package gardatec.com.gardatec.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text view drawn on a filled circle, used for a contact's initial.
 */
public class CircularTextView extends AppCompatTextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    /** Sets the circle's fill colour. */
    public void setSolidColor(int alpha, int red, int green, int blue) {
        circlePaint.setColor(Color.argb(alpha, red, green, blue));
        // The Paint change alone shows nothing until the next draw, so a redraw is requested.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so in a 120x80 view the radius is 40 and the circle
        // fits the height.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The text is drawn after the circle so it lands on top; drawing it first would let the
        // circle cover it.
        super.onDraw(canvas);
    }
}
