/*
 * Fills and clears the view fields of the add-activity row holder. The constructor looks up each
 * view by id in the row's root view and stores it on the holder. unbind later drops the holder and
 * every view reference, and may run only once.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class ActivityAdapter$AddActivityViewHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.AddActivityViewHolder target;

  @UiThread
  public ActivityAdapter$AddActivityViewHolder_ViewBinding(ActivityAdapter.AddActivityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, so here llMain must be a RelativeLayout.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", RelativeLayout.class);
    target.tvAddActivity = Utils.findRequiredViewAsType(source, R.id.tvAddActivity, "field 'tvAddActivity'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdapter.AddActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.tvAddActivity = null;
    target.ivBackground = null;
  }
}
