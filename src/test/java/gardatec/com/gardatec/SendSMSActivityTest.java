/*
 * Robolectric tests of SendSMSActivity. Each test logs in an owner, builds an event from guest
 * maps through EventDetailsTest helpers, opens its details page and presses the SMS button. It
 * then waits until every guest row in the all-guests list is attached. Taps go through click,
 * which idles the main looper afterwards. send presses the header button and returns the smsto URI
 * of the ACTION_SENDTO intent: the chosen numbers joined by commas, with a trailing comma. The
 * tests check the going, not-going, maybe and not-RSVP'd groups, their Select All toggles, and the
 * alert shown when nobody is chosen.
 */
package gardatec.com.gardatec;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import gardatec.com.gardatec.bean.Event;

import static gardatec.com.gardatec.EventDetailsTest.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Texting an event's guests: the owner picks them from the RSVP groups and the SMS app gets their numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class SendSMSActivityTest {

    /** ButterKnife takes no click until the main looper has run once after the last one. */
    @After
    public void idle() {
        // After each test the looper is idled once more, then EventDetailsTest.closePages runs.
        shadowOf(Looper.getMainLooper()).idle();
        EventDetailsTest.closePages();
    }

    /**
     * JUnit makes a new instance per test, so each test gets fresh numbers: one per answer plus
     * two unanswered. This lets each smsto string be compared exactly.
     */
    private final String yes = TestSupport.newPhone(), no = TestSupport.newPhone(), maybe = TestSupport.newPhone(),
            none1 = TestSupport.newPhone(), none2 = TestSupport.newPhone();

    /** The owner's page of an event with these guests, its SMS button pressed, and the guests shown. */
    @SafeVarargs
    private static SendSMSActivity open(HashMap<String, String>... guests) throws ParseException {
        TestSupport.logInNewUser("Olly");
        Event event = EventDetailsTest.newEvent("Picnic", Arrays.asList(guests), new ArrayList<>());
        EventDetails details = EventDetailsTest.open(0, event);
        EventDetailsTest.page(details).findViewById(R.id.tvSendSms).performClick();
        SendSMSActivity sms = TestSupport.startNext(details, SendSMSActivity.class);
        RecyclerView all = sms.findViewById(R.id.rvAllGuest);
        // With no guests the condition holds at once. Otherwise the wait needs the adapter set and
        // one attached row per guest.
        TestSupport.waitFor("the guests", () -> guests.length == 0 || all.getAdapter() != null && all.getChildCount() == guests.length);
        return sms;
    }

    /** An event with a guest of each answer. */
    private SendSMSActivity openFromTheEventPage() throws ParseException {
        // Five guests, one each for yes, no and maybe and two for "none", giving group sizes 1, 1,
        // 1 and 2.
        return open(map("name", "Yan", "phoneNumber", yes, "rsvp", "yes"), map("name", "Nina", "phoneNumber", no, "rsvp", "no"),
                map("name", "May", "phoneNumber", maybe, "rsvp", "maybe"), map("name", "Ned", "phoneNumber", none1, "rsvp", "none"),
                map("name", "Noa", "phoneNumber", none2, "rsvp", "none"));
    }

    private static String text(SendSMSActivity sms, int id) {
        return ((TextView) sms.findViewById(id)).getText().toString();
    }

    /** A tap, then the looper runs (ButterKnife takes the next tap only after that). */
    private static void click(SendSMSActivity sms, int id) {
        sms.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String send(SendSMSActivity sms) {
        click(sms, R.id.tv_header_right);
        // getNextStartedActivity consumes the intent, so each send reads only the intent its own
        // tap started.
        Intent intent = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void theOwnerTextsTheGuestsTheyTap() throws Exception {
        SendSMSActivity sms = openFromTheEventPage();
        RecyclerView going = sms.findViewById(R.id.rvgoing_guest);
        assertEquals(1, going.getAdapter().getItemCount());
        going.getChildAt(0).performClick();
        TestSupport.waitFor("the tick", () -> going.getChildAt(0).findViewById(R.id.selctcontact).getVisibility() == View.VISIBLE);
        // Every number is followed by a comma, the last included, e.g. "smsto:" + yes + ",".
        assertEquals("smsto:" + yes + ",", send(sms));

        // A row recycled for a guest not tapped shows no tick
        RecyclerView all = sms.findViewById(R.id.rvAllGuest);
        // One holder is bound first to position 0, the tapped guest, then to position 1. This
        // checks that rebinding hides the tick rather than keeping the earlier guest's state.
        RecyclerView.ViewHolder recycled = all.getAdapter().createViewHolder(all, 102);
        all.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.selctcontact).getVisibility());
        all.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.selctcontact).getVisibility());
    }

    @Test
    public void guestsAreGroupedByRsvpAndEachGroupSelectsAll() throws Exception {
        SendSMSActivity sms = openFromTheEventPage();
        assertEquals(1, ((RecyclerView) sms.findViewById(R.id.rvNogoing_guest)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) sms.findViewById(R.id.rvmaybe_guest)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) sms.findViewById(R.id.rvNot_RSVPd_guest)).getAdapter().getItemCount());

        // The not-RSVP'd toggle selects both unanswered guests and flips its own label. The
        // overall toggle stays "Select All" since not every guest is chosen.
        click(sms, R.id.notRSVPSelectAll);
        assertEquals("Deselect All", text(sms, R.id.notRSVPSelectAll));
        assertEquals("Select All", text(sms, R.id.allSelectAll));
        assertEquals("smsto:" + none1 + "," + none2 + ",", send(sms));

        // The overall toggle selects every guest and flips each group's label. The numbers are
        // sent in guest order: yes, no, maybe, then both unanswered.
        click(sms, R.id.allSelectAll);
        for (int id : new int[]{R.id.allSelectAll, R.id.goingselectAll, R.id.notGoingSelectAll, R.id.mayBeSelectAll, R.id.notRSVPSelectAll})
            assertEquals("Deselect All", text(sms, id));
        assertEquals("smsto:" + yes + "," + no + "," + maybe + "," + none1 + "," + none2 + ",", send(sms));

        // A second tap deselects everyone, so sending brings up the please-select alert instead of
        // an intent.
        click(sms, R.id.allSelectAll);
        assertEquals("Select All", text(sms, R.id.notRSVPSelectAll));
        click(sms, R.id.tv_header_right);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(sms.getString(R.string.please_select_atlest_one_contact), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void selectAllOfAnEventWithoutGuestsSelectsNobody() throws Exception {
        // With no guests every group toggle selects nobody, and the going selection row stays
        // hidden.
        SendSMSActivity sms = open();
        for (int id : new int[]{R.id.goingselectAll, R.id.notGoingSelectAll, R.id.mayBeSelectAll, R.id.notRSVPSelectAll})
            click(sms, id);
        assertEquals(View.GONE, sms.findViewById(R.id.rlGoingSelect).getVisibility());
        click(sms, R.id.tv_header_right);
        TestSupport.expectAlert(null, sms.getString(R.string.please_select_atlest_one_contact));
    }

    @Test
    public void aGuestWithoutAPhoneNumberLeavesTheOthersToTap() throws Exception {
        // Noel has no phoneNumber key. After tapping both going rows only Yan's number is sent,
        // yet the group label still reads "Deselect All".
        SendSMSActivity sms = open(map("name", "Noel", "rsvp", "yes"), map("name", "Yan", "phoneNumber", yes, "rsvp", "yes"));
        RecyclerView going = sms.findViewById(R.id.rvgoing_guest);
        TestSupport.tap(going.getChildAt(0));
        TestSupport.tap(going.getChildAt(1));
        assertEquals("Deselect All", text(sms, R.id.goingselectAll));
        assertEquals("smsto:" + yes + ",", send(sms));
        // One tap of the going toggle clears both guests, so sending alerts again.
        click(sms, R.id.goingselectAll);
        click(sms, R.id.tv_header_right);
        TestSupport.expectAlert(null, sms.getString(R.string.please_select_atlest_one_contact));
    }
}
