/*
 * Robolectric tests that open MapsActivity with the extras each caller uses (openForMain,
 * openForSearch, placeList with resultTemplist 124, and the event viewer) and drive it with
 * touches, clicks and virtual looper time. open grants fine location, focuses the window, runs the
 * looper and simulates a location at HERE; each map opened this way is recorded in a static list
 * and finished after its test. What the map shows is read by reflection from GoogleMap's private
 * markers and polylines lists and compared as "name/type" strings with the activity's
 * placeDetailsTempList or the shared AppUtilsCommon.tempTaggedDataList. Search and interest
 * results arrive asynchronously, so assertions on them follow a TestSupport.waitFor.
 */
package gardatec.com.gardatec.map;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.TestSupport;
import gardatec.com.gardatec.bean.MenuLikedBean;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen in the modes its callers open it in: interests near me, search, the long-press
 * menu, routes between tagged places, panels and zoom, and the tour. The user stands in Boulder.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Every simulated location reading is placed here, and several tests expect the camera to
     * centre on it.
     */
    static final LatLng HERE = new LatLng(40.0176, -105.2797);
    /**
     * A user signed up fresh for each test; interests are saved under it.
     */
    private ParseUser me;

    /**
     * These are statics, so without resetting them here a previous test's user id and tagged
     * places would remain.
     */
    @Before
    public void logIn() throws Exception {
        me = TestSupport.logInNewUser("Ann");
        AppConstants.currentUserId = me.getObjectId();
        AppUtilsCommon.tempTaggedDataList.clear();
    }

    /**
     * The base intent; each test adds the extras that choose the screen's mode.
     */
    static Intent mapIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class);
    }

    /** The maps opened by a test; finished after it, so the answers still on their way to them show nothing in the next test. */
    private static final List<MapsActivity> opened = new ArrayList<>();

    @After
    public void finishMaps() {
        // Runs after every test, whether it passed or failed.
        finishOpened();
    }

    /**
     * Emptying the list afterwards means each map is finished only once.
     */
    static void finishOpened() {
        for (MapsActivity activity : opened)
            activity.finish();
        opened.clear();
    }

    /** Opens the map with location granted, its window focused and a fix where the user stands. */
    static MapsActivity open(Intent intent) {
        // Permission is granted before the activity is built; theMapStartsOnceLocationIsGranted
        // covers the case where the request is answered instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The window gets focus after setup, as it would on a device once the screen is shown.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().windowFocusChanged(true).get();
        opened.add(activity);
        // idle(0) runs only the work already due, without moving the clock.
        idle(0);
        // Assertions that measure from HERE, such as the camera target and row distances, need
        // this reading.
        locationFix(activity);
        return activity;
    }

    /** The device's location fix where the user stands, and the time the screen takes to follow it. */
    static void locationFix(Activity activity) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(HERE.latitude);
        fix.setLongitude(HERE.longitude);
        // Time-stamped with the current time so the reading is current.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // 800 ms of virtual time lets the screen follow the reading before the test carries on.
        idle(800);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks and lets the click settle (bound clicks ignore a second click until then). */
    static void click(View view) {
        view.performClick();
        idle(0);
    }

    /** "name/type" of each place marker on the map. */
    static List<String> onMap(GoogleMap map) {
        // Markers whose tag is not a PlaceDetails, or that have no tag, are left out.
        List<String> names = new ArrayList<>();
        for (Marker marker : layer(map, "markers", Marker.class)) {
            if (marker.getTag() instanceof PlaceDetails)
                names.add(((PlaceDetails) marker.getTag()).getName() + "/" + ((PlaceDetails) marker.getTag()).getTypes());
        }
        return names;
    }

    /**
     * Counts the drawn polylines; their element type does not matter here, so Object is used.
     */
    static int lines(GoogleMap map) {
        return layer(map, "polylines", Object.class).size();
    }

    /**
     * Reads a private list field of GoogleMap by name and returns a copy, so later changes on the
     * map do not alter what the test holds; the cast takes the elements to be of type T, and a
     * missing or inaccessible field fails the test with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> layer(GoogleMap map, String name, Class<T> type) {
        try {
            Field field = GoogleMap.class.getDeclaredField(name);
            field.setAccessible(true);
            return new ArrayList<>((List<T>) field.get(map));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Uses the same "name/type" form as onMap, so a list of places can be compared with the
     * markers directly.
     */
    static List<String> names(List<PlaceDetails> places) {
        List<String> names = new ArrayList<>();
        for (PlaceDetails place : places)
            names.add(place.getName() + "/" + place.getTypes());
        return names;
    }

    /**
     * RecyclerView creates view holders only after measure and layout, so an exact 480 by 800
     * layout is forced before the holder at position is looked up; a row that does not fit in that
     * height has no holder, and this call then throws.
     */
    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Down time and event time are both now, and meta state is 0; the event goes only to this
     * view's hierarchy.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap on the map where the point is shown. */
    static void tap(MapsActivity activity, LatLng at) {
        // Uses the map's current projection, so the tap lands on the pixel where the point is
        // drawn.
        Point p = activity.map.getProjection().toScreenLocation(at);
        View map = activity.findViewById(R.id.lin_mapOuter);
        touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(map, MotionEvent.ACTION_UP, p.x, p.y);
        // 300 ms lets the tap be handled before the test checks its effects.
        idle(300);
    }

    /** Holds the finger on the map at (x, y), drags the ring onto the option and lets go. */
    static void longPressAndChoose(MapsActivity activity, float x, float y, int option) {
        View map = activity.findViewById(R.id.lin_mapOuter);
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        // Holding still for 600 ms of virtual time is what turns the touch into a long press that
        // brings up the ring and its options.
        idle(600);
        View ring = activity.findViewById(R.id.view_circle);
        View target = activity.findViewById(option);
        // The screen positions of the ring and the option give the distance from the ring's centre
        // to the option's centre, which is how far the finger must travel.
        int[] r = new int[2];
        int[] t = new int[2];
        ring.getLocationOnScreen(r);
        target.getLocationOnScreen(t);
        // For example, a ring centred at x 150 and an option centred at x 210 give dx = 60, so the
        // four moves go 15, 30, 45 and 60 pixels right of x.
        float dx = t[0] + target.getWidth() / 2f - r[0] - ring.getWidth() / 2f;
        float dy = t[1] + target.getHeight() / 2f - r[1] - ring.getHeight() / 2f;
        // The drag goes in four equal steps, not one jump, so the ring passes through positions in
        // between.
        for (int i = 1; i <= 4; i++)
            touch(map, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        // Releasing over the option is what selects it.
        touch(map, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(300);
    }

    /**
     * The position is stored both as strings and as a LatLng, the type is always "restaurant", and
     * dragId gives the place's place in the route order.
     */
    static PlaceDetails place(String id, String name, double lat, double lng, int dragId) {
        PlaceDetails place = new PlaceDetails();
        place.setPlaceid(id);
        place.setName(name);
        place.setTypes("restaurant");
        place.setDragId(dragId);
        place.setLatTemp(String.valueOf(lat));
        place.setLngTemp(String.valueOf(lng));
        place.setLocation(new LatLng(lat, lng));
        return place;
    }

    /** An interest of the user's, saved as the new-interest screen saves it, and liked on the device. */
    static void interest(ParseUser me, String keyword, boolean liked) throws Exception {
        // Saved to the server synchronously with radius 2.0; the local like uses radius 2 to
        // match.
        ParseObject profile = new ParseObject("SearchProfile");
        profile.put("keyword", keyword);
        profile.put("radius", 2.0);
        profile.put("user", me);
        profile.save();
        if (liked)
            new MenuLikedBean(me.getObjectId(), keyword, 2).save();
    }

    @Test
    public void likedInterestsShowNearbyAndToggleOrDeleteFromTheirRows() throws Exception {
        interest(me, "coffee", true);
        interest(me, "park", true);
        // openForMain opens the interests-near-me mode, which searches the liked interests around
        // the user.
        MapsActivity activity = open(mapIntent().putExtra("openForMain", true));
        // Five markers: the places of both liked interests, plus the coffee place's ad drawn as a
        // second marker with type "ads".
        TestSupport.waitFor("both interests with the coffee ad", () -> onMap(activity.map).size() == 5);
        assertTrue(onMap(activity.map).containsAll(Arrays.asList("Pearl Street Coffee/cafe", "Pearl Street Coffee/ads", "Mapleton Park/park")));
        // Every marker has a matching row in placeDetailsTempList.
        assertTrue(names(activity.placeDetailsTempList).containsAll(onMap(activity.map)));

        click(activity.ivInterestPlace);
        // Waits until both saved SearchProfile rows have loaded into the interest menu.
        TestSupport.waitFor("the saved interests", () -> activity.rcyMenuInterests.getAdapter().getItemCount() == 2);
        assertEquals("coffee", ((TextView) row(activity.rcyMenuInterests, 0, R.id.tv_categories)).getText().toString());
        // A visible tv_like marks the interest as liked.
        assertEquals(View.VISIBLE, row(activity.rcyMenuInterests, 0, R.id.tv_like).getVisibility());
        // Unliking coffee takes its places and its ad off the map and the rows; the parks stay.
        click(row(activity.rcyMenuInterests, 0, R.id.rl_menuInterests));
        assertFalse(MenuLikedBean.isLiked(me.getObjectId(), "coffee"));
        // The three park markers stay, in this order.
        assertEquals(Arrays.asList("Mapleton Park/park", "Boulder Creek Path/park", "Chautauqua Meadow/park"), onMap(activity.map));
        assertEquals(onMap(activity.map), names(activity.placeDetailsTempList));
        // Liking it again searches it again.
        click(row(activity.rcyMenuInterests, 0, R.id.rl_menuInterests));
        assertTrue(MenuLikedBean.isLiked(me.getObjectId(), "coffee"));
        TestSupport.waitFor("coffee again", () -> onMap(activity.map).size() == 5);

        // Swiping the park row to the left reveals its Delete.
        View swipe = row(activity.rcyMenuInterests, 1, R.id.swipe_layout);
        // Every touch of the swipe runs along the row's vertical middle.
        float y = swipe.getHeight() / 2f;
        // Starting 10 px in from the right edge and moving through 60% and 20% of the width to 10
        // px makes a leftward drag across almost the whole row.
        touch(swipe, MotionEvent.ACTION_DOWN, swipe.getWidth() - 10, y);
        for (float x : new float[]{swipe.getWidth() * 0.6f, swipe.getWidth() * 0.2f, 10})
            touch(swipe, MotionEvent.ACTION_MOVE, x, y);
        touch(swipe, MotionEvent.ACTION_UP, 10, y);
        // 500 ms lets the swipe settle into its open state.
        idle(500);
        View delete = row(activity.rcyMenuInterests, 1, R.id.tvDelete);
        // Open means the front child's right edge sits the Delete button's width in from the row's
        // right edge.
        assertEquals(swipe.getWidth() - delete.getWidth(), ((ViewGroup) swipe).getChildAt(1).getRight());
        click(delete);
        TestSupport.waitFor("the row deleted", () -> activity.rcyMenuInterests.getAdapter().getItemCount() == 1);
        // One SearchProfile is left on the server, so Delete removes the server record as well as
        // the local like and the park markers.
        assertEquals(1, ParseQuery.getQuery("SearchProfile").whereEqualTo("user", me).count());
        assertFalse(MenuLikedBean.isLiked(me.getObjectId(), "park"));
        assertEquals(Arrays.asList("Pearl Street Coffee/cafe", "Pearl Street Coffee/ads"), onMap(activity.map));
    }

    @Test
    public void typingOffersSearchRowsAndPlacesThatSearchNearbyOrOpenDetails() {
        MapsActivity activity = open(mapIntent().putExtra("openForSearch", true));
        EditText search = activity.findViewById(R.id.ed_search);
        RecyclerView results = activity.findViewById(R.id.rcy_searchResult);
        search.setText("coffee");
        // 800 ms of idle time plus waitFor give the delayed query triggered by typing time to run
        // and answer.
        idle(800);
        TestSupport.waitFor("the suggestions", () -> results.getVisibility() == View.VISIBLE);
        // The first two rows are fixed actions built from the typed text; place suggestions start
        // at position 2.
        assertEquals("Search \"coffee\" NearBy", ((TextView) row(results, 0, R.id.tv_name)).getText().toString());
        assertEquals("Search \"coffee\" Along Route", ((TextView) row(results, 1, R.id.tv_name)).getText().toString());
        assertEquals("Pearl Street Coffee, 1201 Pearl St, Boulder", ((TextView) row(results, 2, R.id.tv_name)).getText().toString());

        click(row(results, 2, R.id.lin_result));
        // Details are started for a result; the test expects request code 121 and the phone number
        // carried in the "Data" extra.
        TestSupport.waitFor("the place's details", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(121, details.requestCode);
        assertEquals("+13035550101", ((PlaceDetails) details.intent.getParcelableExtra("Data")).getPhoneNumber());

        // The NearBy row searches the visible map: the places and their ads become markers and rows.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, 12));
        click(row(results, 0, R.id.lin_result));
        // Four rows: two places and an ad for each, with both places listed ahead of both ads.
        TestSupport.waitFor("the ads", () -> activity.placeDetailsTempList.size() == 4);
        assertEquals(Arrays.asList("Pearl Street Coffee/cafe", "Table Mesa Coffee House/cafe", "Pearl Street Coffee/ads", "Table Mesa Coffee House/ads"),
                names(activity.placeDetailsTempList));
        assertEquals(names(activity.placeDetailsTempList), onMap(activity.map));
        // Choosing the NearBy row hides the suggestion list.
        assertEquals(View.GONE, results.getVisibility());

        LatLng southOfTown = new LatLng(39.9872, -105.2505);
        // A closer view to the south, so the keyboard search over the visible area finds only the
        // southern café and its ad.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(southOfTown, 14));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("the keyboard's search", () -> onMap(activity.map).size() == 2);
        assertEquals(Arrays.asList("Table Mesa Coffee House/cafe", "Table Mesa Coffee House/ads"), onMap(activity.map));
        // A keyboard search switches the radio group to the interest view.
        assertTrue(activity.rdInterest.isChecked());

        // Moving the map offers "Search this area", which searches the text there.
        TextView searchArea = activity.findViewById(R.id.tv_searchThisArea);
        View map = activity.findViewById(R.id.lin_mapOuter);
        // A 30 px drag of the map makes the screen offer "Search this area".
        touch(map, MotionEvent.ACTION_DOWN, 160, 200);
        touch(map, MotionEvent.ACTION_MOVE, 160, 230);
        touch(map, MotionEvent.ACTION_UP, 160, 230);
        assertEquals(View.VISIBLE, searchArea.getVisibility());
        // The camera moves back before the tap, so the area search runs around HERE at zoom 14 and
        // finds only the northern café.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, 14));
        click(searchArea);
        TestSupport.waitFor("the area's search", () -> onMap(activity.map).contains("Pearl Street Coffee/ads"));
        assertEquals(Arrays.asList("Pearl Street Coffee/cafe", "Pearl Street Coffee/ads"), onMap(activity.map));
    }

    /** A typed search keeps its own results, and the liked interests theirs, when the menus are switched. */
    @Test
    public void searchesKeepTheirResultsAcrossMenuSwitches() throws Exception {
        interest(me, "coffee", true);
        interest(me, "park", true);
        MapsActivity activity = open(mapIntent().putExtra("openForMain", true));
        // Both interests and the ad must be on the map before the typed search replaces them.
        TestSupport.waitFor("both interests", () -> onMap(activity.map).size() == 5);
        EditText search = activity.findViewById(R.id.ed_search);
        search.setText("bakery");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("the keyboard's search", () -> onMap(activity.map).contains("Creekside Bakery/bakery"));

        // Search this area with no text runs the liked interests again
        search.setText("");
        // Zoom 12 widens the area so that searching it again covers all the interests' places.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, 12));
        click(activity.findViewById(R.id.tv_searchThisArea));
        TestSupport.waitFor("the interests again", () -> onMap(activity.map).size() == 5);
        // Switching to Tagged and back must bring back the five interest markers, not the bakery
        // result.
        activity.rdGrp.check(R.id.rd_tagged);
        activity.rdGrp.check(R.id.rd_interest);
        assertEquals(5, onMap(activity.map).size());

        // Search this area with text
        search.setText("bakery");
        // Lets the typing's delayed work run before the area is searched.
        idle(800);
        click(activity.findViewById(R.id.tv_searchThisArea));
        TestSupport.waitFor("the area's search", () -> onMap(activity.map).contains("Creekside Bakery/bakery"));
        // The bakery result is still there after the switch, so the typed search's results are
        // kept apart from the interests'.
        activity.rdGrp.check(R.id.rd_tagged);
        activity.rdGrp.check(R.id.rd_interest);
        assertTrue(onMap(activity.map).contains("Creekside Bakery/bakery"));
    }

    @Test
    public void searchRadiusIsHalfTheVisibleHeightInWholeMiles() {
        MapsActivity activity = open(mapIntent().putExtra("openForMain", true));
        for (float zoom : new float[]{10, 12, 16}) {
            activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, zoom));
            // The visible latitude span in degrees at this zoom.
            double degrees = activity.map.getProjection().getVisibleRegion().latLngBounds.northeast.latitude
                    - activity.map.getProjection().getVisibleRegion().latLngBounds.southwest.latitude;
            // The expected radius is the span times 69.05 miles per degree, halved and rounded to
            // whole miles; for example, a span of 0.35 degrees gives 0.35 × 69.05 / 2 ≈ 12.08, so
            // 12.
            assertEquals(Math.round(degrees * 69.05 / 2), activity.findVisibleMapRadius(), 0);
        }
        // The camera is still at zoom 16, whose half-height rounds down to 0 miles.
        assertEquals(0, activity.findVisibleMapRadius(), 0);
    }

    @Test
    public void longPressPlantsAStartAddsAndDeletesNotesAndGoesHome() {
        // resultTemplist with placeList opens the tagged-places mode; 124 comes back as the result
        // code when the user goes back.
        MapsActivity activity = open(mapIntent().putExtra("resultTemplist", 124).putExtra("placeList", true));
        // The screen edits this shared static list in place, so the test reads it directly.
        List<PlaceDetails> tagged = AppUtilsCommon.tempTaggedDataList;
        // Converted before the press, so the planted start can be compared with the exact point
        // under the finger.
        LatLng pressed = activity.map.getProjection().fromScreenLocation(new Point(160, 150));
        // The blue option plants a place named "Starting Location" at the pressed point, first in
        // the list.
        longPressAndChoose(activity, 160, 150, R.id.view_location_blue_temp);
        assertEquals("Starting Location", tagged.get(0).getName());
        assertEquals(pressed, tagged.get(0).getLocation());
        assertEquals(Arrays.asList("Starting Location/plantlocation"), onMap(activity.map));

        // The notes option opens a "New Note" dialog, and its text becomes the note's name.
        longPressAndChoose(activity, 100, 250, R.id.view_pin_notes_temp);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Note", shadowOf(dialog).getTitle());
        ((EditText) dialog.findViewById(R.id.edtNotes)).setText("Meet at the gate");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Starting Location/plantlocation", "Meet at the gate/note"), names(tagged));
        assertEquals(names(tagged), onMap(activity.map));

        // Tapping the note shows a "Note" dialog, and its positive button is pressed; then the
        // start is tapped, after which the list and the map are both empty.
        tap(activity, tagged.get(1).getLocation());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Note", shadowOf(dialog).getTitle());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(activity, tagged.get(0).getLocation());
        assertTrue(tagged.isEmpty());
        assertTrue(onMap(activity.map).isEmpty());

        // Moves away and zooms out, so the check below shows that the red option brings the camera
        // back.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.1, -105.1), 9));
        longPressAndChoose(activity, 160, 200, R.id.view_pin_red_temp);
        // The red option returns the camera to HERE at zoom 12.
        assertEquals(HERE, activity.map.getCameraPosition().target);
        assertEquals(12f, activity.map.getCameraPosition().zoom, 0);
    }

    @Test
    public void directionsRouteTheTaggedPlacesInTheOrderTheyAreDraggedTo() {
        List<PlaceDetails> tagged = AppUtilsCommon.tempTaggedDataList;
        tagged.add(place("PL02-flatiron-grill", "Flatiron Grill", 40.0161, -105.2815, 1));
        tagged.add(place("PL10-trailhead-taproom", "Trailhead Taproom", 40.0188, -105.2760, 2));
        tagged.add(place("PL11-gold-hill-pizza", "Gold Hill Pizza", 40.0092, -105.2700, 3));
        MapsActivity activity = open(mapIntent().putExtra("resultTemplist", 124).putExtra("placeList", true));
        // The radio label carries the count of tagged places.
        assertEquals("Tagged (3)", ((TextView) activity.findViewById(R.id.rd_tagged)).getText().toString());
        click(activity.chkDirection);
        // Three places give two polylines, one between each pair of neighbours.
        TestSupport.waitFor("two routes", () -> lines(activity.map) == 2);

        // What the drag manager calls when a row is dragged from the top to the bottom.
        activity.placeTaggedAdapter.onMoveItem(0, 2);
        // onMoveItem reorders the rows and onItemDragFinished commits the move, so the order 1, 2,
        // 3 becomes 2, 3, 1.
        activity.placeTaggedAdapter.onItemDragFinished(0, 2, true);
        assertEquals(Arrays.asList("Trailhead Taproom/restaurant", "Gold Hill Pizza/restaurant", "Flatiron Grill/restaurant"), names(tagged));
        // The old routes are removed at once and then drawn again for the new order.
        assertEquals(0, lines(activity.map));
        TestSupport.waitFor("the routes again", () -> lines(activity.map) == 2);

        click(activity.findViewById(R.id.tv_back));
        // Back sets the result code to 124 and finishes the screen.
        assertEquals(124, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Rows measure from where the user stands, then from a planted start; a place still being looked up opens too. */
    @Test
    public void taggedRowsShowTheirDistanceAndOpen() {
        List<PlaceDetails> tagged = AppUtilsCommon.tempTaggedDataList;
        tagged.add(place("PL02-flatiron-grill", "Flatiron Grill", 40.0161, -105.2815, 1));
        // Has only a place id and a dragId: no name and no position.
        PlaceDetails pending = new PlaceDetails(); // as the editor keeps a place it is still looking up
        pending.setPlaceid("PL10-trailhead-taproom");
        pending.setDragId(2);
        tagged.add(pending);
        MapsActivity activity = open(mapIntent().putExtra("resultTemplist", 124).putExtra("placeList", true));
        RecyclerView rows = activity.findViewById(R.id.rcy_menu_bottom);
        // The grill is 0.14 miles from HERE, shown with two decimals.
        assertEquals("0.14 miles", ((TextView) row(rows, 0, R.id.tv_miles)).getText().toString());

        // The planted start takes index 0, which moves the grill to 1 and the pending place to 2.
        longPressAndChoose(activity, 160, 150, R.id.view_location_blue_temp);
        assertEquals("Starting Location", tagged.get(0).getName());
        // The pending place has no position, and its row reads "0.0 miles".
        assertEquals("0.0 miles", ((TextView) row(rows, 2, R.id.tv_miles)).getText().toString());
        click(row(rows, 0, R.id.rl_main));
        // Tapping the start's row opens no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tapping the pending row still opens the details, with the name found by looking the
        // place up.
        click(row(rows, 2, R.id.rl_main));
        TestSupport.waitFor("the place's details", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        PlaceDetails opened = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("Data");
        assertEquals("Trailhead Taproom", opened.getName());
    }

    /** With the route on, its markers are drawn again with the interests, each with its own place. */
    @Test
    public void routeMarkersKeepTheirPlacesWithTheInterests() {
        PlaceDetails pending = new PlaceDetails(); // a place still being looked up has no position yet
        pending.setPlaceid("PL11-gold-hill-pizza");
        // The pending place is first in the list and has no position.
        AppUtilsCommon.tempTaggedDataList.addAll(Arrays.asList(pending, place("PL02-flatiron-grill", "Flatiron Grill", 40.0161, -105.2815, 1),
                place("PL10-trailhead-taproom", "Trailhead Taproom", 40.0188, -105.2760, 2)));
        MapsActivity activity = open(mapIntent().putExtra("resultTemplist", 124).putExtra("placeList", true));
        click(activity.chkDirection);
        // A single polyline, because only two of the places have positions.
        TestSupport.waitFor("the route", () -> lines(activity.map) == 1);
        // Switching to interests, then tagged, then interests makes the screen draw its markers
        // again.
        for (int radio : new int[]{R.id.rd_interest, R.id.rd_tagged, R.id.rd_interest})
            activity.rdGrp.check(radio);
        List<Marker> markers = layer(activity.map, "markers", Marker.class);
        // Only the two places with positions get markers, and the loop checks that each marker
        // sits at its own place's location.
        assertEquals(2, markers.size());
        for (Marker marker : markers)
            assertEquals(marker.getPosition(), ((PlaceDetails) marker.getTag()).getLocation());
    }

    /** My location from the long-press menu before any fix says so. */
    @Test
    public void myLocationBeforeAnyFixAsksForIt() {
        // Clears the shared last-known position so no earlier test's location counts.
        AppUtilsCommon.currentLocation = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built without open(), so no location reading is simulated.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, mapIntent().putExtra("resultTemplist", 124).putExtra("placeList", true))
                .setup().windowFocusChanged(true).get();
        idle(0);
        longPressAndChoose(activity, 160, 200, R.id.view_pin_red_temp);
        assertEquals("Please turn on Location for place", ShadowToast.getTextOfLatestToast());
    }

    /** On the first start the map comes up once the user grants location in the dialog. */
    @Test
    public void theMapStartsOnceLocationIsGranted() {
        // Location is not granted, so the activity asks for it; answerPermissions grants it
        // through the request's result.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, mapIntent().putExtra("resultTemplist", 124).putExtra("placeList", true)).setup().get();
        TestSupport.answerPermissions(activity, true);
        idle(0);
        // The map exists only once location has been granted.
        assertTrue(activity.map != null);
        click(activity.ivMenuTagged);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottomMenu).getVisibility());
    }

    @Test
    public void directionsNeedTwoPlaces() {
        AppUtilsCommon.tempTaggedDataList.add(place("PL02-flatiron-grill", "Flatiron Grill", 40.0161, -105.2815, 1));
        MapsActivity activity = open(mapIntent().putExtra("resultTemplist", 124).putExtra("placeList", true));
        click(activity.chkDirection);
        // With a single tagged place, turning on directions shows this alert instead of a route.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Places", shadowOf(alert).getTitle());
        assertEquals("Add more than one location for directions.", shadowOf(alert).getMessage());
        // The directions checkbox is unchecked again.
        assertFalse(activity.chkDirection.isChecked());
        // Even after a second of virtual time, no route is drawn.
        idle(1000);
        assertEquals(0, lines(activity.map));
    }

    @Test
    public void theEventViewerShowsTheEventsPlacesAndRoutesThem() {
        ArrayList<PlaceDetails> places = new ArrayList<>(Arrays.asList(place("PL02-flatiron-grill", "Flatiron Grill", 40.0161, -105.2815, 1),
                place("PL10-trailhead-taproom", "Trailhead Taproom", 40.0188, -105.2760, 2)));
        // With this extra set, the screen shows the places passed in placeListData instead of the
        // shared tagged list.
        MapsActivity activity = open(mapIntent().putExtra("resultTemplist", 124).putExtra("openForSearch", true).putExtra("placeList", true)
                .putExtra("only for the show event data", true).putExtra("placeListData", places));
        // The passed places become the markers, in their given order.
        assertEquals(names(places), onMap(activity.map));
        assertEquals("Tagged (2)", ((TextView) activity.findViewById(R.id.rd_tagged)).getText().toString());
        click(activity.chkDirection);
        TestSupport.waitFor("the route", () -> lines(activity.map) == 1);
    }

    @Test
    public void panelsOpenAndCloseAndTheZoomBarFollowsTheCamera() {
        MapsActivity activity = open(mapIntent().putExtra("openForMain", true));
        // The camera starts on HERE, and the zoom bar's progress of 12 matches the starting zoom.
        assertEquals(HERE, activity.map.getCameraPosition().target);
        SeekBar zoomBar = activity.findViewById(R.id.seekDistance);
        assertEquals(12, zoomBar.getProgress());

        click(activity.ivMenuTagged);
        View bottom = activity.findViewById(R.id.rl_bottomMenu);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        activity.rdGrp.check(R.id.rd_tagged);
        assertEquals("Tagged", ((TextView) activity.findViewById(R.id.tv_bottomMenuTitle)).getText().toString());
        // Sliding the bar to the right end zooms the camera all the way in.
        touch(zoomBar, MotionEvent.ACTION_DOWN, zoomBar.getWidth() / 2f, zoomBar.getHeight() / 2f);
        touch(zoomBar, MotionEvent.ACTION_MOVE, zoomBar.getWidth(), zoomBar.getHeight() / 2f);
        touch(zoomBar, MotionEvent.ACTION_UP, zoomBar.getWidth(), zoomBar.getHeight() / 2f);
        // The bar's right end stands for zoom 21.
        assertEquals(21f, activity.map.getCameraPosition().zoom, 0);

        click(activity.ivInterestPlace);
        assertEquals(View.VISIBLE, activity.rlMenuInterest.getVisibility());
        // A tap on empty map closes both the bottom menu and the interest panel.
        tap(activity, activity.map.getProjection().fromScreenLocation(new Point(160, 100)));
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, activity.rlMenuInterest.getVisibility());
    }

    @Test
    public void theTourWalksThroughTheMapStepsAndCloses() {
        // The tour runs only while this flag is set, and the test checks below that it gets reset.
        AppConstants.startShowcaseView = true;
        MapsActivity activity = open(mapIntent().putExtra("openForMain", true).putExtra("OPEN_FOR_SHOWCASE", true));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The first step's text has two spaces, as the screen shows it, because the match is
        // exact.
        String[] steps = {"Tap the  marker button", "Touch and hold a place", "Touch and hold on the map", "That's it!"};
        for (String step : steps) {
            idle(150);
            // Each tour step is the decor view's last child; clicking it moves on to the next
            // step.
            View overlay = decor.getChildAt(decor.getChildCount() - 1);
            ArrayList<View> found = new ArrayList<>();
            overlay.findViewsWithText(found, step, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(step, 1, found.size());
            overlay.performClick();
        }
        idle(0);
        // When the tour ends, the interest panel is open, the flag is cleared and the screen is
        // finishing.
        assertEquals(View.VISIBLE, activity.rlMenuInterest.getVisibility());
        assertFalse(AppConstants.startShowcaseView);
        assertTrue(activity.isFinishing());
    }
}
