/*
 * Connects the CreateEditEvent screen to its layout. The constructor looks up each required view
 * by id, stores it in the matching field of the activity, and gives each clickable view a listener
 * that forwards the click to the activity's single onViewClicked(View) method. Every view that
 * gets a listener is also kept in a private field here, because unbind needs those exact views to
 * detach their listeners. The constructor must run once the layout is set, since every lookup is
 * required and fails if its id is absent. unbind may run only once; afterwards both the activity's
 * view fields and this object's references are null.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.santalu.aspectratioimageview.AspectRatioImageView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Holds the activity being bound plus one reference per clickable view; target stays non-null from
 * construction until the first unbind call and is what guards against a second call.
 */
public class CreateEditEvent_ViewBinding implements Unbinder {
  private CreateEditEvent target;

  /**
   * Each field of this kind keeps the view a listener was put on, so unbind can still remove that
   * listener after the activity's own field for it has been nulled.
   */
  private View etActivityToClicked;

  private View etActivityFromClicked;

  private View tvActvityCancleClicked;

  private View tvActivitySubmitClicked;

  private View mBackClicked;

  private View mCountClicked;

  private View tvDscClicked;

  private View tvDeleteClicked;

  private View tvSaveEventClicked;

  private View tvDateClicked;

  private View tvTimeClicked;

  private View tvLocationClicked;

  private View tvAddressClicked;

  private View tvBackClicked;

  private View tvNextClicked;

  private View tvPhotoClicked;

  private View tvContactOpenMyContactClicked;

  private View tvContactCancelClicked;

