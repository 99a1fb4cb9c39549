/*
 * Connects ContactAdapter's contact-row holder to its row view: the constructor looks up four
 * views by id, checks each has the expected class and writes it into the holder, and unbind nulls
 * the same four fields. ButterKnife.bind in the holder's constructor is what reaches this class.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.utils.CircularTextView;

public class ContactAdapter$OneContactGroupViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.OneContactGroupViewHolder target;

  @UiThread
  public ContactAdapter$OneContactGroupViewHolder_ViewBinding(
      ContactAdapter.OneContactGroupViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail at once.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CircularTextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.ivRsv = Utils.findRequiredViewAsType(source, R.id.iv_rsv, "field 'ivRsv'", ImageView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_userImage, "field 'ivUserImage'", ImageView.class);
  }

  /**
   * Nulling target first makes a second call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.OneContactGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContactName = null;
    target.ivRsv = null;
    target.ivUserImage = null;
  }
}
