/*
 * Drives CreateEditEvent under Robolectric through its user flows: a new event from the home
 * screen, the alerts on save, editing a saved event, title tags and header photos, the wizard, the
 * schedule, guests and contact groups, chat and cancel. It then checks what the Parse backend
 * holds afterwards. setUp logs in a fresh user and registers a contacts provider. The private
 * helpers tap views and idle the main looper after each tap. Child screens are built from the
 * intents the editor records, and their results are handed back with receiveResult.
 */
package gardatec.com.gardatec;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.message.ChatActivity;
import gardatec.com.gardatec.utils.AppUtilsCommon;
import gardatec.com.gardatec.utils.SessionData;
import gardatec.com.gardatec.utils.picker.popwindow.DatePickerPopWin;
import gardatec.com.gardatec.utils.picker.popwindow.TimePickerPopWin;
import stubs.contacts.ContactsStandInProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event editor: creating and editing an event with its header photo, date, time, places,
 * schedule and guests, contact groups, the chat and cancel; and the rules its save rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEditEventTest {

    /**
     * The user logged in for each test. Events and contact groups are queried with this user as
     * owner.
     */
    private ParseUser me;
    /**
     * Contacts added here are the ones ContactListActivity lists.
     */
    private ContactsStandInProvider contacts;
    /** What the pickers below are set to: January 31 next year, 7:05 PM. */
    private Date picked;

    @Before
    public void setUp() throws Exception {
        me = TestSupport.logInNewUser("Ann");
        // Registered under the system contacts authority, so the app's contact queries reach this
        // provider.
        contacts = Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        // Granted up front so the contact, camera and storage paths run without a prompt. Single
        // tests deny some of these again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Calendar cal = Calendar.getInstance();
        // Same moment the pickers are driven to by confirmDate and confirmTime. Milliseconds are
        // zeroed so it can equal the saved date exactly.
        cal.set(cal.get(Calendar.YEAR) + 1, Calendar.JANUARY, 31, 19, 5, 0);
        cal.set(Calendar.MILLISECOND, 0);
        picked = cal.getTime();
    }

    @Test
    public void createAnEvent() throws Exception {
        contacts.addContact("Bob", "5550001111");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen's new-event item starts the editor. startNext builds that activity from
        // the intent the home screen recorded.
        click(home.get().findViewById(R.id.menu_newEvent));
        CreateEditEvent editor = TestSupport.startNext(home.get(), CreateEditEvent.class);

        // The title, and a header photo from its suggestions
        typeTitle(editor, "Beach party");
        ImageView backdrop = editor.findViewById(R.id.backdrop);
        Drawable before = backdrop.getDrawable();
        // Row 0 of the suggestions holds the upload control, so row 1 is the first suggested
        // photo.
        click(row(editor.findViewById(R.id.rcy_titleImageBg), 1).findViewById(R.id.iv_image));
        // The photo loads asynchronously, so the wait compares the backdrop's drawable by identity
        // with the one it had before.
        TestSupport.waitFor("the header photo", () -> backdrop.getDrawable() != before);
        // Next: the date, then the time, then the map for the places, then the description
        click(editor.findViewById(R.id.tv_next));
        confirmDate();
        confirmTime();
        tagPlaces(editor, "PL04-mapleton-park", "PL01-pearl-street-coffee");
        ((TextView) editor.findViewById(R.id.ed_search)).setText("Bring towels");
        // With the description step open, this Next is the Done that closes the details view.
        click(editor.findViewById(R.id.tv_next));
        addScheduleItem(editor, "Swim");
        // Row 0 of the guest list is the add control. The button after it leads on to
        // ContactListActivity.
        click(row(editor.findViewById(R.id.rvContacts), 0).findViewById(R.id.rrAddContactGroup));
        click(editor.findViewById(R.id.tvContactOpenMyContact));
        pickContacts(editor, "Bob");

        // The pins are on the editor's map, the camera on the last one; a tap on the first is no map tap
        GoogleMap map = map(editor);
        // The camera rests on the last tagged place.
        assertEquals(new LatLng(40.01795, -105.2791), map.getCameraPosition().target);
        // Drops the permission requests Robolectric recorded, so the check below sees any real
        // activity start.
        skipPermissionRequests(editor);
        // Tapping the first pin moves the camera there but starts no activity, so a marker tap is
        // not handled as a map tap.
        tap(editor, map, new LatLng(40.0235, -105.286));
        assertEquals(new LatLng(40.0235, -105.286), map.getCameraPosition().target);
        assertNull(shadowOf(editor).getNextStartedActivity());

        click(editor.findViewById(R.id.tvSaveEvent));
        // Saving runs in the background, and the editor finishes once it is done.
        TestSupport.waitFor("the save", editor::isFinishing);
        assertEquals("Event Created Successfully", ShadowToast.getTextOfLatestToast());
        Event event = ParseQuery.getQuery(Event.class).whereEqualTo("user", me).getFirst();
        assertEquals("Beach party", event.getTitle());
        assertEquals("Bring towels", event.getAbout());
        assertEquals(picked, event.getDate());
        // The header photo was uploaded as a ParseFile, so it has a URL.
        assertNotNull(event.getImage().getUrl());
        assertEquals(Arrays.asList("PL04-mapleton-park", "PL01-pearl-street-coffee"), values(event.getLocations(), "placeId"));
        assertEquals("Mapleton Ave, Boulder", event.getLocations().get(0).get("address"));
        // The empty row that stays last in the schedule is saved too, as a map with no title.
        assertEquals(Arrays.asList("Swim", null), values(event.getSchedule(), "title"));
        // A guest added while creating an event gets the rsvp value "none".
        assertEquals(Collections.singletonList(guest("Bob", "5550001111", "none")), event.getGuests());
        // One Invite object is stored per guest, holding the guest's phone number.
        List<ParseObject> invites = ParseQuery.getQuery("Invite").whereEqualTo("event", event).find();
        assertEquals(1, invites.size());
        assertEquals("5550001111", invites.get(0).getString("phoneNumber"));

        // Back on the home screen the new event shows
        home.pause().resume();
        RecyclerView events = home.get().findViewById(R.id.rcy_events);
        TestSupport.waitFor("the new event at home", () -> names(events, R.id.tv_title).contains("Beach party"));
    }

    /** Each missing field has its alert, in the order title, places, date, time, and nothing is saved. */
    @Test
    public void saveChecksTitlePlacesDateAndTimeInThatOrder() throws Exception {
        CreateEditEvent editor = newEditor();
        TextView title = editor.findViewById(R.id.etEventName);
        // An empty title is the first thing Save checks.
        title.setText("");
        assertEquals("Please enter Title", alertOnSave(editor));
        title.setText("Picnic");
        assertEquals("Please Add Places", alertOnSave(editor));
        // Tapping the location field starts MapsActivity, which tagPlaces then answers.
        click(editor.findViewById(R.id.tv_location));
        tagPlaces(editor, "PL04-mapleton-park");
        assertEquals("Please enter Date", alertOnSave(editor));
        click(editor.findViewById(R.id.tv_date));
        confirmDate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter Time", alertOnSave(editor));
        assertFalse(editor.isFinishing());
        // Failed checks leave the editor open and store no event for this user.
        assertEquals(0, ParseQuery.getQuery(Event.class).whereEqualTo("user", me).count());
    }

    /** Edit: filled from the event, its places looked up again by id; Save writes into the same event. */
    @Test
    public void editAnEventAndItsPinsComeBackAsSaved() throws Exception {
        Event event = savedEvent();
        // Kept to compare the stored locations with what the edit saves.
        List<HashMap<String, String>> locations = event.getLocations();
        CreateEditEvent editor = openForEdit(event);
        // tempTaggedDataList fills in the order of the event's locations. Index 2 is the entry
        // with a place id, and its name comes from looking that id up.
        TestSupport.waitFor("the place looked up", () -> "Flatiron Grill".equals(AppUtilsCommon.tempTaggedDataList.get(2).getName()));
        // each pin on the map, though location access was not given
        TestSupport.waitFor("the pins", () -> EventDetailsTest.markers(map(editor)).size() == 3);

        assertEquals("Picnic", text(editor, R.id.etEventName).trim());
        assertEquals(new SimpleDateFormat(DatePickerPopWin.DATE_FORMAT).format(picked), text(editor, R.id.tv_date));
        assertEquals(new SimpleDateFormat(TimePickerPopWin.TIME_FORMAT).format(picked), text(editor, R.id.tv_time));
        // The location field shows the first location's title.
        assertEquals("Pond", text(editor, R.id.tv_location));
        assertEquals("Old plan", text(editor, R.id.tv_dsc));
        // The saved schedule holds one item plus an empty map, and both become rows.
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.rcy_Activities)).getAdapter().getItemCount());
        assertEquals("Bob", text(row(editor.findViewById(R.id.rvContacts), 0), R.id.tvContactName));
        // The type follows the location. No placeId gives note, the current-location id gives
        // location, and a real place id gives restaurant.
        assertEquals(Arrays.asList("note", "location", "restaurant"), Arrays.asList(AppUtilsCommon.tempTaggedDataList.get(0).getTypes(),
                AppUtilsCommon.tempTaggedDataList.get(1).getTypes(), AppUtilsCommon.tempTaggedDataList.get(2).getTypes()));

        // The description is changed through the shared box.
        click(editor.findViewById(R.id.tv_dsc));
        ((TextView) editor.findViewById(R.id.ed_search)).setText("New plan");
        click(editor.findViewById(R.id.tvSaveEvent));
        TestSupport.waitFor("the save", editor::isFinishing);
        assertEquals("Event Updated Successfully", ShadowToast.getTextOfLatestToast());
        Event saved = ParseQuery.getQuery(Event.class).get(event.getObjectId());
        assertEquals("New plan", saved.getAbout());
        assertEquals(picked, saved.getDate());
        // Each location field survives the round trip through the editor, in order. The key
        // doubles as the assertion message.
        for (String key : Arrays.asList("placeId", "title", "latitude", "longitude"))
            assertEquals(key, values(locations, key), values(saved.getLocations(), key));
        // An existing guest keeps its rsvp "yes" and is not reset to "none".
        assertEquals(Collections.singletonList(guest("Bob", "5550001111", "yes")), saved.getGuests());
        // Updating writes into the same event, so the user still has exactly one.
        assertEquals(1, ParseQuery.getQuery(Event.class).whereEqualTo("user", me).count());
    }

    @Test
    public void titleWordsBecomeTagsWhosePhotosSetTheHeader() throws Exception {
        CreateEditEvent editor = newEditor();
        typeTitle(editor, "Family party");
        RecyclerView tags = editor.findViewById(R.id.rvTags);
        // Two title words give two tags, and the second one is the word party.
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("party", text(row(tags, 1), R.id.tvTag));
        RecyclerView photos = editor.findViewById(R.id.rcy_titleImageBg);
        // Before any tag is tapped, the list holds the upload row and one photo.
        assertEquals(2, photos.getAdapter().getItemCount());

        // Tapping a tag loads its photos into the list, growing it to four rows.
        click(row(tags, 1).findViewById(R.id.tvTag));
        TestSupport.waitFor("the photos for party", () -> photos.getAdapter().getItemCount() == 4);
        ImageView backdrop = editor.findViewById(R.id.backdrop);
        Drawable before = backdrop.getDrawable();
        View photo = row(photos, 2);
        click(photo.findViewById(R.id.iv_image));
        // The tick shows on the tapped photo at once, before the header finishes loading.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.iv_selected).getVisibility());
        TestSupport.waitFor("the header photo", () -> backdrop.getDrawable() != before);

        // The tick stays with the photo when a scroll swaps its row's holder, and leaves it on the next tap
        View first = row(photos, 1);
        RecyclerView.ViewHolder second = photos.findViewHolderForAdapterPosition(2), third = photos.findViewHolderForAdapterPosition(3);
        // Binding the two holders to each other's positions imitates recycling on scroll. The tick
        // must follow adapter position 2, which now sits in third's holder.
        photos.getAdapter().bindViewHolder(second, 3);
        photos.getAdapter().bindViewHolder(third, 2);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, third.itemView.findViewById(R.id.iv_selected).getVisibility());
        // Tapping another photo moves the tick, so only one photo is marked at a time.
        click(first.findViewById(R.id.iv_image));
        assertEquals(View.GONE, third.itemView.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_selected).getVisibility());
    }

    @Test
    public void headerPhotoFromTheCameraOrTheGallery() throws Exception {
        // CAMERA is denied here, overriding setUp, so the first camera attempt takes the refused
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CreateEditEvent editor = newEditor();
        View upload = row(editor.findViewById(R.id.rcy_titleImageBg), 0).findViewById(R.id.tvUploadImage);
        // Camera refused: the settings dialog
        sheetButton(upload, "Camera");
        // answerPermissions answers the pending request. A refusal leads to the settings dialog.
        TestSupport.answerPermissions(editor, false);
        assertEquals("Please enable permissions.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Camera allowed: its thumbnail becomes the header
        sheetButton(upload, "Camera");
        TestSupport.answerPermissions(editor, true);
        // The recorded permission requests are skipped, so the next started activity is the camera
        // intent.
        skipPermissionRequests(editor);
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's thumbnail comes back as a Bitmap in the data extra. The editor writes it to
        // the non-empty file held in selectedImag.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(editor.selectedImag.length() > 0);
        // The gallery: the picked picture becomes the header
        File picture = new File(editor.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        sheetButton(upload, "Photo Library");
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        // The gallery is launched through a chooser, and the ACTION_GET_CONTENT intent sits inside
        // its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A file Uri resolves to that same file.
        assertEquals(picture, editor.selectedImag);
    }

    @Test
    public void wizardStepsWithNextBackAndTaps() throws Exception {
        CreateEditEvent editor = newEditor();
        TextView date = editor.findViewById(R.id.tv_date);
        // Next hides the tags block and opens the date picker.
        click(editor.findViewById(R.id.tv_next));
        assertEquals(View.GONE, editor.findViewById(R.id.rlTagsBlock).getVisibility());
        confirmDate();
        assertEquals(new SimpleDateFormat(DatePickerPopWin.DATE_FORMAT).format(picked), date.getText().toString());
        // The date's Next went on to the time; its Next to the location, which opens the map
        confirmTime();
        assertEquals(MapsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Back from the location: the time again, whose picker goes on backwards to the date
        click(editor.findViewById(R.id.tv_back));
        // Back from the location step reopens the time picker. Confirming it there steps backwards
        // to the date picker.
        assertTrue(latestPopup() instanceof TimePickerPopWin);
        confirmTime();
        assertTrue(latestPopup() instanceof DatePickerPopWin);
        ((DatePickerPopWin) latestPopup()).btnCancel.performClick();
        click(editor.findViewById(R.id.tv_back));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlTagsBlock).getVisibility());
        // Going back keeps the time already chosen.
        assertEquals(new SimpleDateFormat(TimePickerPopWin.TIME_FORMAT).format(picked), text(editor, R.id.tv_time));

        // Direct taps: the address and the description are typed into the shared box
        TextView box = editor.findViewById(R.id.ed_search);
        // Tapping the address or the description routes the shared box's text into that field as
        // it is typed.
        click(editor.findViewById(R.id.tv_address));
        box.setText("12 Main St");
        assertEquals("12 Main St", text(editor, R.id.tv_address));
        click(editor.findViewById(R.id.tv_dsc));
        box.setText("Bring food");
        assertEquals("Bring food", text(editor, R.id.tv_dsc));
        // At the description step, Next reads Done and closes the details view.
        assertEquals("Done", text(editor, R.id.tv_next));
        click(editor.findViewById(R.id.tv_next));
        assertEquals(View.GONE, editor.findViewById(R.id.rl_detailsView).getVisibility());
    }

    @Test
    public void scheduleItemsAreAddedEditedAndDeleted() throws Exception {
        CreateEditEvent editor = newEditor();
        RecyclerView schedule = editor.findViewById(R.id.rcy_Activities);
        // Each new item goes in before the trailing empty row, which stays last. After two items,
        // the list has three rows.
        addScheduleItem(editor, "Lunch");
        addScheduleItem(editor, "Games");
        assertEquals("Lunch", text(row(schedule, 0), R.id.tvActivityName));
        // The next item starts when the one before ends
        click(row(schedule, 2).findViewById(R.id.llMain));
        assertEquals("7:05 PM", text(editor, R.id.etActivityFrom));
        // Cancel closes the form without adding anything.
        click(editor.findViewById(R.id.tvActvityCancle));

        // Edit reopens the form with the item's text. Submit replaces the item in place, so the
        // count stays at three.
        sheetButton(row(schedule, 0).findViewById(R.id.llMain), "Edit");
        assertEquals("Lunch", text(editor, R.id.etActivityWhatsHappening));
        ((TextView) editor.findViewById(R.id.etActivityWhatsHappening)).setText("Brunch");
        click(editor.findViewById(R.id.tvActivitySubmit));
        assertEquals(3, schedule.getAdapter().getItemCount());
        assertEquals("Brunch", text(row(schedule, 0), R.id.tvActivityName));

        // Delete removes the row at once.
        sheetButton(row(schedule, 1).findViewById(R.id.llMain), "Delete");
        assertEquals(2, schedule.getAdapter().getItemCount());
        assertEquals("Brunch", text(row(schedule, 0), R.id.tvActivityName));

        // An item tapped and let go is not replaced by the next new one
        sheetButton(row(schedule, 0).findViewById(R.id.llMain), "Cancel");
        // After Cancel, the new item lands after the first row, so the list grows to three rows.
        addScheduleItem(editor, "Games");
        assertEquals(3, schedule.getAdapter().getItemCount());
        assertEquals("Brunch", text(row(schedule, 0), R.id.tvActivityName));
        assertEquals("Games", text(row(schedule, 1), R.id.tvActivityName));
    }

    /** The first empty field of the schedule form turns its hint red and nothing is added. */
    @Test
    public void scheduleFormMarksItsFirstEmptyField() throws Exception {
        CreateEditEvent editor = newEditor();
        RecyclerView schedule = editor.findViewById(R.id.rcy_Activities);
        // Row 0 is the only row of a new editor, the empty one that opens the form.
        click(row(schedule, 0).findViewById(R.id.llMain));
        TextView what = editor.findViewById(R.id.etActivityWhatsHappening);
        TextView from = editor.findViewById(R.id.etActivityFrom);
        TextView to = editor.findViewById(R.id.etActivityTo);
        // The resource colours of a marked hint and an unmarked hint.
        int red = editor.getResources().getColor(R.color.clr_red_FE_);
        int gray = editor.getResources().getColor(R.color.gray_header_bg);

        // Each Submit checks what, from and to in that order and marks only the first empty one
        // red.
        click(editor.findViewById(R.id.tvActivitySubmit));
        assertEquals(Arrays.asList(red, gray, gray), hintColors(what, from, to));
        what.setText("Lunch");
        click(editor.findViewById(R.id.tvActivitySubmit));
        assertEquals(Arrays.asList(gray, red, gray), hintColors(what, from, to));
        from.setText("1:00 PM");
        click(editor.findViewById(R.id.tvActivitySubmit));
        assertEquals(Arrays.asList(gray, gray, red), hintColors(what, from, to));
        // The form stays open, and the list keeps only its empty row.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rrActivityView).getVisibility());
        assertEquals(1, schedule.getAdapter().getItemCount());
    }

    @Test
    public void guestsFromContactsListedAlphabeticallyWithIndexAndSearch() throws Exception {
        // The lower-case name checks that sorting ignores case while the index keeps the letter as
        // written.
        contacts.addContact("carl", "5550003333");
        contacts.addContact("Bob", "5550001111");
        contacts.addContact("Alice", "5550002222");
        // A contact with two numbers makes its tap open a number sheet.
        contacts.addContact("Dora", "5550005555", "5550006666");
        CreateEditEvent editor = newEditor();
        RecyclerView guests = editor.findViewById(R.id.rvContacts);
        click(row(guests, 0).findViewById(R.id.rrAddContactGroup));
        click(editor.findViewById(R.id.tvContactOpenMyContact));

        ContactListActivity list = TestSupport.startNext(editor, ContactListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvContacts);
        // The contacts load off the main thread.
        TestSupport.waitFor("the contacts", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Alice", "Bob", "carl", "Dora"), names(rows, R.id.rv_name));
        assertEquals(Arrays.asList("A", "B", "c", "D"), texts(list.findViewById(R.id.fast_scroller)));
        TextView search = list.findViewById(R.id.edit_contact_search);
        // Search ignores case: LI matches only the one name containing li.
        search.setText("LI");
        assertEquals(Collections.singletonList("Alice"), names(rows, R.id.rv_name));
        // An empty query restores the full list.
        search.setText("");
        assertEquals(Arrays.asList("Alice", "Bob", "carl", "Dora"), names(rows, R.id.rv_name));
        // Rows 0 and 2 are picked directly, while row 3 opens the number sheet.
        click(row(rows, 0).findViewById(R.id.tvName));
        click(row(rows, 2).findViewById(R.id.tvName));
        // Of a contact with two numbers, the one tapped in the sheet
        click(row(rows, 3).findViewById(R.id.tvName));
        android.widget.ListView numbers = list.findViewById(R.id.contactNumberList);
        // Item 1 of the sheet is the second number, labelled Mobile.
        assertEquals("Mobile - 5550006666", numbers.getAdapter().getItem(1));
        numbers.performItemClick(null, 1, 1);
        click(list.findViewById(R.id.done_action));
        // The result ContactListActivity set is handed back to the editor with receiveResult.
        shadowOf(editor).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // Three guests, plus the trailing add row, which has no name view and so gives null.
        assertEquals(Arrays.asList("Alice", "carl", "Dora", null), names(guests, R.id.tvContactName));
        // SessionData keeps the number chosen for the two-number contact.
        assertEquals("5550006666", SessionData.getInstance().getContactLists().get(2).get("phoneNumber"));
        // A guest is removed from its sheet
        sheetButton(row(guests, 0).findViewById(R.id.tvName), "Delete");
        assertEquals(3, guests.getAdapter().getItemCount());
        // The first remaining guest moves up to row 0.
        assertEquals("carl", text(row(guests, 0), R.id.tvContactName));
    }

    @Test
    public void contactGroupsAreMadeListedAndAddedAsGuests() throws Exception {
        List<HashMap<String, String>> team = new ArrayList<>();
        // One blank name among five members: the count still shows 5.
        for (String name : Arrays.asList("Dan", " ", "Fay", "Gus", "Hal"))
            team.add(guest(name, TestSupport.newPhone(), null));
        ParseObject group = ParseObject.create("ContactGroup");
        group.put("name", "Team");
        group.put("owner", me);
        group.put("contacts", team);
        // Saved straight to the backend so the editor finds it when it starts.
        group.save();
        contacts.addContact("Bob", "5550001111");
        contacts.addContact("Alice", "5550002222");
        // Contacts access is denied, so making a group has to ask for it first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        CreateEditEvent editor = newEditor();
        RecyclerView groups = editor.findViewById(R.id.rvContactGroup);
        // One saved group plus the add-group row.
        TestSupport.waitFor("my groups", () -> groups.getAdapter().getItemCount() == 2);
        assertEquals("Team", text(row(groups, 0), R.id.tvContactName));
        assertEquals("5", text(row(groups, 0), R.id.tvName4));
        assertEquals("D", text(row(groups, 0), R.id.tvName2)); // a blank name has no initial

        // A new group: contact access is asked for first; no contact picked, then no name
        click(row(groups, 1).findViewById(R.id.rrAddContactGroup));
        // Granting the request leads on to ContactListActivity.
        TestSupport.answerPermissions(editor, true);
        pickContacts(editor);
        // Done with nothing picked is refused with a toast.
        assertEquals("Please select at least one contact!", ShadowToast.getTextOfLatestToast());
        click(row(groups, 1).findViewById(R.id.rrAddContactGroup));
        pickContacts(editor, "Alice", "Bob");
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.tv_submit));
        assertEquals("Please enter group name first!", ShadowToast.getTextOfLatestToast());
        // Submit with an empty name keeps the dialog open.
        assertTrue(ask.isShowing());
        ((TextView) ask.findViewById(R.id.ed_groupname)).setText("Friends");
        click(ask.findViewById(R.id.tv_submit));
        TestSupport.waitFor("the new group", () -> groups.getAdapter().getItemCount() == 3);
        ParseObject saved = ParseQuery.getQuery("ContactGroup").whereEqualTo("owner", me).whereEqualTo("name", "Friends").getFirst();
        // Members are stored as name and phone maps without an rsvp, in the list's alphabetical
        // order.
        assertEquals(Arrays.asList(guest("Alice", "5550002222", null), guest("Bob", "5550001111", null)), saved.getList("contacts"));

        // A group's members become guests
        click(row(groups, 0).findViewById(R.id.rrAddContactGroup));
        RecyclerView guests = editor.findViewById(R.id.rvContacts);
        assertEquals(Arrays.asList("Dan", " ", "Fay", "Gus", "Hal"), names(guests, R.id.tvContactName).subList(0, 5));
    }

    @Test
    public void chatOfASavedEventAndCancelWithItsConfirmDialog() throws Exception {
        Event event = savedEvent();
        CreateEditEvent editor = openForEdit(event);
        // The count view opens the event's chat, headed with the event's title.
        click(editor.findViewById(R.id.mCount));
        ChatActivity chat = TestSupport.startNext(editor, ChatActivity.class);
        assertEquals("Picnic", ((TextView) chat.findViewById(R.id.tv_header_center)).getText().toString());

        click(editor.findViewById(R.id.mBack));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure? After all  that work?", shadowOf(confirm).getMessage().toString());
        // The positive button keeps the editor open. The negative one below closes it.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(editor.isFinishing());
        click(editor.findViewById(R.id.mBack));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(editor.isFinishing());
    }

    // ---- the screens as the app starts them

    private CreateEditEvent newEditor() {
        // The newEvent extra set to true is what opens a fresh editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEditEvent.class).putExtra("newEvent", true);
        return Robolectric.buildActivity(CreateEditEvent.class, intent).setup().get();
    }

    /** As EventFragment opens it for the owner. */
    private CreateEditEvent openForEdit(Event event) {
        // The event goes in as a Serializable extra, together with isForEdit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEditEvent.class)
                .putExtra("eventData", (java.io.Serializable) event).putExtra("isForEdit", true);
        return Robolectric.buildActivity(CreateEditEvent.class, intent).setup().get();
    }

    /** An event of mine as the editor saves one: a note, the current location and a place. */
    private Event savedEvent() throws Exception {
        // The image is uploaded first so the event points at a stored file.
        ParseFile image = new ParseFile("image.png", "picture".getBytes());
        image.save();
        Event event = new Event();
        event.setTitle("Picnic");
        event.setAbout("Old plan");
        event.setDate(picked);
        event.setUser(me);
        event.setImage(image);
        event.setLocations(Arrays.asList(
                location(null, "Pond", "40.02", "-105.27"),
                location("CUR_LOC", "Current Location", "40.0176", "-105.2797"),
                location("PL02-flatiron-grill", "Flatiron Grill", "40.0161", "-105.2815")));
        HashMap<String, String> lunch = new HashMap<>();
        lunch.put("title", "Lunch");
        lunch.put("startTime", "1:00 PM");
        lunch.put("endTime", "2:00 PM");
        // An empty map after the real item, the same shape the editor saves for its trailing row.
        event.setSchedule(Arrays.asList(lunch, new HashMap<>()));
        event.setGuests(new ArrayList<>(Collections.singletonList(guest("Bob", "5550001111", "yes"))));
        event.save();
        // Fetched again with user included, so the editor gets the owner's data and not a bare
        // pointer.
        return ParseQuery.getQuery(Event.class).include("user").get(event.getObjectId());
    }

    private static HashMap<String, String> location(String placeId, String title, String lat, String lng) {
        HashMap<String, String> location = new HashMap<>();
        // placeId is left out when null rather than stored as null.
        if (placeId != null)
            location.put("placeId", placeId);
        location.put("title", title);
        location.put("latitude", lat);
        location.put("longitude", lng);
        return location;
    }

    private static HashMap<String, String> guest(String name, String phone, String rsvp) {
        HashMap<String, String> guest = new HashMap<>();
        guest.put("name", name);
        guest.put("phoneNumber", phone);
        // rsvp is left out when null, so the map matches a stored group member.
        if (rsvp != null)
            guest.put("rsvp", rsvp);
        return guest;
    }

    /** MapsActivity for result as the editor starts it; its "Next" answers 124 with the places tagged there. */
    private static void tagPlaces(CreateEditEvent editor, String... placeIds) {
        Intent map = shadowOf(editor).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The request code 124 travels in the resultTemplist extra.
        assertEquals(124, map.getIntExtra("resultTemplist", 0));
        List<PlaceDetails> found = new ArrayList<>();
        for (String id : placeIds) {
            // Each id is looked up through the editor's own getPlaceDetailsById. The wait lasts
            // until found is one longer than the shared list. The place is then added to the
            // shared tempTaggedDataList.
            editor.getPlaceDetailsById(id, (place, a, b, c) -> found.add(place), false, false);
            TestSupport.waitFor("the place " + id, () -> found.size() == AppUtilsCommon.tempTaggedDataList.size() + 1);
            AppUtilsCommon.tempTaggedDataList.add(found.get(found.size() - 1));
        }
        // An empty result intent: the places travel through the shared static list, not through
        // extras.
        shadowOf(editor).receiveResult(map, 124, new Intent());
    }

    /** ContactListActivity as the editor starts it: tap each named contact, Done, and its answer back. */
    private static void pickContacts(Activity from, String... names) {
        // Recorded permission requests come first, so they are skipped for startNext to find
        // ContactListActivity.
        skipPermissionRequests(from);
        ContactListActivity list = TestSupport.startNext(from, ContactListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvContacts);
        TestSupport.waitFor("the contacts", () -> rows.getAdapter().getItemCount() > 0);
        List<String> shown = names(rows, R.id.rv_name);
        for (String name : names)
            click(row(rows, shown.indexOf(name)).findViewById(R.id.tvName));
        click(list.findViewById(R.id.done_action));
        shadowOf(from).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private void addScheduleItem(CreateEditEvent editor, String what) {
        RecyclerView schedule = editor.findViewById(R.id.rcy_Activities);
        // The last row is the empty one that opens the form for a new item.
        click(row(schedule, schedule.getAdapter().getItemCount() - 1).findViewById(R.id.llMain));
        ((TextView) editor.findViewById(R.id.etActivityWhatsHappening)).setText(what);
        // From and To each open the time picker, and both are set to 7:05 PM.
        click(editor.findViewById(R.id.etActivityFrom));
        confirmTime();
        click(editor.findViewById(R.id.etActivityTo));
        confirmTime();
        click(editor.findViewById(R.id.tvActivitySubmit));
    }

    // ---- controls

    private static void typeTitle(CreateEditEvent editor, String title) {
        ((TextView) editor.findViewById(R.id.etEventName)).setText(title);
        // Advances the main looper by half a second, so work the title change posts with a delay
        // runs before the wait for photos.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView photos = editor.findViewById(R.id.rcy_titleImageBg);
        TestSupport.waitFor("photo suggestions", () -> photos.getAdapter().getItemCount() > 1);
    }

    private static android.widget.PopupWindow latestPopup() {
        // The pickers show as PopupWindows, so the latest one the application shadow recorded is
        // the one just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The date picker set to the picked day: next year, January 31. */
    private static void confirmDate() {
        // Idle first so the picker is showing before its wheels are read.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerPopWin picker = (DatePickerPopWin) latestPopup();
        // Zero-based positions: the selected year plus one, month 0 and day 30.
        picker.yearLoopView.setInitPosition(picker.yearLoopView.getSelectedItem() + 1);
        picker.monthLoopView.setInitPosition(0);
        picker.dayLoopView.setInitPosition(30);
        picker.btnConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The time picker set to 7:05 PM. */
    private static void confirmTime() {
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerPopWin picker = (TimePickerPopWin) latestPopup();
        // Hour position 6 is 7, minute position 5 is 05, and meridian position 1 is PM.
        picker.hourLoopView.setInitPosition(6);
        picker.minuteLoopView.setInitPosition(5);
        picker.meridianLoopView.setInitPosition(1);
        picker.btnConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks Save, reads the newest AlertDialog's message and dismisses it with the positive
     * button, so the next call sees a fresh dialog.
     */
    private static String alertOnSave(CreateEditEvent editor) {
        click(editor.findViewById(R.id.tvSaveEvent));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        return message;
    }

    /** Taps view, which opens an ActionSheet, and then the sheet's button titled title. */
    private static void sheetButton(View view, String title) {
        click(view);
        ArrayList<View> found = new ArrayList<>();
        // Finds the button by its text in the dialog's view tree and taps the first match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** The permission dialogs Robolectric records as started activities. */
    private static void skipPermissionRequests(Activity activity) {
        Intent next;
        // Only requests at the head of the queue are dropped. The loop stops at the first intent
        // that is not a permission request.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()))
            shadowOf(activity).getNextStartedActivity();
    }

    private static void click(View view) {
        // Idling after each click runs whatever the click posted to the main thread.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Scroll first so the row is laid out and bound, since it may have no holder until then.
        list.scrollToPosition(position);
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row without that view gives null, which is how trailing add rows appear in these
            // lists.
            names.add(row(list, i).findViewById(id) == null ? null : text(row(list, i), id));
        }
        return names;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects the texts of non-empty TextViews depth-first, skipping empty ones.
        if (view instanceof TextView && ((TextView) view).length() > 0)
            texts.add(((TextView) view).getText().toString());
        else if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<Integer> hintColors(TextView... fields) {
        List<Integer> colors = new ArrayList<>();
        for (TextView field : fields)
            colors.add(field.getCurrentHintTextColor());
        return colors;
    }

    private static List<Object> values(List<? extends Map<String, ?>> maps, String key) {
        List<Object> values = new ArrayList<>();
        for (Map<String, ?> map : maps)
            values.add(map.get(key));
        return values;
    }

    private static void tap(CreateEditEvent editor, GoogleMap map, LatLng at) {
        android.graphics.Point p = map.getProjection().toScreenLocation(at);
        View view = editor.getSupportFragmentManager().findFragmentById(R.id.map_half).getView();
        // A DOWN then an UP at the same point make a tap on the map view.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GoogleMap map(CreateEditEvent editor) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) editor.getSupportFragmentManager().findFragmentById(R.id.map_half)).getMapAsync(m -> map[0] = m);
        TestSupport.waitFor("the map", () -> map[0] != null);
        return map[0];
    }
}
