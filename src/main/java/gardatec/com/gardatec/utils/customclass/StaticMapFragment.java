package gardatec.com.gardatec.utils.customclass;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

import gardatec.com.gardatec.customeinterface.CustomTouchListener;

/**
 * Map fragment whose map view sits in a frame that shows every touch to a CustomTouchListener
 * before the map gets it, so map gestures keep working. While the dispatch view (the radial menu)
 * is shown, touches stop at the listener and the map stays still under the menu.
 */
public class StaticMapFragment extends SupportMapFragment {

    private CustomTouchListener customTouchListener;
    private View viewDispatch;

    public StaticMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(inflater.getContext());
        wrapper.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }

    public void setOnTouchListener(CustomTouchListener customTouchListener) {
        this.customTouchListener = customTouchListener;
    }

    public void setViewDispatch(View viewDispatch) {
        this.viewDispatch = viewDispatch;
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (customTouchListener != null)
                customTouchListener.onTouch(ev);
            if (viewDispatch != null && viewDispatch.isShown())
                return true;
            return super.dispatchTouchEvent(ev);
        }
    }
}
