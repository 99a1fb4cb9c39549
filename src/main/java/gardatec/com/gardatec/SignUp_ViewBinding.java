/*
 * Wires SignUp's views to its fields and to its click handling. The constructor looks up each view
 * by id under the given root, checks its type and stores it in the matching SignUp field. For the
 * ten clickable views it also installs a debouncing listener that forwards to onViewClicked.
 * unbind undoes this: it nulls every bound field on the target, removes each installed listener
 * and drops its own references, and it may be called only once.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignUp_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SignUp target;

  /**
   * Clickable views are kept here as well, so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View tvFirstNameView;
  private View tvLastNameView;
  private View tvPhNumberView;
  private View tvPswView;
  private View tvHeaderLeftView;
  private View tvHeaderCenterView;
  private View ivPfPicView;
  private View tvPrivacyView;
  private View tvTermsView;
  private View tvSignUpView;

  @UiThread
  public SignUp_ViewBinding(SignUp target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUp_ViewBinding(final SignUp target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // names the field and method in that error; castView then checks the type before the view is
    // stored.
    view = Utils.findRequiredView(source, R.id.tv_firstName, "field 'tvFirstName' and method 'onViewClicked'");
    target.tvFirstName = Utils.castView(view, R.id.tv_firstName, "field 'tvFirstName'", TextView.class);
    tvFirstNameView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and type-checked in a single call.
    target.edFirstName = Utils.findRequiredViewAsType(source, R.id.ed_firstName, "field 'edFirstName'", EditText.class);
    target.separator2 = Utils.findRequiredView(source, R.id.separator2, "field 'separator2'");
    view = Utils.findRequiredView(source, R.id.tv_lastName, "field 'tvLastName' and method 'onViewClicked'");
    target.tvLastName = Utils.castView(view, R.id.tv_lastName, "field 'tvLastName'", TextView.class);
    tvLastNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edLastName = Utils.findRequiredViewAsType(source, R.id.ed_lastName, "field 'edLastName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phNumber, "field 'tvPhNumber' and method 'onViewClicked'");
    target.tvPhNumber = Utils.castView(view, R.id.tv_phNumber, "field 'tvPhNumber'", TextView.class);
    tvPhNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPhNumber = Utils.findRequiredViewAsType(source, R.id.ed_ph_Number, "field 'edPhNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_psw, "field 'tvPsw' and method 'onViewClicked'");
    target.tvPsw = Utils.castView(view, R.id.tv_psw, "field 'tvPsw'", TextView.class);
    tvPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'edPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft' and method 'onViewClicked'");
    target.tvHeaderLeft = Utils.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    tvHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_center, "field 'tvHeaderCenter' and method 'onViewClicked'");
    target.tvHeaderCenter = Utils.castView(view, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);
    tvHeaderCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pfPic, "field 'ivPfPic' and method 'onViewClicked'");
    target.ivPfPic = Utils.castView(view, R.id.iv_pfPic, "field 'ivPfPic'", ImageView.class);
    ivPfPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'tvTerms' and method 'onViewClicked'");
    target.tvTerms = Utils.castView(view, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch and the version label are only stored; SignUp reads or sets them itself.
    target.swtNotification = Utils.findRequiredViewAsType(source, R.id.swt_notification, "field 'swtNotification'", Switch.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_appVersion, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_signUp, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = Utils.castView(view, R.id.tv_signUp, "field 'tvSignUp'", TextView.class);
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared first while the fields stay reachable.
    SignUp target = this.target;
    // A second call fails here instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released; SignUp code that touches them
    // after this finds null.
    target.tvFirstName = null;
    target.edFirstName = null;
    target.separator2 = null;
    target.tvLastName = null;
    target.edLastName = null;
    target.tvPhNumber = null;
    target.edPhNumber = null;
    target.tvPsw = null;
    target.edPsw = null;
    target.tvHeaderLeft = null;
    target.tvHeaderCenter = null;
    target.ivBg = null;
    target.ivPfPic = null;
    target.tvPrivacy = null;
    target.tvTerms = null;
    target.swtNotification = null;
    target.tvAppVersion = null;
    target.tvSignUp = null;

    // Removing the listeners breaks the link from each view back to the target held by the
    // anonymous listeners.
    tvFirstNameView.setOnClickListener(null);
    tvFirstNameView = null;
    tvLastNameView.setOnClickListener(null);
    tvLastNameView = null;
    tvPhNumberView.setOnClickListener(null);
    tvPhNumberView = null;
    tvPswView.setOnClickListener(null);
    tvPswView = null;
    tvHeaderLeftView.setOnClickListener(null);
    tvHeaderLeftView = null;
    tvHeaderCenterView.setOnClickListener(null);
    tvHeaderCenterView = null;
    ivPfPicView.setOnClickListener(null);
    ivPfPicView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
  }
}
