/*
 * Binds MyEventActivity's header image, title and list by id, and sends clicks on the header image
 * to onViewClicked. unbind nulls those fields and removes the listener, and a second call throws.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyEventActivity_ViewBinding implements Unbinder {
    private MyEventActivity target;

    private View ivHeaderLeftView;

    @UiThread
    public MyEventActivity_ViewBinding(MyEventActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEventActivity_ViewBinding(final MyEventActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'ivHeaderLeft' and method 'onViewClicked'");
        target.ivHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'ivHeaderLeft'", ImageView.class);
        ivHeaderLeftView = view;
        // The clicked view is not passed on because this onViewClicked takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);

        target.rcyMyevent = Utils.findRequiredViewAsType(source, R.id.rcy_myevent, "field 'rcyMyevent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEventActivity target = this.target;
        // A second unbind fails here instead of acting on a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeaderLeft = null;
        target.tvHeaderCenter = null;

        target.rcyMyevent = null;

        // Detaching the listener drops its reference to the activity.
        ivHeaderLeftView.setOnClickListener(null);
        ivHeaderLeftView = null;
    }
}
