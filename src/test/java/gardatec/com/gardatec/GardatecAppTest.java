/*
 * Signs up a fresh user whose username and phoneNumber are the same generated phone, logs out,
 * then drives the two cloud functions in the order they depend on. resetPasswordWithPhoneNumber
 * must leave a digits-only code that TestSupport.textedCode reads back, and changeUserPassword
 * must refuse a missing or altered code with OBJECT_NOT_FOUND before it accepts the real one. The
 * test then checks that the new password logs in and the old one does not, and that
 * ParseObject.create maps "Event" and "ContactGroup" to the app's own subclasses.
 */
package gardatec.com.gardatec;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import gardatec.com.gardatec.bean.ContactBean;
import gardatec.com.gardatec.bean.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The Application's start-up against the server stand-in: sign-up, log-in and both cloud functions.
 */
@RunWith(RobolectricTestRunner.class)
public class GardatecAppTest {

    @Test
    public void startUpReachesTheServerAndItsCloudFunctions() throws Exception {
        // The phone is "555" plus the clock's last seven millisecond digits: a reading ending in
        // ...0123456 gives "555123456", so repeated runs against one server get a new user.
        String phone = "555" + (System.currentTimeMillis() % 10000000);
        ParseUser user = new ParseUser();
        user.setUsername(phone);
        user.setPassword("first");
        user.put("phoneNumber", phone);
        user.signUp();
        // The reset and the user query run with no session, as for someone who cannot log in.
        ParseUser.logOut();

        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phone);
        ParseCloud.callFunction("resetPasswordWithPhoneNumber", params);
        ParseUser found = ParseQuery.getUserQuery().whereEqualTo("phoneNumber", phone).getFirst();
        assertEquals(phone, found.getUsername());
        String code = TestSupport.textedCode(phone);
        assertTrue(code.matches("\\d+"));

        params.clear();
        params.put("password", "second");
        params.put("userId", found.getObjectId());
        // The same params map is reused, so each pass only overwrites resetCode: first with null,
        // then with the real code behind an "x".
        for (String wrong : new String[]{null, "x" + code}) {
            params.put("resetCode", wrong);
            try {
                ParseCloud.callFunction("changeUserPassword", params);
                fail("the password changed without the texted code");
            } catch (ParseException e) {
                assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
            }
        }
        params.put("resetCode", code);
        ParseCloud.callFunction("changeUserPassword", params);
        assertEquals(found.getObjectId(), ParseUser.logIn(phone, "second").getObjectId());
        try {
            // The old password must now fail the way any wrong password does.
            ParseUser.logIn(phone, "first");
            fail("the old password still logs in");
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }

        assertTrue(ParseObject.create("Event") instanceof Event);
        assertTrue(ParseObject.create("ContactGroup") instanceof ContactBean);
    }
}
