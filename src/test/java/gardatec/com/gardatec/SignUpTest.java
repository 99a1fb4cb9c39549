/*
 * Robolectric tests that drive the SignUp activity through its views and check the outcome against
 * the Parse backend. Each test begins with startSignUp, which logs out any cached user before the
 * screen is built. Clicks go through TestSupport.tap so the main looper runs between them, and
 * alerts are awaited and dismissed with expectAlert. The success path feeds a generated camera
 * photo back as an activity result, fills the form, follows the started intent to MainActivity,
 * and then reads the stored user back from the server. The remaining tests cover the validation
 * alerts in their order, a refused permission and the links to other screens.
 */
package gardatec.com.gardatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up: a new user with a photo from the camera, each missing field's alert, the permission
 * refusal, and the way to Login and to the legal pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Application context used to build intents and to grant permissions on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs out first, so no session left by an earlier test (logInNewUser leaves one) is current
     * when the screen starts.
     */
    private SignUp startSignUp() {
        ParseUser.logOut();
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked straight away.
        return Robolectric.buildActivity(SignUp.class, new Intent(app, SignUp.class)).setup().get();
    }

    /**
     * Sets the text directly, with no keyboard involved; the cast requires that id to name an
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The photo comes back as the "data" extra of the capture result, and its grey ramp lets the
     * uploaded JPEG be checked column by column.
     */
    @Test
    public void signUpWithACameraPhotoCreatesTheUserAndOpensHome() throws Exception {
        SignUp signUp = startSignUp();
        // With both permissions granted beforehand, choosing Camera starts the capture intent
        // without a permission request first.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        TestSupport.tap(signUp.findViewById(R.id.iv_pfPic));
        TestSupport.tapSheetButton("Camera");
        // The capture is started for a result, so it is read from the for-result queue; its intent
        // is reused below to address the reply.
        IntentForResult camera = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Clears the capture from the started-activity queue, so the later peek sees only the
        // activity opened after sign-up.
        shadowOf(signUp).clearNextStartedActivities();
        // a grey ramp, dark on the left, light on the right
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Red, green and blue all equal x * 4, so each column is one grey, from 0 at x = 0 to 252
        // at x = 63, the same down every row.
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++)
                photo.setPixel(x, y, Color.rgb(x * 4, x * 4, x * 4));
        // Replies to that same intent with RESULT_OK, as Android does when the camera returns.
        shadowOf(signUp).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // A fresh number is needed because the phone is also the username and must not already
        // exist.
        String phone = TestSupport.newPhone();
        type(signUp, R.id.ed_firstName, "Ann");
        type(signUp, R.id.ed_lastName, "Lee");
        type(signUp, R.id.ed_ph_Number, phone);
        type(signUp, R.id.ed_psw, "secret");
        // Turns the switch on, which is why smsNotifications must read true further down.
        TestSupport.tap(signUp.findViewById(R.id.swt_notification));
        TestSupport.tap(signUp.findViewById(R.id.tv_signUp));
        // Sign-up answers asynchronously, so the looper runs until the activity has started
        // something, for at most the 15 seconds waitFor allows.
        TestSupport.waitFor("the home screen", () -> shadowOf(signUp).peekNextStartedActivity() != null);
        // startNext fails unless the started intent targets MainActivity, and otherwise launches
        // it.
        TestSupport.startNext(signUp, MainActivity.class);

        // Fetches the user from the server by its id, instead of relying on the local current-user
        // object.
        ParseUser stored = ParseQuery.getUserQuery().get(ParseUser.getCurrentUser().getObjectId());
        assertEquals(phone, stored.getUsername());
        assertEquals(phone, stored.getString("phoneNumber"));
        // The two name fields are joined only so that one assertion checks both.
        assertEquals("Ann Lee", stored.getString("firstName") + " " + stored.getString("lastName"));
        assertTrue(stored.getBoolean("smsNotifications"));
        // The stored picture is downloaded and decoded to show that the ramp survived compression.
        byte[] jpeg = stored.getParseFile("profilePicture").getData();
        Bitmap uploaded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Samples the middle row, y = 24, and allows 12 levels of JPEG loss, so at x = 10 any red
        // value from 28 to 52 passes.
        for (int x = 0; x < 64; x++)
            assertEquals("the picture's grey at " + x, x * 4, Color.red(uploaded.getPixel(x, 24)), 12);
        // A fresh login with the typed password must give the same object id, which shows that the
        // password was stored.
        assertEquals(stored.getObjectId(), ParseUser.logIn(phone, "secret").getObjectId());
    }

    /**
     * logInNewUser creates a user with a taken phone number; startSignUp then logs out, so only
     * the username stays in use.
     */
    @Test
    public void aTakenPhoneNumberSaysWhySignUpFailed() throws Exception {
        String taken = TestSupport.logInNewUser("Ann").getUsername();
        SignUp signUp = startSignUp();
        type(signUp, R.id.ed_firstName, "Ann");
        type(signUp, R.id.ed_lastName, "Lee");
        type(signUp, R.id.ed_ph_Number, taken);
        type(signUp, R.id.ed_psw, "secret");
        TestSupport.tap(signUp.findViewById(R.id.tv_signUp));
        // A null title skips the title check; the message has to match exactly.
        TestSupport.expectAlert(null, "Account already exists for this username.");
        // A failed sign-up must not start any activity.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void eachMissingFieldShowsItsAlertInOrderAndNothingIsSent() throws Exception {
        SignUp signUp = startSignUp();
        String phone = TestSupport.newPhone();
        // The phone field is listed twice: "555123" passes the empty check but not the format
        // check, and the valid number comes after it.
        int[] fields = {R.id.ed_firstName, R.id.ed_lastName, R.id.ed_ph_Number, R.id.ed_ph_Number, R.id.ed_psw};
        String[] values = {"Ann", "Lee", "555123", phone, "secret"};
        // alerts[i] is the alert expected on tap i, and fields[i] is the field filled right after
        // it, so the next tap gets past that check.
        int[] alerts = {R.string.firstname_ept_error, R.string.lastname_ept_error, R.string.phonenum_ept_error,
                R.string.phonenumber_invalid_error, R.string.password_ept_error};
        // Two spaces must count as an empty first name, because the first alert expected is the
        // empty-first-name one.
        type(signUp, R.id.ed_firstName, "  ");
        // Each pass taps, expects the alert for the first field still wrong, then fixes that
        // field; for example, at i = 2 the phone is empty, and after "555123" is typed, i = 3
        // expects the invalid-number alert.
        for (int i = 0; i < fields.length; i++) {
            TestSupport.tap(signUp.findViewById(R.id.tv_signUp));
            TestSupport.expectAlert(signUp.getString(R.string.alert_invalid), signUp.getString(alerts[i]));
            type(signUp, fields[i], values[i]);
        }
        // With every field valid, taking away the active network leaves the connection check as
        // the only one that fails.
        shadowOf((ConnectivityManager) signUp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.tap(signUp.findViewById(R.id.tv_signUp));
        TestSupport.expectAlert(null, signUp.getString(R.string.no_internet_message_error));

        assertNull(shadowOf(signUp).getNextStartedActivity());
        // No user exists for the valid phone, so none of the taps created an account.
        assertEquals(0, ParseQuery.getUserQuery().whereEqualTo("username", phone).count());
    }

    @Test
    public void refusedPermissionsOfferTheAppSettings() {
        SignUp signUp = startSignUp();
        TestSupport.tap(signUp.findViewById(R.id.iv_pfPic));
        // Choosing the library asks for the camera and storage permissions, in the order asserted
        // next.
        TestSupport.tapSheetButton(signUp.getString(R.string.photo_lib));
        PermissionsRequest request = shadowOf(signUp).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Hands a mixed answer straight to the activity, camera granted and storage denied; a
        // single denial is enough to bring up the alert.
        signUp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Runs the posted work so the alert is showing before the test looks for it.
        shadowOf(getMainLooper()).idle();
        // Empties the queue, so the intent read after the alert is the one its button starts.
        shadowOf(signUp).clearNextStartedActivities();

        // Tapping the alert's positive button is what opens the settings screen checked below.
        TestSupport.expectAlert(signUp.getString(R.string.app_name), "Please enable permissions.");
        Intent settings = shadowOf(signUp).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" Uri names this app, so Settings opens its details page.
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
    }

    @Test
    public void signUpAndLoginLeadToEachOtherAndTheLegalLinksOpenTheirPages() {
        SignUp signUp = startSignUp();
        // Each legal link starts an ACTION_VIEW intent with its page's address as data.
        TestSupport.tap(signUp.findViewById(R.id.tv_terms));
        Intent terms = shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://www.app.example/TOS.aspx", terms.getDataString());
        TestSupport.tap(signUp.findViewById(R.id.tv_privacy));
        assertEquals("http://www.app.example/privacy.aspx", shadowOf(signUp).getNextStartedActivity().getDataString());

        // The left header text finishes sign-up and starts Login, and Login's left header does the
        // opposite, so the two screens replace each other instead of piling up.
        TestSupport.tap(signUp.findViewById(R.id.tv_header_left));
        assertTrue(signUp.isFinishing());
        Login login = TestSupport.startNext(signUp, Login.class);
        TestSupport.tap(login.findViewById(R.id.tv_header_left));
        assertTrue(login.isFinishing());
        TestSupport.startNext(login, SignUp.class);
    }
}
