/*
 * Binds Login's annotated view fields and sends clicks on six views to Login.onViewClicked, then
 * undoes all of it on unbind. The constructor looks up each id under the source view, fails if the
 * view is missing and casts it to the field's type. For each clickable view it keeps a private
 * reference, so unbind can still detach the listener after the target's fields are nulled. unbind
 * clears the target reference first, which makes a second call throw.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that as the already-cleared marker.
   */
  private Login target;

  /**
   * Kept so unbind can remove listeners. tvLogin and tvForgotPsw have no field in Login, so this
   * is their only reference.
   */
  private View tvPswView;
  private View tvHeaderLeftView;
  private View tvHeaderCenterView;
  private View tvPhoneNumberView;
  private View tvLoginView;
  private View tvForgotPswView;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the search root. It therefore needs setContentView to have
    // run already, as Login does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    target.edPsw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'edPsw'", EditText.class);
    // The description string is included in the exception message if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_psw, "field 'tvPsw' and method 'onViewClicked'");
    target.tvPsw = Utils.castView(view, R.id.tv_psw, "field 'tvPsw'", TextView.class);
    tvPswView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked. Each
    // listener captures target, which is why unbind removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber' and method 'onViewClicked'");
    target.tvPhoneNumber = Utils.castView(view, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
    tvPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phoneNumber, "field 'edPhoneNumber'", EditText.class);
    // Bound only for its click handler, so there is no castView and no field assignment.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotPsw, "method 'onViewClicked'");
    tvForgotPswView = view;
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
    Login target = this.target;
    // Reading target into a local and nulling the field first makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPsw = null;
    target.tvPsw = null;
    target.tvHeaderLeft = null;
    target.tvHeaderCenter = null;
    target.rlMain = null;
    target.ivBg = null;
    target.tvPhoneNumber = null;
    target.edPhoneNumber = null;

    // Removing each listener drops the captured reference to the Login instance, so these views no
    // longer keep it reachable.
    tvPswView.setOnClickListener(null);
    tvPswView = null;
    tvHeaderLeftView.setOnClickListener(null);
    tvHeaderLeftView = null;
    tvHeaderCenterView.setOnClickListener(null);
    tvHeaderCenterView = null;
    tvPhoneNumberView.setOnClickListener(null);
    tvPhoneNumberView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgotPswView.setOnClickListener(null);
    tvForgotPswView = null;
  }
}
