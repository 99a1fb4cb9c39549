package gardatec.com.gardatec;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSeekBar;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gardatec.com.gardatec.utils.picker.LoopView;
import stubs.contacts.ContactsStandInProvider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device for the start command (run-app.sh), not a test: surefire's default patterns skip it.
 * It starts the launcher activity from the launcher intent, follows every activity the app starts
 * (handing results back to the activity that asked for one), and prints each screen's texts, with
 * its dialog or popup window and its maps' markers, and saves its screenshot under target/app-host/.
 * The user's input comes from the system property "steps", one step a line, applied in order:
 * <pre>
 *   name=text      types text into the field with id name on the current screen, dialog or popup;
 *                  {sms} in text stands for the code of the last text message the server stand-in
 *                  sent; wheelN=value turns the N-th wheel of a picker to value
 *   &#64;name          taps the view with id name, else the nearest tappable view holding the text
 *                  name, else a tappable view of class name
 *   &#64;&#64;name         long-presses the view found as &#64;name finds it (the nearest long-pressable one)
 *   touch name p.. touches the view name: presses at the first point, moves through the others and
 *                  lifts at the last; a point is x,y in pixels from the view's top left corner, or
 *                  the name of a view (its centre); with no point, the view's centre
 *   hold name p..  the same, holding the finger still for a long press before it moves
 *   !allow, !deny  answers the app's permission request
 *   !photo         answers the camera or gallery the app opened with a photo
 *   !location lat,lng   gives the device a location fix
 *   !contact name number   adds a contact to the device's contacts
 *   !back          presses Back
 *   !restart       closes the app and starts it again from the launcher
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /** A screen is settled when nothing has changed for this long and no work is pending. */
    private static final long QUIET_MS = 1500;
    private static final long MAX_WAIT_MS = 30000;
    /** The app's own main-looper tasks due within this time are work still to come. */
    private static final long SOON_MS = 2000;
    private static final long MOVE_MS = 16;
    private static final Pattern POINT = Pattern.compile("(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)");

    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, the resumed one on top. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each activity started for a result: the activity that asked, and the intent it asked with. */
    private final Map<Activity, Map.Entry<Activity, Intent>> resultTo = new HashMap<>();
    private final File shots = new File("target/app-host");
    private int shotCount;
    private PermissionsRequest answered;
    private ContactsStandInProvider contacts;
    private String shownClip;
    /** While a screen prints: its wheels so far, and how often each id has come up (name#N finds the N-th). */
    private int wheelCount;
    private final Map<String, Integer> labels = new HashMap<>();

    @Test
    public void run() throws Exception {
        shots.mkdirs();
        for (File old : shots.listFiles())
            old.delete();
        // Frames come every 16 ms of the clock, as on a screen, so a view that animates on every
        // frame (a list item being dragged) lets the clock move on.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(MOVE_MS));
        contacts = Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        launch();
        for (String step : System.getProperty("steps", "").split("\n")) {
            step = step.trim();
            if (step.isEmpty())
                continue;
            System.out.println("> " + step);
            perform(step);
            settle();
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
                System.out.println("-> for another app, none on this device: " + describe(intent)
                        + (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_CHOOSER.equals(intent.getAction())
                        ? "; !photo answers it" : ""));
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
            closeAll();
        ActivityController<? extends Activity> previous = stack.peek();
        IntentForResult request = previous == null ? null : shadowOf(previous.get()).peekNextStartedActivityForResult();
        if (request != null && request.intent == intent)
            shadowOf(previous.get()).getNextStartedActivityForResult();
        else
            request = null;
        if (previous != null)
            previous.windowFocusChanged(false).pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup();
        idle(MOVE_MS); // a frame attaches the new screen to its window, which then takes the focus
        stack.push(next.windowFocusChanged(true));
        if (request != null)
            resultTo.put(top(), new AbstractMap.SimpleEntry<>(previous.get(), request.intent));
        System.out.println("-> " + component.getShortClassName() + " comes up");
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
                stack.remove(previous);
            }
        }
    }

    /** The action, data and texts (an Uri or a text extra, or the intent a chooser offers) of another app's intent. */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null)
            text.append(' ').append(intent.getDataString());
        if (intent.getType() != null)
            text.append(" (").append(intent.getType()).append(')');
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new ArrayList<String>() : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Intent)
                text.append(' ').append(key).append("=[").append(describe((Intent) value)).append(']');
            else if (value instanceof CharSequence || value instanceof Uri)
                text.append(' ').append(key).append("=\"").append(value).append('"');
        }
        return text.toString();
    }

    private void closeAll() {
        if (!stack.isEmpty())
            stack.peek().pause().stop();
        while (!stack.isEmpty())
            stack.pop().destroy();
    }

    /**
     * Runs the main looper (its clock keeping pace) until the app is quiet: activities it starts are
     * followed, a finished one gives way to the one below with its result, background answers arrive.
     */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + MAX_WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle(50);
            Dialog latest = ShadowDialog.getLatestDialog();
            boolean busy = latest instanceof ProgressDialog && latest.isShowing() || pendingWork();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
                busy = true;
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity finished = stack.pop().pause().stop().destroy().get();
                Map.Entry<Activity, Intent> caller = resultTo.remove(finished);
                if (!stack.isEmpty() && caller != null && caller.getKey() == top())
                    shadowOf(top()).receiveResult(caller.getValue(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                if (!stack.isEmpty())
                    stack.peek().restart().resume().windowFocusChanged(true);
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

    /**
     * Work that will change the screen soon: an image load in flight, or a task of the app or its
     * libraries (not Android's own, such as the cursor's blinking) due on the main looper soon.
     */
    private static boolean pendingWork() {
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) {
            Object jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs");
            if (!((Map<?, ?>) ReflectionHelpers.getField(jobs, "jobs")).isEmpty()
                    || !((Map<?, ?>) ReflectionHelpers.getField(jobs, "onlyCacheJobs")).isEmpty())
                return true;
        }
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long soon = SystemClock.uptimeMillis() + SOON_MS;
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null && m.getWhen() <= soon;
                 m = ReflectionHelpers.getField(m, "next")) {
                Object task = m.getCallback() != null ? m.getCallback() : m.getTarget();
                String name = task == null ? "android." : task.getClass().getName();
                if (!name.startsWith("android.") && !name.startsWith("com.android.") && !name.startsWith("java."))
                    return true;
            }
        }
        return false;
    }

    private Activity top() {
        assertNotNull("the app has closed", stack.peek());
        return stack.peek().get();
    }

    /** The showing dialog of the top activity, the latest one first; null when there is none. */
    private Dialog topDialog() {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && activityOf(dialogs.get(i).getContext()) == top())
                return dialogs.get(i);
        }
        return null;
    }

    private static Context activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    /** The top activity's windows (its screen, then its dialogs and popup windows) in the order they came up. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        View screen = top().getWindow().getDecorView();
        windows.add(screen);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // a popup window is the screen's own when it hangs from one of its views
            if (root != screen && root.isShown() && (activityOf(root.getContext()) == top()
                    || ((WindowManager.LayoutParams) root.getLayoutParams()).token == screen.getApplicationWindowToken()))
                windows.add(root);
        }
        return windows;
    }

    /** The window that takes input: the latest dialog or popup window, else the screen. */
    private View inputWindow() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    private void perform(String step) throws Exception {
        Activity activity = top();
        Dialog dialog = topDialog();
        View window = inputWindow();
        if (step.equals("!back")) {
            if (window == activity.getWindow().getDecorView()) {
                activity.onBackPressed();
            } else if (dialog != null && window == dialog.getWindow().getDecorView()) {
                dialog.onBackPressed();
            } else {
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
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
        } else if (step.startsWith("!location ")) {
            Matcher point = POINT.matcher(step.substring(10).replace(" ", ""));
            if (!point.matches())
                fail("a location is latitude,longitude: " + step);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(point.group(1)));
            fix.setLongitude(Double.parseDouble(point.group(2)));
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        } else if (step.startsWith("!contact ")) {
            Matcher contact = Pattern.compile("!contact\\s+(.+?)\\s+(\\+?[\\d()\\- ]*\\d)").matcher(step);
            if (!contact.matches())
                fail("a contact is a name and a phone number: " + step);
            contacts.addContact(contact.group(1).replaceAll("^\"|\"$", ""), contact.group(2));
        } else if (step.startsWith("@@")) {
            nearest(find(step.substring(2)), View::isLongClickable).performLongClick();
        } else if (step.startsWith("@")) {
            nearest(find(step.substring(1)), View::isClickable).performClick();
        } else if (step.startsWith("touch ") || step.startsWith("hold ")) {
            List<String> words = words(step);
            if (words.size() < 2)
                fail("touch and hold name a view: " + step);
            gesture(find(words.get(1)), words.subList(2, words.size()), step.startsWith("hold "));
        } else if (step.matches("wheel\\d+=.*")) {
            turnWheel(Integer.parseInt(step.substring(5, step.indexOf('='))), step.substring(step.indexOf('=') + 1).trim());
        } else if (step.contains("=")) {
            View field = find(step.substring(0, step.indexOf('=')));
            field.requestFocus();
            String text = step.substring(step.indexOf('=') + 1);
            ((TextView) field).setText(text.contains("{sms}") ? text.replace("{sms}", smsCode()) : text);
        } else {
            fail("unknown step: " + step);
        }
    }

    /** The view itself or its nearest ancestor that can take the touch; the view when none can. */
    private static View nearest(View view, Predicate<View> can) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (can.test(v))
                return v;
        }
        return view;
    }

    /** The words of a step, a "quoted text" being one word. */
    private static List<String> words(String step) {
        List<String> words = new ArrayList<>();
        Matcher word = Pattern.compile("\"[^\"]*\"|\\S+").matcher(step);
        while (word.find())
            words.add(word.group());
        return words;
    }

    /**
     * A finger on the view: it presses at the first point (held still for a long press when hold is
     * set), moves through the others and rests at the last before it lifts. Touches go to the
     * window as the screen would send them.
     */
    private void gesture(View view, List<String> points, boolean hold) {
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        View window = view.getRootView();
        if (points.isEmpty())
            points = Arrays.asList(view.getWidth() / 2 + "," + view.getHeight() / 2);
        long downTime = SystemClock.uptimeMillis();
        float[] at = point(points.get(0), origin);
        touch(window, downTime, MotionEvent.ACTION_DOWN, at);
        if (hold)
            idle(ViewConfiguration.getLongPressTimeout() + 100);
        for (String next : points.subList(1, points.size())) {
            float[] to = point(next, origin);
            int moves = Math.max(1, (int) (Math.hypot(to[0] - at[0], to[1] - at[1]) / 20));
            for (int i = 1; i <= moves; i++) {
                idle(MOVE_MS);
                touch(window, downTime, MotionEvent.ACTION_MOVE,
                        new float[]{at[0] + (to[0] - at[0]) * i / moves, at[1] + (to[1] - at[1]) * i / moves});
            }
            at = to;
        }
        // the finger rests before it lifts (longer than a velocity tracker looks back), so a drag
        // ends where it is and doesn't fling on
        idle(250);
        touch(window, downTime, MotionEvent.ACTION_MOVE, at);
        idle(MOVE_MS);
        touch(window, downTime, MotionEvent.ACTION_UP, at);
    }

    /** A point of a gesture in window coordinates: x,y from the view's corner, or the centre of the view it names. */
    private float[] point(String point, int[] origin) {
        Matcher xy = POINT.matcher(point);
        if (xy.matches())
            return new float[]{origin[0] + Float.parseFloat(xy.group(1)), origin[1] + Float.parseFloat(xy.group(2))};
        View target = find(point);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        return new float[]{at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f};
    }

    private static void touch(View window, long downTime, int action, float[] at) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The picker wheels of the window that takes input, left to right. */
    private List<View> wheels() {
        List<View> wheels = new ArrayList<>();
        collect(inputWindow(), view -> view instanceof LoopView, wheels);
        return wheels;
    }

    private static List<String> items(LoopView wheel) {
        return ReflectionHelpers.getField(wheel, "dataList");
    }

    /** Drags the wheel, two rows at a time the shortest way round, until value sits on its middle line. */
    private void turnWheel(int number, String value) {
        List<View> wheels = wheels();
        if (number < 1 || number > wheels.size())
            fail("no wheel" + number + " here: the window has " + wheels.size() + " wheels");
        LoopView wheel = (LoopView) wheels.get(number - 1);
        List<String> items = items(wheel);
        int target = -1;
        for (int i = 0; i < items.size() && target < 0; i++) {
            if (items.get(i).equalsIgnoreCase(value) || value.matches("\\d+") && items.get(i).matches("\\d+")
                    && Integer.parseInt(items.get(i)) == Integer.parseInt(value))
                target = i;
        }
        if (target < 0)
            fail("wheel" + number + " has no " + value + ": " + items);
        boolean loops = ReflectionHelpers.getField(wheel, "canLoop");
        int rowHeight = ReflectionHelpers.getField(wheel, "itemHeight");
        for (int turns = 0; wheel.getSelectedItem() != target && turns < items.size(); turns++) {
            int rows = target - wheel.getSelectedItem();
            if (loops && Math.abs(rows) > items.size() / 2)
                rows -= Integer.signum(rows) * items.size();
            rows = Math.max(-2, Math.min(2, rows));
            int x = wheel.getWidth() / 2;
            int y = wheel.getHeight() / 2;
            gesture(wheel, Arrays.asList(x + "," + y, x + "," + (y - rows * rowHeight)), false);
            idle(300);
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

    /** The number in the last text message the server stand-in sent. */
    private static String smsCode() throws IOException {
        return TestSupport.textedCode("");
    }

    /**
     * The shown view of the window that takes input with id name (the app's ids, then Android's),
     * else the one showing the text name, else a tappable one of class name (for views without
     * id); name#N takes the N-th of them on the screen.
     */
    private View find(String name) {
        name = name.replaceAll("^\"|\"$", "");
        int nth = 1;
        Matcher numbered = Pattern.compile("(.+)#(\\d+)").matcher(name);
        if (numbered.matches()) {
            name = numbered.group(1);
            nth = Integer.parseInt(numbered.group(2));
        }
        View root = inputWindow();
        List<View> found = new ArrayList<>();
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", pkg);
            if (id != 0 && found.isEmpty())
                collect(root, view -> view.getId() == id, found);
        }
        String text = name;
        if (found.isEmpty())
            collect(root, view -> view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString()), found);
        if (found.isEmpty())
            collect(root, view -> view.isClickable() && view.getClass().getSimpleName().equals(text), found);
        if (found.size() < nth)
            fail("no view \"" + name + "\"" + (nth > 1 ? " #" + nth : "") + " on " + top().getClass().getSimpleName()
                    + (root != top().getWindow().getDecorView() ? "'s " + kind(root) : ""));
        return found.get(nth - 1);
    }

    /** The shown views that match, in the order of the screen's tree. */
    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (!view.isShown())
            return;
        if (match.test(view))
            found.add(view);
        for (View child : children(view))
            collect(child, match, found);
    }

    /** A view's children that can show: of a pager, only the page it shows, not the ones kept beside it. */
    private static List<View> children(View view) {
        List<View> children = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (!(view instanceof ViewPager) || child.getRight() > view.getScrollX() && child.getLeft() < view.getScrollX() + view.getWidth())
                children.add(child);
        }
        return children;
    }

    private String kind(View window) {
        Dialog dialog = topDialog();
        return dialog != null && dialog.getWindow().getDecorView() == window ? "dialog" : "popup window";
    }

    /** Prints the top screen (or the dialog or popup window over it) and saves a screenshot of them. */
    private void show() throws IOException {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        idle(MOVE_MS); // a frame, so that what came up is laid out
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        View input = inputWindow();
        String name = activity.getClass().getSimpleName();
        // Only the dialog or popup window takes input while it shows.
        System.out.println("== " + name + (input != root ? ", a " + kind(input) + " over it:" : ""));
        wheelCount = 0;
        labels.clear();
        print(input);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered)
            System.out.println("   asks for permissions " + Arrays.toString(request.requestedPermissions) + ": !allow or !deny");
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String clipText = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(app).toString();
        if (clipText != null && !clipText.equals(shownClip))
            System.out.println("   the clipboard holds \"" + clipText + "\"");
        shownClip = clipText;

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> windows = windows();
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                canvas.drawColor(Color.argb((int) (0xFF * params.dimAmount), 0, 0, 0));
            Rect frame = new Rect();
            Gravity.apply(params.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : params.gravity,
                    window.getWidth(), window.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File(shots, String.format("%02d-%s.png", ++shotCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getPath());
    }

    /**
     * One line a shown text, field, wheel or tappable view: "@name" taps it, "@@name" holds it,
     * "name=" types into it; a map's line is followed by its markers, each where it shows.
     */
    private void print(View view) {
        if (!view.isShown())
            return;
        String id = idOf(view);
        if (id != null) {
            int n = labels.merge(id, 1, Integer::sum);
            id += n > 1 ? "#" + n : "";
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        String label = id != null ? id : view instanceof TextView ? "\"" + text + "\"" : "";
        String handle = (view.isClickable() ? "@" + label : "")
                + (view.isLongClickable() && !(view instanceof EditText) ? (view.isClickable() ? " / " : "") + "@@" + label : "");
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("   " + id + "=" + field.getText() + (field.getHint() != null ? "   (hint: " + field.getHint() + ")" : ""));
        } else if (view instanceof TextView) {
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            if (!handle.isEmpty())
                System.out.println("   " + handle + "  \"" + text + "\"" + state);
            else if (!text.trim().isEmpty())
                System.out.println("   \"" + text + "\"");
        } else if (view instanceof LoopView) {
            List<String> items = items((LoopView) view);
            System.out.println("   wheel" + ++wheelCount + "=" + (items.isEmpty() ? "" : items.get(((LoopView) view).getSelectedItem()))
                    + "   (a wheel: " + (items.isEmpty() ? "empty" : items.get(0) + " to " + items.get(items.size() - 1)) + ")");
        } else if (view instanceof RatingBar) {
            System.out.println("   " + (id != null ? id : "RatingBar") + ": " + ((RatingBar) view).getRating() + " of " + ((RatingBar) view).getNumStars() + " stars");
        } else if (view instanceof AbsSeekBar) {
            AbsSeekBar bar = (AbsSeekBar) view;
            System.out.println("   " + (id != null ? id : view.getClass().getSimpleName()) + " at " + bar.getProgress() + " of " + bar.getMax()
                    + "   (" + view.getClass().getSimpleName() + ", " + view.getWidth() + " px wide: touch it to set it)");
        } else if (!handle.isEmpty()) {
            System.out.println("   " + handle + (id != null ? "  (" : "") + view.getClass().getSimpleName() + (id != null ? ")" : ""));
        }
        if (view.getClass().getName().equals("com.google.android.gms.maps.PlainMapView"))
            printMap(view);
        for (View child : children(view))
            print(child);
    }

    private static String idOf(View view) {
        if (view.getId() > 0) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // an id made at run time has no name
            }
        }
        return null;
    }

    /**
     * The map's markers that show, at their points from the corner of the map's named view (the one
     * that "touch name x,y" touches), and how many lines it draws.
     */
    private static void printMap(View mapView) {
        View named = mapView;
        while (idOf(named) == null && named.getParent() instanceof View)
            named = (View) named.getParent();
        int[] map = new int[2];
        int[] corner = new int[2];
        mapView.getLocationInWindow(map);
        named.getLocationInWindow(corner);
        GoogleMap googleMap = ReflectionHelpers.getField(mapView, "map");
        List<Marker> markers = ReflectionHelpers.getField(googleMap, "markers");
        List<?> lines = ReflectionHelpers.getField(googleMap, "polylines");
        int hidden = 0;
        StringBuilder shown = new StringBuilder();
        for (Marker marker : markers) {
            Point p = googleMap.getProjection().toScreenLocation(marker.getPosition());
            if (!marker.isVisible() || p.x < 0 || p.y < 0 || p.x >= mapView.getWidth() || p.y >= mapView.getHeight()) {
                hidden++;
                continue;
            }
            Integer icon = ReflectionHelpers.getField(ReflectionHelpers.getField(marker, "icon"), "resourceId");
            shown.append("\n      marker").append(marker.getTitle() != null ? " \"" + marker.getTitle() + "\"" : "")
                    .append(marker.getSnippet() != null ? " (" + marker.getSnippet() + ")" : "")
                    .append(icon != 0 ? " " + mapView.getResources().getResourceEntryName(icon) : " pin")
                    .append(" at ").append(p.x + map[0] - corner[0]).append(',').append(p.y + map[1] - corner[1]);
        }
        Location myLocation = ReflectionHelpers.getField(googleMap, "myLocation");
        if (ReflectionHelpers.<Boolean>getField(googleMap, "myLocationEnabled") && myLocation != null) {
            Point p = googleMap.getProjection().toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            shown.append("\n      my location at ").append(p.x + map[0] - corner[0]).append(',').append(p.y + map[1] - corner[1]);
        }
        System.out.println("   map " + idOf(named) + String.format(" at zoom %.1f: ", googleMap.getCameraPosition().zoom) + (markers.size() - hidden) + " markers" + (hidden > 0 ? " (" + hidden + " more off the map)" : "")
                + ", " + lines.size() + " lines drawn" + shown);
    }
}
