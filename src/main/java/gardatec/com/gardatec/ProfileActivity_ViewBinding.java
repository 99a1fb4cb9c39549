/*
 * Wires ProfileActivity's widget fields to views found in a given view hierarchy and sends clicks
 * on twelve of those views to the activity's single onViewClicked method. The constructor looks up
 * each view by id and casts it to the field's declared type where needed. It stores each view on
 * the target, and for clickable views it also keeps its own reference so the listener can be
 * removed later. unbind is meant to run once after construction: it nulls every bound field on the
 * activity, then detaches the twelve listeners, and a second call throws. A missing or wrongly
 * typed view makes the binding library throw during construction rather than leaving a null field.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set in the constructor and set to null by unbind, which uses
   * that null to detect a repeated call.
   */
  private ProfileActivity target;

  /**
   * Each view field of this kind holds one clickable view so unbind can remove its listener; it is
   * assigned in the constructor and nulled in unbind.
   */
  private View view7f080062;

  private View view7f080065;

  private View view7f080068;

  private View view7f0800b5;

  private View view7f0800bc;

  private View view7f0801fa;

  private View view7f08020b;

  private View view7f08020e;

  private View view7f08020f;

  private View view7f080210;

  private View view7f080214;

  private View view7f080217;

  /**
   * Binds against the activity window's decor view, so the activity's layout must already be set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view to search, so the same bindings work for a hierarchy other than the
   * window's. Each description string is used only in the exception message when a view is missing
   * or has the wrong type.
   */
  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first so one reference can be cast into the
    // target field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
    target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", ImageView.class);
    view7f0800b5 = view;
    // The debouncing listener drops further clicks until a re-enable it posts to the view has run,
    // so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view routes to this same handler and passes itself, so the activity can
        // branch on which view was tapped.
        target.onViewClicked(clicked);
      }
    });
    // Display-only views use the combined find-and-cast call and keep no extra reference, because
    // they get no listener to remove later.
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);
    target.ivHeaderCenter = Utils.findRequiredViewAsType(source, R.id.iv_header_center, "field 'ivHeaderCenter'", ImageView.class);
    target.tvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvHeaderRight' and method 'onViewClicked'");
    target.tvHeaderRight = Utils.castView(view, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    view7f0801fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'ivHeaderRight'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pfPic, "field 'ivPfPic' and method 'onViewClicked'");
    target.ivPfPic = Utils.castView(view, R.id.iv_pfPic, "field 'ivPfPic'", ImageView.class);
    view7f0800bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linPfPic = Utils.findRequiredViewAsType(source, R.id.lin_pfPic, "field 'linPfPic'", LinearLayout.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_firstName, "field 'tvFirstName'", TextView.class);
    // The first-name input gets a click listener as well as ordinary text entry, so a tap on it
    // also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ed_firstName, "field 'edFirstName' and method 'onViewClicked'");
    target.edFirstName = Utils.castView(view, R.id.ed_firstName, "field 'edFirstName'", EditText.class);
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Separators are bound as plain View with no cast, so any view type under that id is accepted.
    target.separator2 = Utils.findRequiredView(source, R.id.separator2, "field 'separator2'");
    target.tvLastName = Utils.findRequiredViewAsType(source, R.id.tv_lastName, "field 'tvLastName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_lastName, "field 'edLastName' and method 'onViewClicked'");
    target.edLastName = Utils.castView(view, R.id.ed_lastName, "field 'edLastName'", EditText.class);
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.separator1 = Utils.findRequiredView(source, R.id.separator1, "field 'separator1'");
    target.tvPhNumber = Utils.findRequiredViewAsType(source, R.id.tv_phNumber, "field 'tvPhNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_ph_Number, "field 'edPhNumber' and method 'onViewClicked'");
    target.edPhNumber = Utils.castView(view, R.id.ed_ph_Number, "field 'edPhNumber'", EditText.class);
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_Notification, "field 'tvNotification'", TextView.class);
    // The switch gets no listener here; toggling it is not reported to onViewClicked.
    target.swtNotification = Utils.findRequiredViewAsType(source, R.id.swt_notification, "field 'swtNotification'", Switch.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.tvLbl = Utils.findRequiredViewAsType(source, R.id.tv_lbl, "field 'tvLbl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    view7f08020b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'tvTerms' and method 'onViewClicked'");
    target.tvTerms = Utils.castView(view, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    view7f080217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saveChange, "field 'tvSaveChange' and method 'onViewClicked'");
    target.tvSaveChange = Utils.castView(view, R.id.tv_saveChange, "field 'tvSaveChange'", TextView.class);
    view7f080210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_showtutorial, "field 'tvShowtutorial' and method 'onViewClicked'");
    target.tvShowtutorial = Utils.castView(view, R.id.tv_showtutorial, "field 'tvShowtutorial'", TextView.class);
    view7f080214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetPassword, "field 'tvResetPassword' and method 'onViewClicked'");
    target.tvResetPassword = Utils.castView(view, R.id.tv_resetPassword, "field 'tvResetPassword'", TextView.class);
    view7f08020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetCache, "field 'tvResetCache' and method 'onViewClicked'");
    target.tvResetCache = Utils.castView(view, R.id.tv_resetCache, "field 'tvResetCache'", TextView.class);
    view7f08020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last lookup; every id above must be present in the source hierarchy, so a layout lacking any
    // one of them fails the whole binding.
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_appVersion, "field 'tvAppVersion'", TextView.class);
  }

  /**
   * Releases what the constructor set up; subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A null target means unbind already ran, and throwing here reports the second call with a
    // clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so a later call hits the check above even if one of those
    // steps throws.
    this.target = null;

    // Every field set in the constructor is nulled, twenty-nine in all, so the activity no longer
    // holds views from the released hierarchy.
    target.ivHeaderLeft = null;
    target.tvHeaderCenter = null;
    target.ivHeaderCenter = null;
    target.tvHeaderLeft = null;
    target.tvHeaderRight = null;
    target.ivHeaderRight = null;
    target.ivBg = null;
    target.ivPfPic = null;
    target.linPfPic = null;
    target.tvFirstName = null;
    target.edFirstName = null;
    target.separator2 = null;
    target.tvLastName = null;
    target.edLastName = null;
    target.separator1 = null;
    target.tvPhNumber = null;
    target.edPhNumber = null;
    target.tvNotification = null;
    target.swtNotification = null;
    target.rlInfo = null;
    target.tvLbl = null;
    target.tvPrivacy = null;
    target.line = null;
    target.tvTerms = null;
    target.tvSaveChange = null;
    target.tvShowtutorial = null;
    target.tvResetPassword = null;
    target.tvResetCache = null;
    target.tvAppVersion = null;

    // Listeners are removed from the saved views because each anonymous listener holds the
    // activity through the captured target; each saved reference is then dropped too.
    view7f0800b5.setOnClickListener(null);
    view7f0800b5 = null;
    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;
    view7f0800bc.setOnClickListener(null);
    view7f0800bc = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f08020b.setOnClickListener(null);
    view7f08020b = null;
    view7f080217.setOnClickListener(null);
    view7f080217 = null;
    view7f080210.setOnClickListener(null);
    view7f080210 = null;
    view7f080214.setOnClickListener(null);
    view7f080214 = null;
    view7f08020f.setOnClickListener(null);
    view7f08020f = null;
    view7f08020e.setOnClickListener(null);
    view7f08020e = null;
  }
}
