/*
 * Binds the three-contact holder: three circular initial badges, the clickable rrAddContactGroup
 * container and the group title, all looked up in the row inflated from three_contact_group.
 * Construction must happen on the UI thread, and any missing id or wrong view type makes the
 * lookup throw, naming the field. unbind clears the stored holder first, then each field, and
 * throws if called a second time.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.utils.CircularTextView;

public class ContactGroupAdapter$ThreeContactGroupViewHolder_ViewBinding implements Unbinder {
  private ContactGroupAdapter.ThreeContactGroupViewHolder target;

  @UiThread
  public ContactGroupAdapter$ThreeContactGroupViewHolder_ViewBinding(
      ContactGroupAdapter.ThreeContactGroupViewHolder target, View source) {
    this.target = target;

    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", CircularTextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", CircularTextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", CircularTextView.class);
    // The container is required here because the holder attaches its click listener to it right
    // after binding.
    target.rrAddContactGroup = Utils.findRequiredViewAsType(source, R.id.rrAddContactGroup, "field 'rrAddContactGroup'", RelativeLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupAdapter.ThreeContactGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.rrAddContactGroup = null;
    target.tvGroupName = null;
  }
}
