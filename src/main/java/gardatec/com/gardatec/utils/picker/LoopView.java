/*
 * The whole wheel state is one pixel position. Drags move it directly. Flings run on an
 * OverScroller that computeScroll reads back frame by frame. When motion ends, snap() rounds to
 * the nearest row and notifies the listener. With canLoop the position is practically unbounded
 * and indices wrap modulo the list size; without it, the position is clamped to the first and last
 * rows.
 */
package gardatec.com.gardatec.utils.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel column of the date and time pickers. The items scroll vertically, the one on the middle
 * line is the selection, and once the wheel comes to rest on an item the LoopScrollListener is
 * told its index. With canLoop the list wraps around, so after the last item comes the first.
 */
public class LoopView extends View {

    /**
     * Number of rows the measured height asks for.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Phase records whether the scroller is running a fling or a snap, so computeScroll knows to
     * snap once that motion finishes.
     */
    private static final int IDLE = 0;
    private static final int FLING = 1;
    private static final int SNAP = 2;

    private List<String> dataList = new ArrayList<>();
    private boolean canLoop = true;
    private LoopScrollListener loopListener;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private int itemHeight;
    /**
     * Scroll position in pixels; item i sits on the middle line when position == i * itemHeight.
     */
    private int position;
    private int phase = IDLE;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.LTGRAY);
        setTextSize(16);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the position and
                // brings later items toward the middle.
                setPosition(position + Math.round(distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because position grows opposite to the finger's direction.
                // The bounds make a non-looping wheel stop at its ends.
                scroller.fling(0, position, 0, (int) -velocityY, 0, 0, minPosition(), maxPosition());
                phase = FLING;
                ViewCompat.postInvalidateOnAnimation(LoopView.this);
                return true;
            }
        });
    }

    /**
     * Text size in sp; the row height follows it.
     */
    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px * 0.85f);
        // The index is read while the old row height still applies, so the position can be rebuilt
        // for the new height with the same item selected.
        int selected = getSelectedItem();
        // The row is twice the text size and at least 1, so divisions by itemHeight never divide
        // by zero.
        itemHeight = Math.max(1, Math.round(px * 2));
        position = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Re-clamps the position in case looping was just switched off and the position lies
        // outside the list.
        setPosition(position);
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        this.loopListener = loopListener;
    }

    /**
     * Replaces the items, keeping the selected index where the new list still has it.
     */
    public void setDataList(List<String> list) {
        int selected = getSelectedItem();
        dataList = new ArrayList<>(list);
        // With day 30 selected and a new 28-item list, index 27 is chosen; an empty list gives 0.
        setInitPosition(Math.min(selected, Math.max(0, dataList.size() - 1)));
    }

    /**
     * Selects the item at index without notifying the listener.
     */
    public void setInitPosition(int index) {
        scroller.forceFinished(true);
        phase = IDLE;
        // Jumps straight to the row, with no snap, so no onItemSelect follows.
        position = index * itemHeight;
        invalidate();
    }

    /**
     * Index of the item on the middle line, 0 for an empty list.
     */
    public int getSelectedItem() {
        if (dataList.isEmpty() || itemHeight == 0)
            return 0;
        // With itemHeight 40, position 70 gives 1.75, which rounds to row 2.
        int index = Math.round((float) position / itemHeight);
        // The double modulo keeps negative rows in range: row -1 in 12 items gives ((-1 % 12) +
        // 12) % 12 = 11.
        if (canLoop)
            return ((index % dataList.size()) + dataList.size()) % dataList.size();
        return Math.max(0, Math.min(dataList.size() - 1, index));
    }

    private int minPosition() {
        // Half the int range leaves headroom so the position plus a scroll delta cannot overflow.
        return canLoop ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxPosition() {
        return canLoop ? Integer.MAX_VALUE / 2 : Math.max(0, dataList.size() - 1) * itemHeight;
    }

    private void setPosition(int newPosition) {
        position = Math.max(minPosition(), Math.min(maxPosition(), newPosition));
        invalidate();
    }

    /**
     * Moves the nearest item onto the middle line; once there, the listener hears its index.
     */
    private void snap() {
        int target = Math.round((float) position / itemHeight) * itemHeight;
        if (target != position) {
            // After this 200 ms scroll, computeScroll calls snap again. That call finds target
            // equal to position and notifies the listener.
            scroller.startScroll(0, position, 0, target - position, 200);
            phase = SNAP;
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            phase = IDLE;
            if (loopListener != null && !dataList.isEmpty())
                loopListener.onItemSelect(getSelectedItem());
        }
    }

    @Override
    public void computeScroll() {
        // Still animating: the position follows the scroller. Once it is done and a fling or snap
        // was in progress, snap settles or reports.
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY();
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (phase != IDLE) {
            snap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            phase = IDLE;
            // Stops an enclosing scrolling parent from taking over vertical drags on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Still IDLE after the finger lifts means no fling began, so snap now. A fling snaps when
        // computeScroll sees it end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && phase == IDLE) {
            snap();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With itemHeight 64 the view asks for 320 pixels, subject to the parent's spec.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintLine);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paintLine);
        if (dataList.isEmpty())
            return;
        int first = (int) Math.floor((float) position / itemHeight);
        // rows is 4, so nine rows are drawn around the current one, enough to cover partly visible
        // rows at both edges.
        int rows = VISIBLE_ITEMS / 2 + 2;
        for (int i = first - rows; i <= first + rows; i++) {
            int index = i;
            if (canLoop)
                index = ((i % dataList.size()) + dataList.size()) % dataList.size();
            else if (i < 0 || i >= dataList.size())
                continue;
            // Centre line of row i, shifted by the scroll position relative to the middle line.
            float y = centerY + i * itemHeight - position;
            boolean centre = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = centre ? paintCenter : paintOuter;
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(dataList.get(index), getWidth() / 2f, baseline, paint);
        }
    }
}
