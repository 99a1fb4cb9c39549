/*
 * Connects the photo row holder's image, tick and progress bar fields to views found by id in the
 * row layout, and nulls all three on unbind. The constructor throws if any of the three views is
 * missing or of another type. unbind throws if called a second time.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class TitleBgPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TitleBgPhotoAdapter.ViewHolder target;

  @UiThread
  public TitleBgPhotoAdapter$ViewHolder_ViewBinding(TitleBgPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.pr_loading, "field 'prLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBgPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails the check above.
    this.target = null;

    target.ivImage = null;
    target.ivSelected = null;
    target.prLoading = null;
  }
}
