package gardatec.com.gardatec;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the start command (run-app.sh), not a test: surefire's default patterns skip it.
 * It starts the launcher activity from the launcher intent, follows every activity the app starts,
 * and prints each screen's texts and saves its screenshot under target/app-host/. The user's input
 * comes from the system property "steps", one step a line, applied in order:
 * <pre>
 *   name=text      types text into the field with id name on the current screen or dialog; {sms}
 *                  in text stands for the code of the last text message the server stand-in sent
 *   &#64;name          taps the view with id name, else the one that shows the text name, else a
 *                  tappable view of class name
 *   !allow, !deny  answers the app's permission request
 *   !photo         answers the camera or gallery the app opened with a photo
 *   !back          presses Back
 *   !restart       closes the app and starts it again from the launcher
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /** A screen is settled when nothing has changed for this long and no progress dialog shows. */
    private static final long QUIET_MS = 1500;
    private static final long MAX_WAIT_MS = 30000;

    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, the resumed one on top. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File shots = new File("target/app-host");
    private int shotCount;
    private PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        shots.mkdirs();
        launch();
        for (String step : System.getProperty("steps", "").split("\n")) {
            step = step.trim();
            if (step.isEmpty())
                continue;
            System.out.println("> " + step);
            perform(step);
            settle();
            if (step.startsWith("@") || step.startsWith("!"))
                show();
        }
    }

    private void launch() throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show();
        settle();
        show();
    }

    /** Starts the activity an intent names, as Android would; other apps' intents go nowhere here. */
    private void open(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            // a permission request shows with the screen that asked
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()))
                System.out.println("-> for another app, none on this device: " + intent
                        + (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_CHOOSER.equals(intent.getAction())
                        ? "; !photo answers it" : ""));
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
            closeAll();
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null)
            previous.pause();
        stack.push(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup());
        System.out.println("-> " + component.getShortClassName() + " comes up");
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
                stack.remove(previous);
            }
        }
    }

    private void closeAll() {
        if (!stack.isEmpty())
            stack.peek().pause().stop();
        while (!stack.isEmpty())
            stack.pop().destroy();
    }

    /**
     * Runs the main looper (its clock keeping pace) until the app is quiet: activities it starts are
     * followed, a finished one gives way to the one below, background answers arrive.
     */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + MAX_WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog latest = ShadowDialog.getLatestDialog();
            boolean busy = latest instanceof ProgressDialog && latest.isShowing();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
                busy = true;
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty())
                    stack.peek().restart().resume();
                busy = true;
            }
            if (busy)
                quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince >= QUIET_MS)
                return;
            Thread.sleep(50);
        }
        System.out.println("(still busy after " + MAX_WAIT_MS / 1000 + " s)");
    }

    private Activity top() {
        assertNotNull("the app has closed", stack.peek());
        return stack.peek().get();
    }

    /** The showing dialog of the top activity, the latest one first; null when there is none. */
    private Dialog topDialog() {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity))
                context = ((ContextWrapper) context).getBaseContext();
            if (dialogs.get(i).isShowing() && context == top())
                return dialogs.get(i);
        }
        return null;
    }

    private void perform(String step) throws Exception {
        Activity activity = top();
        Dialog dialog = topDialog();
        if (step.equals("!back")) {
            if (dialog != null)
                dialog.onBackPressed();
            else
                activity.onBackPressed();
        } else if (step.equals("!restart")) {
            closeAll();
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (step.equals("!allow") || step.equals("!deny")) {
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertNotNull("no permission was asked for", request);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, step.equals("!allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (step.equals("!allow"))
                shadowOf(app).grantPermissions(request.requestedPermissions);
            answered = request;
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else if (step.equals("!photo")) {
            answerWithAPhoto(activity);
        } else if (step.startsWith("@")) {
            find(step.substring(1)).performClick();
        } else if (step.contains("=")) {
            View field = find(step.substring(0, step.indexOf('=')));
            field.requestFocus();
            String text = step.substring(step.indexOf('=') + 1);
            ((TextView) field).setText(text.contains("{sms}") ? text.replace("{sms}", smsCode()) : text);
        } else {
            fail("unknown step: " + step);
        }
    }

    /**
     * Plays the camera or gallery app that the activity opened, as the user taking or picking a
     * photo: the camera gives a thumbnail in "data", the gallery a content Uri of a JPEG.
     */
    private void answerWithAPhoto(Activity activity) {
        IntentForResult request;
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("no camera or gallery was opened", request);
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())
                && !Intent.ACTION_CHOOSER.equals(request.intent.getAction()));
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0x43, 0xA0, 0x47));
        Intent answer = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            answer.putExtra("data", photo);
        } else {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            answer.setData(Uri.parse("content://media/external/images/media/" + System.currentTimeMillis()));
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(answer.getData(), () -> new ByteArrayInputStream(jpeg.toByteArray()));
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    /** The number in the last text message the server stand-in sent (its SMS gateway logs them). */
    private static String smsCode() throws IOException {
        String code = "";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("sms.log", "stubs/server/server.log")))) {
            if (line.startsWith("SMS to "))
                code = line.replaceAll(".*?(\\d+)\\D*$", "$1");
        }
        return code;
    }

    /**
     * The shown view with id name (the app's ids, then Android's), else the one showing the text
     * name, else a tappable one of class name (for views without id).
     */
    private View find(String name) {
        name = name.replaceAll("^\"|\"$", "");
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", pkg);
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null && view.isShown())
                return view;
        }
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && name.equalsIgnoreCase(((TextView) view).getText().toString()))
                return view;
        }
        View view = findByClass(root, name);
        if (view != null)
            return view;
        fail("no view \"" + name + "\" on " + top().getClass().getSimpleName() + (dialog != null ? "'s dialog" : ""));
        return null;
    }

    private static View findByClass(View view, String name) {
        if (!view.isShown())
            return null;
        if (view.isClickable() && view.getClass().getSimpleName().equals(name))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByClass(((ViewGroup) view).getChildAt(i), name);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Prints the top screen (and its dialog) and saves a screenshot of it. */
    private void show() throws IOException {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        Activity activity = top();
        Dialog dialog = topDialog();
        String name = activity.getClass().getSimpleName();
        // Only the dialog takes input while it shows.
        System.out.println("== " + name + (dialog != null ? ", a dialog over it:" : ""));
        View root = activity.getWindow().getDecorView();
        print(dialog != null ? dialog.getWindow().getDecorView() : root);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered)
            System.out.println("   asks for permissions " + Arrays.toString(request.requestedPermissions) + ": !allow or !deny");

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            canvas.translate((root.getWidth() - window.getWidth()) / 2f,
                    bottom ? root.getHeight() - window.getHeight() : (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(shots, String.format("%02d-%s.png", ++shotCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getPath());
    }

    /** One line a shown text, field or tappable view: "@name" taps it, "name=" types into it. */
    private void print(View view) {
        if (!view.isShown())
            return;
        String id = null;
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // an id made at run time has no name
            }
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("   " + id + "=" + field.getText() + (field.getHint() != null ? "   (hint: " + field.getHint() + ")" : ""));
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            if (view.isClickable())
                System.out.println("   @" + (id != null ? id : "\"" + text + "\"") + "  \"" + text + "\"" + state);
            else if (!text.trim().isEmpty())
                System.out.println("   \"" + text + "\"");
        } else if (view.isClickable()) {
            System.out.println("   @" + (id != null ? id + "  (" + view.getClass().getSimpleName() + ")" : view.getClass().getSimpleName()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
