/*
 * Wires the main screen's views into a MainActivity instance. The constructor looks up each view
 * by id under the given root and stores it in the matching field of the target. For seven of them
 * (five menu buttons, the right header image and the menu list layout) it also installs a click
 * listener that passes the clicked view to target.onViewClicked. Those clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners. unbind nulls every
 * bound field on the target and clears the listeners, and a second call throws.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks that the bindings have already been released.
     */
    private MainActivity target;

    /**
     * The clickable views are kept here, apart from the target's fields, because unbind nulls the
     * target's fields first and still needs these references to remove the listeners.
     */
    private View menuProfileView;
    private View menuMessagesView;
    private View menuSearchView;
    private View menuMyEventView;
    private View menuNewEventView;
    private View ivHeaderRightView;
    private View linMenuListView;


    /**
     * Binds against the activity's window decor view, so each id is searched across the whole
     * window content; it must run after the layout is set or the required lookups fail.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; all lookups here are required, so a missing id or
     * a view of the wrong class makes binding fail instead of leaving a null field.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is only used to build the error message when the lookup fails.
        target.rcyEvents = Utils.findRequiredViewAsType(source, R.id.rcy_events, "field 'rcyEvents'", RecyclerView.class);

        target.ivHeaderCenter = Utils.findRequiredViewAsType(source, R.id.iv_header_center, "field 'ivHeaderCenter'", ImageView.class);
        // Views that also get a click handler are found untyped first and then cast, so one lookup
        // serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.menu_profile, "field 'menuProfile' and method 'onViewClicked'");
        target.menuProfile = Utils.castView(view, R.id.menu_profile, "field 'menuProfile'", FloatingActionButton.class);
        menuProfileView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled; the raw view is passed on so onViewClicked can tell the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_messages, "field 'menuMessages' and method 'onViewClicked'");
        target.menuMessages = Utils.castView(view, R.id.menu_messages, "field 'menuMessages'", FloatingActionButton.class);
        menuMessagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
        target.menuSearch = Utils.castView(view, R.id.menu_search, "field 'menuSearch'", FloatingActionButton.class);
        menuSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_myEvent, "field 'menuMyEvent' and method 'onViewClicked'");
        target.menuMyEvent = Utils.castView(view, R.id.menu_myEvent, "field 'menuMyEvent'", FloatingActionButton.class);
        menuMyEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_newEvent, "field 'menuNewEvent' and method 'onViewClicked'");
        target.menuNewEvent = Utils.castView(view, R.id.menu_newEvent, "field 'menuNewEvent'", FloatingActionButton.class);
        menuNewEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RecyclerRefreshLayout.class);

        target.fabMainMenu = Utils.findRequiredViewAsType(source, R.id.FabMainMenu, "field 'fabMainMenu'", FloatingActionMenu.class);

        view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'ivHeaderRight' and method 'onViewClicked'");
        target.ivHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'ivHeaderRight'", ImageView.class);
        ivHeaderRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);

        target.rcyNotification = Utils.findRequiredViewAsType(source, R.id.rcy_notification, "field 'rcyNotification'", RecyclerView.class);

        target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);

        // The whole list layout is clickable and goes through the same onViewClicked as the menu
        // buttons and header image.
        view = Utils.findRequiredView(source, R.id.lin_menu_List, "field 'linMenuList' and method 'onViewClicked'");
        target.linMenuList = Utils.castView(view, R.id.lin_menu_List, "field 'linMenuList'", LinearLayout.class);
        linMenuListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rcyRefreshNotification = Utils.findRequiredViewAsType(source, R.id.rcyRefreshNotification, "field 'rcyRefreshNotification'", RecyclerRefreshLayout.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
        target.tempFab = Utils.findRequiredViewAsType(source, R.id.tempFab, "field 'tempFab'", ImageView.class);
        // Bound as a plain View, so no class check is made for tempView or showView.
        target.tempView = Utils.findRequiredView(source, R.id.tempView, "field 'tempView'");
        target.rlMainActivity = Utils.findRequiredViewAsType(source, R.id.rl_mainActivity, "field 'rlMainActivity'", RelativeLayout.class);
        target.showView = Utils.findRequiredView(source, R.id.showView, "field 'showView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the target's fields be cleared after this.target has been nulled.
        MainActivity target = this.target;
        // Guards against a second unbind, which would otherwise act on an already released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyEvents = null;
        target.ivHeaderCenter = null;
        target.menuProfile = null;
        target.menuMessages = null;
        target.menuSearch = null;
        target.menuMyEvent = null;
        target.menuNewEvent = null;
        target.refreshLayout = null;
        target.fabMainMenu = null;
        target.ivHeaderRight = null;
        target.tvBadge = null;
        target.rcyNotification = null;
        target.rlMenu = null;
        target.linMenuList = null;
        target.rcyRefreshNotification = null;
        target.rlMap = null;
        target.tempFab = null;
        target.tempView = null;
        target.rlMainActivity = null;
        target.showView = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so the
        // views no longer keep it reachable.
        menuProfileView.setOnClickListener(null);
        menuProfileView = null;
        menuMessagesView.setOnClickListener(null);
        menuMessagesView = null;
        menuSearchView.setOnClickListener(null);
        menuSearchView = null;
        menuMyEventView.setOnClickListener(null);
        menuMyEventView = null;
        menuNewEventView.setOnClickListener(null);
        menuNewEventView = null;
        ivHeaderRightView.setOnClickListener(null);
        ivHeaderRightView = null;
        linMenuListView.setOnClickListener(null);
        linMenuListView = null;
    }
}
