/*
 * Checks an event's chat screen against Parse data. Helpers save Message rows straight to the
 * server as other members would, open the chat the way the Messages list does, and read the
 * adapter's private list by reflection. Advancing the main looper by five seconds fires the poll
 * that fetches new messages. The tests cover several things: the bubble each sender gets, sending
 * and the rows and notifications it writes, the alert for an empty box, and copying by long press.
 * They also cover that pictures load only for the event's owner and guests, that the poll stops
 * once the screen closes, and that it keeps going after a failed load.
 */
package gardatec.com.gardatec.message;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.TestSupport;
import gardatec.com.gardatec.bean.ChatUserData;
import gardatec.com.gardatec.bean.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat of an event: reading, the 5-second poll, sending, and copying a bubble's text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * The file's bytes do not matter; the tests compare only its URL with the image URL the chat
     * stores.
     */
    private static ParseUser withPicture(ParseUser user) throws Exception {
        ParseFile picture = new ParseFile("face.png", new byte[]{4, 5, 6});
        picture.save();
        user.put("profilePicture", picture);
        user.save();
        return user;
    }

    /**
     * The message is saved straight to the server, bypassing the chat screen, so it looks like it
     * came from another device.
     */
    private static void post(ParseUser sender, Event event, String text) throws Exception {
        ParseObject message = ParseObject.create("Message");
        message.put("sender", sender);
        message.put("message", text);
        message.put("event", event);
        message.save();
    }

    /** The chat as the Messages list opens it: the event with its owner included, as "Data". */
    private static ActivityController<ChatActivity> chat(Event event) throws Exception {
        Event listed = ParseQuery.getQuery(Event.class).include("user").get(event.getObjectId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("Data", (Serializable) listed);
        return Robolectric.buildActivity(ChatActivity.class, intent);
    }

    private static ActivityController<ChatActivity> openChat(Event event) throws Exception {
        return chat(event).setup();
    }

    /**
     * The shown rows live in a private field. A reflection failure becomes an AssertionError so
     * that callers need no throws clause.
     */
    @SuppressWarnings("unchecked")
    private static List<ChatUserData> shown(ChatActivity chat) {
        try {
            Field field = ChatActivity.class.getDeclaredField("chatUserData");
            field.setAccessible(true);
            return (List<ChatUserData>) field.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getChildAt counts attached child views, not adapter positions. It returns null until a row
     * is laid out, which the waitFor calls rely on.
     */
    private static View row(ChatActivity chat, int i) {
        return ((RecyclerView) chat.findViewById(R.id.rcy_chat)).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Moving the main looper forward five seconds fires the chat's five-second poll once.
     */
    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void readsPollsAndSendsMessagesOfTheEvent() throws Exception {
        ParseUser cy = TestSupport.logInNewUser("Cy");
        ParseUser bob = TestSupport.logInNewUser("Bob");
        ParseUser ann = withPicture(TestSupport.logInNewUser("Ann"));
        // Dee is never saved, so she is a guest who has no account.
        ParseUser dee = new ParseUser(); // a guest without an account
        dee.put("firstName", "Dee");
        dee.put("phoneNumber", TestSupport.newPhone());
        Event event = MessageListActivityTest.newEvent("Picnic", bob, cy, dee);
        post(ann, event, "Hi all");
        // Bob signs in again last, so the chat is read as Bob: Ann's and Cy's messages take the
        // "to" bubble and his own takes the "from" bubble.
        ParseUser.logIn(bob.getUsername(), TestSupport.PASSWORD);

        ChatActivity chat = openChat(event).get();
        assertEquals("Picnic", ((TextView) chat.findViewById(R.id.tv_header_center)).getText().toString());
        TestSupport.waitFor("Ann's message", () -> row(chat, 0) != null);
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.rl_to).getVisibility());
        assertEquals("Ann", text(row(chat, 0), R.id.tv_toName));
        assertEquals("Hi all", text(row(chat, 0), R.id.tv_toMsg));

        // Another member's message appears with the next poll, after the earlier one.
        post(cy, event, "See you there");
        // Cy's message is saved after the chat opened, so only the poll can bring it in, and it
        // lands below Ann's.
        poll();
        TestSupport.waitFor("Cy's message", () -> row(chat, 1) != null);
        assertEquals("See you there", text(row(chat, 1), R.id.tv_toMsg));
        // Row 0's image URL is Ann's profile picture URL.
        assertEquals(ann.getParseFile("profilePicture").getUrl(), shown(chat).get(0).getImgageUrl());

        EditText box = chat.findViewById(R.id.ed_msgBox);
        box.setText("I'll bring cake");
        chat.findViewById(R.id.tv_send).performClick();
        // The box is cleared once the send is done, which is what the wait watches for.
        TestSupport.waitFor("the sent message", () -> box.getText().length() == 0);
        assertEquals(View.VISIBLE, row(chat, 2).findViewById(R.id.rl_from).getVisibility());
        assertEquals("Bob", text(row(chat, 2), R.id.tv_fromName));
        assertEquals("I'll bring cake", text(row(chat, 2), R.id.tv_fromMsg));

        // Sorted by createdAt, Bob's message comes third, after Ann's and Cy's.
        List<ParseObject> saved = ParseQuery.getQuery("Message").whereEqualTo("event", event)
                .orderByAscending("createdAt").find();
        assertEquals(3, saved.size());
        assertEquals(bob.getObjectId(), saved.get(2).getParseObject("sender").getObjectId());
        assertEquals("I'll bring cake", saved.get(2).getString("message"));
        // Sending also updates the event itself: its last message and its message count of 3.
        event.fetch();
        assertEquals("I'll bring cake", event.getLastMsg());
        assertEquals(3, event.getMessageCount());
        Set<String> told = new HashSet<>();
        for (ParseObject n : ParseQuery.getQuery("Notification").whereEqualTo("eventObj", event)
                .whereEndsWith("message", "I'll bring cake").find()) {
            assertFalse(n.getBoolean("read"));
            told.add(n.getParseObject("user").getObjectId());
        }
        // Ann and Cy are notified; Bob, the sender, and Dee, who has no account, are not.
        assertEquals(Set.of(ann.getObjectId(), cy.getObjectId()), told);

        // An empty box gives its alert and sends nothing.
        chat.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.alert_emt),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The count staying at 3 proves the empty send reached the server with nothing.
        assertEquals(3, ParseQuery.getQuery("Message").whereEqualTo("event", event).count());
    }

    @Test
    public void longPressOnABubbleCopiesItsText() throws Exception {
        ParseUser bob = TestSupport.logInNewUser("Bob");
        ParseUser ann = TestSupport.logInNewUser("Ann");
        Event event = MessageListActivityTest.newEvent("Picnic", bob);
        post(ann, event, "Meet at the north gate");
        ParseUser.logIn(bob.getUsername(), TestSupport.PASSWORD);
        ChatActivity chat = openChat(event).get();
        TestSupport.waitFor("Ann's message", () -> row(chat, 0) != null);

        // performLongClick returns true only when a listener handled the press.
        assertTrue(row(chat, 0).findViewById(R.id.rl_to).performLongClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_copy).performClick();
        // Copying also dismisses the pop-up window.
        assertFalse(popup.isShowing());
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Meet at the north gate", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** My messages take the "from" bubble, everyone else's the "to" bubble, also in a recycled row. */
    @Test
    public void myMessagesAndOthersTakeTheirOwnBubbles() throws Exception {
        ParseUser bob = TestSupport.logInNewUser("Bob");
        ParseUser ann = TestSupport.logInNewUser("Ann");
        Event event = MessageListActivityTest.newEvent("Picnic", bob);
        post(bob, event, "Hello");
        post(ann, event, "Hi Bob");
        ChatActivity chat = openChat(event).get();
        TestSupport.waitFor("both messages", () -> row(chat, 1) != null);

        RecyclerView list = chat.findViewById(R.id.rcy_chat);
        // One holder is bound to two positions in turn. Both visibilities must flip each time, so
        // a recycled row cannot keep the previous message's bubble.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.rl_to).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rl_from).getVisibility());
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rl_to).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.rl_from).getVisibility());
        assertEquals("Hi Bob", text(holder.itemView, R.id.tv_fromMsg));
    }

    /** Pictures are looked up for the owner and the guests; a sender who is neither gets none. */
    @Test
    public void picturesComeForTheEventsMembersOnly() throws Exception {
        ParseUser eve = withPicture(TestSupport.logInNewUser("Eve"));
        ParseUser cy = withPicture(TestSupport.logInNewUser("Cy"));
        // Ann signs in last and reads the chat; Eve posts but is not a member of the event.
        TestSupport.logInNewUser("Ann");
        Event event = MessageListActivityTest.newEvent("Picnic", cy);
        post(cy, event, "I'm in");
        post(eve, event, "Can I come?");
        ChatActivity chat = openChat(event).get();
        TestSupport.waitFor("both messages", () -> shown(chat).size() == 2);
        // The test runs one poll before checking for pictures.
        poll();
        TestSupport.waitFor("Cy's picture", () -> shown(chat).get(0).getImgageUrl() != null);
        assertEquals(cy.getParseFile("profilePicture").getUrl(), shown(chat).get(0).getImgageUrl());
        // Eve is neither the owner nor a guest, so her row has no picture URL.
        assertNull(shown(chat).get(1).getImgageUrl());
    }

    @Test
    public void closingTheChatStopsThePoll() throws Exception {
        ParseUser ann = TestSupport.logInNewUser("Ann");
        Event event = MessageListActivityTest.newEvent("Picnic");
        post(ann, event, "First");
        ActivityController<ChatActivity> controller = openChat(event);
        ChatActivity chat = controller.get();
        TestSupport.waitFor("the first message", () -> shown(chat).size() == 1);
        // Full teardown, so no later poll should reach the destroyed screen.
        controller.pause().stop().destroy();

        post(ann, event, "Second");
        poll();
        // The test waits long enough for any query the poll would have started, then checks that
        // "Second" never arrived.
        TestSupport.settle(); // time for a query the poll would have started
        assertEquals(1, shown(chat).size());

        // Closed while its first load runs, the chat polls no more either.
        ActivityController<ChatActivity> closedEarly = chat(event).create().destroy();
        TestSupport.settle();
        post(ann, event, "Third");
        poll();
        TestSupport.settle();
        // The first load may or may not finish before destroy, so the check asks only that "Third"
        // never arrives.
        assertTrue(shown(closedEarly.get()).size() < 3);
    }

    @Test
    public void aFailedLoadKeepsThePollGoing() throws Exception {
        ParseUser ann = TestSupport.logInNewUser("Ann");
        Event event = MessageListActivityTest.newEvent("Picnic");
        post(ann, event, "First");
        ChatActivity chat = openChat(event).get();
        TestSupport.waitFor("the first message", () -> shown(chat).size() == 1);
        // With the sessions ended, the next poll's load fails.
        TestSupport.endSessions();
        poll();
        TestSupport.settle(); // the failed load
        // Once Ann signs in again, a later poll must still run and bring in the second message.
        ParseUser.logIn(ann.getUsername(), TestSupport.PASSWORD);
        post(ann, event, "Second");
        poll();
        TestSupport.waitFor("the second message", () -> shown(chat).size() == 2);
    }
}
