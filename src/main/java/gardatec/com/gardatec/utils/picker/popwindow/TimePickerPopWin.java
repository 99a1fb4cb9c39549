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

import gardatec.com.gardatec.utils.picker.LoopView;

/**
 * Bottom popup with hour (1-12), minute and AM/PM wheels, opening on the current time. Confirm
 * reports the time, and its text in the form "h:mm a" (default locale) that CreateEditEvent
 * parses back.
 */
public class TimePickerPopWin extends PickerPopWin {

    public static final String TIME_FORMAT = "h:mm a";

    public LoopView hourLoopView;
    public LoopView minuteLoopView;
    public LoopView meridianLoopView;
    /**
     * Minutes between two entries of the minute wheel.
     */
    private final int minuteStep;
    private final String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
    private final OnTimePickListener mListener;

    public static class Builder extends PickerBuilder<Builder> {
        private final OnTimePickListener listener;
        private int duration = 1;

        public Builder(Context context, OnTimePickListener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * Step of the minute wheel in minutes (1 offers every minute); values below 1 count as 1.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public TimePickerPopWin build() {
            return new TimePickerPopWin(this);
        }
    }

    public TimePickerPopWin(Builder builder) {
        Context context = builder.context;
        mListener = builder.listener;
        minuteStep = Math.max(1, Math.min(30, builder.duration));

        LinearLayout wheels = new LinearLayout(context);
        hourLoopView = PickerViews.addWheel(wheels, builder.viewTextSize);
        minuteLoopView = PickerViews.addWheel(wheels, builder.viewTextSize);
        meridianLoopView = PickerViews.addWheel(wheels, builder.viewTextSize);
        meridianLoopView.setCanLoop(false);

        List<String> hours = new ArrayList<>();
        for (int h = 1; h <= 12; h++)
            hours.add(String.valueOf(h));
        List<String> minutes = new ArrayList<>();
        for (int m = 0; m < 60; m += minuteStep)
            minutes.add(String.format("%02d", m));
        hourLoopView.setDataList(hours);
        minuteLoopView.setDataList(minutes);
        meridianLoopView.setDataList(Arrays.asList(amPmStrings));

        Calendar now = Calendar.getInstance();
        int hour12 = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
        hourLoopView.setInitPosition(hour12 - 1);
        minuteLoopView.setInitPosition(now.get(Calendar.MINUTE) / minuteStep);
        meridianLoopView.setInitPosition(now.get(Calendar.AM_PM));

        setUp(builder, wheels);
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm && mListener != null) {
            int hour = hourLoopView.getSelectedItem() + 1;
            int minute = minuteLoopView.getSelectedItem() * minuteStep;
            int amPm = meridianLoopView.getSelectedItem();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour % 12 + 12 * amPm);
            cal.set(Calendar.MINUTE, minute);
            mListener.onTimePickCompleted(hour, minute, amPmStrings[amPm],
                    new SimpleDateFormat(TIME_FORMAT).format(cal.getTime()));
        }
        // Confirm, Cancel and a tap on the dimmed area all close the popup.
        dismiss();
    }

    /**
     * hour is on the 12-hour clock (1-12) and amPm names its half of the day.
     */
    public interface OnTimePickListener {
        void onTimePickCompleted(int hour, int minute, String amPm, String time);
    }
}
