/*
 * Runs BaseActivity under Robolectric and checks two of its helpers. First, the date and time
 * picker texts, and the texts eventDateTimeFormatter gives for an event, join with a space into a
 * string that eventFormat parses back to the same Date. Second, addMarker tags a new marker with
 * its place, but returns null when the map is null or the options carry no position. Each test
 * starts its own activity through startBaseActivity, so the tests share no state.
 */
package gardatec.com.gardatec;

import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.utils.picker.popwindow.DatePickerPopWin;
import gardatec.com.gardatec.utils.picker.popwindow.TimePickerPopWin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The date and time texts that saving an event parses back, and the marker tags that opening a
 * place from the map rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The pattern CreateEditEvent parses the date and time texts with. */
    private final SimpleDateFormat eventFormat = new SimpleDateFormat("EEEE, MMM d, yyyy h:mm a");

    /**
     * Sets the app theme on the activity before create(), so its layout inflates with that theme.
     * It then drives the activity through create, start and resume to a running state.
     */
    private BaseActivity startBaseActivity() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.create().start().resume().get();
    }

    @Test
    public void pickerAndEventTextsParseBackAsTheEventDate() throws Exception {
        BaseActivity activity = startBaseActivity();
        String[] texts = new String[2];
        // The listeners write into an array because a lambda can only capture effectively final
        // locals. texts[0] receives the date text and texts[1] the time text.
        DatePickerPopWin datePicker = new DatePickerPopWin.Builder(activity, (year, month, day, dateDesc) -> texts[0] = dateDesc).build();
        datePicker.showPopWin(activity);
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Loop positions are zero-based. One past the current year's selection, month position 0
        // and day position 30 give January 31 of next year, the date set in expected below.
        datePicker.yearLoopView.setInitPosition(datePicker.yearLoopView.getSelectedItem() + 1);
        datePicker.monthLoopView.setInitPosition(0);
        datePicker.dayLoopView.setInitPosition(30);
        datePicker.btnConfirm.performClick();
        TimePickerPopWin timePicker = new TimePickerPopWin.Builder(activity, (hour, minute, amPm, time) -> texts[1] = time).setDuration(1).build();
        timePicker.showPopWin(activity);
        // Hour position 6, minute position 5 and meridian position 1 read as 7:05 PM, which is the
        // 19:05 set in expected.
        timePicker.hourLoopView.setInitPosition(6);
        timePicker.minuteLoopView.setInitPosition(5);
        timePicker.meridianLoopView.setInitPosition(1);
        timePicker.btnConfirm.performClick();

        Calendar expected = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, which the pattern cannot carry, so the
        // parsed Date can equal expected exactly.
        expected.clear();
        expected.set(nextYear, Calendar.JANUARY, 31, 19, 5);
        assertEquals(expected.getTime(), eventFormat.parse(texts[0] + " " + texts[1]));

        Event event = new Event();
        Date date = expected.getTime();
        event.setDate(date);
        // With true, eventDateTimeFormatter gives the date part; with false, the time part. Joined
        // with a space, they must parse back to the event's Date.
        assertEquals(date, eventFormat.parse(activity.eventDateTimeFormatter(event, true) + " " + activity.eventDateTimeFormatter(event, false)));
    }

    @Test
    public void addMarkerTagsItsPlaceAndSkipsAMissingMapOrPosition() {
        BaseActivity activity = startBaseActivity();
        SupportMapFragment fragment = new SupportMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        // getMapAsync calls back through the main looper, so idling the looper fills map[0] before
        // it is used.
        shadowOf(Looper.getMainLooper()).idle();
        PlaceDetails place = new PlaceDetails();
        LatLng position = new LatLng(45.46, 9.19);

        Marker marker = activity.addMarker(map[0], activity.addMakerOptions(position, "restaurant"), true, place);

        assertSame(place, marker.getTag());
        assertEquals(position, marker.getPosition());
        // A null map gives null instead of a marker, and so do MarkerOptions with no position set.
        assertNull(activity.addMarker(null, activity.addMakerOptions(position, "note"), true, place));
        assertNull(activity.addMarker(map[0], new MarkerOptions(), true, place));
    }
}
