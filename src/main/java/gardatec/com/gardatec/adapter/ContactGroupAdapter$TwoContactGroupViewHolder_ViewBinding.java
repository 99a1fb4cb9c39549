/*
 * Binds the two-contact holder to the two initial badges, the rrAddContactGroup container and the
 * title view of a two_contact_group row, and nulls them on unbind. The lookups run in order and
 * the first missing or mistyped id throws, so the fields after it stay unset in that case.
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

public class ContactGroupAdapter$TwoContactGroupViewHolder_ViewBinding implements Unbinder {
  private ContactGroupAdapter.TwoContactGroupViewHolder target;

  @UiThread
  public ContactGroupAdapter$TwoContactGroupViewHolder_ViewBinding(
      ContactGroupAdapter.TwoContactGroupViewHolder target, View source) {
    this.target = target;

    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", CircularTextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", CircularTextView.class);
    target.rrAddContactGroup = Utils.findRequiredViewAsType(source, R.id.rrAddContactGroup, "field 'rrAddContactGroup'", RelativeLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupAdapter.TwoContactGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored holder before clearing its fields means a second unbind throws instead
    // of repeating the work; after unbind the holder must not touch these views.
    this.target = null;

    target.tvName1 = null;
    target.tvName2 = null;
    target.rrAddContactGroup = null;
    target.tvGroupName = null;
  }
}
