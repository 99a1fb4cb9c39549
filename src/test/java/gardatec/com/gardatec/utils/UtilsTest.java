/*
 * Robolectric tests of two utilities. They check that DirectionsJSONParser turns a Directions
 * response into one list of lat/lng string maps per route and gives an empty list for a response
 * with no routes. They also check which texts AppUtilsCommon.isValidNumber accepts from an
 * EditText.
 */
package gardatec.com.gardatec.utils;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The route parsing that route drawing rests on, and the phone-number rule of login and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void directionsParserDecodesEveryStepOfARoute() throws Exception {
        // The response holds one route with one leg of two steps, and each step has its own
        // encoded polyline.
        JSONObject response = new JSONObject("{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":["
                + "{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}},"
                + "{\"polyline\":{\"points\":\"_mqNvxq`@\"}}]}]}]}");

        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(response);

        assertEquals(1, routes.size());
        List<HashMap<String, String>> points = routes.get(0);
        // The first step's polyline gives two points and the second gives one, so 2 + 1 = 3 points
        // in a single flat list.
        assertEquals(3, points.size());
        // The coordinates come back as strings, so they are parsed and compared with a 1e-9
        // tolerance.
        assertEquals(38.5, Double.parseDouble(points.get(0).get("lat")), 1e-9);
        assertEquals(-120.95, Double.parseDouble(points.get(1).get("lng")), 1e-9);
        // Each step's polyline starts from zero: "_mqNvxq`@" alone is (2.552, -5.503).
        assertEquals(2.552, Double.parseDouble(points.get(2).get("lat")), 1e-9);
        assertEquals(-5.503, Double.parseDouble(points.get(2).get("lng")), 1e-9);
        // A ZERO_RESULTS response with an empty routes array gives an empty list rather than an
        // error.
        assertTrue(new DirectionsJSONParser().parse(new JSONObject("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}")).isEmpty());
    }

    @Test
    public void isValidNumberAcceptsPhoneNumbersOnly() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // Spaces, parentheses, dashes and a leading plus are accepted. Ten and twelve digits both
        // pass.
        for (String good : new String[]{"5551234567", " +1 (555) 123-4567 ", "+44 20 7946 0958"}) {
            field.setText(good);
            // The input is the assertion message, so a failure names the number that failed.
            assertTrue(good, AppUtilsCommon.isValidNumber(field));
        }
        // Rejected inputs are six digits (too short), letters, sixteen digits (too long) and a
        // trailing '#'.
        for (String bad : new String[]{"555123", "555-abc-4567", "1234567890123456", "5551234567#"}) {
            field.setText(bad);
            assertFalse(bad, AppUtilsCommon.isValidNumber(field));
        }
    }
}
