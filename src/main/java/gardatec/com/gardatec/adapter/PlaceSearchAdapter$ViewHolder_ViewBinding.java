/*
 * Looks up the three views of a PlaceSearchAdapter row by id and stores them in the holder's
 * fields, then nulls them again on unbind. The constructor fills every field, and unbind may run
 * only once per binding.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class PlaceSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaceSearchAdapter.ViewHolder target;

  @UiThread
  public PlaceSearchAdapter$ViewHolder_ViewBinding(PlaceSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.linResult = Utils.findRequiredViewAsType(source, R.id.lin_result, "field 'linResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceSearchAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.tvName = null;
    target.linResult = null;
  }
}
