package gardatec.com.gardatec.utils.picker.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import gardatec.com.gardatec.utils.picker.LoopScrollListener;
import gardatec.com.gardatec.utils.picker.LoopView;

/**
 * Bottom popup with year, month and day wheels, opening on today. Confirm reports the date, and
 * its text in the form "EEEE, MMM d, yyyy" (default locale) that CreateEditEvent parses back.
 */
public class DatePickerPopWin extends PopupWindow implements View.OnClickListener {

    public static final String DATE_FORMAT = "EEEE, MMM d, yyyy";
    private static final int YEARS_BEFORE = 5;
    private static final int YEARS_AFTER = 10;

    public Button btnCancel;
    public Button btnConfirm;
    public LoopView yearLoopView;
    public LoopView monthLoopView;
    public LoopView dayLoopView;
    private final int minYear;
    private final OnDatePickedListener mListener;

    public static class Builder extends PickerBuilder<Builder> {
        private final OnDatePickedListener listener;

        public Builder(Context context, OnDatePickedListener listener) {
            super(context);
            this.listener = listener;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    public DatePickerPopWin(Builder builder) {
        Context context = builder.context;
        mListener = builder.listener;
        Calendar today = Calendar.getInstance();
        minYear = today.get(Calendar.YEAR) - YEARS_BEFORE;

        LinearLayout wheels = new LinearLayout(context);
        yearLoopView = PickerViews.addWheel(wheels, builder.viewTextSize);
        monthLoopView = PickerViews.addWheel(wheels, builder.viewTextSize);
        dayLoopView = PickerViews.addWheel(wheels, builder.viewTextSize);
        yearLoopView.setCanLoop(false);

        List<String> years = new ArrayList<>();
        for (int y = minYear; y <= minYear + YEARS_BEFORE + YEARS_AFTER; y++)
            years.add(String.valueOf(y));
        yearLoopView.setDataList(years);
        monthLoopView.setDataList(Arrays.asList(new DateFormatSymbols().getShortMonths()).subList(0, 12));
        yearLoopView.setInitPosition(YEARS_BEFORE);
        monthLoopView.setInitPosition(today.get(Calendar.MONTH));
        updateDays();
        dayLoopView.setInitPosition(today.get(Calendar.DAY_OF_MONTH) - 1);

        // A new year or month changes how many days the day wheel offers.
        LoopScrollListener daysFollow = new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                updateDays();
            }
        };
        yearLoopView.setLoopListener(daysFollow);
        monthLoopView.setLoopListener(daysFollow);

        btnCancel = PickerViews.button(context, builder.textCancel, builder.colorCancel, builder.btnTextSize);
        btnConfirm = PickerViews.button(context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        View contentView = PickerViews.sheet(context, btnCancel, btnConfirm, wheels);
        contentView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private Calendar selectedDate() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(minYear + yearLoopView.getSelectedItem(), monthLoopView.getSelectedItem(), 1);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(dayLoopView.getSelectedItem() + 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return cal;
    }

    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(minYear + yearLoopView.getSelectedItem(), monthLoopView.getSelectedItem(), 1);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
            days.add(String.valueOf(d));
        dayLoopView.setDataList(days);
    }

    public void showPopWin(Activity activity) {
        if (activity != null && !activity.isFinishing())
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm && mListener != null) {
            Calendar cal = selectedDate();
            mListener.onDatePickCompleted(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                    new SimpleDateFormat(DATE_FORMAT).format(cal.getTime()));
        }
        // Confirm, Cancel and a tap on the dimmed area all close the popup.
        dismiss();
    }

    /**
     * month is 1-based (January = 1).
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }
}
