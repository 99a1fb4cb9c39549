/*
 * Robolectric tests of the message list, run against a Parse backend through TestSupport; the user
 * logged in when open() builds the activity decides which events appear. Helpers save events with
 * guests picked by phone number, read one TextView's text from each attached row, fire the
 * SwipeRefreshLayout listener the way a pull would, and pass the started intent through a Parcel
 * before ChatActivity is built from it. The first test seeds data as two users and checks Bob's
 * rows, a refresh and the chat that a tap opens. The second checks that a reload after endSessions
 * still clears the spinner. Checks on loaded rows first poll with waitFor.
 */
package gardatec.com.gardatec.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import gardatec.com.gardatec.MainActivityTest;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.TestSupport;
import gardatec.com.gardatec.bean.Event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: a row for each event I own or am invited to; pull to refresh reloads; a tap opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /** Saves an event of the logged-in user, now, with a picture and the given users as guests. */
    static Event newEvent(String title, ParseUser... guests) throws Exception {
        // saveEvent takes guests by their phoneNumber field, in the order given; with no guests
        // the array is empty.
        String[] phones = new String[guests.length];
        for (int i = 0; i < guests.length; i++)
            phones[i] = guests[i].getString("phoneNumber");
        return MainActivityTest.saveEvent(ParseUser.getCurrentUser(), title, 0, phones);
    }

    /**
     * Only the row views attached to the RecyclerView are read, in child order, so callers wait on
     * getChildCount before reading texts.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** The intent the activity started, as Android hands it on: written to a parcel and read back. */
    private static Intent acrossProcesses(Activity from) {
        // This takes the next queued started intent. The class check fails the test early if the
        // tap opened anything other than ChatActivity.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), sent.getComponent().getClassName());
        // Writing and reading the intent through a Parcel makes any extra that cannot be parcelled
        // fail here. setDataPosition(0) rewinds the parcel so that reading starts where writing
        // began.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** What the layout does when pulled: shows its spinner and calls its listener. */
    private static void pullToRefresh(MessageListActivity activity) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // field; if the field is renamed, getDeclaredField throws NoSuchFieldException. The
        // refreshing flag is set before onRefresh, so the reload code is what must clear it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        activity.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.refreshLayout)).onRefresh();
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load begins inside
     * this call.
     */
    private static MessageListActivity open() {
        return Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
    }

    @Test
    public void listsMyOwnAndInvitedEventsAndOpensTheirChat() throws Exception {
        // Bob owns one event. Ann owns "Picnic", which invites Bob and carries one message from
        // her, and "Not for Bob", which has no guests. Bob then logs back in, so he should see
        // exactly two rows: his own event and the one he is invited to.
        ParseUser bob = TestSupport.logInNewUser("Bob");
        newEvent("Bob's party");
        TestSupport.logInNewUser("Ann");
        Event invited = newEvent("Picnic", bob);
        ParseObject message = ParseObject.create("Message");
        message.put("sender", ParseUser.getCurrentUser());
        message.put("message", "Bring lemonade");
        message.put("event", invited);
        message.save();
        newEvent("Not for Bob");
        ParseUser.logIn(bob.getUsername(), TestSupport.PASSWORD);

        MessageListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcy_msg);
        TestSupport.waitFor("two rows", () -> list.getChildCount() == 2);
        assertEquals(List.of("Bob's party", "Picnic"), rows(list, R.id.tv_chatTitle));
        // An event with no message shows an empty last-message text.
        assertEquals(List.of("", "Bring lemonade"), rows(list, R.id.tv_lastMsg));

        // Pull to refresh picks up an event made since.
        newEvent("Bob's brunch");
        // "Bob's brunch" is saved while Bob is logged in, so it is his own event; a reload should
        // show three rows.
        pullToRefresh(activity);
        // The test waits on both conditions, so a reload that adds the row but leaves the spinner
        // on does not pass.
        TestSupport.waitFor("the new event", () -> list.getChildCount() == 3 && !activity.refreshLayout.isRefreshing());

        // Child 1 is "Picnic", by the row order asserted above.
        list.getChildAt(1).findViewById(R.id.lin_conversation).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, acrossProcesses(activity)).setup().get();
        assertEquals("Picnic", ((TextView) chat.findViewById(R.id.tv_header_center)).getText().toString());
        // The single message is the one Ann saved on "Picnic" in the setup.
        TestSupport.waitFor("its message", () -> ((RecyclerView) chat.findViewById(R.id.rcy_chat)).getChildCount() == 1);
    }

    @Test
    public void aFailedReloadStopsTheSpinner() throws Exception {
        TestSupport.logInNewUser("Ann");
        newEvent("Picnic");
        MessageListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcy_msg);
        TestSupport.waitFor("the first load", () -> list.getChildCount() == 1);
        // The test passes only if the spinner clears after the reload that follows endSessions; a
        // failure path that leaves refreshing set never satisfies waitFor.
        TestSupport.endSessions();
        try {
            pullToRefresh(activity);
            TestSupport.waitFor("the spinner to stop", () -> !activity.refreshLayout.isRefreshing());
        } finally {
            // logOut runs in finally so that the current user is cleared even when waitFor throws.
            ParseUser.logOut();
        }
    }
}