  /**
   * Convenience constructor that uses the activity window's decor view as the lookup root, so ids
   * anywhere in the window, including the toolbar and app bar, are found.
   */
  @UiThread
  public CreateEditEvent_ViewBinding(CreateEditEvent target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateEditEvent_ViewBinding(final CreateEditEvent target, View source) {
    // Stored first so that unbind can tell whether this binding is still live.
    this.target = target;

    // Reused for each clickable lookup: the view is first found untyped so it can receive the
    // listener, then cast for the activity's field.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from source, and reports a wrong type the same way, so a layout change shows up at
    // bind time instead of as a null later.
    target.rcyActivities = Utils.findRequiredViewAsType(source, R.id.rcy_Activities, "field 'rcyActivities'", RecyclerView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    target.etActivityWhatsHappening = Utils.findRequiredViewAsType(source, R.id.etActivityWhatsHappening, "field 'etActivityWhatsHappening'", EditText.class);
    // The quoted text names both the field and the method, so the error for a missing etActivityTo
    // view lists everything that depends on it.
    view = Utils.findRequiredView(source, R.id.etActivityTo, "field 'etActivityTo' and method 'onViewClicked'");
    target.etActivityTo = Utils.castView(view, R.id.etActivityTo, "field 'etActivityTo'", EditText.class);
    etActivityToClicked = view;
    // The listener captures the final target parameter, so while this view holds it the activity
    // stays reachable; unbind removes it to break that link. DebouncingOnClickListener drops a
    // click that arrives before the previous click's handling has been reset, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view itself is passed along, so the one handler shared by all these views
        // can tell them apart by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.etActivityFrom, "field 'etActivityFrom' and method 'onViewClicked'");
    target.etActivityFrom = Utils.castView(view, R.id.etActivityFrom, "field 'etActivityFrom'", EditText.class);
    etActivityFromClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvActvityCancle, "field 'tvActvityCancle' and method 'onViewClicked'");
    target.tvActvityCancle = Utils.castView(view, R.id.tvActvityCancle, "field 'tvActvityCancle'", TextView.class);
    tvActvityCancleClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvActivitySubmit, "field 'tvActivitySubmit' and method 'onViewClicked'");
    target.tvActivitySubmit = Utils.castView(view, R.id.tvActivitySubmit, "field 'tvActivitySubmit'", TextView.class);
    tvActivitySubmitClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rrActivityView = Utils.findRequiredViewAsType(source, R.id.rrActivityView, "field 'rrActivityView'", RelativeLayout.class);
    // The layout id backdrop is bound to the field ivbackdrop; the id and the field name differ,
    // so searching for one will not turn up the other.
    target.ivbackdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'ivbackdrop'", AspectRatioImageView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    mBackClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCount, "field 'mCount' and method 'onViewClicked'");
    target.mCount = Utils.castView(view, R.id.mCount, "field 'mCount'", TextView.class);
    mCountClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRightActionView = Utils.findRequiredViewAsType(source, R.id.mRightActionView, "field 'mRightActionView'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dsc, "field 'tvDsc' and method 'onViewClicked'");
    target.tvDsc = Utils.castView(view, R.id.tv_dsc, "field 'tvDsc'", TextView.class);
    tvDscClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rcyPhotos = Utils.findRequiredViewAsType(source, R.id.rcy_Photos, "field 'rcyPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveEvent, "field 'tvSaveEvent' and method 'onViewClicked'");
    target.tvSaveEvent = Utils.castView(view, R.id.tvSaveEvent, "field 'tvSaveEvent'", TextView.class);
    tvSaveEventClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mOwnCreated = Utils.findRequiredViewAsType(source, R.id.mOwnCreated, "field 'mOwnCreated'", LinearLayout.class);
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.mNestedScroll, "field 'mNestedScroll'", NestedScrollView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateClicked = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so a tap on this
    // view right after a tap on any other bound view, before the reset, is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three radio buttons and their group get no listener from this binding, so unbind has
    // nothing to detach for them and only clears their fields.
    target.rdBtnNo = Utils.findRequiredViewAsType(source, R.id.rd_btn_no, "field 'rdBtnNo'", RadioButton.class);
    target.rdBtnMaybe = Utils.findRequiredViewAsType(source, R.id.rd_btn_maybe, "field 'rdBtnMaybe'", RadioButton.class);
    target.rdBtnYes = Utils.findRequiredViewAsType(source, R.id.rd_btn_yes, "field 'rdBtnYes'", RadioButton.class);
    target.rdGrp = Utils.findRequiredViewAsType(source, R.id.rd_grp, "field 'rdGrp'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // tv_back is cast to Button rather than TextView; if the layout turns it into a plain
    // TextView, castView fails at bind time.
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", Button.class);
    tvBackClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The layout id ed_search is bound to the field edDataBox.
    target.edDataBox = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edDataBox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", Button.class);
    tvNextClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    tvPhotoClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.rvContactGroup = Utils.findRequiredViewAsType(source, R.id.rvContactGroup, "field 'rvContactGroup'", RecyclerView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.rvTitleImageBg = Utils.findRequiredViewAsType(source, R.id.rcy_titleImageBg, "field 'rvTitleImageBg'", RecyclerView.class);
    target.etEventNameJust = Utils.findRequiredViewAsType(source, R.id.etEventNameJust, "field 'etEventNameJust'", EditText.class);
    target.etEventName = Utils.findRequiredViewAsType(source, R.id.etEventName, "field 'etEventName'", EditText.class);
    target.rlTagsBlock = Utils.findRequiredViewAsType(source, R.id.rlTagsBlock, "field 'rlTagsBlock'", RelativeLayout.class);
    target.rlDetailsView = Utils.findRequiredViewAsType(source, R.id.rl_detailsView, "field 'rlDetailsView'", RelativeLayout.class);
    // Only a method is bound for this id: no activity field receives the view, so the private
    // field here is its only reference and the error text mentions just the method.
    view = Utils.findRequiredView(source, R.id.tvContactOpenMyContact, "method 'onViewClicked'");
    tvContactOpenMyContactClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same as above for tvContactCancel: a listener is attached but no activity field is set.
    view = Utils.findRequiredView(source, R.id.tvContactCancel, "method 'onViewClicked'");
    tvContactCancelClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared at once; a second call sees null and
    // throws IllegalStateException instead of touching views that are already cleared.
    CreateEditEvent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set on the activity, so the activity no longer holds
    // its views; the activity must not use these fields after unbind.
    target.rcyActivities = null;
    target.tvActivityTitle = null;
    target.etActivityWhatsHappening = null;
    target.etActivityTo = null;
    target.etActivityFrom = null;
    target.tvActvityCancle = null;
    target.tvActivitySubmit = null;
    target.rrActivityView = null;
    target.ivbackdrop = null;
    target.mBack = null;
    target.mTitleView = null;
    target.mCount = null;
    target.mRightActionView = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.tvDsc = null;
    target.rcyPhotos = null;
    target.tvDelete = null;
    target.tvSaveEvent = null;
    target.mOwnCreated = null;
    target.mNestedScroll = null;
    target.mainContent = null;
    target.ivChat = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvAddress = null;
    target.rdBtnNo = null;
    target.rdBtnMaybe = null;
    target.rdBtnYes = null;
    target.rdGrp = null;
    target.tvBack = null;
    target.edDataBox = null;
    target.tvNext = null;
    target.tvPhoto = null;
    target.linAdd = null;
    target.rvContacts = null;
    target.rvContactGroup = null;
    target.rvTags = null;
    target.rvTitleImageBg = null;
    target.etEventNameJust = null;
    target.etEventName = null;
    target.rlTagsBlock = null;
    target.rlDetailsView = null;

    // Removing each listener drops the anonymous listener that captures the activity, so the view
    // tree no longer references it; the field is then nulled so this object keeps no views either.
    etActivityToClicked.setOnClickListener(null);
    etActivityToClicked = null;
    etActivityFromClicked.setOnClickListener(null);
    etActivityFromClicked = null;
    tvActvityCancleClicked.setOnClickListener(null);
    tvActvityCancleClicked = null;
    tvActivitySubmitClicked.setOnClickListener(null);
    tvActivitySubmitClicked = null;
    mBackClicked.setOnClickListener(null);
    mBackClicked = null;
    mCountClicked.setOnClickListener(null);
    mCountClicked = null;
    tvDscClicked.setOnClickListener(null);
    tvDscClicked = null;
    tvDeleteClicked.setOnClickListener(null);
    tvDeleteClicked = null;
    tvSaveEventClicked.setOnClickListener(null);
    tvSaveEventClicked = null;
    tvDateClicked.setOnClickListener(null);
    tvDateClicked = null;
    tvTimeClicked.setOnClickListener(null);
    tvTimeClicked = null;
    tvLocationClicked.setOnClickListener(null);
    tvLocationClicked = null;
    tvAddressClicked.setOnClickListener(null);
    tvAddressClicked = null;
    tvBackClicked.setOnClickListener(null);
    tvBackClicked = null;
    tvNextClicked.setOnClickListener(null);
    tvNextClicked = null;
    tvPhotoClicked.setOnClickListener(null);
    tvPhotoClicked = null;
    // These two views have no activity field, so clearing them here is the only cleanup they get.
    tvContactOpenMyContactClicked.setOnClickListener(null);
    tvContactOpenMyContactClicked = null;
    tvContactCancelClicked.setOnClickListener(null);
    tvContactCancelClicked = null;
  }
}
