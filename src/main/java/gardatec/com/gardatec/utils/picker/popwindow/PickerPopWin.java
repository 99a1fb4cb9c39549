package gardatec.com.gardatec.utils.picker.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * What both picker popups share: a full-screen window holding the sheet of Cancel, Confirm and the
 * wheels, shown at the bottom of an activity. Confirm, Cancel and a tap on the dimmed area go to
 * onClick.
 */
public abstract class PickerPopWin extends PopupWindow implements View.OnClickListener {

    public Button btnCancel;
    public Button btnConfirm;

    /** Fills the window with the buttons the builder describes above the wheels. */
    void setUp(PickerBuilder<?> builder, LinearLayout wheels) {
        btnCancel = PickerViews.button(builder.context, builder.textCancel, builder.colorCancel, builder.btnTextSize);
        btnConfirm = PickerViews.button(builder.context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        View contentView = PickerViews.sheet(builder.context, btnCancel, btnConfirm, wheels);
        contentView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopWin(Activity activity) {
        if (activity != null && !activity.isFinishing())
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
