/*
 * Connects the add-group tile's holder to its row: the constructor finds the view with id
 * rrAddContactGroup inside the inflated source and stores it in the holder's rrAddContactGrop
 * field, and unbind clears that field again.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class ContactGroupAdapter$AddGroupViewHolder_ViewBinding implements Unbinder {
  private ContactGroupAdapter.AddGroupViewHolder target;

  @UiThread
  public ContactGroupAdapter$AddGroupViewHolder_ViewBinding(ContactGroupAdapter.AddGroupViewHolder target,
      View source) {
    this.target = target;

    target.rrAddContactGrop = Utils.findRequiredViewAsType(source, R.id.rrAddContactGroup, "field 'rrAddContactGrop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupAdapter.AddGroupViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rrAddContactGrop = null;
  }
}
