/*
 * Fills the holder used for groups of more than four contacts with its six views and clears them
 * on unbind. It looks up the same ids as the four-contact binding, because the adapter inflates
 * the same four_contact_group layout for both; the difference lies only in how the adapter fills
 * tvName4. Each lookup throws, naming the field, when the id is absent or of another type.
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

public class ContactGroupAdapter$MultipleContactGroupViewHolder_ViewBinding implements Unbinder {
  private ContactGroupAdapter.MultipleContactGroupViewHolder target;

  @UiThread
  public ContactGroupAdapter$MultipleContactGroupViewHolder_ViewBinding(
      ContactGroupAdapter.MultipleContactGroupViewHolder target, View source) {
    this.target = target;

    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", CircularTextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", CircularTextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", CircularTextView.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tvName4, "field 'tvName4'", CircularTextView.class);
    target.rrAddContactGroup = Utils.findRequiredViewAsType(source, R.id.rrAddContactGroup, "field 'rrAddContactGroup'", RelativeLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupAdapter.MultipleContactGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a repeated unbind hit the check above instead
    // of nulling the fields twice.
    this.target = null;

    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.tvName4 = null;
    target.rrAddContactGroup = null;
    target.tvGroupName = null;
  }
}
