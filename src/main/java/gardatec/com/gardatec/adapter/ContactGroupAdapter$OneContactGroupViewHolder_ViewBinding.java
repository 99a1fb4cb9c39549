/*
 * Binds the single-contact holder to its two views, one circular initial badge and the group-name
 * text, and nulls both on unbind. Unlike the other group bindings it looks up no rrAddContactGroup
 * container, so the one_contact_group layout need not carry that id.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.utils.CircularTextView;

public class ContactGroupAdapter$OneContactGroupViewHolder_ViewBinding implements Unbinder {
  private ContactGroupAdapter.OneContactGroupViewHolder target;

  @UiThread
  public ContactGroupAdapter$OneContactGroupViewHolder_ViewBinding(
      ContactGroupAdapter.OneContactGroupViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CircularTextView.class);
    // tvGroupName takes the view with id tvContactName, the same id the other group layouts use
    // for their title.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupAdapter.OneContactGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvGroupName = null;
  }
}
