/*
 * Finds the nine views of a PlaceTaggedAdapter row by id, assigns them to the holder's fields, and
 * nulls them all on unbind. Each lookup is required, so a row layout without one of these ids
 * fails at construction. The construct-then-unbind order holds: unbind may run only once, and a
 * second call throws IllegalStateException.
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

public class PlaceTaggedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaceTaggedAdapter.ViewHolder target;

  @UiThread
  public PlaceTaggedAdapter$ViewHolder_ViewBinding(PlaceTaggedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvMiles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'tvMiles'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // The two line segments only get a background colour and a visibility, so they are kept as
    // plain View rather than cast to a widget type.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewCircle = Utils.findRequiredViewAsType(source, R.id.view_circle, "field 'viewCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceTaggedAdapter.ViewHolder target = this.target;
    // The binding is cleared on the first call; calling again throws instead of nulling the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvRating = null;
    target.tvMiles = null;
    target.rlMain = null;
    target.viewTop = null;
    target.viewBottom = null;
    target.viewCircle = null;
  }
}
