/*
 * Tests the home screen, MainActivity, under Robolectric against the Parse server. Each test logs
 * in fresh users through TestSupport, stores events and notifications with saveEvent, saveFeatured
 * and saveNotification, starts the screen, and polls its views with TestSupport.waitFor because
 * data arrives asynchronously. titles and card lay the event grid out tall enough that every row
 * is a child view, so rows can be found by their title text. pull fakes the pull-to-refresh
 * gesture and then calls the layout's private listener by reflection. Featured events appear for
 * every user, so saveFeatured records them for the @After method to delete. The static flags and
 * lists in AppConstants and AppUtilsCommon are set and read directly.
 */
package gardatec.com.gardatec;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import co.mobiwise.materialintro.view.MaterialIntroView;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.message.MessageListActivity;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;
import gardatec.com.gardatec.utils.SessionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: my events, notifications, the map preview, the menu and the tour.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Featured events show on every user's home screen, so each test deletes those it made. */
    private final List<Event> featured = new ArrayList<>();

    /**
     * JUnit runs this after every test, including failed ones; only featured events are deleted,
     * and ordinary saved events stay on the server.
     */
    @After
    public void deleteFeatured() throws ParseException {
        for (Event event : featured)
            event.delete();
    }

    /** Saves an event of owner's (a picture, a title, a date days from now) with these guests' phones. */
    public static Event saveEvent(ParseUser owner, String title, double days, String... guestPhones) throws Exception {
        Event event = new Event();
        event.setTitle(title);
        // days may be fractional or negative and is converted at 86400000 ms a day: 2.5 gives
        // 216000000 ms ahead, and -1/86400.0 gives 1000 ms in the past. The cast to long drops any
        // fraction of a millisecond.
        event.setDate(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
        event.setUser(owner);
        // The launcher icon is read by a path relative to the working directory, so the tests must
        // run from the module folder. The file is saved before it is attached, so the event points
        // at a stored file.
        ParseFile image = new ParseFile("event.png", Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png")));
        image.save();
        event.setImage(image);
        // Each guest is a map with the fixed name "Guest" and one phone; with no phones the guest
        // list is empty but still set.
        List<HashMap<String, String>> guests = new ArrayList<>();
        for (String phone : guestPhones) {
            HashMap<String, String> guest = new HashMap<>();
            guest.put("name", "Guest");
            guest.put("phoneNumber", phone);
            guests.add(guest);
        }
        event.setGuests(guests);
        event.save();
        return event;
    }

    private Event saveFeatured(ParseUser owner, String title, boolean isDefault) throws Exception {
        // Featured events are dated 30 days ahead, so they are never shown as past.
        Event event = saveEvent(owner, title, 30);
        // default decides whether a featured event shows at all; the grid test expects a shown one
        // to carry featureTitle ("Feature: " plus its title) as its card title.
        event.put("featured", true);
        event.put("default", isDefault);
        event.put("featureTitle", "Feature: " + title);
        event.save();
        // The event is recorded only after both saves succeed, so deleteFeatured deletes only
        // stored events.
        featured.add(event);
        return event;
    }

    /** Lays the list out tall enough for every row, as a scrolled screen would show them. */
    static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView creates child views only for rows that fit, so both sizes are fixed with
        // EXACTLY: 1080 wide and 50000 tall, enough for every row these tests create. getChildAt
        // then reaches each row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        return list;
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        laidOut(grid);
        // Titles are collected in child order, which the tests take as the order on screen.
        for (int i = 0; i < grid.getChildCount(); i++)
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    private static View card(RecyclerView grid, String title) {
        // A missing title gives indexOf -1, and getChildAt(-1) returns null instead of throwing.
        return grid.getChildAt(titles(grid).indexOf(title));
    }

    /** The home screen with location granted, as after the first run. */
    private static MainActivity startMain() {
        // Location is granted before the activity is built, so its permission check passes during
        // setup; the refusal test builds without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger drawn down the pull-to-refresh layout and lifted shows its spinner; the layout then calls its listener
     * when the spinner's animation ends, which no frame drawn here gets to.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Each row is an action and a y position. The finger goes down at y 10, moves to 200 and
        // 900, and lifts at 900, a drag of 890 px straight down at x 100, all stamped with the
        // same time.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}};
        for (int[] move : moves)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        // The spinner showing proves that the gesture counted as a pull.
        assertTrue(layout.isRefreshing());
        // The private field mListener holds the refresh listener; calling onRefresh directly does
        // what the end of the spinner's animation would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void aFailedReloadStopsTheSpinnerAndTheProgress() throws Exception {
        TestSupport.logInNewUser("Ann");
        MainActivity main = startMain();
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // Stopped means the spinner is off and the latest dialog, the progress, is either absent
        // or hidden.
        BooleanSupplier stopped = () -> !refresh.isRefreshing() && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor("the first load", stopped);
        // After TestSupport.endSessions the reload is expected to fail on the server.
        TestSupport.endSessions();
        try {
            pull(refresh);
            TestSupport.waitFor("the spinner and progress to stop", stopped);
        } finally {
            // The log-out sits in finally, so it happens even if the wait fails.
            ParseUser.logOut();
        }
    }

    @Test
    public void myEventsShowNewestFirstReloadOnPullAndATapOpensTheirDetails() throws Exception {
        String myPhone = TestSupport.logInNewUser("Ann").getString("phoneNumber");
        // The second user saves an event that invites the first user's phone, and then the first
        // user logs back in.
        saveEvent(TestSupport.logInNewUser("Bob"), "Bob's party", 2, myPhone);
        ParseUser me = ParseUser.logIn(myPhone, TestSupport.PASSWORD);
        // The dates are 5, 2 and 1 days ahead, and the expected order is picnic, party, dinner, so
        // the grid sorts by event date, latest first.
        saveEvent(me, "Ann's picnic", 5);
        saveEvent(me, "Ann's dinner", 1);

        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.rcy_events);
        TestSupport.waitFor("my events", () -> titles(grid).containsAll(Arrays.asList("Ann's picnic", "Bob's party", "Ann's dinner")));
        List<String> titles = titles(grid);
        assertTrue(titles.indexOf("Ann's picnic") < titles.indexOf("Bob's party"));
        assertTrue(titles.indexOf("Bob's party") < titles.indexOf("Ann's dinner"));
        // Card pictures load after the titles, so they need their own wait.
        ImageView picture = card(grid, "Bob's party").findViewById(R.id.iv_evenImage);
        TestSupport.waitFor("the card's picture", () -> picture.getDrawable() != null);

        // This event is saved after the first load, so it can only appear through the pull.
        saveEvent(me, "Ann's brunch", 3);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        pull(refresh);
        TestSupport.waitFor("the new event", () -> titles(grid).contains("Ann's brunch"));
        assertFalse(refresh.isRefreshing());

        // The position is read before the tap: the "pos" extra must index the same event in
        // SessionData's event list.
        int pos = titles(grid).indexOf("Bob's party");
        tap(card(grid, "Bob's party"));
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(pos, started.intent.getIntExtra("pos", -1));
        assertEquals("event_image", started.intent.getStringExtra("animation"));
        assertEquals("Bob's party", SessionData.getInstance().getEventList().get(pos).getTitle());
        // Activity transitions are off, so the page that postpones its enter transition is not left blank.
        assertNotEquals(5 /* ActivityOptions.ANIM_SCENE_TRANSITION */, started.options.getInt("android:activity.animType"));
        TestSupport.startNext(main, EventDetails.class);
    }

    @Test
    public void theGridHoldsFeaturedOwnAndInvitedEventsNotArchivedAndMarksPastDays() throws Exception {
        // Robolectric's device clock is set to the real time, because the app tells past days from
        // the device clock while saveEvent dates events from System.currentTimeMillis.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock, which tells today
        String myPhone = TestSupport.logInNewUser("Ann").getString("phoneNumber");
        ParseUser bob = TestSupport.logInNewUser("Bob");
        // Two featured events: the default one is expected as "Feature: Summer fair", and the
        // non-default one not at all, under either title.
        saveFeatured(bob, "Summer fair", true);
        saveFeatured(bob, "Draft fair", false);
        // Another user's event without the viewer's phone in its guests is not shown.
        saveEvent(bob, "Bob's secret", 2);
        saveEvent(bob, "Bob's invite", 2, myPhone);
        // The archived user list hides an invitation only from the phones in it.
        Event archivedForMe = saveEvent(bob, "Bob's dropped invite", 2, myPhone);
        archivedForMe.setArchivedUserList(Arrays.asList(myPhone));
        archivedForMe.save();
        ParseUser me = ParseUser.logIn(myPhone, TestSupport.PASSWORD);
        saveEvent(me, "Ann's old", -3);
        // -1/86400.0 of a day is one second ago: still today, so it gets no past marker, while the
        // event three days back does.
        saveEvent(me, "Ann's today", -1 / 86400.0);
        saveEvent(me, "Ann's next", 3);
        // The archived flag hides the viewer's own event too.
        Event archived = saveEvent(me, "Ann's archived", 3);
        archived.put("archived", true);
        archived.save();

        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.rcy_events);
        List<String> mine = Arrays.asList("Feature: Summer fair", "Bob's invite", "Ann's old", "Ann's today", "Ann's next");
        TestSupport.waitFor("the events", () -> titles(grid).containsAll(mine));
        List<String> titles = titles(grid);
        // The loop checks plain and feature titles alike, and passes the title as the message of
        // any failure.
        for (String hidden : Arrays.asList("Summer fair", "Draft fair", "Feature: Draft fair", "Bob's secret", "Bob's dropped invite", "Ann's archived"))
            assertFalse(hidden, titles.contains(hidden));
        // iv_evenOld marks an event whose day has passed.
        assertEquals(View.VISIBLE, card(grid, "Ann's old").findViewById(R.id.iv_evenOld).getVisibility());
        assertEquals(View.GONE, card(grid, "Ann's today").findViewById(R.id.iv_evenOld).getVisibility());
        assertEquals(View.GONE, card(grid, "Ann's next").findViewById(R.id.iv_evenOld).getVisibility());
    }

    /**
     * A notification points at its user and, through eventObj, its event, with a message and a
     * read flag.
     */
    private static ParseObject saveNotification(ParseUser user, Event event, String message, boolean read) throws ParseException {
        ParseObject notification = new ParseObject("Notification");
        notification.put("user", user);
        notification.put("eventObj", event);
        notification.put("message", message);
        notification.put("read", read);
        notification.save();
        return notification;
    }

    @Test
    public void anUnreadNotificationShowsOnTheBellAndATapReadsItAndOpensItsEvent() throws Exception {
        ParseUser me = TestSupport.logInNewUser("Ann");
        Event event = saveEvent(me, "Ann's party", 2);
        ParseObject notification = saveNotification(me, event, "Bob: see you there", false);

        MainActivity main = startMain();
        View bell = main.findViewById(R.id.iv_header_right);
        TextView badge = main.findViewById(R.id.tv_badge);
        View panel = main.findViewById(R.id.lin_menu_List);
        TestSupport.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread count, here one.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, bell.getVisibility());
        // The notification panel stays hidden until the bell is tapped.
        assertEquals(View.GONE, panel.getVisibility());
        tap(bell);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The notification list is laid out so its first row exists as a child view.
        View row = laidOut(main.findViewById(R.id.rcy_notification)).getChildAt(0);
        assertEquals("Bob: see you there", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
        ImageView picture = row.findViewById(R.id.iv_groupImage);
        TestSupport.waitFor("the event's picture", () -> picture.getDrawable() != null);

        // Tapping the row must mark the notification read on the server and open its event at
        // position 0 of SessionData's event list.
        tap(row.findViewById(R.id.lin_notificationMain));
        TestSupport.waitFor("the event's details", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(ParseQuery.getQuery("Notification").get(notification.getObjectId()).getBoolean("read"));
        assertEquals(0, shadowOf(main).peekNextStartedActivity().getIntExtra("pos", -1));
        assertEquals(event.getObjectId(), SessionData.getInstance().getEventList().get(0).getObjectId());
        // With nothing unread left, the bell and badge hide and the panel closes.
        TestSupport.waitFor("the bell to hide", () -> bell.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        TestSupport.startNext(main, EventDetails.class);
    }

    @Test
    public void theBadgeCountsOnlyMyUnreadNotifications() throws Exception {
        // Four notifications, count 2: the read one and the one addressed to the other user are
        // left out. The session belongs to the user logged in last.
        ParseUser bob = TestSupport.logInNewUser("Bob");
        ParseUser me = TestSupport.logInNewUser("Ann");
        Event event = saveEvent(me, "Ann's party", 2);
        saveNotification(me, event, "one", false);
        saveNotification(me, event, "two", false);
        saveNotification(me, event, "read", true);
        saveNotification(bob, event, "Bob's", false);

        MainActivity main = startMain();
        TextView badge = main.findViewById(R.id.tv_badge);
        TestSupport.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void theMapPreviewFollowsMyLocationAndATapOpensTheMap() throws Exception {
        TestSupport.logInNewUser("Ann");
        MainActivity main = startMain();
        SupportMapFragment fragment = (SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map_half);
        // A one-slot array lets the callback lambda hand the map back.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.0176);
        fix.setLongitude(-105.2797);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation passes the fix to the location listeners, and idling delivers it; the
        // app stores it in AppUtilsCommon.currentLocation.
        shadowOf((LocationManager) main.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(40.0176, -105.2797), AppUtilsCommon.currentLocation);
        assertEquals(AppUtilsCommon.currentLocation, map[0].getCameraPosition().target);
        // The camera centres on that location at zoom 16.
        assertEquals(16f, map[0].getCameraPosition().zoom, 0.01);

        // A place is seeded in the static list so the test can check that the tap clears it.
        AppUtilsCommon.tempTaggedDataList.add(new PlaceDetails());
        View mapView = fragment.getView();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the map's view.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).peekNextStartedActivity().getBooleanExtra("openForMain", false));
        assertTrue(AppUtilsCommon.tempTaggedDataList.isEmpty());
        TestSupport.startNext(main, MapsActivity.class);
    }

    @Test
    public void refusingLocationShowsWhyTheMapNeedsIt() throws Exception {
        TestSupport.logInNewUser("Ann");
        // Built without a grant, the activity asks for location; the request is then answered as
        // denied.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request code and permissions are reused from the actual request, so the activity
        // recognises the answer.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This app need Location Access to work Fully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        TestSupport.logInNewUser("Ann");
        MainActivity main = startMain();
        // Each row is a menu button id, the screen it must open, and the boolean extra that must
        // be true, or null when the intent must carry no extras.
        Object[][] menu = {
                {R.id.menu_search, MapsActivity.class, "openForSearch"},
                {R.id.menu_newEvent, CreateEditEvent.class, "newEvent"},
                {R.id.menu_myEvent, MyEventActivity.class, null},
                {R.id.menu_messages, MessageListActivity.class, null},
                {R.id.menu_profile, ProfileActivity.class, null}};
        for (Object[] button : menu) {
            tap(main.findViewById((Integer) button[0]));
            Intent intent = shadowOf(main).peekNextStartedActivity();
            if (button[2] != null)
                assertTrue(intent.getBooleanExtra((String) button[2], false));
            else
                assertNull(intent.getExtras());
            TestSupport.startNext(main, (Class<? extends Activity>) button[1]);
        }
    }

    private static View overlay(Activity activity) {
        // The tour's overlay is added after a short delay, so 100 ms of looper time passes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The overlay is the last child of the window's decor view; anything else there means no
        // tour step is showing.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof MaterialIntroView ? last : null;
    }

    @Test
    public void theTourStepsThroughTheHomeScreenAndGoesOnOnTheMap() throws Exception {
        ParseUser me = TestSupport.logInNewUser("Ann");
        saveEvent(me, "Ann's picnic", 2);
        // The flag is set before start so the tour is offered; the activity clears it once the
        // offer is shown.
        AppConstants.startShowcaseView = true;
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.rcy_events);
        TestSupport.waitFor("the events", () -> titles(grid).contains("Ann's picnic"));
        // The offer comes only after the events have loaded.
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like a quick tutorial?", shadowOf(welcome).getMessage().toString());
        assertFalse(AppConstants.startShowcaseView);

        tap(welcome.getButton(AlertDialog.BUTTON_POSITIVE));
        com.github.clans.fab.FloatingActionMenu fab = main.findViewById(R.id.FabMainMenu);
        String[] steps = {"Welcome to Gardatec!", "This is an event.", "Tap the \"Q\"", "Tap any where", "Tap here on the \"Where To\" map"};
        // Five steps, each matched by the start of the text in the overlay's first child; clicking
        // the overlay moves on to the next step.
        for (int step = 0; step < steps.length; step++) {
            View overlay = overlay(main);
            assertTrue(steps[step], overlay != null && ((TextView) ((ViewGroup) overlay).getChildAt(0)).getText().toString().startsWith(steps[step]));
            // At the fourth step, "Tap any where", the floating menu must be open.
            if (step == 3)
                assertTrue(fab.isOpened());
            overlay.performClick();
        }
        // After the last step, a second of looper time lets the menu close and the map open with
        // the main and showcase extras.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(fab.isOpened());
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("openForMain", false));
        assertTrue(intent.getBooleanExtra("OPEN_FOR_SHOWCASE", false));
        TestSupport.startNext(main, MapsActivity.class);
    }

    @Test
    public void skippingTheTourShowsNothingMore() throws Exception {
        TestSupport.logInNewUser("Ann");
        AppConstants.startShowcaseView = true;
        MainActivity main = startMain();
        // Declining the offer must leave no overlay and start no screen.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(overlay(main));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
