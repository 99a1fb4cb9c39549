package gardatec.com.gardatec.customeinterface;

/**
 * Told which target view a dragged view is over; any other id means none.
 */
public interface OnViewCrossed {

    void OnViewTouched(int viewId);
}
