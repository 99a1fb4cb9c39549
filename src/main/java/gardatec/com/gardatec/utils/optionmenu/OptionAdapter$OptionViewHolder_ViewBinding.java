/*
 * Looks up the option row's text view and separator view inside the row view and stores them in
 * the holder's fields, with Utils failing if either id is absent. Calling unbind nulls those
 * fields, and it may run only once per binding.
 */
package gardatec.com.gardatec.utils.optionmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class OptionAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private OptionAdapter.OptionViewHolder target;

  @UiThread
  public OptionAdapter$OptionViewHolder_ViewBinding(OptionAdapter.OptionViewHolder target,
      View source) {
    this.target = target;

    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.optionSeparator = Utils.findRequiredView(source, R.id.optionSeparator, "field 'optionSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionAdapter.OptionViewHolder target = this.target;
    // A second unbind finds target already nulled by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOption = null;
    target.optionSeparator = null;
  }
}
