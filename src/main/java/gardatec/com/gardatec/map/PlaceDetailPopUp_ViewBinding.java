/*
 * Connects PlaceDetailPopUp's annotated fields to the views in its layout and sends taps on seven
 * of them to onViewClicked. The constructor looks up each id under the source view; ButterKnife's
 * Utils uses the description string in the error it raises when a view is missing or has the wrong
 * type. The clickable views are kept in fields so that unbind can detach their listeners. unbind
 * clears the target's view fields and the listeners, and it can succeed only once per binding.
 */
package gardatec.com.gardatec.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gardatec.com.gardatec.R;

public class PlaceDetailPopUp_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks this binding as already cleared.
   */
  private PlaceDetailPopUp target;

  /**
   * Held only so that unbind can remove the click listeners; the target's own fields are cleared
   * separately.
   */
  private View ivRouteView;
  private View tvCallView;
  private View tvWebsiteView;
  private View tvDirectionView;
  private View tvShareView;
  private View ivAddPlaceView;
  private View rlOuterView;

  @UiThread
  public PlaceDetailPopUp_ViewBinding(PlaceDetailPopUp target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceDetailPopUp_ViewBinding(final PlaceDetailPopUp target, View source) {
    this.target = target;

    View view;
    // Fetches the view as a plain View first, so the same reference is used for the typed field,
    // for unbind, and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_route, "field 'ivRoute' and method 'onViewClicked'");
    target.ivRoute = Utils.castView(view, R.id.iv_route, "field 'ivRoute'", ImageView.class);
    ivRouteView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been processed, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handling are looked up and cast in one step and not kept for
    // unbind.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvDsc = Utils.findRequiredViewAsType(source, R.id.tv_dsc, "field 'tvDsc'", TextView.class);
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.iv_mainImage, "field 'ivMainImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website, "field 'tvWebsite' and method 'onViewClicked'");
    target.tvWebsite = Utils.castView(view, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    tvWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direction, "field 'tvDirection' and method 'onViewClicked'");
    target.tvDirection = Utils.castView(view, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    tvDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addPlace, "field 'ivAddPlace' and method 'onViewClicked'");
    target.ivAddPlace = Utils.castView(view, R.id.iv_addPlace, "field 'ivAddPlace'", ImageView.class);
    ivAddPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_outer, "field 'rlOuter' and method 'onViewClicked'");
    target.rlOuter = Utils.castView(view, R.id.rl_outer, "field 'rlOuter'", RelativeLayout.class);
    rlOuterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailPopUp target = this.target;
    // A second call fails here instead of dereferencing view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRoute = null;
    target.tvHeader = null;
    target.tvDsc = null;
    target.ivMainImage = null;
    target.tvCall = null;
    target.tvWebsite = null;
    target.tvDirection = null;
    target.tvShare = null;
    target.ivAddPlace = null;
    target.rlOuter = null;
    target.ratingBar = null;

    // Removing each listener drops the views' references to the activity through the anonymous
    // listener classes.
    ivRouteView.setOnClickListener(null);
    ivRouteView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvWebsiteView.setOnClickListener(null);
    tvWebsiteView = null;
    tvDirectionView.setOnClickListener(null);
    tvDirectionView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivAddPlaceView.setOnClickListener(null);
    ivAddPlaceView = null;
    rlOuterView.setOnClickListener(null);
    rlOuterView = null;
  }
}
