/*
 * Fills and clears the view fields of the past-activity row holder. The constructor finds the
 * container and three text views by id in the row view. unbind drops the holder first, then nulls
 * each field.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class ActivityAdapter$PastActivityViewHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.PastActivityViewHolder target;

  @UiThread
  public ActivityAdapter$PastActivityViewHolder_ViewBinding(ActivityAdapter.PastActivityViewHolder target,
      View source) {
    this.target = target;

    // Unlike in the add row, llMain here must be a LinearLayout, so the two row layouts can reuse
    // the same id with different view classes.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'tvActivityName'", TextView.class);
    target.tvActivityFrom = Utils.findRequiredViewAsType(source, R.id.tvActivityFrom, "field 'tvActivityFrom'", TextView.class);
    target.tvActivityTo = Utils.findRequiredViewAsType(source, R.id.tvActivityTo, "field 'tvActivityTo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdapter.PastActivityViewHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.tvActivityName = null;
    target.tvActivityFrom = null;
    target.tvActivityTo = null;
  }
}
