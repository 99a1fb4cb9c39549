/*
 * Binds the adapter's single rrContactselected field to a view found by id in a source view, and
 * clears it again on unbind.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class SendSMSAdapter_ViewBinding implements Unbinder {
  private SendSMSAdapter target;

  @UiThread
  public SendSMSAdapter_ViewBinding(SendSMSAdapter target, View source) {
    this.target = target;

    // Throws if source holds no view with that id, or if that view is not a RelativeLayout.
    target.rrContactselected = Utils.findRequiredViewAsType(source, R.id.rrContactselected, "field 'rrContactselected'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSMSAdapter target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rrContactselected = null;
  }
}
