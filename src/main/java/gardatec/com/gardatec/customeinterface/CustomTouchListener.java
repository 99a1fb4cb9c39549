package gardatec.com.gardatec.customeinterface;

import android.view.MotionEvent;

/**
 * Receives every touch while it is set on a map view or layout.
 */
public interface CustomTouchListener {

    void onTouch(MotionEvent m);
}
