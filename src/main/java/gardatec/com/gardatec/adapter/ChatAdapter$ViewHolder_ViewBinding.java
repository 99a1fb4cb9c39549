/*
 * Fills and clears the eight view fields of a chat message row holder: a name, message, avatar and
 * container for each of the two bubble sides, from and to. The constructor finds each one by id in
 * the row view, throwing if an id is missing or has the wrong class. unbind drops the holder, then
 * nulls all eight fields, and throws if it was already called.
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

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Resource ids use underscores while fields use camel case, so the description strings name
    // the field, not the id, in any lookup error.
    target.tvFromName = Utils.findRequiredViewAsType(source, R.id.tv_fromName, "field 'tvFromName'", TextView.class);
    target.tvFromMsg = Utils.findRequiredViewAsType(source, R.id.tv_fromMsg, "field 'tvFromMsg'", TextView.class);
    target.ivFromImage = Utils.findRequiredViewAsType(source, R.id.iv_fromImage, "field 'ivFromImage'", ImageView.class);
    target.rlFrom = Utils.findRequiredViewAsType(source, R.id.rl_from, "field 'rlFrom'", RelativeLayout.class);
    target.tvToName = Utils.findRequiredViewAsType(source, R.id.tv_toName, "field 'tvToName'", TextView.class);
    target.tvToMsg = Utils.findRequiredViewAsType(source, R.id.tv_toMsg, "field 'tvToMsg'", TextView.class);
    target.ivToImage = Utils.findRequiredViewAsType(source, R.id.iv_toImage, "field 'ivToImage'", ImageView.class);
    target.rlTo = Utils.findRequiredViewAsType(source, R.id.rl_to, "field 'rlTo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromName = null;
    target.tvFromMsg = null;
    target.ivFromImage = null;
    target.rlFrom = null;
    target.tvToName = null;
    target.tvToMsg = null;
    target.ivToImage = null;
    target.rlTo = null;
  }
}
