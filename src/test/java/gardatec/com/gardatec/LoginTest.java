/*
 * Drives the Login activity under Robolectric against the Parse server. Each test makes a
 * logged-out user with existingUser, starts Login, types into its fields and taps through
 * TestSupport, then waits for an alert, a dialog or a started activity. The reset tests walk a
 * chain of dialogs: phone, then reset code, then new password. Each submit waits for the dialog
 * that holds the given field before it types, so it also works when that dialog only appears after
 * a server reply.
 */
package gardatec.com.gardatec;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log-in by phone number and its messages, the password reset by texted code, and the background
 * photo from the photo search.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Login startLogin() {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // startup work is queued before the test touches them.
        return Robolectric.buildActivity(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class)).setup().get();
    }

    /** A user on the server, logged out: their phone number. */
    private static String existingUser() throws ParseException {
        // logInNewUser leaves the new user logged in, and its username is its phone; logging out
        // makes Login do the sign-in itself.
        String phone = TestSupport.logInNewUser("Lou").getUsername();
        ParseUser.logOut();
        return phone;
    }

    private static void logIn(Login login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_psw)).setText(password);
        TestSupport.tap(login.findViewById(R.id.tv_login));
    }

    /** Types text into the field fieldId of the dialog that shows it, and taps its submit. */
    private static Dialog submit(int fieldId, String text) {
        Dialog dialog = TestSupport.waitForDialog(fieldId);
        ((EditText) dialog.findViewById(fieldId)).setText(text);
        TestSupport.tap(dialog.findViewById(R.id.tv_submit));
        return dialog;
    }

    /** The code the server stand-in texted to phone; a client reading the user gets no code. */
    private static String textedCode(String phone) throws Exception {
        // The user query must not expose resetCode to a client, so the code can only come from
        // TestSupport.
        assertNull(ParseQuery.getUserQuery().whereEqualTo("phoneNumber", phone).getFirst().getString("resetCode"));
        return TestSupport.textedCode(phone);
    }

    @Test
    public void logInByPhoneNumberOpensHome() throws Exception {
        String phone = existingUser();
        Login login = startLogin();
        // typed with a space after it, as the phone check allows
        logIn(login, phone + " ", TestSupport.PASSWORD);
        // The wait ends once Login has started its next activity; the check then expects that
        // activity to be MainActivity.
        TestSupport.waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        TestSupport.startNext(login, MainActivity.class);
        // Login finishes itself after a successful log-in.
        assertTrue(login.isFinishing());
        assertEquals(phone, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void eachWrongInputShowsItsMessageInOrder() throws Exception {
        String phone = existingUser();
        Login login = startLogin();
        String invalid = login.getString(R.string.alert_invalid);
        // The checks run in a fixed order: an empty phone is reported before anything about the
        // password.
        logIn(login, "", "");
        TestSupport.expectAlert(invalid, login.getString(R.string.phonenum_ept_error));
        // A six-digit number fails the local phone check before the server is asked.
        logIn(login, "555123", "");
        TestSupport.expectAlert(invalid, login.getString(R.string.phonenumber_invalid_error));
        // A well-formed phone with no account reaches the server, whose error alert has no title.
        logIn(login, TestSupport.newPhone(), TestSupport.PASSWORD);
        TestSupport.expectAlert(null, "Invalid username/password");
        // With a known phone, an empty password is caught locally, so the phone check runs before
        // the password check.
        logIn(login, phone, "");
        TestSupport.expectAlert(invalid, login.getString(R.string.password_ept_error));
        logIn(login, phone, "wrong");
        TestSupport.expectAlert(null, "Invalid username/password");
        // After all five failures there is still no session and nothing was started.
        assertNull(ParseUser.getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetPasswordWithTheTextedCodeThenLogInWithTheNewOne() throws Exception {
        String phone = existingUser();
        Login login = startLogin();
        TestSupport.tap(login.findViewById(R.id.tv_forgotPsw));
        submit(R.id.ed_email, phone);
        // The code exists only after the server has handled the phone, so the test waits for the
        // code dialog before it reads the code.
        TestSupport.waitForDialog(R.id.ed_resetcode);
        submit(R.id.ed_resetcode, textedCode(phone));
        submit(R.id.ed_newPassword, "renewed");
        TestSupport.expectAlert("Reset Complete", "Your password has been changed!");

        // The renewed password must be the one that now logs in.
        logIn(login, phone, "renewed");
        TestSupport.waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        TestSupport.startNext(login, MainActivity.class);
    }

    @Test
    public void resetRefusesAnEmptyOrUnknownPhoneAndReopensTheCodeDialogOnAWrongCode() throws Exception {
        String phone = existingUser();
        Login login = startLogin();
        TestSupport.tap(login.findViewById(R.id.tv_forgotPsw));
        // An empty phone shows the local alert and leaves the phone dialog open for a second try.
        Dialog phoneDialog = submit(R.id.ed_email, "");
        TestSupport.expectAlert(login.getString(R.string.alert_invalid), login.getString(R.string.phonenum_ept_error));
        assertTrue(phoneDialog.isShowing());
        // An unknown phone is refused by the server with its own message.
        submit(R.id.ed_email, TestSupport.newPhone());
        TestSupport.expectAlert(null, "Please enter Valid Phone Number");

        // The flow is started again from the link before the real phone is entered.
        TestSupport.tap(login.findViewById(R.id.tv_forgotPsw));
        submit(R.id.ed_email, phone);
        Dialog codeDialog = submit(R.id.ed_resetcode, "x" + textedCode(phone));
        // A wrong code brings up a new code dialog rather than the same one, and an empty code
        // then does the same again.
        assertNotSame(codeDialog, submit(R.id.ed_resetcode, ""));
        TestSupport.waitForDialog(R.id.ed_resetcode);
    }

    @Test
    public void backgroundPhotoComesFromThePhotoSearch() {
        Login login = startLogin();
        ImageView background = login.findViewById(R.id.iv_bg);
        // The photo loads asynchronously after start, so the test polls until the image view has a
        // drawable.
        TestSupport.waitFor("the background photo", () -> background.getDrawable() != null);
    }
}
