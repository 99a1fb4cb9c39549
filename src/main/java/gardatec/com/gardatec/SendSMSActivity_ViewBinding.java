/*
 * Looks up the views of a SendSMSActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks on seven of them (two header labels and five select-all labels) to the
 * activity's onViewClicked. The constructors do all lookup and wiring in one pass. unbind reverses
 * that pass: it nulls the activity's view fields, detaches the seven click listeners and drops
 * this object's own references. Between construction and unbind the binding holds the activity and
 * the seven clickable views, and unbind may run only once. Lookups go through Butter Knife's
 * Utils, which throw when a required id is absent or its view has the wrong type.
 */
package gardatec.com.gardatec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the caller can release every binding through a single unbind call.
 */
public class SendSMSActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; set to null by unbind, which is how a second unbind
     * call is detected.
     */
    private SendSMSActivity target;
    /**
     * These seven views are kept so unbind can clear their click listeners directly, after the
     * matching activity fields have already been nulled.
     */
    private View tvHeaderLeftView;
    private View tvHeaderRightView;
    private View allSelectAllView;
    private View goingselectAllView;
    private View notGoingSelectAllView;
    private View mayBeSelectAllView;
    private View notRSVPSelectAllView;

    @UiThread
    public SendSMSActivity_ViewBinding(SendSMSActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set; otherwise every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendSMSActivity_ViewBinding(final SendSMSActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view, so the same object is cast into the
        // activity field, remembered here and given a listener.
        View view;
        target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);
        // The description string only appears in the exception message when the id is missing from
        // source.
        view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft' and method 'onViewClicked'");
        target.tvHeaderLeft = Utils.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
        tvHeaderLeftView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until a re-enable posted
        // to the main thread runs, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every wired view calls the same onViewClicked with the clicked view, so the
                // activity must tell the seven apart by id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvHeaderRight' and method 'onViewClicked'");
        target.tvHeaderRight = Utils.castView(view, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
        tvHeaderRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here on the views get no listener; a view found with a type other than the
        // requested class makes the lookup throw.
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.rvAllGuest = Utils.findRequiredViewAsType(source, R.id.rvAllGuest, "field 'rvAllGuest'", RecyclerView.class);
        target.linMainAllGuest = Utils.findRequiredViewAsType(source, R.id.lin_main_All_guest, "field 'linMainAllGuest'", LinearLayout.class);
        target.mOwnCreated = Utils.findRequiredViewAsType(source, R.id.mOwnCreated, "field 'mOwnCreated'", LinearLayout.class);
        // rlAllSelect and the other rl-prefixed select fields are requested as LinearLayout, so
        // the layout's views must be LinearLayout or a subclass or binding fails.
        target.rlAllSelect = Utils.findRequiredViewAsType(source, R.id.rlAllSelect, "field 'rlAllSelect'", LinearLayout.class);
        target.tvNoGoing = Utils.findRequiredViewAsType(source, R.id.tv_NoGoing, "field 'tvNoGoing'", TextView.class);
        target.rvNogoingGuest = Utils.findRequiredViewAsType(source, R.id.rvNogoing_guest, "field 'rvNogoingGuest'", RecyclerView.class);
        target.linMainNoGoingGuest = Utils.findRequiredViewAsType(source, R.id.lin_main_No_going_guest, "field 'linMainNoGoingGuest'", LinearLayout.class);
        target.llNoGoingSelect = Utils.findRequiredViewAsType(source, R.id.llNoGoingSelect, "field 'llNoGoingSelect'", LinearLayout.class);
        target.rlNoGoingSelect = Utils.findRequiredViewAsType(source, R.id.rlNoGoingSelect, "field 'rlNoGoingSelect'", LinearLayout.class);
        target.tvMay = Utils.findRequiredViewAsType(source, R.id.tv_May, "field 'tvMay'", TextView.class);
        target.rvmaybeGuest = Utils.findRequiredViewAsType(source, R.id.rvmaybe_guest, "field 'rvmaybeGuest'", RecyclerView.class);
        target.linMainMaybeGuest = Utils.findRequiredViewAsType(source, R.id.lin_main_maybe_guest, "field 'linMainMaybeGuest'", LinearLayout.class);
        target.llMaySelect = Utils.findRequiredViewAsType(source, R.id.llMaySelect, "field 'llMaySelect'", LinearLayout.class);
        target.rlMaySelect = Utils.findRequiredViewAsType(source, R.id.rlMaySelect, "field 'rlMaySelect'", LinearLayout.class);
        target.tvNotRSVPd = Utils.findRequiredViewAsType(source, R.id.tv_Not_RSVPd, "field 'tvNotRSVPd'", TextView.class);
        target.rvNotRSVPdGuest = Utils.findRequiredViewAsType(source, R.id.rvNot_RSVPd_guest, "field 'rvNotRSVPdGuest'", RecyclerView.class);
        target.linMainNotRSVPdGuest = Utils.findRequiredViewAsType(source, R.id.lin_main_Not_RSVPd_guest, "field 'linMainNotRSVPdGuest'", LinearLayout.class);
        target.llNotRSVPdSelect = Utils.findRequiredViewAsType(source, R.id.llNot_RSVPdSelect, "field 'llNotRSVPdSelect'", LinearLayout.class);
        target.rlNotRSVPdSelect = Utils.findRequiredViewAsType(source, R.id.rlNot_RSVPdSelect, "field 'rlNotRSVPdSelect'", LinearLayout.class);
        target.tvGoing = Utils.findRequiredViewAsType(source, R.id.tv_Going, "field 'tvGoing'", TextView.class);
        target.rvgoingGuest = Utils.findRequiredViewAsType(source, R.id.rvgoing_guest, "field 'rvgoingGuest'", RecyclerView.class);
        target.linMainGoingGuest = Utils.findRequiredViewAsType(source, R.id.lin_main_going_guest, "field 'linMainGoingGuest'", LinearLayout.class);
        target.llGoingSelect = Utils.findRequiredViewAsType(source, R.id.llGoingSelect, "field 'llGoingSelect'", LinearLayout.class);
        target.rlGoingSelect = Utils.findRequiredViewAsType(source, R.id.rlGoingSelect, "field 'rlGoingSelect'", LinearLayout.class);
        // The scroll container is bound before the select-all labels; each id is looked up
        // independently, so the order of these lookups does not matter.
        target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.mNestedScroll, "field 'mNestedScroll'", NestedScrollView.class);
        // The five select-all labels are wired exactly like the header labels: one lookup, one
        // cast into the activity field, one remembered reference and one debounced listener each.
        view = Utils.findRequiredView(source, R.id.allSelectAll, "field 'allSelectAll' and method 'onViewClicked'");
        target.allSelectAll = Utils.castView(view, R.id.allSelectAll, "field 'allSelectAll'", TextView.class);
        allSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.goingselectAll, "field 'goingselectAll' and method 'onViewClicked'");
        target.goingselectAll = Utils.castView(view, R.id.goingselectAll, "field 'goingselectAll'", TextView.class);
        goingselectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.notGoingSelectAll, "field 'notGoingSelectAll' and method 'onViewClicked'");
        target.notGoingSelectAll = Utils.castView(view, R.id.notGoingSelectAll, "field 'notGoingSelectAll'", TextView.class);
        notGoingSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mayBeSelectAll, "field 'mayBeSelectAll' and method 'onViewClicked'");
        target.mayBeSelectAll = Utils.castView(view, R.id.mayBeSelectAll, "field 'mayBeSelectAll'", TextView.class);
        mayBeSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.notRSVPSelectAll, "field 'notRSVPSelectAll' and method 'onViewClicked'");
        target.notRSVPSelectAll = Utils.castView(view, R.id.notRSVPSelectAll, "field 'notRSVPSelectAll'", TextView.class);
        notRSVPSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version, so the activity's fields and
     * listeners are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        SendSMSActivity target = this.target;
        // A second call finds target already null and throws, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even a later failure in this method leaves the
        // binding marked as released.
        this.target = null;

        // Nulling the activity's fields drops its references to the views; activity code that
        // reads these fields after unbind sees null.
        target.tvHeaderCenter = null;
        target.tvHeaderLeft = null;
        target.tvHeaderRight = null;
        target.rlHeader = null;
        target.tvAll = null;
        target.rvAllGuest = null;
        target.linMainAllGuest = null;
        target.mOwnCreated = null;
        target.rlAllSelect = null;
        target.tvNoGoing = null;
        target.rvNogoingGuest = null;
        target.linMainNoGoingGuest = null;
        target.llNoGoingSelect = null;
        target.rlNoGoingSelect = null;
        target.tvMay = null;
        target.rvmaybeGuest = null;
        target.linMainMaybeGuest = null;
        target.llMaySelect = null;
        target.rlMaySelect = null;
        target.tvNotRSVPd = null;
        target.rvNotRSVPdGuest = null;
        target.linMainNotRSVPdGuest = null;
        target.llNotRSVPdSelect = null;
        target.rlNotRSVPdSelect = null;
        target.tvGoing = null;
        target.rvgoingGuest = null;
        target.linMainGoingGuest = null;
        target.llGoingSelect = null;
        target.rlGoingSelect = null;
        target.mNestedScroll = null;
        target.allSelectAll = null;
        target.goingselectAll = null;
        target.notGoingSelectAll = null;
        target.mayBeSelectAll = null;
        target.notRSVPSelectAll = null;

        // Each listener captures the activity, so clearing it removes the view's path back to the
        // activity; these fields are non-null here because the constructor set all seven.
        tvHeaderLeftView.setOnClickListener(null);
        tvHeaderLeftView = null;
        tvHeaderRightView.setOnClickListener(null);
        tvHeaderRightView = null;
        allSelectAllView.setOnClickListener(null);
        allSelectAllView = null;
        goingselectAllView.setOnClickListener(null);
        goingselectAllView = null;
        notGoingSelectAllView.setOnClickListener(null);
        notGoingSelectAllView = null;
        mayBeSelectAllView.setOnClickListener(null);
        mayBeSelectAllView = null;
        notRSVPSelectAllView.setOnClickListener(null);
        notRSVPSelectAllView = null;
    }
}
