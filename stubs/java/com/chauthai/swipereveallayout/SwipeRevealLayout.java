// Stand-in for the SwipeRevealLayout library's SwipeRevealLayout (com.chauthai.swipereveallayout, not served here).
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the first (secondary) lies at the right edge behind the second (main). Dragging
 * the main view to the left reveals the secondary; letting go past half of it opens, else closes.
 * Taps still reach the children, as a drag is only taken over past the touch slop.
 */
public class SwipeRevealLayout extends ViewGroup {
    /** Told when a drag or a call opens or closes the layout. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private boolean opened;
    private int mainLeft;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * The stub reads none of this layout's own XML attributes and always reveals from the right
     * edge, while the library reads the drag edge and mode from them.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return revealWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Here any leftward release speed opens the layout, whereas the library treats
                // only a fling above a minimum speed as a fling and otherwise goes by the halfway
                // point.
                boolean open = xvel < 0 || xvel == 0 && mainLeft < -revealWidth() / 2;
                setOpened(open);
                dragHelper.settleCapturedViewAt(open ? -revealWidth() : 0, 0);
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        });
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void setOpened(boolean opened) {
        if (this.opened != opened) {
            this.opened = opened;
            if (stateListener != null) {
                stateListener.onStateChanged(this, opened);
            }
        }
    }

    void open(boolean animation) {
        moveTo(true, animation);
    }

    void close(boolean animation) {
        moveTo(false, animation);
    }

    private void moveTo(boolean open, boolean animation) {
        setOpened(open);
        View main = mainView();
        int left = open ? -revealWidth() : 0;
        if (animation && main != null && isLaidOut()) {
            dragHelper.smoothSlideViewTo(main, left, 0);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Children asking for match_parent take the size the layout settled on.
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            if (params.width == LayoutParams.MATCH_PARENT || params.height == LayoutParams.MATCH_PARENT) {
                child.measure(params.width == LayoutParams.MATCH_PARENT
                                ? MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        params.height == LayoutParams.MATCH_PARENT
                                ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        View main = mainView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != main) {
                child.layout(right - child.getMeasuredWidth(), top, right, top + child.getMeasuredHeight());
            }
        }
        if (main != null) {
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                mainLeft = opened ? -revealWidth() : 0;
            }
            main.layout(left + mainLeft, top, left + mainLeft + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
    }
}
