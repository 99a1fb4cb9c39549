/*
 * Binds the six views of a place-interest menu row into PlaceInterestsMenuAdapter.ViewHolder: the
 * swipe container, the category and distance labels, the tappable row body, the delete action and
 * the like marker. unbind nulls all of them. Construction is marked for the UI thread, and each
 * binding can be unbound only once.
 */
package gardatec.com.gardatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import gardatec.com.gardatec.R;

public class PlaceInterestsMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaceInterestsMenuAdapter.ViewHolder target;

  @UiThread
  public PlaceInterestsMenuAdapter$ViewHolder_ViewBinding(PlaceInterestsMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field is typed as SwipeRevealLayout, so the view with R.id.swipe_layout in the row
    // layout must be of that class or the lookup throws.
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
    target.tvCategories = Utils.findRequiredViewAsType(source, R.id.tv_categories, "field 'tvCategories'", TextView.class);
    target.tvMiles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'tvMiles'", TextView.class);
    target.rlMenuInterests = Utils.findRequiredViewAsType(source, R.id.rl_menuInterests, "field 'rlMenuInterests'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceInterestsMenuAdapter.ViewHolder target = this.target;
    // Throws when the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRevealLayout = null;
    target.tvCategories = null;
    target.tvMiles = null;
    target.rlMenuInterests = null;
    target.tvDelete = null;
    target.tvLike = null;
  }
}
