/*
 * Fills and clears the six view fields of a notification row holder. viewTop, viewBottom and
 * viewCircle are looked up as plain Views with no type check, while the image, text and container
 * are checked against their classes, and any missing id throws. unbind drops the holder and nulls
 * each field, throwing if it is called twice.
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

public class ChatNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatNotificationAdapter.ViewHolder target;

  @UiThread
  public ChatNotificationAdapter$ViewHolder_ViewBinding(ChatNotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewCircle = Utils.findRequiredView(source, R.id.view_circle, "field 'viewCircle'");
    target.ivGroupImage = Utils.findRequiredViewAsType(source, R.id.iv_groupImage, "field 'ivGroupImage'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.linNotificationMain = Utils.findRequiredViewAsType(source, R.id.lin_notificationMain, "field 'linNotificationMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNotificationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.viewBottom = null;
    target.viewCircle = null;
    target.ivGroupImage = null;
    target.tvMsg = null;
    target.linNotificationMain = null;
  }
}
