/*
 * Connects EventAdapter's ViewHolder to its row_event_design row by finding the event image,
 * title, clickable container and old-event marker by id, checking each view's class and storing it
 * in the holder. unbind nulls all four fields and throws if called a second time.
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

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.ViewHolder target;

  @UiThread
  public EventAdapter$ViewHolder_ViewBinding(EventAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here rather than later when the row is bound.
    target.ivEvenImage = Utils.findRequiredViewAsType(source, R.id.iv_evenImage, "field 'ivEvenImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.mItemView, "field 'mItemView'", RelativeLayout.class);
    target.ivEvenOld = Utils.findRequiredViewAsType(source, R.id.iv_evenOld, "field 'ivEvenOld'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEvenImage = null;
    target.tvTitle = null;
    target.mItemView = null;
    target.ivEvenOld = null;
  }
}
