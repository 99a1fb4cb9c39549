/*
 * Checks the place details pop-up that opens over the map. The first test taps a liked place's
 * marker on the map, builds the pop-up from the intent the map started and checks the title, the
 * address, the rating and the photo. It then checks the call, website, directions and share
 * intents, and that tagging the place updates the map's Tagged count once the result comes back.
 * The second test opens the pop-up directly with each mix of the "resultTemplist" and
 * "openForSearch" extras. It checks where a tag is kept in each case, that a second tap removes
 * the tag, and that search mode hides the tag button.
 */
package gardatec.com.gardatec.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.TestSupport;
import gardatec.com.gardatec.bean.MenuLikedBean;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.utils.AppUtilsCommon;

import static gardatec.com.gardatec.map.MapsActivityTest.click;
import static gardatec.com.gardatec.map.MapsActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A place's details over the map: what it shows, the call, website, directions and share actions,
 * and tagging it where the map's mode keeps tagged places.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailPopUpTest {

    /**
     * This takes, rather than peeks at, the next started intent and fails when there is none, so
     * successive calls read the intents in the order the clicks started them.
     */
    private static Intent next(PlaceDetailPopUp popup) {
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @After
    public void finishMaps() {
        // This runs after every test, so the map from the first test is passed to
        // MapsActivityTest.finishOpened.
        MapsActivityTest.finishOpened();
    }

    @Test
    public void aTappedPlaceShowsItsDetailsItsActionsAndCanBeTagged() throws Exception {
        ParseUser me = TestSupport.logInNewUser("Ann");
        new MenuLikedBean(me.getObjectId(), "grill", 2).save();
        MapsActivity maps = MapsActivityTest.open(MapsActivityTest.mapIntent().putExtra("openForMain", true));
        TestSupport.waitFor("the grill", () -> !MapsActivityTest.onMap(maps.map).isEmpty());
        // The tap lands on the grill's coordinates, the same point that later shows up in the
        // directions URI.
        MapsActivityTest.tap(maps, new LatLng(40.0161, -105.2815));
        // The map opens the details in the background, so the test waits until a started activity
        // is queued.
        TestSupport.waitFor("its details", () -> shadowOf(maps).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(maps).getNextStartedActivityForResult();
        assertEquals(122, opened.requestCode);

        // Robolectric does not launch the started activity, so the pop-up is built from the exact
        // intent the map sent.
        PlaceDetailPopUp popup = Robolectric.buildActivity(PlaceDetailPopUp.class, opened.intent).setup().get();
        assertEquals("Flatiron Grill", ((TextView) popup.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("950 Walnut St, Boulder", ((TextView) popup.findViewById(R.id.tv_dsc)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rating_bar).getVisibility());
        assertEquals(4f, ((RatingBar) popup.findViewById(R.id.rating_bar)).getRating(), 0);
        // The photo arrives asynchronously, so the test waits for the drawable.
        TestSupport.waitFor("the photo", () -> ((ImageView) popup.findViewById(R.id.iv_mainImage)).getDrawable() != null);

        click(popup.findViewById(R.id.tv_call));
        // Calling needs CALL_PHONE. The test grants it and calls onRequestPermissionsResult
        // itself, because nothing answers the request here.
        ShadowActivity.PermissionsRequest asked = shadowOf(popup).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        popup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you\u2019d like to call Flatiron Grill", shadowOf(confirm).getMessage());
        // Confirming the dialog starts an ACTION_CALL intent with the place's number as a tel:
        // URI.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = next(popup);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+13035550102"), call.getData());

        click(popup.findViewById(R.id.tv_website));
        assertEquals(Uri.parse("https://flatiron-grill.example.com/"), next(popup).getData());
        click(popup.findViewById(R.id.tv_direction));
        assertEquals(Uri.parse("http://maps.google.com/maps?daddr=40.0161,-105.2815"), next(popup).getData());
        click(popup.findViewById(R.id.tv_share));
        // The share action starts a wrapper intent that carries the real ACTION_SEND intent under
        // EXTRA_INTENT, so the send intent is read from that extra.
        Intent share = next(popup).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Flatiron Grill\n950 Walnut St, Boulder", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Outside editor mode, tapping the tag button tags the place for the signed-in user and
        // finishes the pop-up.
        click(popup.findViewById(R.id.iv_addPlace));
        assertTrue(popup.isFinishing());
        assertTrue(PlaceDetails.isTagged("PL02-flatiron-grill", me.getObjectId()));
        // Feeding the pop-up's result back to the map is what makes the map's Tagged label count
        // the new place.
        shadowOf(maps).receiveResult(opened.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        idle(0);
        assertEquals("Tagged (1)", ((TextView) maps.findViewById(R.id.rd_tagged)).getText().toString());
    }

    /**
     * This opens the pop-up directly, without the map. "resultTemplist" chooses editor mode,
     * "openForSearch" chooses search mode, and 122 is passed as "openForResult".
     */
    private PlaceDetailPopUp openPopUp(PlaceDetails place, boolean editor, boolean search) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailPopUp.class)
                .putExtra("Data", place).putExtra("resultTemplist", editor).putExtra("openForResult", 122).putExtra("openForSearch", search);
        return Robolectric.buildActivity(PlaceDetailPopUp.class, intent).setup().get();
    }

    @Test
    public void taggingGoesToTheEditorsListInEditorModeAndToTheDeviceOtherwise() throws Exception {
        String me = TestSupport.logInNewUser("Ann").getObjectId();
        // tempTaggedDataList is static, so it is emptied first and the size checks count only this
        // test's taps.
        AppUtilsCommon.tempTaggedDataList.clear();
        PlaceDetails grill = MapsActivityTest.place("PL02-flatiron-grill", "Flatiron Grill", 40.0161, -105.2815, 0);

        // In editor mode the tag goes only to the shared list, and the user's own tags stay
        // unchanged.
        click(openPopUp(grill, true, false).findViewById(R.id.iv_addPlace));
        assertEquals(1, AppUtilsCommon.tempTaggedDataList.size());
        assertFalse(PlaceDetails.isTagged(grill.getPlaceid(), me));
        PlaceDetailPopUp again = openPopUp(grill, true, false);
        // A second tap on the same place takes it back out of the list, and the pop-up still sets
        // 122 as its result code.
        click(again.findViewById(R.id.iv_addPlace));
        assertTrue(AppUtilsCommon.tempTaggedDataList.isEmpty());
        assertEquals(122, shadowOf(again).getResultCode());

        // Outside editor mode the tag is kept for the user and the shared list stays empty; a
        // second tap removes the tag again.
        click(openPopUp(grill, false, false).findViewById(R.id.iv_addPlace));
        assertTrue(PlaceDetails.isTagged(grill.getPlaceid(), me));
        assertTrue(AppUtilsCommon.tempTaggedDataList.isEmpty());
        click(openPopUp(grill, false, false).findViewById(R.id.iv_addPlace));
        assertFalse(PlaceDetails.isTagged(grill.getPlaceid(), me));

        // Editor mode combined with search mode hides the tag button altogether.
        assertEquals(View.GONE, openPopUp(grill, true, true).findViewById(R.id.iv_addPlace).getVisibility());
    }
}
