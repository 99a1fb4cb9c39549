/*
 * Finds the screen's pager view and stores it in the screen's pager field; unbind clears that
 * field and drops the held screen.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Butter Knife binding for EventDetails. It binds the event pager, and unbind() may run only once.
 */
public class EventDetails_ViewBinding implements Unbinder {
  private EventDetails target;

  @UiThread
  public EventDetails_ViewBinding(EventDetails target) {
    // Searches the whole window, so the pager must already be in the window's views when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetails_ViewBinding(EventDetails target, View source) {
    this.target = target;

    // Throws if no pager view is found under source or the view is not a ViewPager; the quoted
    // text names the field in that error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The held screen is cleared first, so a second unbind hits the null check and throws.
    this.target = null;

    target.pager = null;
  }
}
