/*
 * Shows the signed-in user's home screen: a two-column grid of events, a list of unread
 * notifications with a count badge, a small map that follows the device location, a floating menu,
 * and a first-run guided tour. Event loading is two chained Parse queries: getData finds the
 * user's invitations by phone number, then getEvents combines featured, own and invited events
 * into one OR query. Both lists are refreshed on create, on pull-to-refresh and on resume. Global
 * flags in AppConstants decide whether the tour starts or the event list reloads when the screen
 * resumes. Tour steps are chained through the intro listener.
 */
package gardatec.com.gardatec;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.dinuscxj.refresh.IRefreshStatus;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gardatec.com.gardatec.adapter.ChatNotificationAdapter;
import gardatec.com.gardatec.adapter.EventAdapter;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.customeinterface.CustomClickListener;
import gardatec.com.gardatec.customeinterface.DialogListener;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.message.MessageListActivity;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;
import gardatec.com.gardatec.utils.SessionData;

public class MainActivity extends BaseActivity implements OnMapReadyCallback, CustomClickListener, IRefreshStatus, RecyclerRefreshLayout.OnRefreshListener, MaterialIntroListener {
    private static final String TAG = "MainActivity";
    @BindView(R.id.rcy_events)
    RecyclerView rcyEvents;
    @BindView(R.id.rcy_notification)
    RecyclerView rcyNotification;
    @BindView(R.id.iv_header_center)
    ImageView ivHeaderCenter;
    @BindView(R.id.iv_header_right)
    ImageView ivHeaderRight;
    @BindView(R.id.menu_search)
    FloatingActionButton menuSearch;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.menu_newEvent)
    FloatingActionButton menuNewEvent;
    @BindView(R.id.menu_profile)
    FloatingActionButton menuProfile;
    @BindView(R.id.menu_myEvent)
    FloatingActionButton menuMyEvent;
    @BindView(R.id.menu_messages)
    FloatingActionButton menuMessages;
    @BindView(R.id.FabMainMenu)
    FloatingActionMenu fabMainMenu;
    @BindView(R.id.lin_menu_List)
    LinearLayout linMenuList;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout refreshLayout;
    @BindView(R.id.rcyRefreshNotification)
    RecyclerRefreshLayout rcyRefreshNotification;
    @BindView(R.id.rl_mainActivity)
    RelativeLayout rlMainActivity;
    private EventAdapter eventAdapter;
    /**
     * The same list instance is handed to EventAdapter in init, so it is cleared and refilled in
     * place; assigning a new list would leave the adapter showing stale data.
     */
    private ArrayList<Event> eventList = new ArrayList<>();
    private ArrayList<ParseObject> listData = new ArrayList<>();
    private ChatNotificationAdapter chatNotificationAdapter;
    /**
     * Backs ChatNotificationAdapter by reference, like eventList, so it is only ever mutated in
     * place.
     */
    private List<ParseObject> listChatNotification = new ArrayList<>();
    private GoogleMap mMap;
    private ArrayList<String> inviteIds = new ArrayList<>();
    /**
     * Tracks whether the notification list panel is visible; openCloseNotificationMenu flips it
     * together with the panel's visibility.
     */
    private boolean isOpend = false;
    SupportMapFragment mapFragment;
    /**
     * Event object IDs from the latest Invite query, one per invitation, in query order.
     */
    String[] objectIdList;


    @BindView(R.id.showView)
    View showView;
    @BindView(R.id.tempView)
    View tempView;
    @BindView(R.id.tempFab)
    ImageView tempFab;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.rl_map)
    RelativeLayout rlMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen before any other call here, because locationPermission, init and the
        // loaders all touch the bound views.
        ButterKnife.bind(this);
        // The map fragment only gets its async callback once fine location is granted, so
        // onMapReady never runs if the user refuses.
        locationPermission();

        if (!isGPSEnabled(this)) {
            Toast.makeText(MainActivity.this, "Please turn on Gps Location", Toast.LENGTH_SHORT).show();
        }
        // init must run before the loaders, since their callbacks notify the adapters it creates.
        init();
        getNotifications();
        getData();
        refreshLayout.setOnRefreshListener(this);

    }

    private void locationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.map_half);
                        mapFragment.getMapAsync(this);

                    } else {
                        // Location permission denied
                        Toast.makeText(this, "This app need Location Access to work Fully", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only a successful result for request code 125 reloads the events; other results and
        // codes are ignored.
        if (resultCode == RESULT_OK)
            if (requestCode == 125) getData();

    }

    /**
     * Sets up both lists and their adapters, wires the notification pull-to-refresh, and records
     * the current user's ID. ParseUser.getCurrentUser() must be non-null here, so a signed-in
     * session is required.
     */
    private void init() {
        AppUtilsCommon.isGooglePlayServicesAvailable(this);

        // Events are laid out two per row.
        rcyEvents.setLayoutManager(new GridLayoutManager(this, 2));
        eventAdapter = new EventAdapter(eventList, this);
        rcyEvents.setAdapter(eventAdapter);
        ivHeaderCenter.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(this);
        rcyRefreshNotification.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNotifications();
            }
        });
        rcyNotification.setLayoutManager(new LinearLayoutManager(this));
        chatNotificationAdapter = new ChatNotificationAdapter(this, listChatNotification);
        rcyNotification.setAdapter(chatNotificationAdapter);
        // Stores the signed-in user's ID in a global so other screens can read it.
        AppConstants.currentUserId = ParseUser.getCurrentUser().getObjectId();

        // Tapping outside the open floating menu closes it.
        fabMainMenu.setClosedOnTouchOutside(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The tour is offered only while the global flag is set; the flag is cleared right after
        // the dialog is shown, so it is offered once per setting of the flag.
        if(AppConstants.startShowcaseView){
            AppUtilsCommon.showDialogMessage(this, "Welcome to Gardatec!",
                    "Would you like a quick tutorial?",
                    "Yes", "Skip", getResources().getColor(R.color.blue_text),
                    getResources().getColor(R.color.blue_text), new DialogListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            Log.d(TAG, "onPositiveButtonClicked() called");
                            // Starts the tour at the step with usage ID showCase_0; when the user
                            // taps, onUserClicked receives that ID and moves to the next step.
                            MaterialIntroView.Builder mBuilder = new MaterialIntroView.Builder(MainActivity.this)
                                    .enableDotAnimation(false)
                                    .setFocusType(Focus.MINIMUM)
                                    .setDelayMillis(100)
                                    .performClick(true)
                                    .setInfoText("Welcome to Gardatec! Let's show you around." +
                                            "Tap anywhere to begin.")
                                    .setTarget(showView)
                                    .setShape(ShapeType.RECTANGLE)
                                    .setUsageId(AppConstants.showCase_0).setIdempotent(true)
                                    .dismissOnTouch(true).setTargetPadding(1)
                                    .setListener(MainActivity.this);

                                    mBuilder.show();
                        }

                        @Override
                        public void onNegativeButtonClicked() {

                        }
                    });
            AppConstants.startShowcaseView=false;
        }
        // Another screen can set this flag to ask for a reload on return; it is cleared after the
        // reload starts so later resumes do not refetch.
        if (AppConstants.refreshMainList) {
            getData();
            AppConstants.refreshMainList = false;
        }
        // Unread notifications are fetched on every resume, so the badge reflects anything read on
        // other screens.
        getNotifications();

    }

    /**
     * First stage of event loading: finds up to 100 Invite rows whose phoneNumber matches the
     * current user's, collects the ID of each row's linked event, and passes them to getEvents.
     * The spinner shown here is hidden in getEvents on success, or here on query failure. Without
     * a network only the pull-to-refresh indicator is stopped, since no spinner was shown.
     */
    private void getData() {
        if (isNetwork()) {
            progressShow(true);
            ParseUser parseUser = ParseUser.getCurrentUser();
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Invite");
            query.whereEqualTo("phoneNumber", parseUser.getString("phoneNumber"));
            query.setLimit(100);
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> objects, ParseException e) {
                    Log.d(TAG, "done() called with: objects = [" + objects + "], e = [" + e + "]");
                    if (e == null) {
                        listData.clear();
                        inviteIds.clear();
                        // For example, 3 invitations give a 3-element array holding the three
                        // linked event IDs.
                        objectIdList = new String[objects.size()];
                        for (int i = 0; i < objects.size(); i++) {
                            objectIdList[i] = objects.get(i).getParseObject("event").getObjectId();

                        }
                        getEvents(objectIdList);
                    } else {
                        refreshLayout.setRefreshing(false);
                        progressShow(false);
                    }
                }
            });
        } else {
            refreshLayout.setRefreshing(false);
        }

    }

    /**
     * Second stage: ORs three queries, featured default events, events the current user created,
     * and events whose IDs came from the invitations. It then drops any event archived globally or
     * archived for this user's phone number, sorts newest date first, includes the creating user,
     * and keeps at most 100 results.
     */
    private void getEvents(final String[] eventIds) {
        Log.d(TAG, "getEvents() called with: eventList = " + eventIds);
        Log.d(TAG, "getEvents: phNumber " + String.valueOf(ParseUser.getCurrentUser().getList("phoneNumber")));
        ParseQuery<Event> query1 = ParseQuery.getQuery("Event");
        query1.whereEqualTo("user", ParseUser.getCurrentUser());

        ParseQuery<Event> query2 = ParseQuery.getQuery("Event");
        query2.whereContainedIn("objectId", Arrays.asList(eventIds));
        ParseQuery<Event> featuredQuery = ParseQuery.getQuery("Event");
        featuredQuery.whereEqualTo("featured", true);
        featuredQuery.whereEqualTo("default", true);
        List<ParseQuery<Event>> queries = new ArrayList<ParseQuery<Event>>();
        queries.add(featuredQuery); //for featured events
        queries.add(query1); //for events you created
        queries.add(query2); //for invitations to events
        List<String> phNumList = new ArrayList<>();
        phNumList.add(ParseUser.getCurrentUser().getString("phoneNumber"));
        ParseQuery<Event> mainQuery = ParseQuery.or(queries);
        mainQuery.orderByDescending("date");
        mainQuery.include("user");
        // archivedForUsers holds phone numbers, so the current user's number is wrapped in a
        // one-element list for the not-contained-in filter.
        mainQuery.whereNotContainedIn("archivedForUsers", phNumList);
        mainQuery.whereNotEqualTo("archived", true);
        mainQuery.setLimit(100);
        // The grid is replaced only on success; on failure it keeps its previous contents. Both
        // progress indicators are stopped in either case.
        mainQuery.findInBackground(new FindCallback<Event>() {
            public void done(List<Event> objects, ParseException e) {
                Log.d(TAG, "done: " + objects);
                if (e == null) {
                    eventList.clear();
                    eventList.addAll(objects);
                    eventAdapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);
                progressShow(false);
            }
        });


    }

    /**
     * Loads the current user's unread Notification rows, newest first, with each row's event and
     * that event's creator included. Nothing happens when offline. On success it shows the bell
     * and a badge with the count, or hides both and closes the panel when there are none.
     */
    public void getNotifications() {
        if (isNetwork()) {
            Log.d(TAG, "getNotifications() called");
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Notification");
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.whereNotEqualTo("read", true);
            query.orderByDescending("createdAt");
            query.include("eventObj.user");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    Log.d(TAG, "done() getNotifications with: objects = [" + objects + "], e = [" + e + "]");
                    if (e == null) {
                        listChatNotification.clear();
                        if (objects.size() > 0)
                            listChatNotification.addAll(objects);
                        // For example, 4 unread rows show the bell and a badge reading "4".
                        if (listChatNotification.size() > 0) {
                            ivHeaderRight.setVisibility(View.VISIBLE);
                            ivHeaderRight.setImageResource(R.mipmap.ic_bell);
                            tvBadge.setVisibility(View.VISIBLE);
                            tvBadge.setText(String.valueOf(listChatNotification.size()));
                        } else {
                            tvBadge.setVisibility(View.GONE);
                            ivHeaderRight.setVisibility(View.GONE);
                            // Forcing the flag to true before the toggle makes the toggle always
                            // close the panel, whatever state it was in.
                            isOpend = true;
                            openCloseNotificationMenu();
                        }
                        chatNotificationAdapter.notifyDataSetChanged();


                    }
                    // Runs on success and failure, so the notification pull-to-refresh spinner
                    // never stays on.
                    rcyRefreshNotification.setRefreshing(false);
                }
            });
        }

    }


    /**
     * Called once the map is available.
     * Opens the map screen on tap and, if location permission is granted,
     * enables the my-location layer and follows location changes.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Any tap on the small map opens the full map screen in its main mode; the shared
        // tagged-data list is emptied first so that screen starts without leftover data.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                AppUtilsCommon.tempTaggedDataList.clear();
                Intent intent = new Intent(MainActivity.this, MapsActivity.class);
                intent.putExtra("openForMain",true);
                startActivity(intent);
            }
        });

        // Returns early unless fine or coarse location is granted; the map stays usable for taps,
        // but the location layer and camera following are not enabled.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.setOnMyLocationChangeListener(myLocationChangeListener);

    }

    /**
     * On every location fix, saves the position in the shared AppUtilsCommon.currentLocation for
     * other screens and re-centres the map on it at zoom 16.
     */
    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            LatLng loc = AppUtilsCommon.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap != null) {
                mMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(loc, 16.0f));
            }
        }

    };

    /**
     * The header bell and the notification panel both toggle the panel. Each menu entry closes the
     * floating menu and opens its screen; the order of closing and starting differs between cases
     * but does not change the result.
     */
    @OnClick({R.id.iv_header_right,R.id.lin_menu_List, R.id.menu_search, R.id.menu_myEvent, R.id.menu_newEvent, R.id.menu_messages, R.id.menu_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
            case R.id.lin_menu_List:
                openCloseNotificationMenu();
                break;
            case R.id.menu_myEvent:
                startActivity(new Intent(MainActivity.this, MyEventActivity.class));
                fabMainMenu.close(true);
                break;
            case R.id.menu_newEvent:
                Intent intent = new Intent(this, CreateEditEvent.class);
                intent.putExtra("newEvent", true);
                startActivity(intent);
                fabMainMenu.close(true);
                break;
            case R.id.menu_messages:
                fabMainMenu.close(true);
                startActivity(new Intent(MainActivity.this, MessageListActivity.class));

                break;
            case R.id.menu_profile:
                fabMainMenu.close(true);
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                break;
            case R.id.menu_search:
                fabMainMenu.close(true);
                // Cleared for the same reason as the map tap, but the map screen is opened in
                // search mode.
                AppUtilsCommon.tempTaggedDataList.clear();
                Intent intents = new Intent(MainActivity.this, MapsActivity.class);
                intents.putExtra("openForSearch",true);
                startActivity(intents);
                break;

        }
    }


    /**
     * Flips the notification panel between shown and hidden and keeps isOpend in step with it.
     */
    private void openCloseNotificationMenu() {
        if (isOpend) {
            isOpend = false;
            linMenuList.setVisibility(View.GONE);
        } else {
            isOpend = true;
            linMenuList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by EventAdapter when an event tile is tapped. The whole event list is stored in the
     * SessionData singleton, and only the tapped position is passed, so the details screen reads
     * the event at pos from that shared list. The image's transition name drives a shared-element
     * animation into the details screen.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void customClick(ImageView ivEventImage, int pos) {
        SessionData.getInstance().setEventList(eventList);
        Intent intent = new Intent(MainActivity.this, EventDetails.class);
        intent.putExtra("pos",pos);
        intent.putExtra("animation",ViewCompat.getTransitionName(ivEventImage));
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this, ivEventImage, ViewCompat.getTransitionName(ivEventImage)).toBundle());

    }

    /**
     * Pull-to-refresh status callbacks only log; they do not change any state.
     */
    @Override
    public void reset() {
        Log.d(TAG, "reset() called");
    }

    @Override
    public void refreshing() {
        Log.d(TAG, "refreshing() called");
    }

    @Override
    public void refreshComplete() {
        Log.d(TAG, "refreshComplete() called");
    }

    @Override
    public void pullToRefresh() {
        Log.d(TAG, "pullToRefresh() called");

    }

    @Override
    public void releaseToRefresh() {
        Log.d(TAG, "releaseToRefresh() called");

    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {
        Log.d(TAG, "pullProgress() called with: pullDistance = [" + pullDistance + "], pullProgress = [" + pullProgress + "]");

    }

    /**
     * Pull-to-refresh on the event grid reloads both notifications and events; each query stops
     * its own indicator when it finishes.
     */
    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh() called");
        getNotifications();
        getData();
    }


    /**
     * Advances the tour. The library calls this with the usage ID of the step just dismissed, and
     * each branch stores a fresh ID for the next step in AppConstants before showing it. The steps
     * therefore run in order: events grid, menu button, open menu, map, then the full map screen
     * in tour mode.
     */
    @Override
    public void onUserClicked(String usageID) {
        if (usageID.equals(AppConstants.showCase_0)) {
            // Each new step ID comes from the current thread's CPU time in milliseconds.
            AppConstants.showCase_1 = String.valueOf(SystemClock.currentThreadTimeMillis());
            showCase(rcyEvents.getChildAt(0), "This is an event. Events that you have created or have been invited to will show " +
                    " up here.", AppConstants.showCase_1, this);
        } else if (usageID.equals(AppConstants.showCase_1)) {
            AppConstants.showCase_2 = String.valueOf(SystemClock.currentThreadTimeMillis());
            showCase(tempFab, "Tap the \"Q\" to open the menu.You can create an event by tapping on the \"New Event +\" icon. Tap anywhere to close the Menu."
                    , AppConstants.showCase_2, this);
        } else if (usageID.equals(AppConstants.showCase_2)) {
            // The real menu is opened programmatically so the next highlight covers its expanded
            // entries; it is closed again in the following step before the map is highlighted.
            fabMainMenu.open(true);
            AppConstants.showCase_3 = String.valueOf(SystemClock.currentThreadTimeMillis());
            showCase(tempView, "Tap any where to dismiss", AppConstants.showCase_3, this);
        } else if (usageID.equals(AppConstants.showCase_3)) {
            fabMainMenu.close(false);
            AppConstants.showCase_4 = String.valueOf(SystemClock.currentThreadTimeMillis());
            showCase(rlMap, "Tap here on the \"Where To\" map to search locations \"Near By\" ", AppConstants.showCase_4, this);
        } else if (usageID.equals(AppConstants.showCase_4)) {
            // Last step: opens the map screen in main mode with the tour flag so that screen can
            // continue the tour.
            AppUtilsCommon.tempTaggedDataList.clear();
            Intent intent = new Intent(MainActivity.this, MapsActivity.class);
            intent.putExtra("openForMain",true);
            intent.putExtra("OPEN_FOR_SHOWCASE", true);
            startActivity(intent);
        }
    }
private void getImageOfTitle(){

}
}
