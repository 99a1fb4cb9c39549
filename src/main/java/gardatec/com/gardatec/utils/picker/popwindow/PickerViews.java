/*
 * Static helpers that each popup's constructor calls in turn: addWheel once per wheel into a
 * horizontal row, button for Cancel and for Confirm, then sheet to wrap the buttons and the row
 * into the view the popup shows. No state is kept between calls, and each call returns a new view
 * that the caller owns.
 */
package gardatec.com.gardatec.utils.picker.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import gardatec.com.gardatec.utils.picker.LoopView;

/**
 * Builds the views the two picker popups share: a dimmed full-screen frame holding a white sheet at
 * the bottom, with Cancel and Confirm above a row of wheels.
 */
class PickerViews {

    private PickerViews() {
    }

    /**
     * Width 0 with weight 1 splits the row's width evenly, so three wheels take a third each.
     */
    static LoopView addWheel(LinearLayout row, int textSize) {
        LoopView loopView = new LoopView(row.getContext());
        loopView.setTextSize(textSize);
        row.addView(loopView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return loopView;
    }

    static Button button(Context context, String text, int color, int textSize) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        // Scaled pixels, so the size follows the user's font-size setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    static View sheet(Context context, Button cancel, Button confirm, LinearLayout wheels) {
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero-width spacer of weight 1 takes all the spare width, pushing Cancel to the left
        // edge and Confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Clickable, so a tap on the sheet does not reach the dimmed frame that closes the popup.
        sheet.setClickable(true);
        sheet.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sheet.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout frame = new FrameLayout(context);
        // Alpha 0x80 half-dims the activity behind; this frame is the area whose click closes the
        // popup.
        frame.setBackgroundColor(Color.parseColor("#80000000"));
        // Bottom gravity with wrap-content height keeps the sheet at the foot of the screen,
        // however tall the wheels are.
        frame.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return frame;
    }
}
