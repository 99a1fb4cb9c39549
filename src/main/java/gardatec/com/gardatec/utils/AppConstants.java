package gardatec.com.gardatec.utils;

import android.app.Activity;

import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the app's screens for the life of the process.
 */
public class AppConstants {

    /** Object id of the user who is logged in, set by the main screen. */
    public static String currentUserId;

    /** When true the main screen offers the tutorial on its next resume. */
    public static boolean startShowcaseView = false;

    /** When true the main screen reloads its events on its next resume. */
    public static boolean refreshMainList = false;

    /** Usage ids of the tutorial steps: 0 to 4 on the main screen, 5 to 8 on the map. */
    public static String showCase_0 = String.valueOf(System.currentTimeMillis());
    public static String showCase_1;
    public static String showCase_2;
    public static String showCase_3;
    public static String showCase_4;
    public static String showCase_5;
    public static String showCase_6;
    public static String showCase_7;
    public static String showCase_8;

    /** The open event-detail pager, finished after its event changes. */
    public static Activity eventDetails;

    /** The route lines drawn between tagged places, removed before they are redrawn. */
    public static List<Polyline> taggedPlacePolyLine = new ArrayList<>();
}
