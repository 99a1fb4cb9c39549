package gardatec.com.gardatec.utils.customclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import gardatec.com.gardatec.customeinterface.CustomTouchListener;

/**
 * LinearLayout that, while a CustomTouchListener is set, hands every touch reaching it to that
 * listener instead of its children; with none set it behaves like a plain LinearLayout.
 */
public class CustomLinerLayOut extends LinearLayout {

    private CustomTouchListener customTouchListener;

    public CustomLinerLayOut(Context context) {
        super(context);
    }

    public CustomLinerLayOut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinerLayOut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomTouchListener(CustomTouchListener customTouchListener) {
        this.customTouchListener = customTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (customTouchListener != null) {
            customTouchListener.onTouch(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
