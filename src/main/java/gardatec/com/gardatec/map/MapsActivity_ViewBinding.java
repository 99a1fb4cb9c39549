/*
 * Binds the views of the MapsActivity layout to that activity's fields, and sends clicks on six of
 * them to MapsActivity.onViewClicked; unbind undoes all of it. The constructor looks up each id
 * under a root view through ButterKnife's Utils, which fails at once if a required id is missing
 * or has the wrong type. The six clickable views are also kept in this object's private fields, so
 * unbind can detach their listeners after it has nulled the activity's fields. Build it only after
 * the activity's content view is set, and call unbind at most once.
 */
package gardatec.com.gardatec.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.utils.customclass.CustomLinerLayOut;

public class MapsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is what makes a second unbind
   * call throw.
   */
  private MapsActivity target;

  /**
   * Kept apart from target.tvBack so unbind can still reach the view and clear its listener after
   * the activity field has been nulled. The other five *View fields work the same way.
   */
  private View tvBackView;

  private View tvCancelView;

  private View ivInterestPlaceView;

  private View ivMenuTaggedView;

  private View ivPlusView;

  private View tvSearchThisAreaView;

  @UiThread
  public MapsActivity_ViewBinding(MapsActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window.
    // The layout must already be inflated, or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the class
    // given. The quoted description only goes into that error message.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.rcySearchResult = Utils.findRequiredViewAsType(source, R.id.rcy_searchResult, "field 'rcySearchResult'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // given a listener. That is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted re-enable
    // has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, so MapsActivity.onViewClicked has to
        // tell them apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_interestplace, "field 'ivInterestPlace' and method 'onViewClicked'");
    target.ivInterestPlace = Utils.castView(view, R.id.iv_interestplace, "field 'ivInterestPlace'", ImageView.class);
    ivInterestPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcyMenuInterests = Utils.findRequiredViewAsType(source, R.id.rcy_menu_interests, "field 'rcyMenuInterests'", RecyclerView.class);
    target.rlMenuInterest = Utils.findRequiredViewAsType(source, R.id.rl_menuInterest, "field 'rlMenuInterest'", RelativeLayout.class);
    target.chkDirection = Utils.findRequiredViewAsType(source, R.id.check_direction, "field 'chkDirection'", CheckBox.class);
    target.seekDistance = Utils.findRequiredViewAsType(source, R.id.seekDistance, "field 'seekDistance'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_menuTagged, "field 'ivMenuTagged' and method 'onViewClicked'");
    target.ivMenuTagged = Utils.castView(view, R.id.iv_menuTagged, "field 'ivMenuTagged'", ImageView.class);
    ivMenuTaggedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcyMenuTagged = Utils.findRequiredViewAsType(source, R.id.rcy_menu_bottom, "field 'rcyMenuTagged'", RecyclerView.class);
    target.rlTagged = Utils.findRequiredViewAsType(source, R.id.rl_bottomMenu, "field 'rlTagged'", RelativeLayout.class);
    target.refreshLayoutInterest = Utils.findRequiredViewAsType(source, R.id.refresh_layout_interest, "field 'refreshLayoutInterest'", RecyclerRefreshLayout.class);
    target.rdInterest = Utils.findRequiredViewAsType(source, R.id.rd_interest, "field 'rdInterest'", RadioButton.class);
    target.rdTagged = Utils.findRequiredViewAsType(source, R.id.rd_tagged, "field 'rdTagged'", RadioButton.class);
    target.rdGrp = Utils.findRequiredViewAsType(source, R.id.rd_grp, "field 'rdGrp'", RadioGroup.class);
    target.tvBottomMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottomMenuTitle, "field 'tvBottomMenuTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDragBg = Utils.findRequiredViewAsType(source, R.id.rl_dragBg, "field 'rlDragBg'", RelativeLayout.class);
    target.txtRedBall = Utils.findRequiredViewAsType(source, R.id.txtRedBall, "field 'txtRedBall'", TextView.class);
    target.txtBlueBall = Utils.findRequiredViewAsType(source, R.id.txtBlueBall, "field 'txtBlueBall'", TextView.class);
    target.txtYellowBall = Utils.findRequiredViewAsType(source, R.id.txtYellowBall, "field 'txtYellowBall'", TextView.class);
    // The field is a plain View, so the view is assigned without a type check. The same holds for
    // the other untyped findRequiredView lookups below.
    target.viewCircle = Utils.findRequiredView(source, R.id.view_circle, "field 'viewCircle'");
    target.viewCenterOfCircle = Utils.findRequiredView(source, R.id.view_center_of_circle, "field 'viewCenterOfCircle'");
    target.viewPinRed = Utils.findRequiredViewAsType(source, R.id.view_pin_red, "field 'viewPinRed'", ImageView.class);
    target.viewPinRedTemp = Utils.findRequiredView(source, R.id.view_pin_red_temp, "field 'viewPinRedTemp'");
    target.viewLocationBlue = Utils.findRequiredViewAsType(source, R.id.view_location_blue, "field 'viewLocationBlue'", ImageView.class);
    target.viewLocationBlueTemp = Utils.findRequiredView(source, R.id.view_location_blue_temp, "field 'viewLocationBlueTemp'");
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    target.rlMenuView = Utils.findRequiredViewAsType(source, R.id.rl_MenuView, "field 'rlMenuView'", RelativeLayout.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // The type check is against the app's own CustomLinerLayOut, so lin_mapOuter must be that
    // class in the layout, not an ordinary LinearLayout.
    target.linMapOuter = Utils.findRequiredViewAsType(source, R.id.lin_mapOuter, "field 'linMapOuter'", CustomLinerLayOut.class);
    target.tempTouchView = Utils.findRequiredView(source, R.id.TempTouchView, "field 'tempTouchView'");
    view = Utils.findRequiredView(source, R.id.tv_searchThisArea, "field 'tvSearchThisArea' and method 'onViewClicked'");
    target.tvSearchThisArea = Utils.castView(view, R.id.tv_searchThisArea, "field 'tvSearchThisArea'", TextView.class);
    tvSearchThisAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDragsTempShowCase = Utils.findRequiredViewAsType(source, R.id.iv_dragsTempShowCase, "field 'ivDragsTempShowCase'", ImageView.class);
    target.viewNotesYellow = Utils.findRequiredViewAsType(source, R.id.view_notes_yellow, "field 'viewNotesYellow'", ImageView.class);
    target.viewPinNotesTemp = Utils.findRequiredView(source, R.id.view_pin_notes_temp, "field 'viewPinNotesTemp'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before anything else. If this method is called
    // again, it stops at the IllegalStateException instead of touching views a second time.
    MapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the activity from holding view references after unbinding.
    // Any later use of these fields in MapsActivity will hit null.
    target.edSearch = null;
    target.rcySearchResult = null;
    target.tvBack = null;
    target.tvCancel = null;
    target.ivInterestPlace = null;
    target.rcyMenuInterests = null;
    target.rlMenuInterest = null;
    target.chkDirection = null;
    target.seekDistance = null;
    target.ivMenuTagged = null;
    target.rcyMenuTagged = null;
    target.rlTagged = null;
    target.refreshLayoutInterest = null;
    target.rdInterest = null;
    target.rdTagged = null;
    target.rdGrp = null;
    target.tvBottomMenuTitle = null;
    target.ivPlus = null;
    target.rlDragBg = null;
    target.txtRedBall = null;
    target.txtBlueBall = null;
    target.txtYellowBall = null;
    target.viewCircle = null;
    target.viewCenterOfCircle = null;
    target.viewPinRed = null;
    target.viewPinRedTemp = null;
    target.viewLocationBlue = null;
    target.viewLocationBlueTemp = null;
    target.rlCenter = null;
    target.rlMenuView = null;
    target.tvEvent = null;
    target.rlMain = null;
    target.linMapOuter = null;
    target.tempTouchView = null;
    target.tvSearchThisArea = null;
    target.ivDragsTempShowCase = null;
    target.viewNotesYellow = null;
    target.viewPinNotesTemp = null;

    // The anonymous listeners capture target, so removing them from the saved views drops that
    // last reference to the activity as well.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivInterestPlaceView.setOnClickListener(null);
    ivInterestPlaceView = null;
    ivMenuTaggedView.setOnClickListener(null);
    ivMenuTaggedView = null;
    ivPlusView.setOnClickListener(null);
    ivPlusView = null;
    tvSearchThisAreaView.setOnClickListener(null);
    tvSearchThisAreaView = null;
  }
}
