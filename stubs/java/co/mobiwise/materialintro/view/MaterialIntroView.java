// Stand-in for the MaterialIntroView library's MaterialIntroView (co.mobiwise.materialintro, not served here).
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.ShapeType;

/**
 * A dimmed overlay over the whole activity (added to its decor view) with a highlight cut around
 * the target and the info text beside it. A touch dismisses it when dismissOnTouch is set, a touch
 * on the highlight first clicks the target when performClick is set, and the listener then gets
 * the usage id. An idempotent usage id, once dismissed, is kept in SharedPreferences and never
 * shown again.
 */
public class MaterialIntroView extends FrameLayout {
    private static final String PREFERENCES = "material_intro_stand_in";

    private final Activity activity;
    private final TextView infoView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final RectF hole = new RectF();

    private View target;
    private Focus focusType = Focus.ALL;
    private ShapeType shapeType = ShapeType.CIRCLE;
    private long delayMillis;
    private boolean dotAnimation;
    private boolean performClick;
    private boolean dismissOnTouch;
    private boolean idempotent;
    private String usageId;
    private int targetPadding;
    private MaterialIntroListener listener;

    MaterialIntroView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        dimPaint.setColor(0xB3000000);
        dimPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        infoView = new TextView(activity);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        infoView.setGravity(Gravity.CENTER);
        int padding = dp(24);
        infoView.setPadding(padding, padding, padding, padding);
        addView(infoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private boolean alreadyDismissed() {
        return idempotent && usageId != null && preferences(activity).getBoolean(usageId, false);
    }

    private void showNow() {
        if (getParent() != null || activity.isFinishing() || alreadyDismissed()) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (getParent() == null) {
            return;
        }
        if (idempotent && usageId != null) {
            preferences(activity).edit().putBoolean(usageId, true).apply();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onUserClicked(usageId);
        }
    }

    /** Finds the highlight in this view's coordinates; empty without a laid-out target. */
    private void updateHole() {
        hole.setEmpty();
        if (target == null || target.getWidth() == 0 && target.getHeight() == 0) {
            return;
        }
        int[] targetXY = new int[2];
        int[] ownXY = new int[2];
        target.getLocationInWindow(targetXY);
        getLocationInWindow(ownXY);
        float left = targetXY[0] - ownXY[0];
        float top = targetXY[1] - ownXY[1];
        hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        if (shapeType == ShapeType.CIRCLE) {
            float w = hole.width();
            float h = hole.height();
            float radius = focusType == Focus.MINIMUM ? Math.min(w, h) / 2
                    : focusType == Focus.NORMAL ? (w + h) / 4 : Math.max(w, h) / 2;
            float cx = hole.centerX();
            float cy = hole.centerY();
            hole.set(cx - radius, cy - radius, cx + radius, cy + radius);
        }
        hole.inset(-targetPadding, -targetPadding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHole();
        int height = bottom - top;
        int infoHeight = infoView.getMeasuredHeight();
        int infoTop;
        if (hole.isEmpty()) {
            infoTop = (height - infoHeight) / 2;
        } else if (hole.centerY() < height / 2f) {
            infoTop = (int) Math.min(hole.bottom, height - infoHeight);
        } else {
            infoTop = (int) Math.max(hole.top - infoHeight, 0);
        }
        infoView.layout(0, infoTop, right - left, infoTop + infoHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        updateHole();
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            if (shapeType == ShapeType.CIRCLE) {
                dimPath.addCircle(hole.centerX(), hole.centerY(), hole.width() / 2, Path.Direction.CW);
            } else {
                dimPath.addRect(hole, Path.Direction.CW);
            }
        }
        canvas.drawPath(dimPath, dimPaint);
        // The stub draws a still white dot; with dot animation on, the library animates its dot.
        if (dotAnimation && !hole.isEmpty()) {
            canvas.drawCircle(hole.centerX(), hole.centerY(), dp(8), dotPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            updateHole();
            if (performClick && target != null && hole.contains(event.getX(), event.getY())) {
                target.performClick();
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (dismissOnTouch) {
            dismiss();
        }
        return handled;
    }

    public static class Builder {
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            view.dotAnimation = enable;
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            view.focusType = focusType;
            return this;
        }

        public Builder setDelayMillis(long delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            view.infoView.setText(infoText);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setShape(ShapeType shapeType) {
            view.shapeType = shapeType;
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public Builder setIdempotent(boolean idempotent) {
            view.idempotent = idempotent;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setTargetPadding(int padding) {
            view.targetPadding = padding;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            view.listener = listener;
            return this;
        }

        /** Adds the overlay to the activity after the delay, unless its idempotent id was dismissed before. */
        public MaterialIntroView show() {
            new Handler(Looper.getMainLooper()).postDelayed(view::showNow, view.delayMillis);
            return view;
        }
    }
}
