/*
 * Robolectric test of the My Schedule list. It saves users and events through TestSupport and
 * MainActivityTest.saveEvent, starts MyEventActivity and waits for its list adapter. It then lays
 * the list out and reads each row's title view and inner tile strip. The helpers item, tiles and
 * heading build schedule entries and the expected texts. Last, the test taps a row's first tile
 * and checks the started intent's "pos" extra against SessionData's event list at that index.
 */
package gardatec.com.gardatec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.utils.SessionData;

import static gardatec.com.gardatec.MainActivityTest.laidOut;
import static gardatec.com.gardatec.MainActivityTest.saveEvent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Schedule: my own and invited events still to come, each with its schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEventActivityTest {

    /**
     * Builds one schedule entry. A null title leaves the "title" key out altogether; the picnic's
     * second entry uses this, and the row's four texts show it adds no tile.
     */
    private static HashMap<String, String> item(String title, String from, String to) {
        HashMap<String, String> item = new HashMap<>();
        if (title != null)
            item.put("title", title);
        item.put("startTime", from);
        item.put("endTime", to);
        return item;
    }

    /** The texts of a row's tiles: the first tile's, then each schedule item's name, from and to. */
    private static List<String> tiles(View row) {
        RecyclerView strip = row.findViewById(R.id.rcy_Activities);
        // A RecyclerView creates no children until it is measured and laid out, so getChildAt
        // would return null without these two calls. The wide fixed size leaves room for several
        // tiles at once.
        strip.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 5000, 500);
        List<String> texts = new ArrayList<>();
        // Child 0 is the first tile, read through tvAddActivity. Each later child adds three
        // texts, so a strip with n item tiles yields 1 + 3n strings.
        texts.add(((TextView) strip.getChildAt(0).findViewById(R.id.tvAddActivity)).getText().toString());
        for (int i = 1; i < strip.getChildCount(); i++)
            for (int id : new int[]{R.id.tvActivityName, R.id.tvActivityFrom, R.id.tvActivityTo})
                texts.add(((TextView) strip.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Rows are compared as tv_title + "|" + first tile. This string therefore puts the "MMM dd"
     * date in the title view, and the event title and "hh:mm a" time, on two lines, in the first
     * tile.
     */
    private static String heading(Event event) {
        return new SimpleDateFormat("MMM dd").format(event.getDate()) + "|"
                + event.getTitle() + "\n" + new SimpleDateFormat("hh:mm a").format(event.getDate());
    }

    @Test
    public void myScheduleListsMyComingEventsInDateOrderAndTheFirstTileOpensTheirDetails() throws Exception {
        String myPhone = TestSupport.logInNewUser("Ann").getString("phoneNumber");
        // Bob's party lists Ann's phone, so it reaches her list as an invited event rather than
        // one of her own.
        Event party = saveEvent(TestSupport.logInNewUser("Bob"), "Bob's party", 2, myPhone);
        party.setSchedule(Arrays.asList(item("Games", "8:00 PM", "9:00 PM")));
        party.save();
        ParseUser me = ParseUser.logIn(myPhone, TestSupport.PASSWORD);
        Event picnic = saveEvent(me, "Ann's picnic", 1);
        picnic.setSchedule(Arrays.asList(item("Lunch", "12:00 PM", "1:00 PM"), item(null, "2:00 PM", "3:00 PM")));
        picnic.save();
        // The "old" and "archived" events are the ones the list must leave out; only two rows may
        // appear.
        saveEvent(me, "Ann's old", -2);
        Event archived = saveEvent(me, "Ann's archived", 3);
        archived.put("archived", true);
        archived.save();

        MyEventActivity schedule = Robolectric.buildActivity(MyEventActivity.class).setup().get();
        RecyclerView list = schedule.findViewById(R.id.rcy_myevent);
        TestSupport.waitFor("my schedule", () -> list.getAdapter() != null);
        laidOut(list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // Row order is picnic then party, matching their dates. The untitled picnic entry is
        // dropped, leaving four texts.
        assertEquals(heading(picnic), ((TextView) first.findViewById(R.id.tv_title)).getText() + "|" + tiles(first).get(0));
        assertEquals(Arrays.asList("Lunch", "12:00 PM", "1:00 PM"), tiles(first).subList(1, 4));
        assertEquals(4, tiles(first).size());
        assertEquals(heading(party), ((TextView) second.findViewById(R.id.tv_title)).getText() + "|" + tiles(second).get(0));
        assertEquals(Arrays.asList("Games", "8:00 PM", "9:00 PM"), tiles(second).subList(1, 4));

        ((RecyclerView) second.findViewById(R.id.rcy_Activities)).getChildAt(0).findViewById(R.id.llMain).performClick();
        // The second row's first tile starts the next activity with "pos" 1, its row index. Entry
        // 1 of SessionData's event list must be the same party.
        assertEquals(1, shadowOf(schedule).peekNextStartedActivity().getIntExtra("pos", -1));
        assertEquals(party.getObjectId(), SessionData.getInstance().getEventList().get(1).getObjectId());
        TestSupport.startNext(schedule, EventDetails.class);
    }
}
