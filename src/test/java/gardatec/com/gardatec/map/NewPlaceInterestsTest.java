/*
 * Checks the screen that adds a place interest, driven from the map under Robolectric. The first
 * test signs in a user who already likes "coffee", opens the add screen from the map's interest
 * panel and checks several things: the camera target, the miles label, the empty-keyword alert,
 * the saved SearchProfile row and the local like. It then hands the screen's result back to the
 * map and checks the markers the map searches again. The second test builds the screen on its own
 * and answers its location permission. Each test ends by calling MapsActivityTest.finishOpened.
 */
package gardatec.com.gardatec.map;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.TestSupport;
import gardatec.com.gardatec.bean.MenuLikedBean;

import static gardatec.com.gardatec.map.MapsActivityTest.click;
import static gardatec.com.gardatec.map.MapsActivityTest.idle;
import static gardatec.com.gardatec.map.MapsActivityTest.onMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new interest: its keyword and the radius the map shows, saved on the server, liked on the
 * device and searched back on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPlaceInterestsTest {

    @After
    public void finishMaps() {
        // JUnit runs this @After method after every test, including a failed one.
        MapsActivityTest.finishOpened();
    }

    @Test
    public void aKeywordIsSavedWithTheVisibleRadiusAndSearchedOnReturn() throws Exception {
        ParseUser me = TestSupport.logInNewUser("Ann");
        MapsActivityTest.interest(me, "coffee", true);
        MapsActivity maps = MapsActivityTest.open(MapsActivityTest.mapIntent().putExtra("openForMain", true));
        // The single coffee interest is expected to give two markers; the final set shows they are
        // Pearl Street Coffee as "cafe" and as "ads".
        TestSupport.waitFor("the coffee places", () -> onMap(maps.map).size() == 2);
        click(maps.ivInterestPlace);
        click(maps.findViewById(R.id.iv_plus));
        // The request is only peeked, not taken, so request.intent stays available for
        // receiveResult at the end. 108 is also the result code the screen later returns.
        ShadowActivity.IntentForResult request = shadowOf(maps).peekNextStartedActivityForResult();
        assertEquals(108, request.requestCode);
        NewPlaceInterests screen = TestSupport.startNext(maps, NewPlaceInterests.class);
        idle(100);

        // The map follows the user; the label shows half its visible height in miles.
        Field mapField = NewPlaceInterests.class.getDeclaredField("mMap");
        mapField.setAccessible(true);
        GoogleMap map = (GoogleMap) mapField.get(screen);
        assertEquals(MapsActivityTest.HERE, map.getCameraPosition().target);
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        // The latitude span is scaled by 69.05 and halved. For example, a span of 0.02 gives 0.02
        // × 69.05 / 2 = 0.6905, which the label shows as "0.7 mi".
        double miles = (visible.northeast.latitude - visible.southwest.latitude) * 69.05 / 2;
        String shown = ((TextView) screen.findViewById(R.id.tv_miles)).getText().toString();
        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale is, and "%.1f"
        // rounds to one decimal place.
        assertEquals(String.format(Locale.ENGLISH, "%.1f mi", miles), shown);

        // Saving with the keyword box still empty must give the alert and leave the screen open.
        click(screen.findViewById(R.id.tv_header_right));
        assertEquals(screen.getString(R.string.alert_emt_keyword), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.ed_keyword)).setText("bakery");
        click(screen.findViewById(R.id.tv_header_right));
        // The save runs in the background, so the test waits until the screen finishes.
        TestSupport.waitFor("the interest saved", screen::isFinishing);
        ParseObject saved = ParseQuery.getQuery("SearchProfile").whereEqualTo("user", me).whereEqualTo("keyword", "bakery").getFirst();
        assertEquals("bakery", saved.getString("keyword"));
        // A tolerance of 0.05 is half the label's 0.1 step, so the radius passes whether it came
        // from the exact span or from the rounded label.
        assertEquals(miles, saved.getDouble("radius"), 0.05);
        assertTrue(MenuLikedBean.isLiked(me.getObjectId(), "bakery"));
        assertEquals(108, shadowOf(screen).getResultCode());

        // This delivers the screen's result to the map as if the screen had returned to it.
        shadowOf(maps).receiveResult(request.intent, 108, shadowOf(screen).getResultIntent());
        // Each liked interest is searched again, once
        TestSupport.waitFor("the bakery on the map", () -> onMap(maps.map).contains("Creekside Bakery/bakery"));
        // The test lets any further searches finish first, so a duplicate search would show up in
        // the checks below.
        TestSupport.settle();
        assertEquals(new HashSet<>(Arrays.asList("Pearl Street Coffee/cafe", "Pearl Street Coffee/ads", "Creekside Bakery/bakery")),
                new HashSet<>(onMap(maps.map)));
        // A set hides repeats, so the list size is checked as well to prove that no marker appears
        // twice.
        assertEquals(3, onMap(maps.map).size());
        assertEquals(3, maps.placeDetailsInterestList.size());
        assertTrue(maps.rdInterest.isChecked());
    }

    @Test
    public void withoutLocationAccessTheScreenAsksForIt() {
        NewPlaceInterests screen = Robolectric.buildActivity(NewPlaceInterests.class).setup().get();
        TestSupport.answerPermissions(screen, true);
        // A location fix is enough for the label to show some distance, ending in " mi".
        MapsActivityTest.locationFix(screen);
        assertTrue(((TextView) screen.findViewById(R.id.tv_miles)).getText().toString().endsWith(" mi"));
    }
}
