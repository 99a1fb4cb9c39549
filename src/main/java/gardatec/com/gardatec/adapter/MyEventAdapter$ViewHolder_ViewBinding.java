/*
 * Looks up the date title, the nested activities RecyclerView and a placeholder view of an event
 * row, and stores them in MyEventAdapter.ViewHolder. It nulls them again when unbind is called.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class MyEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyEventAdapter.ViewHolder target;

  @UiThread
  public MyEventAdapter$ViewHolder_ViewBinding(MyEventAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcyActivities = Utils.findRequiredViewAsType(source, R.id.rcy_Activities, "field 'rcyActivities'", RecyclerView.class);
    // Kept as a plain View, since only its visibility is changed.
    target.tempView = Utils.findRequiredView(source, R.id.tempView, "field 'tempView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEventAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcyActivities = null;
    target.tempView = null;
  }
}
