/*
 * Binds the adapter's prLoading field to the progress bar found under pr_loading in a source view,
 * and clears it again.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class TitleBgPhotoAdapter_ViewBinding implements Unbinder {
  private TitleBgPhotoAdapter target;

  @UiThread
  public TitleBgPhotoAdapter_ViewBinding(TitleBgPhotoAdapter target, View source) {
    this.target = target;

    // Throws if source has no ProgressBar under that id.
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.pr_loading, "field 'prLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBgPhotoAdapter target = this.target;
    // A repeat unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prLoading = null;
  }
}
