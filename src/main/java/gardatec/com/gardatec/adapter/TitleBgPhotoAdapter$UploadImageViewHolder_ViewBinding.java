/*
 * Fills the upload row holder's one text field from its row layout and clears it on unbind, which
 * may run only once.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class TitleBgPhotoAdapter$UploadImageViewHolder_ViewBinding implements Unbinder {
  private TitleBgPhotoAdapter.UploadImageViewHolder target;

  @UiThread
  public TitleBgPhotoAdapter$UploadImageViewHolder_ViewBinding(
      TitleBgPhotoAdapter.UploadImageViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming tvUploadImage if the layout has no TextView under that id.
    target.tvUploadImage = Utils.findRequiredViewAsType(source, R.id.tvUploadImage, "field 'tvUploadImage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBgPhotoAdapter.UploadImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the field makes any later unbind throw at the check above.
    this.target = null;

    target.tvUploadImage = null;
  }
}
