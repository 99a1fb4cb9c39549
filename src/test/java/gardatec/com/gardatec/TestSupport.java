package gardatec.com.gardatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.parse.ParseUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: users made on the server stand-in, waiting for the app's background
 * answers, and following the screens the app starts.
 */
public final class TestSupport {

    public static final String PASSWORD = "secret";
    private static int count;

    private TestSupport() {
    }

    /** A phone number no user has yet: ten digits. */
    public static String newPhone() {
        return "5" + String.format("%09d", (System.currentTimeMillis() * 10 + count++) % 1000000000L);
    }

    /** Signs up a new user (username = phone, as the app does) and leaves them logged in. */
    public static ParseUser logInNewUser(String firstName) throws ParseException {
        String phone = newPhone();
        ParseUser user = new ParseUser();
        user.setUsername(phone);
        user.setPassword(PASSWORD);
        user.put("firstName", firstName);
        user.put("lastName", "Tester");
        user.put("phoneNumber", phone);
        user.put("smsNotifications", false);
        user.signUp();
        return ParseUser.getCurrentUser();
    }

    /** The number in the last text message the server stand-in sent to phone (its SMS gateway logs them). */
    public static String textedCode(String phone) throws IOException {
        String code = "";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("sms.log", "stubs/server/server.log")))) {
            if (line.startsWith("SMS to " + phone))
                code = line.replaceAll(".*?(\\d+)\\D*$", "$1");
        }
        return code;
    }

    /** Runs the main looper for two seconds: the answers a closed screen still gets arrive there. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Ends the logged-in user's sessions on the server, as signing out elsewhere does: the app's next requests fail. */
    public static void endSessions() throws ParseException {
        for (ParseSession session : ParseQuery.getQuery(ParseSession.class).find())
            session.delete();
    }

    /** Answers the permission request as Android would after the user's choice. */
    public static void answerPermissions(Activity activity, boolean grant) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no permission was asked for", request);
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        if (grant)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds: Parse, Rx and Handler answers arrive there. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts, as Android would, the activity that from asked for, which must be of type expected. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Taps the view and lets the main looper run: ButterKnife's click listeners take one click a
     * frame (a static flag that a posted runnable sets again), so a later tap needs that run.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an alert with this message, checks its title when one is given, and taps its first button. */
    public static void expectAlert(String title, String message) {
        waitFor("the alert \"" + message + "\"", () -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && message.equals(shadowOf(alert).getMessage().toString());
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (title != null)
            assertEquals(title, shadowOf(alert).getTitle().toString());
        tap(alert.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Waits for a showing dialog holding the view with id viewId, and returns the latest such. */
    public static Dialog waitForDialog(int viewId) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with " + viewId, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null)
                    found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the button titled title on the ActionSheet that shows now. */
    public static void tapSheetButton(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(title, 1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
