/*
 * Robolectric tests of ProfileActivity. Each test logs in a fresh Parse user through TestSupport,
 * starts the activity, and types and taps on its views. It then checks the stored user by query,
 * an alert, or the intent the activity started. The gallery test serves a generated JPEG through
 * the shadow content resolver and delivers it as the chooser's result before saving. The reset
 * test walks the phone, code and password dialogs in that order. The logout test then starts
 * Splash from the launcher intent to see where a signed-out start leads.
 */
package gardatec.com.gardatec;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile: what it shows and saves (with a photo from the gallery), the empty-name alert, the
 * password reset, the legal pages and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The Robolectric application: it builds the profile intent, grants permissions, serves the
     * photo through its content resolver and gives the launcher intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ProfileActivity startProfile() {
        return Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void profileShowsTheUserAndSavesChangesWithAPhotoFromTheGallery() throws Exception {
        ParseUser user = TestSupport.logInNewUser("Pat");
        ProfileActivity profile = startProfile();
        // The form is filled from the current user: the given first name, the last name "Tester"
        // that logInNewUser sets, and the username in the phone field.
        assertEquals("Pat", field(profile, R.id.ed_firstName).getText().toString());
        assertEquals("Tester", field(profile, R.id.ed_lastName).getText().toString());
        assertEquals(user.getUsername(), field(profile, R.id.ed_ph_Number).getText().toString());
        Switch sms = profile.findViewById(R.id.swt_notification);
        assertFalse(sms.isChecked());

        // Camera and storage permissions are granted before the picture tap, so the photo sheet
        // path runs without a permission prompt.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        TestSupport.tap(profile.findViewById(R.id.iv_pfPic));
        TestSupport.tapSheetButton(profile.getString(R.string.photo_lib));
        // The activity starts a chooser for result; the real pick intent travels inside it as
        // EXTRA_INTENT.
        IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64 by 48 bitmap compressed to JPEG at quality 90 is served for the photo URI. The
        // supplier returns a new stream on each open, so the activity can read it more than once.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The result must be delivered against the chooser intent, the one actually started for
        // result, with the photo URI as its data.
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));

        field(profile, R.id.ed_firstName).setText("Patricia");
        field(profile, R.id.ed_lastName).setText("Smith");
        TestSupport.tap(sms);
        TestSupport.tap(profile.findViewById(R.id.tv_saveChange));
        // Saving ends by finishing the activity, so isFinishing marks the save as done.
        TestSupport.waitFor("the profile to be saved", profile::isFinishing);

        // The user is read back by query rather than from the current-user object, so the checks
        // see what was stored.
        ParseUser stored = ParseQuery.getUserQuery().get(user.getObjectId());
        assertEquals("Patricia Smith", stored.getString("firstName") + " " + stored.getString("lastName"));
        assertEquals(user.getUsername(), stored.getUsername());
        assertTrue(stored.getBoolean("smsNotifications"));
        assertTrue(stored.getParseFile("profilePicture").getData().length > 0);
    }

    @Test
    public void anEmptyNameShowsItsAlertAndSavesNothing() throws Exception {
        ParseUser user = TestSupport.logInNewUser("Pat");
        ProfileActivity profile = startProfile();
        // A first name of only a space draws the same alert as an empty one.
        field(profile, R.id.ed_firstName).setText(" ");
        field(profile, R.id.ed_lastName).setText("Smith");
        TestSupport.tap(profile.findViewById(R.id.tv_saveChange));
        TestSupport.expectAlert(profile.getString(R.string.alert_invalid), profile.getString(R.string.firstname_ept_error));
        assertFalse(profile.isFinishing());
        // The last name is still "Tester" although "Smith" was typed, proving nothing was saved.
        assertEquals("Tester", ParseQuery.getUserQuery().get(user.getObjectId()).getString("lastName"));
    }

    @Test
    public void resetPasswordFromTheProfileWithTheTextedCode() throws Exception {
        String phone = TestSupport.logInNewUser("Pat").getUsername();
        ProfileActivity profile = startProfile();
        TestSupport.tap(profile.findViewById(R.id.tv_resetPassword));
        // The first dialog is found by its ed_email field, which here receives the phone number.
        Dialog phoneDialog = TestSupport.waitForDialog(R.id.ed_email);
        ((EditText) phoneDialog.findViewById(R.id.ed_email)).setText(phone);
        TestSupport.tap(phoneDialog.findViewById(R.id.tv_submit));
        // The code dialog comes up twice. A wrong code must bring it back; then null in the array
        // selects the real code that TestSupport.textedCode reads for this phone.
        for (String code : new String[]{"wrong", null}) {
            Dialog codeDialog = TestSupport.waitForDialog(R.id.ed_resetcode);
            ((EditText) codeDialog.findViewById(R.id.ed_resetcode)).setText(code != null ? code : TestSupport.textedCode(phone));
            TestSupport.tap(codeDialog.findViewById(R.id.tv_submit));
        }
        Dialog passwordDialog = TestSupport.waitForDialog(R.id.ed_newPassword);
        ((EditText) passwordDialog.findViewById(R.id.ed_newPassword)).setText("renewed");
        TestSupport.tap(passwordDialog.findViewById(R.id.tv_submit));
        TestSupport.expectAlert("Reset Complete", "Your password has been changed!");
        // Logging out and in again with "renewed" proves the new password was stored.
        ParseUser.logOut();
        assertEquals(phone, ParseUser.logIn(phone, "renewed").getUsername());
    }

    @Test
    public void theLegalLinksOpenTheVendorsPages() throws Exception {
        TestSupport.logInNewUser("Pat");
        ProfileActivity profile = startProfile();
        TestSupport.tap(profile.findViewById(R.id.tv_terms));
        // Each legal link starts an ACTION_VIEW intent carrying its page address.
        Intent terms = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://www.app-vendor.example/TOS.aspx", terms.getDataString());
        TestSupport.tap(profile.findViewById(R.id.tv_privacy));
        assertEquals("http://www.app-vendor.example/privacy.aspx", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void logOutOpensLoginWithNoSessionAndTheNextStartOpensSignUp() throws Exception {
        TestSupport.logInNewUser("Pat");
        ProfileActivity profile = startProfile();
        TestSupport.tap(profile.findViewById(R.id.tv_header_right));
        assertNull(ParseUser.getCurrentUser());
        Intent intent = shadowOf(profile).peekNextStartedActivity();
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so Login replaces the whole back
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        TestSupport.startNext(profile, Login.class);
        assertTrue(profile.isFinishing());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // Advancing the main looper by 800 ms of simulated time lets Splash's pending work run. A
        // start with no session must then lead to SignUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestSupport.startNext(splash, SignUp.class);
    }
}
