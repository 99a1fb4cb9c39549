/*
 * Connects an EventFragment's layout to its fields and sends clicks on six of those views to its
 * onViewClicked, then undoes both in unbind. The constructor looks up each view in source by
 * resource id and casts it to the field's type. For each clickable view it also keeps the raw View
 * in a private field and attaches a listener. unbind may run only once per instance, because a
 * second call throws. Both the constructor and unbind are marked for the UI thread.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.santalu.aspectratioimageview.AspectRatioImageView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class EventFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. Its null value is how unbind tells that
   * the bindings were already cleared.
   */
  private EventFragment target;

  /**
   * This and the five fields below keep the click-wired views so unbind can still reach them after
   * the fragment's own fields have been set to null.
   */
  private View mBackView;

  private View mEditEventView;

  private View tvDeleteView;

  private View tvSendSmsView;

  private View tvPhotosView;

  private View mCountView;

  @UiThread
  public EventFragment_ViewBinding(final EventFragment target, View source) {
    this.target = target;

    // Each lookup fails if source has no view with the id or the view is not of the given class.
    // The quoted text names the field in the error message.
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", AspectRatioImageView.class);
    // A scratch variable reused for each clickable view. Each one is looked up as a plain View
    // first, then cast, so the same object can be stored and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    mBackView = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards a click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same onViewClicked with the clicked view, so the fragment
        // must tell them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    target.mOwnCreated = Utils.findRequiredViewAsType(source, R.id.mOwnCreated, "field 'mOwnCreated'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.mNestedScroll, "field 'mNestedScroll'", NestedScrollView.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.mRightActionView = Utils.findRequiredViewAsType(source, R.id.mRightActionView, "field 'mRightActionView'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mEditEvent, "field 'mEditEvent' and method 'onViewClicked'");
    target.mEditEvent = Utils.castView(view, R.id.mEditEvent, "field 'mEditEvent'", TextView.class);
    mEditEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rdBtnNo = Utils.findRequiredViewAsType(source, R.id.rd_btn_no, "field 'rdBtnNo'", RadioButton.class);
    target.rdBtnMaybe = Utils.findRequiredViewAsType(source, R.id.rd_btn_maybe, "field 'rdBtnMaybe'", RadioButton.class);
    target.rdBtnYes = Utils.findRequiredViewAsType(source, R.id.rd_btn_yes, "field 'rdBtnYes'", RadioButton.class);
    target.rdGrp = Utils.findRequiredViewAsType(source, R.id.rd_grp, "field 'rdGrp'", RadioGroup.class);
    target.tvDsc = Utils.findRequiredViewAsType(source, R.id.tv_dsc, "field 'tvDsc'", TextView.class);
    // A required lookup, like the others. If it throws here, every field assigned above stays set
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.linMainActivities = Utils.findRequiredViewAsType(source, R.id.lin_main_activities, "field 'linMainActivities'", LinearLayout.class);
    target.linMainDsc = Utils.findRequiredViewAsType(source, R.id.lin_main_dsc, "field 'linMainDsc'", LinearLayout.class);
    target.linMainGuest = Utils.findRequiredViewAsType(source, R.id.lin_main_guest, "field 'linMainGuest'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvSendSms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tvSendSms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photos, "field 'tvPhotos' and method 'onViewClicked'");
    target.tvPhotos = Utils.castView(view, R.id.tv_photos, "field 'tvPhotos'", TextView.class);
    tvPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTempImage = Utils.findRequiredViewAsType(source, R.id.iv_tempImage, "field 'ivTempImage'", ImageView.class);
    target.linRadio = Utils.findRequiredViewAsType(source, R.id.lin_radio, "field 'linRadio'", LinearLayout.class);
    // The last of the six clickable views. Each one is stored, so unbind detaches exactly these
    // six listeners.
    view = Utils.findRequiredView(source, R.id.mCount, "field 'mCount' and method 'onViewClicked'");
    target.mCount = Utils.castView(view, R.id.mCount, "field 'mCount'", TextView.class);
    mCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three RecyclerViews are bound as fields only. Setting up their adapters is left to the
    // fragment.
    target.rcyActivities = Utils.findRequiredViewAsType(source, R.id.rcy_Activities, "field 'rcyActivities'", RecyclerView.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.rcyPhotos = Utils.findRequiredViewAsType(source, R.id.rcy_Photos, "field 'rcyPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then set to null before any clearing, so a repeated
    // unbind hits the check and throws instead of clearing twice.
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to every bound view. Any later use of these fields in the
    // fragment fails with a NullPointerException rather than acting on a detached view.
    target.backdrop = null;
    target.mBack = null;
    target.mOwnCreated = null;
    target.appBarLayout = null;
    target.mNestedScroll = null;
    target.collapsing_toolbar = null;
    target.mRightActionView = null;
    target.mContent = null;
    target.mEditEvent = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.rdBtnNo = null;
    target.rdBtnMaybe = null;
    target.rdBtnYes = null;
    target.rdGrp = null;
    target.tvDsc = null;
    target.tvDelete = null;
    target.tvLocation = null;
    target.linMainActivities = null;
    target.linMainDsc = null;
    target.linMainGuest = null;
    target.mTitleView = null;
    target.ivChat = null;
    target.toolbar = null;
    target.tvSendSms = null;
    target.tvPhotos = null;
    target.ivTempImage = null;
    target.linRadio = null;
    target.mCount = null;
    target.rcyActivities = null;
    target.rvContacts = null;
    target.rcyPhotos = null;

    // Each anonymous listener captured the fragment, so the listeners are removed from the stored
    // views before those references are dropped.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mEditEventView.setOnClickListener(null);
    mEditEventView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    tvPhotosView.setOnClickListener(null);
    tvPhotosView = null;
    mCountView.setOnClickListener(null);
    mCountView = null;
  }
}
