/*
 * Builds three wheels. Year does not loop and spans sixteen years, from five before the current
 * year to ten after; month and day loop. A settled year or month rebuilds the day list, and
 * setDataList clamps the day index to the new length. Confirm turns the three indices into a
 * Calendar and reports the date with a 1-based month and formatted text. Every click then
 * dismisses the popup.
 */
package gardatec.com.gardatec.utils.picker.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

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
public class DatePickerPopWin extends PickerPopWin {

    public static final String DATE_FORMAT = "EEEE, MMM d, yyyy";
    private static final int YEARS_BEFORE = 5;
    private static final int YEARS_AFTER = 10;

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
        // Without looping, scrolling past the last year stops there instead of wrapping to the
        // first.
        yearLoopView.setCanLoop(false);

        List<String> years = new ArrayList<>();
        for (int y = minYear; y <= minYear + YEARS_BEFORE + YEARS_AFTER; y++)
            years.add(String.valueOf(y));
        yearLoopView.setDataList(years);
        // getShortMonths returns 13 entries; only the first twelve are months.
        monthLoopView.setDataList(Arrays.asList(new DateFormatSymbols().getShortMonths()).subList(0, 12));
        // Index 5 is the current year, because the list starts five years earlier.
        yearLoopView.setInitPosition(YEARS_BEFORE);
        monthLoopView.setInitPosition(today.get(Calendar.MONTH));
        // The day list is filled for the current month before selecting today, so the index
        // exists.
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

        setUp(builder, wheels);
    }

    private Calendar selectedDate() {
        Calendar cal = Calendar.getInstance();
        // Clearing zeroes the time fields so only year, month and day are set.
        cal.clear();
        cal.set(minYear + yearLoopView.getSelectedItem(), monthLoopView.getSelectedItem(), 1);
        // Clamps the day to the month's length: the 31st selected in a 28-day February yields the
        // 28th.
        cal.set(Calendar.DAY_OF_MONTH, Math.min(dayLoopView.getSelectedItem() + 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return cal;
    }

    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(minYear + yearLoopView.getSelectedItem(), monthLoopView.getSelectedItem(), 1);
        List<String> days = new ArrayList<>();
        // Each rebuild lists one entry per day of that month, for example 29 for a leap-year
        // February.
        for (int d = 1; d <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
            days.add(String.valueOf(d));
        dayLoopView.setDataList(days);
    }

    @Override
    public void onClick(View v) {
        // Only Confirm reports a date; Cancel and other clicks just close.
        if (v == btnConfirm && mListener != null) {
            Calendar cal = selectedDate();
            // Calendar.MONTH counts from 0, hence the +1 for the listener.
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
