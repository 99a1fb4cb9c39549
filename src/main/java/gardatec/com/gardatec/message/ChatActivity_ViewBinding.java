/*
 * Connects ChatActivity's view fields to the views in its layout. Clicks on the back icon and the
 * send text both go to onViewClicked. The one-argument constructor searches the window's decor
 * view, while the two-argument one takes any root view. Every lookup is required, so a missing id
 * or a wrong view type fails during construction. unbind nulls the fields, detaches both click
 * listeners and can succeed only once.
 */
package gardatec.com.gardatec.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept so that unbind can detach their click listeners after the fields are cleared.
   */
  private View ivHeaderLeftView;
  private View tvSendView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);
    target.rcyChat = Utils.findRequiredViewAsType(source, R.id.rcy_chat, "field 'rcyChat'", RecyclerView.class);
    target.edMsgBox = Utils.findRequiredViewAsType(source, R.id.ed_msgBox, "field 'edMsgBox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linBottomView = Utils.findRequiredViewAsType(source, R.id.lin_bottomView, "field 'linBottomView'", LinearLayout.class);
    target.ivHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'ivHeaderRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderLeft = null;
    target.tvHeaderCenter = null;
    target.rcyChat = null;
    target.edMsgBox = null;
    target.tvSend = null;
    target.linBottomView = null;
    target.ivHeaderRight = null;

    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
