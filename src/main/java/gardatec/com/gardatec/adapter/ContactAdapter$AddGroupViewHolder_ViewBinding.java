/*
 * Connects the add-group holder in ContactAdapter to its row view: the constructor finds the
 * RelativeLayout with id rrAddContactGroup and stores it in the holder's rrAddContactGrop field,
 * and unbind later drops that reference.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class ContactAdapter$AddGroupViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.AddGroupViewHolder target;

  @UiThread
  public ContactAdapter$AddGroupViewHolder_ViewBinding(ContactAdapter.AddGroupViewHolder target,
      View source) {
    this.target = target;

    target.rrAddContactGrop = Utils.findRequiredViewAsType(source, R.id.rrAddContactGroup, "field 'rrAddContactGrop'", RelativeLayout.class);
  }

  /**
   * Clearing is allowed once; a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.AddGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rrAddContactGrop = null;
  }
}
