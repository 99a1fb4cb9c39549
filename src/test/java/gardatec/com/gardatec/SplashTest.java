/*
 * Robolectric tests of the first screen Splash opens: MainActivity when a Parse session is cached,
 * SignUp when none is. Each test sets up the session, starts Splash, moves the main looper 800 ms
 * of virtual time forward for its delayed start, and checks the started intent with startNext.
 */
package gardatec.com.gardatec;

import android.os.Looper;

import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Splash opens the home screen with a cached session, sign-up without one.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withASessionSplashOpensTheHomeScreen() throws Exception {
        TestSupport.logInNewUser("Ann");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash starts the next screen after a delay, and these tests count on 800 ms of virtual
        // time covering it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestSupport.startNext(splash, MainActivity.class);
    }

    @Test
    public void withoutASessionSplashOpensSignUp() throws Exception {
        // Removes any session an earlier test left, so Splash finds no user.
        ParseUser.logOut();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestSupport.startNext(splash, SignUp.class);
    }
}
