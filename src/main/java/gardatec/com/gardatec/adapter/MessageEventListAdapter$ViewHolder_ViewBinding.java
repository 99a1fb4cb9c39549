/*
 * Wires the four row views of a message-list item into MessageEventListAdapter.ViewHolder when
 * constructed, and nulls them again in unbind, following ButterKnife's Unbinder contract.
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

public class MessageEventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MessageEventListAdapter.ViewHolder target;

  @UiThread
  public MessageEventListAdapter$ViewHolder_ViewBinding(MessageEventListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the inflated row lacks the id
    // or holds a different view type.
    target.ivMsgImage = Utils.findRequiredViewAsType(source, R.id.iv_msgImage, "field 'ivMsgImage'", ImageView.class);
    target.tvChatTitle = Utils.findRequiredViewAsType(source, R.id.tv_chatTitle, "field 'tvChatTitle'", TextView.class);
    target.tvLastMsg = Utils.findRequiredViewAsType(source, R.id.tv_lastMsg, "field 'tvLastMsg'", TextView.class);
    target.linConversation = Utils.findRequiredViewAsType(source, R.id.lin_conversation, "field 'linConversation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageEventListAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsgImage = null;
    target.tvChatTitle = null;
    target.tvLastMsg = null;
    target.linConversation = null;
  }
}
