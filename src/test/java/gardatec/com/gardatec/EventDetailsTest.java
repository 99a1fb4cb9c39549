/*
 * Robolectric tests of the EventDetails pager, covering what an event's page shows and what its
 * owner and guests can do there. Each test logs in a fresh Parse user and saves events through
 * newEvent and addPhoto. The open method then re-reads those events, stores the list in
 * SessionData and builds the activity with the tapped position under "pos". Each controller is
 * kept in the static opened list until the @After method runs the looper and tears the pages down.
 * Checks go through the fragment whose "pos" argument matches the pager's current item, and
 * through the intents the page starts and the Invite, Photo and Event rows on the server.
 */
package gardatec.com.gardatec;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.message.ChatActivity;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.SessionData;
import gardatec.com.gardatec.zoomimage.ZoomageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event pages: what a user event and a feature event show, and what the owner and guests can do there.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    /** The pages opened by a test; closed after it, as their adapters share one page count. */
    private static final List<ActivityController<EventDetails>> opened = new ArrayList<>();

    /** ButterKnife takes no click until the main looper has run once after the last one. */
    @After
    public void idle() {
        // Runs the main-looper tasks still pending, so work posted by the last step finishes
        // before the pages are torn down.
        shadowOf(Looper.getMainLooper()).idle();
        closePages();
    }

    /**
     * Takes each opened controller from resume back through pause, stop and destroy. Clearing the
     * list afterwards keeps the next test from destroying the same activities a second time.
     */
    static void closePages() {
        for (ActivityController<EventDetails> controller : opened)
            controller.pause().stop().destroy();
        opened.clear();
    }

    /**
     * Pairs the arguments in order as key and value, so map("rsvp", "no") gives {rsvp=no}. A
     * repeated key keeps its later value, and an odd count fails on the last key with
     * ArrayIndexOutOfBoundsException.
     */
    static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** An event of the logged-in user, saved as the editor saves it (the server then invites the guests). */
    static Event newEvent(String title, List<HashMap<String, String>> guests, List<HashMap<String, String>> locations) throws ParseException {
        // The image file is saved before the event so the event is saved pointing to a stored
        // file.
        ParseFile image = new ParseFile("image.png", new byte[]{1, 2, 3});
        image.save();
        Event event = new Event();
        event.setTitle(title);
        // The page's date and time texts are formatted from this moment.
        event.setDate(new Date());
        event.setUser(ParseUser.getCurrentUser());
        event.setImage(image);
        event.setGuests(guests);
        event.setLocations(locations);
        // Saving gives the event the objectId that open uses to read it back.
        event.save();
        return event;
    }

    /** Opens the pages as the home grid does: the list as the home query reads it, and the tapped position. */
    static EventDetails open(int pos, Event... events) throws ParseException {
        ArrayList<Event> list = new ArrayList<>();
        for (Event event : events)
            list.add(ParseQuery.<Event>getQuery("Event").include("user").get(event.getObjectId()));
        // The activity reads the event list from this singleton, so it must be set before the
        // activity is built.
        SessionData.getInstance().setEventList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class).putExtra("pos", pos);
        // setup carries the activity through create, start and resume, so the pager and its first
        // fragments exist when this returns.
        ActivityController<EventDetails> controller = Robolectric.buildActivity(EventDetails.class, intent).setup();
        // Recorded so closePages can destroy it after the test.
        opened.add(controller);
        return controller.get();
    }

    /** The view of the page the pager shows. */
    static View page(EventDetails details) {
        // This is null if the shown fragment has no view yet.
        return pageFragment(details).getView();
    }

    /** A Photo of the event, made on the server, and its file. */
    static ParseFile addPhoto(Event event) throws ParseException {
        ParseFile file = new ParseFile("photo.png", new byte[]{1, 2, 3});
        file.save();
        ParseObject photo = new ParseObject("Photo");
        photo.put("image", file);
        photo.put("event", event);
        photo.put("user", ParseUser.getCurrentUser());
        photo.save();
        // The Photo is added to the event's photos relation, and the relation only persists once
        // the event itself is saved.
        event.getPhotos().add(photo);
        event.save();
        return file;
    }

    @Test
    public void pagesOpenAtTheTappedEventAndShowItsDetails() throws Exception {
        TestSupport.logInNewUser("Olly");
        Event other = newEvent("Other", new ArrayList<>(), new ArrayList<>());
        Event picnic = newEvent("Picnic", Arrays.asList(map("name", "Gina", "phoneNumber", TestSupport.newPhone(), "rsvp", "none")), new ArrayList<>());
        picnic.setAbout("Bring food");
        picnic.put("schedule", Arrays.asList(map("title", "Lunch", "startTime", "12:00 PM", "endTime", "1:00 PM")));
        ParseFile file = addPhoto(picnic);

        // Position 1 is the second event passed, so the pager must open on the picnic rather than
        // the first event.
        EventDetails details = open(1, other, picnic);
        ViewPager pager = details.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        View page = page(details);
        RecyclerView photos = page.findViewById(R.id.rcy_Photos);
        // The photo grid and the guest section fill in after the page is built, so the test waits
        // for both before reading them.
        TestSupport.waitFor("photos and guests", () -> photos.getAdapter().getItemCount() == 1
                && page.findViewById(R.id.lin_main_guest).getVisibility() == View.VISIBLE);
        assertEquals("Picnic", ((CollapsingToolbarLayout) page.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals(new SimpleDateFormat("EEEE, MMM d, yyyy").format(picnic.getDate()), ((TextView) page.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(new SimpleDateFormat("h:mm a").format(picnic.getDate()), ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Bring food", ((TextView) page.findViewById(R.id.tv_dsc)).getText().toString());
        RecyclerView schedule = page.findViewById(R.id.rcy_Activities);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_main_activities).getVisibility());
        assertTrue(((TextView) schedule.getChildAt(0).findViewById(R.id.tvActivityName)).getText().toString().contains("Lunch"));
        // Reads the adapter's private photoUrls list to check that the photo is shown by its
        // server URL.
        assertEquals(file.getUrl(), ReflectionHelpers.<List<String>>getField(photos.getAdapter(), "photoUrls").get(0));
        // The page beside it is shrunk by the page transformer.
        assertEquals(1f, page.getScaleX(), 0.01f);
        // Takes whichever pager child is not the shown page. If the shown page is child 0, the
        // neighbour is child 1; otherwise it is child 0.
        assertEquals(0.85f, pager.getChildAt(pager.indexOfChild(page) == 0 ? 1 : 0).getScaleX(), 0.01f);
        // The shared-element entry from the home grid was postponed: it must have been let go.
        Object transitions = ReflectionHelpers.getField(details, "mActivityTransitionState");
        assertFalse("enter transition still postponed", ReflectionHelpers.<Boolean>getField(transitions, "mIsEnterPostponed"));
    }

    @Test
    public void aFeatureEventPageShowsOnlyItsHtmlBodyWithWorkingLinks() throws Exception {
        TestSupport.logInNewUser("Fay");
        Event feature = newEvent("Feature", new ArrayList<>(), new ArrayList<>());
        // The "default" flag turns the event into a feature event, whose page shows featureBody as
        // HTML instead of the usual sections.
        feature.put("default", true);
        feature.put("featureBody", "<p>Concerts <a href=\"https://tickets.example.com/\">tickets</a></p>");
        feature.save();

        View page = page(open(0, feature));
        TextView content = page.findViewById(R.id.mContent);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mOwnCreated).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mRightActionView).getVisibility());
        // A feature page leaves the toolbar title empty.
        assertTrue(TextUtils.isEmpty(((CollapsingToolbarLayout) page.findViewById(R.id.collapsing_toolbar)).getTitle()));
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        // Clicking the first link span should start an ACTION_VIEW intent for its href, which the
        // application shadow records.
        links[0].onClick(content);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://tickets.example.com/", view.getDataString());
    }

    /** The page fragment the pager shows. */
    static Fragment pageFragment(EventDetails details) {
        // Matches fragments by their "pos" argument rather than by list order, because the pager
        // also keeps neighbouring pages. A fragment with no arguments here would throw
        // NullPointerException.
        ViewPager pager = details.findViewById(R.id.pager);
        for (Fragment fragment : details.getSupportFragmentManager().getFragments())
            if (fragment.getArguments().getInt("pos") == pager.getCurrentItem())
                return fragment;
        throw new AssertionError("no page shown");
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(GoogleMap map) {
        // Returns an empty list while the map callback has not run yet, so the waitFor condition
        // stays false instead of throwing. Otherwise it reads the map's private markers field.
        return map == null ? new ArrayList<>() : ReflectionHelpers.<List<Marker>>getField(map, "markers");
    }

    @Test
    public void theMapPreviewPinsEachPlaceAndOpensTheViewOnlyMap() throws Exception {
        TestSupport.logInNewUser("Mia");
        // There are three kinds of location: a plain note with no placeId, a looked-up place with
        // an address, and a CUR_LOC entry.
        Event walk = newEvent("Walk", new ArrayList<>(), Arrays.asList(
                map("title", "Meet here", "latitude", "40.0176", "longitude", "-105.2797"),
                map("placeId", "PL01-pearl-street-coffee", "title", "Pearl Street Coffee", "address", "1201 Pearl St, Boulder",
                        "latitude", "40.01795", "longitude", "-105.2791", "photoUrl", ""),
                map("placeId", "CUR_LOC", "title", "current location", "address", "current location",
                        "latitude", "40.0200", "longitude", "-105.2700", "photoUrl", "f")));
        EventDetails details = open(0, walk);
        SupportMapFragment mapFragment = (SupportMapFragment) pageFragment(details).getChildFragmentManager().findFragmentById(R.id.map_half);
        // A one-slot array lets the map callback lambda hand its GoogleMap back to the test.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        TestSupport.waitFor("a pin per place", () -> markers(map[0]).size() == 3);
        List<String> pinned = new ArrayList<>();
        // Each marker carries its PlaceDetails as its tag, which is how pins are matched to place
        // names.
        for (Marker marker : markers(map[0]))
            pinned.add(((PlaceDetails) marker.getTag()).getName());
        assertTrue(pinned.containsAll(Arrays.asList("Meet here", "Pearl Street Coffee", "current location")));

        View mapView = mapFragment.getView();
        // A down at time 0 and an up at time 10 on the same point make a tap on the map preview.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent intent = shadowOf(details).peekNextStartedActivity();
        // The map is opened in view-only mode with the place list passed in placeListData.
        assertTrue(intent.getBooleanExtra("only for the show event data", false));
        assertTrue(intent.getBooleanExtra("openForSearch", false) && intent.getBooleanExtra("placeList", false));
        List<PlaceDetails> places = (List<PlaceDetails>) intent.getSerializableExtra("placeListData");
        assertEquals(3, places.size());
        // Places keep the event's location order. The second keeps its address as vicinity, and
        // the first, having no placeId, is typed "note".
        assertEquals("1201 Pearl St, Boulder", places.get(1).getVincinity());
        assertEquals("note", places.get(0).getTypes());
        // Starts the recorded intent to check that MapsActivity can open with these extras.
        TestSupport.startNext(details, MapsActivity.class);
    }

    @Test
    public void theGuestStripShowsEachGuestWithRsvpAndPicture() throws Exception {
        // This guest has an account with a profile picture, so the guest strip can show her
        // picture.
        ParseUser gina = TestSupport.logInNewUser("Gina");
        ParseFile picture = new ParseFile("profPic.jpg", new byte[]{1, 2, 3});
        picture.save();
        gina.put("profilePicture", picture);
        gina.save();
        TestSupport.logInNewUser("Olly");
        // The first guest uses that account's phone number and a lower-case name. The second has a
        // new phone with no account and no answer yet.
        Event party = newEvent("Party", Arrays.asList(map("name", "gina", "phoneNumber", gina.getString("phoneNumber"), "rsvp", "yes"),
                map("name", "Bob", "phoneNumber", TestSupport.newPhone(), "rsvp", "none")), new ArrayList<>());

        View page = page(open(0, party));
        RecyclerView guests = page.findViewById(R.id.rvContacts);
        TestSupport.waitFor("guest strip", () -> guests.getChildCount() == 2);
        View first = guests.getChildAt(0), second = guests.getChildAt(1);
        // The avatar letter is the name's first letter in upper case, so "gina" shows as "G".
        assertEquals("G", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("gina", ((TextView) first.findViewById(R.id.tvContactName)).getText().toString());
        // The RSVP icon shows only for an answered guest, and the picture only for a guest whose
        // account has one.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rsv).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_userImage).getVisibility());
        assertEquals("B", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.iv_rsv).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_userImage).getVisibility());
    }

    static ParseObject invite(Event event, String phone) throws ParseException {
        // getFirst throws ParseException when the event has no Invite for that phone.
        return ParseQuery.getQuery("Invite").whereEqualTo("event", event).whereEqualTo("phoneNumber", phone).getFirst();
    }

    @Test
    public void anInvitedGuestSeesAndChangesTheirRsvp() throws Exception {
        String ginaPhone = TestSupport.logInNewUser("Gina").getString("phoneNumber");
        TestSupport.logInNewUser("Olly");
        Event dinner = newEvent("Dinner", Arrays.asList(map("name", "Gina", "phoneNumber", ginaPhone, "rsvp", "no")), new ArrayList<>());
        // Logs in as the invited guest, so the page is seen by a guest rather than by the owner.
        ParseUser.logIn(ginaPhone, TestSupport.PASSWORD);

        View page = page(open(0, dinner));
        RadioButton no = page.findViewById(R.id.rd_btn_no);
        // Her stored answer "no" must come back checked.
        TestSupport.waitFor("her answer", no::isChecked);
        page.findViewById(R.id.rd_btn_maybe).performClick();
        // Waits until the Invite row on the server reads "maybe", which shows the click was saved.
        TestSupport.waitFor("maybe saved", () -> {
            try {
                return "maybe".equals(invite(dinner, ginaPhone).getString("rsvp"));
            } catch (ParseException e) {
                // The checked ParseException is rethrown unchecked because the condition lambda
                // cannot throw it.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void onlyTheOwnerGetsEditPhotosAndSmsAndTheirRsvpSavesNothing() throws Exception {
        String ginaPhone = TestSupport.logInNewUser("Gina").getString("phoneNumber");
        String ollyPhone = TestSupport.logInNewUser("Olly").getString("phoneNumber");
        // The owner is also on the guest list with "yes", so there is an Invite row whose answer
        // could change.
        Event trip = newEvent("Trip", Arrays.asList(map("name", "Olly", "phoneNumber", ollyPhone, "rsvp", "yes"),
                map("name", "Gina", "phoneNumber", ginaPhone, "rsvp", "none")), new ArrayList<>());

        View page = page(open(0, trip));
        for (int id : new int[]{R.id.mEditEvent, R.id.tv_photos, R.id.tvSendSms})
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        // The owner taps "no". The looper is then run for a second, real time passes, and the
        // looper runs again, so any delayed or background save would have landed before the Invite
        // is read.
        page.findViewById(R.id.rd_btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yes", invite(trip, ollyPhone).getString("rsvp"));

        // Logs in as the other guest and opens the same event again; the owner-only controls must
        // now be gone.
        ParseUser.logIn(ginaPhone, TestSupport.PASSWORD);
        page = page(open(0, trip));
        for (int id : new int[]{R.id.mEditEvent, R.id.tv_photos, R.id.tvSendSms})
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
    }

    @Test
    public void theOwnerAddsAGalleryPhotoAndOpensItFullScreen() throws Exception {
        TestSupport.logInNewUser("Pam");
        Event hike = newEvent("Hike", new ArrayList<>(), new ArrayList<>());
        ParseFile first = addPhoto(hike);
        // Permissions are granted up front, so picking a photo goes straight on without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventDetails details = open(0, hike);
        View page = page(details);
        RecyclerView grid = page.findViewById(R.id.rcy_Photos);
        TestSupport.waitFor("the photo already there", () -> grid.getAdapter().getItemCount() == 1);

        // The photos button opens a source dialog, and the "Photo Library" entry is found by its
        // text.
        page.findViewById(R.id.tv_photos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> buttons = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "Photo Library", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Writes a real 40 by 30 PNG into the cache, so the returned URI points to a decodable
        // image.
        File picked = new File(details.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(details).getNextStartedActivityForResult();
        // The started intent is a chooser, and the ACTION_GET_CONTENT request sits inside its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Delivers the picked file as a successful result, as the gallery would.
        shadowOf(details).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView temp = page.findViewById(R.id.iv_tempImage);
        TestSupport.waitFor("the picked photo loaded", () -> temp.getDrawable() != null);
        // Moves the looper 600 ms ahead so any delayed step before the upload runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitFor("the photo uploaded", () -> grid.getAdapter().getItemCount() == 2);
        // The relation now holds both the earlier photo and the new one.
        List<ParseObject> photos = hike.getPhotos().getQuery().find();
        assertEquals(2, photos.size());
        // The newest Photo by createdAt is the upload, and it must belong to the logged-in owner.
        ParseObject added = ParseQuery.getQuery("Photo").whereEqualTo("event", hike).orderByDescending("createdAt").getFirst();
        assertEquals(ParseUser.getCurrentUser().getObjectId(), added.getParseUser("user").getObjectId());
        // The existing photo stays first and the upload is appended second in the adapter's URL
        // list.
        assertEquals(first.getUrl(), ReflectionHelpers.<List<String>>getField(grid.getAdapter(), "photoUrls").get(0));
        assertEquals(added.getParseFile("image").getUrl(), ReflectionHelpers.<List<String>>getField(grid.getAdapter(), "photoUrls").get(1));

        TestSupport.waitFor("both thumbnails", () -> grid.getChildCount() == 2);
        // Tapping the second thumbnail should open the slider at index 1, with one indicator per
        // photo, so two.
        grid.getChildAt(1).findViewById(R.id.iv_add_photo).performClick();
        ImageSliderActivity slider = TestSupport.startNext(details, ImageSliderActivity.class);
        ViewPager pager = slider.findViewById(R.id.imagePager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((ViewGroup) slider.findViewById(R.id.indicator)).getChildCount());
        assertTrue(pager.getChildAt(0).findViewById(R.id.myZoomageView) instanceof ZoomageView);
    }

    @Test
    public void archivingAnEventForMeKeepsOthersArchivesClosesThePagesAndAsksHomeToReload() throws Exception {
        String phone = TestSupport.logInNewUser("Abe").getString("phoneNumber");
        Event old = newEvent("Old", new ArrayList<>(), new ArrayList<>());
        String guestPhone = TestSupport.newPhone();
        // One event is already archived for another phone, and the other has an empty archive
        // list.
        old.setArchivedUserList(Arrays.asList(guestPhone));
        old.save();
        Event unarchived = newEvent("Older", new ArrayList<>(), new ArrayList<>());
        unarchived.setArchivedUserList(new ArrayList<>());
        unarchived.save();
        for (Event event : Arrays.asList(old, unarchived)) {
            // The flag is reset before each round, so the assertion below proves this deletion set
            // it.
            AppConstants.refreshMainList = false;
            EventDetails details = open(0, event);
            // Deleting asks for confirmation first, and the positive button carries it out.
            page(details).findViewById(R.id.tv_delete).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure you want to delete an Event?", shadowOf(confirm).getMessage().toString());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The pages finish once the archive is done.
            TestSupport.waitFor("the pages closed", details::isFinishing);
            assertTrue(AppConstants.refreshMainList);
        }
        old.fetch();
        // The event is not removed; the owner's phone is appended after the archives already
        // there, giving [guestPhone, phone].
        assertEquals(Arrays.asList(guestPhone, phone), old.getArchivedUserList());
        unarchived.fetch();
        assertEquals(Arrays.asList(phone), unarchived.getArchivedUserList());
    }

    @Test
    public void theOwnersEditAndTheMessageCountOpenEditorAndChatOnThisEvent() throws Exception {
        TestSupport.logInNewUser("Ed");
        Event party = newEvent("Party", new ArrayList<>(), Arrays.asList(map("title", "Here", "latitude", "40.0176", "longitude", "-105.2797")));
        EventDetails details = open(0, party);
        View page = page(details);
        // The edit button opens the editor in edit mode with this event passed as eventData.
        page.findViewById(R.id.mEditEvent).performClick();
        Intent edit = shadowOf(details).peekNextStartedActivity();
        assertTrue(edit.getBooleanExtra("isForEdit", false));
        assertEquals(party.getObjectId(), ((Event) edit.getSerializableExtra("eventData")).getObjectId());
        // Starts the recorded intent to check that CreateEditEvent can open with this event.
        TestSupport.startNext(details, CreateEditEvent.class);

        // The message count opens chat on this event, passed under the "Data" extra.
        page.findViewById(R.id.mCount).performClick();
        Intent chat = shadowOf(details).peekNextStartedActivity();
        assertEquals(party.getObjectId(), ((Event) chat.getSerializableExtra("Data")).getObjectId());
        TestSupport.startNext(details, ChatActivity.class);

        // The back button finishes the activity.
        page.findViewById(R.id.mBack).performClick();
        assertTrue(details.isFinishing());
    }
}
