/*
 * Connects ContactListActivity's annotated fields and click handlers to its views. The constructor
 * finds each required view by id, stores it in the activity's field and attaches click listeners
 * that forward to setBtnBack, tvContactCancel and setFinish. unbind clears those fields and
 * detaches the listeners, and may be called only once.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gardatec.com.gardatec.fastscrollalphabet.RecyclerViewFastScroller;

public class ContactListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ContactListActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View cancelActionView;

  private View tvContactCancelView;

  private View doneActionView;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of another type makes the lookup throw, naming the field in the
    // message.
    target.edit_contact_search = Utils.findRequiredViewAsType(source, R.id.edit_contact_search, "field 'edit_contact_search'", EditText.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_action, "field 'btnBack' and method 'setBtnBack'");
    target.btnBack = Utils.castView(view, R.id.cancel_action, "field 'btnBack'", TextView.class);
    cancelActionView = view;
    // Clicks go through DebouncingOnClickListener, which forwards to doClick and drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnBack();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.contactNumberList, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvContactCancel, "method 'tvContactCancel'");
    tvContactCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvContactCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_action, "method 'setFinish'");
    doneActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_contact_search = null;
    target.fastScroller = null;
    target.rvContacts = null;
    target.btnBack = null;
    target.listView = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;
    tvContactCancelView.setOnClickListener(null);
    tvContactCancelView = null;
    doneActionView.setOnClickListener(null);
    doneActionView = null;
  }
}
