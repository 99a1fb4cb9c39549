/*
 * Wires the six view fields of one contact row holder to the views found in its row layout, and
 * clears them again. The constructor fills each field from the source view by id. unbind nulls
 * them all and may run only once, because the first call drops the target reference.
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
import gardatec.com.gardatec.utils.CircularTextView;

public class SendSMSAdapter$OneContactGroupViewHolder_ViewBinding implements Unbinder {
  private SendSMSAdapter.OneContactGroupViewHolder target;

  @UiThread
  public SendSMSAdapter$OneContactGroupViewHolder_ViewBinding(
      SendSMSAdapter.OneContactGroupViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. A missing or
    // mismatched view stops construction with an exception that names the field given in quotes.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CircularTextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.ivRsv = Utils.findRequiredViewAsType(source, R.id.iv_rsv, "field 'ivRsv'", ImageView.class);
    target.selctcontact = Utils.findRequiredViewAsType(source, R.id.selctcontact, "field 'selctcontact'", ImageView.class);
    target.rrContactselected = Utils.findRequiredViewAsType(source, R.id.rrContactselected, "field 'rrContactselected'", RelativeLayout.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_userImage, "field 'ivUserImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSMSAdapter.OneContactGroupViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContactName = null;
    target.ivRsv = null;
    target.selctcontact = null;
    target.rrContactselected = null;
    target.ivUserImage = null;
  }
}
