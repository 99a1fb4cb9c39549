/*
 * Connects ContactListAdapter's ViewHolder to its listcontact row: the constructor finds five
 * views by id, checks each against the expected class and stores it in the holder, and unbind
 * nulls the same five fields so the holder no longer refers to them.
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

public class ContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.ViewHolder target;

  @UiThread
  public ContactListAdapter$ViewHolder_ViewBinding(ContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different class.
    target.rv_name = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rv_name'", TextView.class);
    target.rv_number = Utils.findRequiredViewAsType(source, R.id.rv_number, "field 'rv_number'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_userImage, "field 'ivUserImage'", ImageView.class);
    target.selctcontact = Utils.findRequiredViewAsType(source, R.id.selctcontact, "field 'selctcontact'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CircularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying then nulling target makes a second unbind throw.
    ContactListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_name = null;
    target.rv_number = null;
    target.ivUserImage = null;
    target.selctcontact = null;
    target.tvName = null;
  }
}
