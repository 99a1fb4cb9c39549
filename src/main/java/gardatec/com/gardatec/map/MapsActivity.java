/*
 * Shows a Google map of the user's tagged places and of nearby-search results for their liked
 * interest keywords, plus a long-press radial menu to set a starting location, jump to the current
 * position or drop a note. onCreate asks for fine location; once it is granted, locationPermission
 * loads the map fragment and runs init, and onMapReady installs the map handlers. The Tagged and
 * Interests radio buttons swap which list backs the bottom menu, through refreshMenuData and
 * refreshTaggedList. Each interest search makes a nearby Places request and then an ads request,
 * and files markers and places in maps keyed by keyword, "searchbar" or "INTEREST_EVENT". Intent
 * extras choose where the tagged places and the starting location live: the shared
 * AppUtilsCommon.tempTaggedDataList, the passed event list, or records stored through
 * PlaceDetails.
 */
package gardatec.com.gardatec.map;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.mobiwise.materialintro.animation.MaterialIntroListener;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gardatec.com.gardatec.BaseActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.adapter.PlaceInterestsMenuAdapter;
import gardatec.com.gardatec.adapter.PlaceSearchAdapter;
import gardatec.com.gardatec.adapter.PlaceTaggedAdapter;
import gardatec.com.gardatec.bean.MenuLikedBean;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.CustomTouchListener;
import gardatec.com.gardatec.customeinterface.OnViewCrossed;
import gardatec.com.gardatec.customeinterface.PlaceDetailsFetchListener;
import gardatec.com.gardatec.customeinterface.PlaceInterestsDelete;
import gardatec.com.gardatec.network.CallHelper;
import gardatec.com.gardatec.network.NetworkRequest;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;
import gardatec.com.gardatec.utils.DirectionsJSONParser;
import gardatec.com.gardatec.utils.customclass.CircleDrag;
import gardatec.com.gardatec.utils.customclass.CustomLinerLayOut;
import gardatec.com.gardatec.utils.customclass.StaticMapFragment;

/**
 * The activity is its own listener for the map, routing, radial menu, place-detail fetches,
 * interest deletion and showcase steps, so the adapters, CircleDrag and the tour all get this
 * activity as their callback target.
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback, PlaceDetailsFetchListener, PlaceInterestsDelete,
        RoutingListener, OnViewCrossed,MaterialIntroListener,GoogleMap.OnMyLocationClickListener {
    private static final int[] COLORS = new int[]{R.color.black_trans, R.color.blue_text, R.color.clr_red_FE_, R.color.gray_header_bg, R.color.primary_dark_material_light};
    private static final String TAG = "MapsActivity";
    /**
     * Red ball of the long-press menu. Choosing its hit target sets gotoCurrentLocation, which
     * dragViewAction turns into a camera move to the last known position.
     */
    @BindView(R.id.view_pin_red)
    ImageView viewPinRed;
    /**
     * Blue ball. Choosing it sets plantLocation, so lifting the finger drops or moves the
     * starting-location pin at the long-pressed point.
     */
    @BindView(R.id.view_location_blue)
    ImageView viewLocationBlue;

    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    /**
     * Yellow notes ball. init makes it visible only when the screen works on the temporary list
     * and was not opened for search.
     */
    @BindView(R.id.view_notes_yellow)
    ImageView viewNotesYellow;

    /**
     * Outer layout that takes touch delivery over from the map fragment while the long-press menu
     * is open, so finger moves steer the menu instead of panning.
     */
    @BindView(R.id.lin_mapOuter)
    CustomLinerLayOut linMapOuter;
    /**
     * The radial menu itself. The touch listener centres it under the finger on ACTION_DOWN and
     * hides it on ACTION_UP.
     */
    @BindView(R.id.rl_MenuView)
    RelativeLayout rlMenuView;
    /**
     * Touch surface handed to CircleDrag; the map touch listener forwards every in-bounds event to
     * it.
     */
    @BindView(R.id.view_circle)
    View viewCircle;
    @BindView(R.id.iv_dragsTempShowCase)
    ImageView ivDragsTempShowCase;
    @BindView(R.id.rl_dragBg)
    RelativeLayout rlDragBg;


    /**
     * The three *_temp views are the hit targets handed to CircleDrag. OnViewTouched compares the
     * id it receives with theirs, while the visible balls are only moved for show.
     */
    @BindView(R.id.view_pin_red_temp)
    View viewPinRedTemp;
    @BindView(R.id.view_location_blue_temp)
    View viewLocationBlueTemp;
    @BindView(R.id.view_pin_notes_temp)
    View viewPinNotesTemp;
    @BindView(R.id.TempTouchView)
    View tempTouchView;
    @BindView(R.id.view_center_of_circle)
    View viewCenterOfCircle;
    /**
     * Overlay holding the menu. It is also the parent whose size checkRedBluePositions uses to see
     * which edge the menu crosses.
     */
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * Record which edge layout checkRedBluePositions picked for the open menu. OnViewTouched reads
     * them to move balls the same way, and ACTION_UP clears them all.
     */
    boolean left = false;
    boolean right = false;
    boolean leftTop = false;
    boolean rightTop = false;
    boolean center = false;
    boolean top = false;
    /**
     * True from a touch inside the map's inner margin until ACTION_UP. The long-click handler
     * opens the menu only while it holds.
     */
    boolean setVisible = false;
    /**
     * The menu action picked by OnViewTouched; each branch there sets at most one of the three.
     * dragViewAction consumes it when the finger lifts.
     */
    boolean plantLocation = false;
    boolean gotoCurrentLocation = false;
    boolean plantNotes = false;
    /**
     * When checked, consecutive tagged places are joined by routes through drawLines; toggling it
     * runs refreshMenuData again.
     */
    @BindView(R.id.check_direction)
    public CheckBox chkDirection;
    /**
     * Raised only for the refresh caused by toggling chkDirection, so the "Add Places" warning
     * appears for that toggle and for no other refresh.
     */
    private boolean showMessage = false;
    /**
     * Copy of the tagged markers made in refreshTaggedList while directions are on; the search and
     * interest redraws use its size to decide on routes.
     */
    public List<Marker> taggedmarkerList = new ArrayList<>();
    /**
     * Options for each tagged place that has a latitude, in the order of placeDetailsTempList, so
     * tagged markers can be drawn again after map.clear().
     */
    List<MarkerOptions> taggedmarkerOptionsList = new ArrayList<>();
    @BindView(R.id.tv_event)
    TextView tvEvent;
    @BindView(R.id.iv_interestplace)
    public ImageView ivInterestPlace;
    @BindView(R.id.txtYellowBall)
    TextView txtYellowBall;
    @BindView(R.id.txtBlueBall)
    TextView txtBlueBall;
    @BindView(R.id.txtRedBall)
    TextView txtRedBall;
    float redX, redY, blueX, blueY, yellowX, yellowY, rlMenuX, rlMenuY;
    /**
     * Found only after location permission is granted; its touch listener is swapped out while the
     * menu is open.
     */
    StaticMapFragment mapFragment;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.rcy_searchResult)
    RecyclerView rcySearchResult;
    @BindView(R.id.rcy_menu_bottom)
    RecyclerView rcyMenuTagged;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.rcy_menu_interests)
    RecyclerView rcyMenuInterests;
    @BindView(R.id.refresh_layout_interest)
    RecyclerRefreshLayout refreshLayoutInterest;
    @BindView(R.id.rd_tagged)
    RadioButton rdTagged;
    @BindView(R.id.rd_interest)
    public RadioButton rdInterest;
    public HashMap<String, List<Marker>> markerCategoriesList;
    /**
     * MarkerOptions under the same keys as markerInterestList; refreshMenuData uses them to redraw
     * interest results after the map was cleared.
     */
    public HashMap<String, List<MarkerOptions>> markerInterestListOptions;
    /**
     * Set in OnPlaceDetailsFetched to the same map object as markerInterestList, so changes
     * through either name show in both.
     */
    public HashMap<String, List<Marker>> markerInterestListTemp;
    /**
     * Markers now on the map for each key: a liked keyword, "searchbar" for a typed search, or
     * "INTEREST_EVENT". Deletion and redraws look markers up here.
     */
    public HashMap<String, List<Marker>> markerInterestList;
    /**
     * Filled by refreshTaggedList under the index of each tagged place, written as a string.
     */
    public HashMap<String, List<Marker>> markerTaggedList;

    public HashMap<String, List<MarkerOptions>> markerTaggedListOptions;
    /**
     * Markers of the latest batch: the last tagged rebuild or the last nearby answer. The field is
     * reassigned rather than cleared, so lists already stored in the maps above keep their
     * contents.
     */
    public List<Marker> markerList;
    List<MarkerOptions> markerOptionsList;
    @BindView(R.id.tv_bottomMenuTitle)
    TextView tvBottomMenuTitle;
    /**
     * Shows the camera zoom level. Moving it by hand zooms the map, and location updates set it
     * back to the current zoom.
     */
    @BindView(R.id.seekDistance)
    SeekBar seekDistance;
    /**
     * Bottom panel shared by tagged and interest results; tvBottomMenuTitle tells which is shown.
     */
    @BindView(R.id.rl_bottomMenu)
    RelativeLayout rlTagged;
    /**
     * Panel listing the user's saved interests.
     */
    @BindView(R.id.rl_menuInterest)
    public RelativeLayout rlMenuInterest;
    public GoogleMap map;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    @BindView(R.id.rd_grp)
    public RadioGroup rdGrp;
    @BindView(R.id.iv_menuTagged)
    public ImageView ivMenuTagged;
    /**
     * Mirror the visibility of the two panels, so the toggle buttons know whether to open or close
     * them.
     */
    public boolean isInterestMenuOpend = false;
    public boolean isTaggedMenuOpend = false;
    private PlaceSearchAdapter placeSearchAdapter;
    public PlaceTaggedAdapter placeTaggedAdapter;
    private PlaceInterestsMenuAdapter placeMenuAdapter;
    /**
     * All interest results, nearby places and ads together, in arrival order; refreshMenuData
     * copies it into placeDetailsTempList when Interests is chosen.
     */
    public List<PlaceDetails> placeDetailsInterestList;
    /**
     * For each search key, the places of that key's latest batch together with its ads.
     */
    public HashMap<String, List<PlaceDetails>> listDeleteHelper = new HashMap<>();
    /**
     * Rows of the suggestion list. Whenever getAutoCompletePlaceData fills it, the first two rows
     * are the synthetic nearby and along-route entries.
     */
    private List<PlaceDetails> placeDetailsList;
    /**
     * Tagged places read from the current mode's source, before any drag reordering.
     */
    public List<PlaceDetails> placeDetailsTaggedList;
    /**
     * The list behind the draggable bottom menu. It holds either the tagged places or the interest
     * results, depending on the radio choice.
     */
    public List<PlaceDetails> placeDetailsTempList;
    /**
     * SearchProfile rows of the current user, sorted by keyword. The interests menu shows them,
     * and deletion and like toggling index into this list.
     */
    private List<ParseObject> listPlaceInterests;
    /**
     * Mode flags read from intent extras in init: working on the temporary tagged list, opened
     * from the search menu, opened from the main page.
     */
    private boolean isForTempListResult = false;
    private boolean isForSearchMenuScreen = false;

    /**
     * True while Interests is shown. refreshTaggedList then only updates the count and adapter and
     * leaves the map alone.
     */
    private boolean switchedToInterest = true;
    public boolean isFromDataListing;
    public boolean isInterestEvent;
    private boolean isFromMainPage;
    /**
     * Lets the first location fix centre the camera once.
     */
    boolean isFirstTimeMap = true;
    /**
     * Map point of the last long-press, where the starting pin or a new note is placed.
     */
    private LatLng platLatLang = null;
    /**
     * The starting-location pin, or null when the current mode has none. map.clear() removes it
     * from the map, so several places add a fresh pin at its position afterwards.
     */
    public Marker plantMarker = null;
    private boolean showSearchInArea = false;
    /**
     * Search radius in miles, derived from the visible map height.
     */
    public double aroundRadius;
    CircleDrag circleDrag;
    /**
     * Holds the pending autocomplete request. Clearing it disposes the request, so its answer no
     * longer fills the list.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Delays the autocomplete request until typing pauses for 700 ms.
     */
    Handler searchHandler = new Handler();
    /**
     * False while the location listener writes the zoom into the seek bar, so that write does not
     * start a zoom animation.
     */
    private boolean makeSeekBarCall = true;
    /**
     * Places passed in through the "placeListData" extra. With that extra present, the starting
     * location lives here as the entry with main id "-1".
     */
    private ArrayList<PlaceDetails> tempPlaceListForEvent = new ArrayList<>();
    /**
     * Set when an event list is passed in: the first switch to Interests runs every liked search,
     * and the first tagged rebuild ignores any saved order.
     */
    boolean loadAllInterestFirstTime = false;
    boolean loadAllTaggedFirstTime = false;
    /**
     * Snapshot of the tagged order, drag changes included, taken when switching to Interests and
     * restored when switching back.
     */
    public List<PlaceDetails> posChangedTaggedList = new ArrayList<>();
    /**
     * True from a long-press until the finger lifts; dragViewAction acts only while it is set.
     */
    private boolean performSelect = false;
    private boolean showRoutes = false;
    /**
     * One-shot flag. When a search switches the radio to Interests, the next refreshMenuData only
     * resets it and sets the title, leaving the search's own markers in place.
     */
    private boolean searchThisArea = false;
    private boolean firstTimeHideSearchArea = false;
    /**
     * When false, refreshTaggedList keeps the camera where it is instead of fitting all tagged
     * markers.
     */
    private boolean coverAllMarker = true;

    int radious = 4000;
    @BindView(R.id.tv_searchThisArea)
    TextView tvSearchThisArea;
    /**
     * Key under which typed-search results are stored in the marker and place maps.
     */
    private String searchBar = "searchbar";
    /**
     * True only during the synchronous part of a typed-search call, so the search methods file
     * that answer under the "searchbar" key.
     */
    private boolean IsSearchBar = false;
    /**
     * Map touch handler. It sits on the map fragment normally and moves to linMapOuter while the
     * long-press menu is open.
     */
    private CustomTouchListener mapListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);
        // Drops the stored starting location, the record with main id "-102030" that
        // dragViewAction saves, each time the screen is created, so a new session starts without
        // one.
        PlaceDetails.deletePlace("-102030");
        // The map and the rest of init are set up in the permission callback of
        // locationPermission, at once when the permission is held, else once the user grants it.
        locationPermission();
    }

    /**
     * Runs once location permission is granted. It reads the mode from the intent, builds the
     * lists and adapters, and installs the search, radio, seek bar, checkbox and map touch
     * handlers. mapFragment must already be set, because the last step installs the touch listener
     * on it.
     */
    private void init() {
        isForTempListResult = getIntent().hasExtra("resultTemplist");
        isForSearchMenuScreen = getIntent().hasExtra("openForSearch");
        isFromMainPage = getIntent().hasExtra("openForMain");
        // The notes ball and its hit target exist only for the temporary list outside search mode;
        // OnViewTouched checks the same condition.
        if (isForTempListResult && !isForSearchMenuScreen) {
            viewNotesYellow.setVisibility(View.VISIBLE);
            viewPinNotesTemp.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "init: isForSearchMenuScreen " + isForSearchMenuScreen);
        placeDetailsList = new ArrayList<>();
        rcySearchResult.setLayoutManager(new LinearLayoutManager(this));
        // The search adapter gets this activity both as context and as the
        // PlaceDetailsFetchListener that receives a chosen result.
        placeSearchAdapter = new PlaceSearchAdapter(placeDetailsList, this, this, isForTempListResult, isForSearchMenuScreen);
        rcySearchResult.setAdapter(placeSearchAdapter);
        rcySearchResult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        listPlaceInterests = new ArrayList<>();
        rcyMenuInterests.setLayoutManager(new LinearLayoutManager(this));
        placeMenuAdapter = new PlaceInterestsMenuAdapter(listPlaceInterests, this);
        rcyMenuInterests.setAdapter(placeMenuAdapter);
        rcyMenuInterests.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Pull-to-refresh reloads the interest rows only; passing false skips running the liked
        // searches again.
        refreshLayoutInterest.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                menuInterestPlaceDetails(false);
            }
        });
        placeDetailsInterestList = new ArrayList<>();
        placeDetailsTaggedList = new ArrayList<>();
        placeDetailsTempList = new ArrayList<>();
        // Every radio change rebuilds the map for the chosen list, with refreshMenuData deciding
        // between tagged and interest data.
        rdGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                refreshMenuData(radioGroup);
            }
        });
        // An event list was passed in. The Tagged label shows the size of the shared temporary
        // list, both first-load flags are raised, and 500 ms later Tagged is checked, which runs
        // refreshMenuData through the radio listener.
        if (getIntent().hasExtra("placeList")) {
            Log.d(TAG, "init: MapsData For Temp " + AppUtilsCommon.tempTaggedDataList.size());
            tempPlaceListForEvent = new ArrayList<>();
            if (getIntent().hasExtra("placeListData")) {
                tempPlaceListForEvent.addAll(getIntent().getParcelableArrayListExtra("placeListData"));
                int i = tempPlaceListForEvent.size();
            } else {
                int j = AppUtilsCommon.tempTaggedDataList.size();
            }
            rdTagged.setText("Tagged (" + AppUtilsCommon.tempTaggedDataList.size() + ")");
            loadAllInterestFirstTime = true;
            loadAllTaggedFirstTime = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rdTagged.setChecked(true);
                }
            }, 500);

        }
        // The showcase id is a thread time value turned into text. onUserClicked compares ids to
        // know which tour step just finished.
        if(getIntent().hasExtra("OPEN_FOR_SHOWCASE"))
        {
            AppConstants.showCase_5 = String.valueOf(SystemClock.currentThreadTimeMillis());
        showCase(ivInterestPlace,
                "Tap the  marker button to filter/search by your interest. you can tap on items to toggle them on/off. You can also add new  interests  by tapping the \"+\"",AppConstants.showCase_5,this);

        }

        // Tapping the field brings back earlier suggestions, but only when there is text and at
        // least one row.
        edSearch.setOnClickListener(view -> {
            if (!edSearch.getText().toString().isEmpty() && placeSearchAdapter.getItemCount()>0) {
                rcySearchResult.setVisibility(View.VISIBLE);

            }
        });
        // Each edit closes both panels and restarts a 700 ms timer. Only when the timer fires is
        // the previous request disposed and a new autocomplete sent; typing "caf" then "cafe"
        // within 700 ms sends one request, for "cafe".
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if (!s.toString().isEmpty() && placeSearchAdapter.getItemCount()>0) {
                    rcySearchResult.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isInterestMenuOpend = false;
                rlMenuInterest.setVisibility(View.GONE);
                isTaggedMenuOpend = false;
                rlTagged.setVisibility(View.GONE);
                Log.d(TAG, "afterTextChanged() called with: s = [" + editable + "]");
                // Removes the timer still pending from the previous keystroke.
                searchHandler.removeCallbacksAndMessages(null);
                if (editable.length() > 0) {
                    tvCancel.setVisibility(View.VISIBLE);
                    searchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCompositeDisposable.clear();
                            getAutoCompletePlaceData(editable.toString());
                        }
                    }, 700);
                } else {
                    // An empty field hides the suggestions and the cancel button.
                    clearSearchData();
                }
            }
        });

        // The keyboard's search action runs a nearby search for the typed text over the visible
        // area and shows the results as Interests.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    // Stops both the pending timer and any autocomplete in flight, so suggestions
                    // do not reappear after the search.
                    searchHandler.removeCallbacksAndMessages(null);
                    mCompositeDisposable.clear();
                    rcySearchResult.setVisibility(View.GONE);
                    if (!edSearch.getText().toString().trim().isEmpty()) {
                        // Earlier interest results leave the lists, and through map.clear() the
                        // map, before the new search.
                        placeDetailsTempList.clear();
                        placeDetailsInterestList.clear();
                        markerInterestListOptions.clear();
                        // IsSearchBar makes the answer go under the "searchbar" key;
                        // searchThisArea makes the radio switch below leave the new results alone.
                        IsSearchBar = true;
                        searchThisArea = true;
                        map.clear();
                        if (chkDirection.isChecked()) {
                            // Each marker is tagged with the tagged place at its position, whatever
                            // the order or gaps of taggedmarkerOptionsList.
                            addMarkerList(map, taggedmarkerOptionsList, placeDetailsTaggedList);
                            if (taggedmarkerList.size() > 1) {
                                drawLines(taggedmarkerList, false);
                            }
                        }
                        // The radius is findVisibleMapRadius in miles. With eventListFetch false
                        // the search is centred on the visible map, not on the device location.
                        getMapInterestSearchDataNearByPlace(edSearch.getText().toString(), findVisibleMapRadius(), false, false, true, false, false);
                        IsSearchBar = false;
                        // If Interests was not checked, this fires the radio listener, whose
                        // refreshMenuData consumes searchThisArea. If it was already checked no
                        // listener fires, and the next line resets the flag.
                        rdInterest.setChecked(true);
                        searchThisArea = false;
                    }
                    return true;
                }
                return false;
            }
        });
        // Main-page use, or search-menu use without an event list: the tagged count comes from
        // stored data, and 700 ms later the interest rows load and every liked search runs.
        if (isFromMainPage || (isForSearchMenuScreen && !loadAllInterestFirstTime)) {
            placeDetailsTaggedList.addAll(PlaceDetails.getTaggedData(ParseUser.getCurrentUser().getObjectId()));
            rdTagged.setText("Tagged (" + placeDetailsTaggedList.size() + ")");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    menuInterestPlaceDetails(true);
                }
            }, 700);
        }
        // These maps are created after the listeners above that use them; those listeners only
        // fire on later input.
        markerCategoriesList = new HashMap<>();
        markerInterestList = new HashMap<>();
        markerInterestListOptions = new HashMap<>();
        markerTaggedList = new HashMap<>();
        markerTaggedListOptions = new HashMap<>();
        markerList = new ArrayList<>();
        markerOptionsList = new ArrayList<>();
        //for tagged data
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        // Tagged rows start dragging after a long-press, not on a plain move. The RecyclerView
        // gets the wrapped adapter from the drag manager, not placeTaggedAdapter itself.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);

        rcyMenuTagged.setLayoutManager(new LinearLayoutManager(this));
        placeTaggedAdapter = new PlaceTaggedAdapter(placeDetailsTempList, this, this, isForTempListResult, isForSearchMenuScreen);
        rcyMenuTagged.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(placeTaggedAdapter);
        rcyMenuTagged.setAdapter(mWrappedAdapter);

        mRecyclerViewDragDropManager.attachRecyclerView(rcyMenuTagged);

        // Only letting go of the thumb zooms the map, taking the progress as a zoom level;
        // progress 14 animates to zoom 14.
        seekDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.d(TAG, "onProgressChanged() called with: seekBar = [" + seekBar + "], progress = [" + i + "], fromUser = [" + b + "]");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStartTrackingTouch() called with: seekBar = [" + seekBar + "]");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (makeSeekBarCall) {
                    map.animateCamera(CameraUpdateFactory.zoomTo(seekBar.getProgress()));
                }

            }
        });
        // In temporary-list mode the back button reads "Next"; tapping it still returns result 124
        // when resultTemplist was passed.
        if (isForTempListResult) {
            tvBack.setText("Next");
        }
        polylines = new ArrayList<>();
        // showMessage is raised only for this call, so refreshTaggedList can warn when fewer than
        // two tagged places exist.
        chkDirection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d(TAG, "onCheckedChanged() called with: buttonView = [" + compoundButton + "], isChecked = [" + b + "]");
                showMessage = true;
                refreshMenuData(rdGrp);
                showMessage = false;
            }
        });
        // Starts the idle animations of the red and blue balls; setDefault below starts them again
        // after placing the balls.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.default_red);
        Animation b = AnimationUtils.loadAnimation(this, R.anim.default_blue);
        viewPinRed.startAnimation(a);
        viewLocationBlue.startAnimation(b);
        redX = viewPinRed.getX();
        redY = viewPinRed.getY();
        blueX = viewLocationBlue.getX();
        blueY = viewLocationBlue.getY();
        yellowX = viewNotesYellow.getX();
        yellowY = viewNotesYellow.getY();
        rlMenuX = rlMenuView.getX();
        rlMenuY = rlMenuView.getY();

        // Puts the menu balls and their labels in their default spots before first use.
        setDefault();
        // Drives the long-press menu from the raw touch stream. It only steers the menu after the
        // long-click handler has opened it; before that it just marks valid touches and shows
        // "Search this area" on pans.
        mapListener = new CustomTouchListener() {
            @Override
            public void onTouch(MotionEvent m) {
                // Only touches away from the edges of the map are handled.
                if (m.getX() >= getResources().getDimension(R.dimen._30sdp) && m.getX() <= (linMapOuter.getWidth() - getResources().getDimension(R.dimen._30sdp)) //Left and right side is in limit
                        && m.getY() >= getResources().getDimension(R.dimen._30sdp) && m.getY() <= (linMapOuter.getHeight() - getResources().getDimension(R.dimen._30sdp))) {
                    // Marks a valid touch as under way; the long-click handler requires this
                    // before opening the menu. With a 1080 px wide map and a 90 px margin, x from
                    // 90 to 990 passes the test above.
                    setVisible = true;
                    viewCircle.dispatchTouchEvent(m);
                    switch (m.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // Centres the menu on the finger, so a 400 px wide menu at x 600 gets
                            // x 400. checkRedBluePositions then turns its balls away from any edge
                            // it crosses.
                            rlMenuView.setX(m.getX() - (rlMenuView.getWidth() / 2));
                            rlMenuView.setY(m.getY() - (rlMenuView.getHeight() / 2));
                            checkRedBluePositions(rlMain, rlMenuView, m.getX() - (rlMenuView.getWidth() / 2), m.getY() - (rlMenuView.getHeight() / 2));
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // With no long-press under way a move is a pan, so the "Search this
                            // area" button appears.
                            if (!performSelect) {
                                tvSearchThisArea.setVisibility(View.VISIBLE);
                            } else {
                                if (tvSearchThisArea.getVisibility() != View.VISIBLE) {
                                    tvSearchThisArea.setVisibility(View.INVISIBLE);
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // Lifting the finger resets the menu, clears every layout flag and
                            // gives touches back to the map fragment with gestures on.
                            // dragViewAction runs before performSelect is cleared, since it does
                            // nothing once the flag is false.
                            setDefault();
                            rlMenuView.setVisibility(View.INVISIBLE);
                            top = false;
                            right = false;
                            rightTop = false;
                            left = false;
                            leftTop = false;
                            center = false;
                            txtBlueBall.setVisibility(View.INVISIBLE);
                            txtRedBall.setVisibility(View.INVISIBLE);
                            setVisible = false;
                            rlMain.setVisibility(View.INVISIBLE);
                            linMapOuter.setOnCustomTouchListener(null);
                            mapFragment.setOnTouchListener(mapListener);
                            map.getUiSettings().setAllGesturesEnabled(true);
                            dragViewAction();
                            performSelect = false;
                            break;
                        }
                    }
                }
            }
        };
        mapFragment.setOnTouchListener(mapListener);
    }


    /**
     * Carries out the menu choice at the end of a long-press: plant or move the starting pin, jump
     * to the current location, or open the new-note dialog. It is also called from refreshMenuData
     * and refreshTaggedList, where it only acts if performSelect and an action flag are still set.
     */
    private void dragViewAction() {
        if (performSelect) {

            if (plantLocation && platLatLang != null) {
                // plantLocation is cleared first, so the nested dragViewAction calls made through
                // refreshMenuData below find no pending plant action.
                plantLocation = false;
                // Temporary-list mode keeps the starting location as the entry with main id "-1"
                // in AppUtilsCommon.tempTaggedDataList.
                if (isForTempListResult && !isForSearchMenuScreen) {
                    // A pin already exists: update the "-1" entry's coordinates and place a new
                    // pin at the pressed point.
                    if (plantMarker != null) {
                        plantMarker.remove();
                        for (int i = 0; i < AppUtilsCommon.tempTaggedDataList.size(); i++) {
                            if (AppUtilsCommon.tempTaggedDataList.get(i).getMainId().equals("-1")) {
                                AppUtilsCommon.tempTaggedDataList.get(i).setLngTemp(String.valueOf(platLatLang.longitude));
                                AppUtilsCommon.tempTaggedDataList.get(i).setLatTemp(String.valueOf(platLatLang.latitude));
                                plantMarker.remove();
                                plantMarker = map.addMarker(new MarkerOptions()
                                        .position(platLatLang)
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                            }
                        }
                    } else {
                        // No pin yet: a new "-1" entry goes to the front of the list with a drag
                        // id one past the old size, 4 when the list held 3 entries.
                        PlaceDetails placeDetails = new PlaceDetails();
                        placeDetails.setPlaceid("note");
                        placeDetails.setTypes("plantlocation");
                        placeDetails.setPhoneNumber("");
                        placeDetails.setVincinity("nothing");
                        placeDetails.setPhoto("noimage ");
                        placeDetails.setLngTemp(String.valueOf(platLatLang.longitude));
                        placeDetails.setLatTemp(String.valueOf(platLatLang.latitude));
                        placeDetails.setLocation(platLatLang);
                        placeDetails.setPhoto("");
                        placeDetails.setMainId("-1");
                        placeDetails.setName("Starting Location");
                        placeDetails.setDragId(AppUtilsCommon.tempTaggedDataList.size() + 1);
                        placeDetails.setUserId(ParseUser.getCurrentUser().getObjectId());
                        AppUtilsCommon.tempTaggedDataList.add(0, placeDetails);
                        plantMarker = map.addMarker(new MarkerOptions()
                                .position(platLatLang)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                    }
                } else {
                    // Event-list mode keeps the starting location in tempPlaceListForEvent, with
                    // the same "-1" entry rules.
                    if (getIntent().hasExtra("placeListData")) {
                        if (plantMarker != null) {
                            plantMarker.remove();
                            for (int i = 0; i < tempPlaceListForEvent.size(); i++) {
                                if (tempPlaceListForEvent.get(i).getMainId().equals("-1")) {
                                    tempPlaceListForEvent.get(i).setLngTemp(String.valueOf(platLatLang.longitude));
                                    tempPlaceListForEvent.get(i).setLatTemp(String.valueOf(platLatLang.latitude));
                                    plantMarker.remove();
                                    plantMarker = map.addMarker(new MarkerOptions()
                                            .position(platLatLang)
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                                }
                            }
                        } else {
                            PlaceDetails placeDetails = new PlaceDetails();
                            placeDetails.setPlaceid("note");
                            placeDetails.setTypes("plantlocation");
                            placeDetails.setPhoneNumber("");
                            placeDetails.setVincinity("nothing");
                            placeDetails.setPhoto("noimage ");
                            placeDetails.setLngTemp(String.valueOf(platLatLang.longitude));
                            placeDetails.setLatTemp(String.valueOf(platLatLang.latitude));
                            placeDetails.setLocation(platLatLang);
                            placeDetails.setPhoto("");
                            placeDetails.setMainId("-1");
                            placeDetails.setName("Starting Location");
                            placeDetails.setDragId(tempPlaceListForEvent.size() + 1);
                            placeDetails.setUserId(ParseUser.getCurrentUser().getObjectId());
                            tempPlaceListForEvent.add(0, placeDetails);
                            plantMarker = map.addMarker(new MarkerOptions()
                                    .position(platLatLang)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                        }

                    } else {
                        // Otherwise the starting location is a record saved through PlaceDetails
                        // under main id "-102030" for the current user. It is looked up again here
                        // so that an existing record is updated rather than a second one saved.
                        if (plantMarker != null) {
                            plantMarker.remove();
                            PlaceDetails placeDetails = PlaceDetails.getPlaceDetailByMainId(ParseUser.getCurrentUser().getObjectId(), -102030);
                            if (placeDetails == null) {
                                plantMarker = map.addMarker(new MarkerOptions()
                                        .position(platLatLang)
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                                placeDetails = new PlaceDetails();
                                placeDetails.setPlaceid("note");
                                placeDetails.setTypes("plantlocation");
                                placeDetails.setPhoneNumber("");
                                placeDetails.setVincinity("nothing");
                                placeDetails.setPhoto("noimage ");
                                placeDetails.setLngTemp(String.valueOf(platLatLang.longitude));
                                placeDetails.setLatTemp(String.valueOf(platLatLang.latitude));
                                placeDetails.setLocation(platLatLang);
                                placeDetails.setPhoto("");
                                placeDetails.setMainId("-102030");
                                placeDetails.setName("Starting Location");
                                placeDetails.setUserId(ParseUser.getCurrentUser().getObjectId());
                                placeDetails.save();
                                // The tag lets the marker click handler recognise this pin by its
                                // main id.
                                plantMarker.setTag(placeDetails);
                            } else {
                                placeDetails.setLngTemp(String.valueOf(platLatLang.longitude));
                                placeDetails.setLatTemp(String.valueOf(platLatLang.latitude));
                                placeDetails.setLocation(platLatLang);
                                placeDetails.save();
                                plantMarker.setTag(placeDetails);
                            }
                        } else {
                            // No pin on the map: create the marker and a new stored record at the
                            // pressed point.
                            plantMarker = map.addMarker(new MarkerOptions()
                                    .position(platLatLang)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));

                            PlaceDetails placeDetails = new PlaceDetails();
                            placeDetails.setPlaceid("note");
                            placeDetails.setTypes("plantlocation");
                            placeDetails.setPhoneNumber("");
                            placeDetails.setVincinity("nothing");
                            placeDetails.setPhoto("noimage ");
                            placeDetails.setLngTemp(String.valueOf(platLatLang.longitude));
                            placeDetails.setLatTemp(String.valueOf(platLatLang.latitude));
                            placeDetails.setLocation(platLatLang);
                            placeDetails.setPhoto("");
                            placeDetails.setMainId("-102030");
                            placeDetails.setName("Starting Location");
                            placeDetails.setUserId(ParseUser.getCurrentUser().getObjectId());
                            placeDetails.save();
                            plantMarker.setTag(placeDetails);
                        }
                    }
                }
                // coverAllMarker is off during this refresh, so the camera is not fitted to all
                // tagged places. Checking Tagged fires the listener only when it was unchecked,
                // hence the direct call otherwise.
                coverAllMarker = false;
                if (rdTagged.isChecked()) {
                    refreshMenuData(rdGrp);
                } else {
                    rdTagged.setChecked(true);
                }
                coverAllMarker = true;
                // Pans to the pin and keeps the current zoom.
                if (plantMarker != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(plantMarker.getPosition(), map.getCameraPosition().zoom));
                }

            } else if (gotoCurrentLocation) {
                // Zooms to 12 around the last fix stored by the location listener; with no fix yet
                // only a toast is shown.
                if (AppUtilsCommon.currentLocation != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(AppUtilsCommon.currentLocation, 12f));
                } else {
                    Toast.makeText(this, "Please turn on Location for place", Toast.LENGTH_SHORT).show();
                }
                gotoCurrentLocation = false;
            } else if (plantNotes) {
                LayoutInflater li = getLayoutInflater();
                View view = li.inflate(R.layout.myedittext, null, false);
                EditText editText = view.findViewById(R.id.edtNotes);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("New Note");
                alertDialogBuilder.setPositiveButton("Create", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        setNoteMarker(editText.getText().toString());
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        plantNotes = false;
                    }
                });
                alertDialogBuilder.setView(view);
                alertDialogBuilder.show();
                // The dialog returns at once, so plantNotes is cleared right after showing it; the
                // Create button then adds the note at platLatLang.
                plantNotes = false;
                txtYellowBall.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adds a note pin at the long-pressed point and records it as a place with main id "-2" at the
     * end of the temporary list. The marker click handler opens such places in a note dialog; the
     * count and tagged list are refreshed afterwards.
     */
    private void setNoteMarker(String value) {
        MarkerOptions markerOptions = new MarkerOptions().position(platLatLang)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_note_pin));
        Marker marker = map.addMarker(markerOptions);
        PlaceDetails placeDetails = new PlaceDetails();
        placeDetails.setPlaceid("note");
        placeDetails.setTypes("note");
        placeDetails.setPhoneNumber("");
        placeDetails.setVincinity("nothing");
        placeDetails.setPhoto("noimage ");
        placeDetails.setLngTemp(String.valueOf(platLatLang.longitude));
        placeDetails.setLatTemp(String.valueOf(platLatLang.latitude));
        placeDetails.setLocation(platLatLang);
        placeDetails.setPhoto("");
        placeDetails.setMainId("-2");
        placeDetails.setName(value);
        marker.setTag(placeDetails);
        AppUtilsCommon.tempTaggedDataList.add(placeDetails);
        refreshTaggedList();
        placeTaggedAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every focus change and builds a new CircleDrag each time, with the circle view, this
     * activity as callback, a _75sdp radius and the three hit targets.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        int r = (int) getResources().getDimension(R.dimen._75sdp);
        new CircleDrag(this).init(viewCircle, this, r, viewPinRedTemp, viewPinNotesTemp, viewLocationBlueTemp);
    }

    /**
     * Rebuilds the map for the checked radio button after first restoring the starting pin if none
     * is held. Interests redraws the stored interest markers for each liked keyword and for the
     * typed search, over the tagged route when directions are on, then fits the camera; Tagged
     * hands off to refreshTaggedList. A pending searchThisArea flag skips all of this.
     */
    public void refreshMenuData(RadioGroup rdGrp) {
        if (!searchThisArea) {
            Log.d(TAG, "refreshMenuData: " + placeDetailsInterestList.size());
            // Each mode restores the pin from its own store when no marker is held: the "-1" entry
            // of the temporary or event list, or the stored "-102030" record.
            if (isForTempListResult && !isForSearchMenuScreen) {
                if ((plantMarker == null) && AppUtilsCommon.tempTaggedDataList.size() > 0) {
                    for (int i = 0; i < AppUtilsCommon.tempTaggedDataList.size(); i++) {
                        if (AppUtilsCommon.tempTaggedDataList.get(i).getMainId().equals("-1")) {
                            plantMarker = map.addMarker(new MarkerOptions()
                                    .position(AppUtilsCommon.tempTaggedDataList.get(i).getLocation())
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                        }
                    }
                }
            } else {
                if (getIntent().hasExtra("placeListData")) {
                    if ((plantMarker == null) && tempPlaceListForEvent.size() > 0) {
                        for (int i = 0; i < tempPlaceListForEvent.size(); i++) {
                            if (tempPlaceListForEvent.get(i).getMainId().equals("-1")) {
                                plantMarker = map.addMarker(new MarkerOptions()
                                        .position(tempPlaceListForEvent.get(i).getLocation())
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                            }
                        }
                    }
                } else {
                    // The stored record keeps its coordinates as LatTemp and LngTemp strings,
                    // parsed back to numbers here.
                    PlaceDetails placeDetails = PlaceDetails.getPlaceDetailByMainId(ParseUser.getCurrentUser().getObjectId(), -102030);
                    if (placeDetails != null) {
                        plantMarker = map.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(placeDetails.getLatTemp()), Double.parseDouble(placeDetails.getLngTemp()))).
                                        icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));

                    }
                }
            }
            if (rdGrp.getCheckedRadioButtonId() == R.id.rd_interest) {
                // First visit to Interests after an event list was passed: load the interest rows
                // and run every liked search, whose answers then draw the markers.
                if (loadAllInterestFirstTime) {
                    menuInterestPlaceDetails(true);
                    loadAllInterestFirstTime = false;
                } else {
                    // Clearing the map also removes the tagged route and the starting pin, so both
                    // are drawn again before the interest markers.
                    map.clear();
                    if (chkDirection.isChecked()) {
                        // Tagged by position, as taggedmarkerOptionsList follows the drag order
                        // and skips places without a latitude.
                        addMarkerList(map, taggedmarkerOptionsList, placeDetailsTaggedList);
                        if (taggedmarkerList.size() > 1) {
                            drawLines(taggedmarkerList, false);
                        }
                    }
                    if (plantMarker != null) {
                        plantMarker = map.addMarker(new MarkerOptions().position(plantMarker.getPosition())
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                    }
                    tvBottomMenuTitle.setText("Interests");
                    // Saves the tagged order, drag changes included, before placeDetailsTempList
                    // switches to the interest results.
                    posChangedTaggedList.clear();
                    posChangedTaggedList.addAll(placeDetailsTempList);

                    placeDetailsTempList.clear();
                    placeDetailsTempList.addAll(placeDetailsInterestList);
                    switchedToInterest = true;
                    markerInterestList.clear();
                    List<Marker> markerInterests = new ArrayList<>();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    Log.d(TAG, "refreshMenuData: IterestListNameis INTEREST_EVENT");
                    Log.d(TAG, "refreshMenuData: liked " + placeDetailsInterestList.size());
                    // Only keywords still liked are redrawn, from the MarkerOptions stored by
                    // their last answer; places of other keywords stay in placeDetailsInterestList
                    // but get no marker.
                    List<MenuLikedBean> listLikeBeans = MenuLikedBean.getLikedData(ParseUser.getCurrentUser().getObjectId());
                    for (int i = 0; i < listLikeBeans.size(); i++) {
                        if (markerInterestListOptions.get(listLikeBeans.get(i).getKeyword()) != null) {
                            List<Marker> mrk = addMarkerList(map, markerInterestListOptions.get(listLikeBeans.get(i).getKeyword()), placeDetailsInterestList);
                            markerInterests.addAll(mrk);
                            markerInterestList.put(listLikeBeans.get(i).getKeyword(), mrk);

                        }
                    }
                    // The typed search's results are drawn again when there are any.
                    if (markerInterestListOptions.get(searchBar) != null && markerInterestListOptions.get(searchBar).size() > 0) {
                        List<Marker> mrk = addMarkerList(map, markerInterestListOptions.get(searchBar), placeDetailsInterestList);
                        markerInterests.addAll(mrk);
                        markerInterestList.put(searchBar, mrk);

                    }
                    if (chkDirection.isChecked()) {
                        if (rdGrp.getCheckedRadioButtonId() != R.id.rd_interest) {
                            drawLines(markerInterests, true);
                        }

                    }
                    // Acts only when a long-press action is still pending.
                    dragViewAction();
                    for (Marker m : markerInterests) {
                        builder.include(m.getPosition());
                    }
                    // Fits all interest markers with 100 px padding. With none the camera stays
                    // put, as LatLngBounds.Builder cannot build bounds from no points.
                    if (markerInterests.size() > 0) {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
                        map.animateCamera(cu);
                    }
                }
                tvSearchThisArea.setVisibility(View.INVISIBLE);
            } else {
                switchedToInterest = false;
                tvBottomMenuTitle.setText("Tagged");
                refreshTaggedList();
            }
            placeTaggedAdapter.notifyDataSetChanged();
            tvSearchThisArea.setVisibility(View.INVISIBLE);
        } else {
            // A search switched the radio: consume the flag and keep that search's results on the
            // map.
            searchThisArea = false;
            tvBottomMenuTitle.setText("Interests");
            tvSearchThisArea.setVisibility(View.INVISIBLE);
        }
        tvSearchThisArea.setVisibility(View.INVISIBLE);

    }

    /**
     * Updates the Tagged count and, while Tagged is shown, rebuilds the tagged list and its
     * markers. Counts and places come from the event list when "placeListData" was passed, else
     * from the temporary list in temporary-list mode, else from the stored tagged data.
     */
    public void refreshTaggedList() {
        Log.d(TAG, "refreshTaggedList() called");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // With "placeListData" passed the label reads "Tagged (n)" with n the event list size,
        // whatever the temporary list holds.
        rdTagged.setText("Tagged (" + (getIntent().hasExtra("placeListData") ? tempPlaceListForEvent.size() : isForTempListResult ? AppUtilsCommon.tempTaggedDataList.size() : PlaceDetails.getTaggedData(ParseUser.getCurrentUser().getObjectId()).size()) + ")");
        if (!switchedToInterest) {
            Log.d(TAG, "refreshTaggedList() called A " + placeDetailsInterestList.size());
            placeDetailsTempList.clear();
            Log.d(TAG, "refreshTaggedList() called B " + placeDetailsInterestList.size());
            placeDetailsTaggedList.clear();
            Log.d(TAG, "refreshTaggedList() called c " + placeDetailsInterestList.size());
            if (getIntent().hasExtra("placeListData")) {
                placeDetailsTaggedList.addAll(tempPlaceListForEvent);
            } else if (isForTempListResult) {
                placeDetailsTaggedList.addAll(AppUtilsCommon.tempTaggedDataList);
            } else {
                placeDetailsTaggedList.addAll(PlaceDetails.getTaggedData(ParseUser.getCurrentUser().getObjectId()));
            }
            // Keeps the user's drag order when nothing was added or removed. With 3 tagged places
            // dragged to B, A, C and a visit to Interests, the snapshot B, A, C (size 3 = 3) comes
            // back; after a fourth place is tagged, the source order is used and becomes the new
            // snapshot.
            if (posChangedTaggedList.size() > 0 && posChangedTaggedList.size() == placeDetailsTaggedList.size() && !loadAllTaggedFirstTime) {
                placeDetailsTempList.addAll(posChangedTaggedList);
            } else {
                placeDetailsTempList.addAll(placeDetailsTaggedList);
                posChangedTaggedList.clear();
                posChangedTaggedList.addAll(placeDetailsTempList);
                loadAllTaggedFirstTime = false;
            }
            // map stays null until onMapReady has run.
            if (map != null) {
                map.clear();
            }

            markerList = new ArrayList<>();
            markerOptionsList = new ArrayList<>();
            taggedmarkerOptionsList = new ArrayList<>();
            // Only entries with a latitude string get a marker; the last index passes true to
            // addMarker.
            for (int i = 0; i < placeDetailsTempList.size(); i++) {
                if (placeDetailsTempList.get(i).getLatTemp() != null) {
                    Log.d(TAG, "refreshTaggedList() called");
                    MarkerOptions markerOptions = addMakerOptions(new LatLng(Double.parseDouble(placeDetailsTempList.get(i).getLatTemp()),
                            Double.parseDouble(placeDetailsTempList.get(i).getLngTemp())), placeDetailsTempList.get(i).getTypes());
                    Log.d(TAG, "ListType: " + placeDetailsTempList.get(i).getTypes());
                    markerList.add(addMarker(map, markerOptions, placeDetailsTempList.size() - 1 == i ? true : false, placeDetailsTempList.get(i)));
                    markerOptionsList.add(markerOptions);
                    taggedmarkerOptionsList.add(markerOptions);
                    markerTaggedList.put(String.valueOf(i), markerList);
                    markerTaggedListOptions.put(String.valueOf(i), markerOptionsList);

                }
            }
            // Fits all tagged markers with 100 px padding unless dragViewAction turned this off to
            // keep the view on the new pin.
            if (coverAllMarker) {
                for (Marker m : markerList) {
                    builder.include(m.getPosition());
                }
                if (markerList.size() > 0) {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
                    map.animateCamera(cu);
                }
            }
            // With directions on and Tagged shown, the markers are copied into taggedmarkerList
            // and joined in list order; with fewer than two, a checkbox toggle unchecks the box
            // and explains why.
            if (chkDirection.isChecked()) {
                if (rdGrp.getCheckedRadioButtonId() != R.id.rd_interest) {
                    taggedmarkerList.clear();
                    taggedmarkerList.addAll(markerList);
                    if (markerList.size() > 1) {
                        drawLines(markerList, false);
                    } else {
                        if (showMessage) {
                            // Unchecking enters the checkbox listener again, which refreshes with
                            // directions off and so shows no second dialog.
                            chkDirection.setChecked(false);
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                            builder1.setTitle("Add Places");
                            builder1.setMessage("Add more than one location for directions.");
                            builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder1.show();
                        }
                    }
                }

            }
            // Acts only when a long-press action is still pending.
            dragViewAction();

        }

        Log.d(TAG, "refreshTaggedList() called " + placeDetailsTempList.size());
        placeTaggedAdapter.notifyDataSetChanged();
        tvSearchThisArea.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles results from the place popup, the new-interest screen and the autocomplete widget.
     * Branches test resultCode first, so the request-code branches for 122 and 108 run only when
     * the result code is none of RESULT_OK, the autocomplete error code, RESULT_CANCELED or 121.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (resultCode == RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(this, data);
            Log.i(TAG, "Place: " + place.getName());
        } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
            Status status = PlaceAutocomplete.getStatus(this, data);
            Log.i(TAG, status.getStatusMessage());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.d(TAG, "onActivityResult() RESULT_CANCELED= [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        } else if (resultCode == 121) {
            // Result code 121 comes back from a popup opened for a search result: reload the
            // interest rows without searching and switch to Interests; a "Route" extra zooms to
            // 14.5.
            Log.d(TAG, "onActivityResult: 121");
            menuInterestPlaceDetails(false);
            rdInterest.setChecked(true);
            if (data.hasExtra("Route")) {
                map.animateCamera(CameraUpdateFactory.zoomTo(14.5f));
            }
        } else if (requestCode == 122) {
            // Request 122 is the popup for a marker or the current location. On Interests the flag
            // makes refreshTaggedList only update the count; on Tagged the list and markers are
            // rebuilt.
            Log.d(TAG, "onActivityResult: 122");
            if (data.hasExtra("Route")) {
                map.animateCamera(CameraUpdateFactory.zoomTo(14.5f));
            } else {
                if (rdGrp.getCheckedRadioButtonId() == R.id.rd_interest) {
                    switchedToInterest = true;
                }
                refreshTaggedList();
                placeTaggedAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 108) {
            // Every liked search runs again, so the results they gave before go first, as
            // "Search this area" does.
            map.clear();
            placeDetailsTempList.clear();
            placeDetailsInterestList.clear();
            markerInterestListOptions.clear();
            menuInterestPlaceDetails(true);
            rdInterest.setChecked(true);
            if (data.hasExtra("Route")) {
                map.animateCamera(CameraUpdateFactory.zoomTo(14.5f));
            }
        }
    }

    /**
     * Receives the map and installs the long-press, click, marker-click and my-location handlers.
     * Without fine or coarse location permission it returns before installing any of them.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only the plain mode keeps the starting location as a stored record; the temporary and
        // event modes draw theirs in refreshMenuData.
        if (!isForTempListResult && !isForSearchMenuScreen && !getIntent().hasExtra("only for the show event data")) {
            PlaceDetails placeDetails = PlaceDetails.getPlaceDetailByMainId(ParseUser.getCurrentUser().getObjectId(), -102030);
            if (placeDetails != null) {
                plantMarker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(placeDetails.getLatTemp()), Double.parseDouble(placeDetails.getLngTemp())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));

            }
        }
        // The long-press opens the radial menu at the finger. Gestures are disabled and touches go
        // through linMapOuter to mapListener, so the finger's later moves and release reach the
        // menu instead of panning the map.
        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                if (setVisible) {
                    platLatLang = latLng;
                    performSelect = true;
                    map.getUiSettings().setAllGesturesEnabled(false);
                    mapFragment.setOnTouchListener(null);
                    linMapOuter.setOnCustomTouchListener(mapListener);
                    rlMain.setVisibility(View.VISIBLE);
                    rlMenuView.setVisibility(View.VISIBLE);

                    if (rlTagged.getVisibility() == View.VISIBLE) {
                        rlTagged.setVisibility(View.GONE);
                    }
                    if (rlMenuInterest.getVisibility() == View.VISIBLE) {
                        rlMenuInterest.setVisibility(View.GONE);
                    }
                }
            }
        });

        // A plain tap on the map closes whichever panel is open.
        map.setOnMapClickListener(latLng -> {
            if (rlTagged.getVisibility() == View.VISIBLE) {
                rlTagged.setVisibility(View.GONE);
                isTaggedMenuOpend = false;
            }
            if (rlMenuInterest.getVisibility() == View.VISIBLE) {
                rlMenuInterest.setVisibility(View.GONE);
                isInterestMenuOpend = false;
            }
        });

        // Marker taps are decided by the PlaceDetails in the marker tag and its main id: "-102030"
        // the stored start, "-1" a temporary or event start, "-3" the current location, "-2" a
        // note, anything else a place.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Tapping the starting pin removes it and its entry in whichever store the mode
                // uses; the tag checks below then run for the same marker.
                if (marker.equals(plantMarker)) {
                    marker.remove();
                    if (isForTempListResult & !getIntent().hasExtra("placeListData")) {
                        for (int i = 0; i < AppUtilsCommon.tempTaggedDataList.size(); i++) {
                            if (AppUtilsCommon.tempTaggedDataList.get(i).getPlaceid() != null) {
                                if (AppUtilsCommon.tempTaggedDataList.get(i).getMainId().equals("-1")) {
                                    AppUtilsCommon.tempTaggedDataList.remove(i);
                                    plantMarker = null;
                                    break;
                                }
                            }
                        }
                    } else if (getIntent().hasExtra("placeListData")) {
                        for (int i = 0; i < tempPlaceListForEvent.size(); i++) {
                            if (tempPlaceListForEvent.get(i).getMainId().equals("-1")) {
                                tempPlaceListForEvent.remove(i);
                                plantMarker = null;
                            }
                        }
                    } else {
                        PlaceDetails.deletePlace("-102030");
                        plantMarker = null;
                    }
                }
                // Markers added without a tag give null here and match none of the branches.
                PlaceDetails placeDetails = (PlaceDetails) marker.getTag();
                if (placeDetails != null && placeDetails.getMainId().equals("-102030")) {
                    PlaceDetails.deletePlace("-102030");
                    plantMarker = null;
                    refreshMenuData(rdGrp);
                } else if (placeDetails != null && placeDetails.getMainId().equals("-1") && isForTempListResult && !getIntent().hasExtra("placeListData")) {
                    AppUtilsCommon.tempTaggedDataList.remove(checkIfExits(placeDetails.getPlaceid()));
                    plantMarker = null;
                    refreshMenuData(rdGrp);
                } else if (getIntent().hasExtra("placeListData") && placeDetails != null && placeDetails.getMainId().equals("-1") && isForTempListResult) {
                    for (int i = 0; i < tempPlaceListForEvent.size(); i++) {
                        if (tempPlaceListForEvent.get(i).getMainId().equals("-1")) {
                            tempPlaceListForEvent.remove(i);
                            plantMarker = null;
                            refreshMenuData(rdGrp);
                        }
                    }
                } else if (placeDetails != null && placeDetails.getMainId().equals("-3")) {
                    Intent i = new Intent(MapsActivity.this, PlaceDetailPopUp.class);
                    i.putExtra("Data", placeDetails);
                    i.putExtra("resultTemplist", isForTempListResult);

                    i.putExtra("openForResult", 122);
                    i.putExtra("openForSearch", isForSearchMenuScreen);
                    startActivityForResult(i, 122);
                } else if (placeDetails != null && !placeDetails.getMainId().equals("-2")) {
                    // Zooms in on the marker after 200 ms while the popup opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 50f));
                        }
                    }, 200);
                    // Places built from nearby results carry phone and website only when the
                    // answer had them; with both missing, a details request fills them before the
                    // popup opens.
                    if (placeDetails.getWebsite() == null && placeDetails.getPhoneNumber() == null) {
                        CallHelper.performAsyncRequest(NetworkRequest
                                        .getInstance("https://maps.googleapis.com/maps/api/place/").getPlaceDetails(placeDetails.getPlaceid(), getString(R.string.place_key)),
                                response -> {
                                    Log.d(TAG, "getPlaceDetailsById: " + response);
                                    JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                                    if (jsonObject.has("international_phone_number")) {
                                        // Spaces and dashes are stripped, so "+1 555-010-0199"
                                        // becomes "+15550100199".
                                        placeDetails.setPhoneNumber(jsonObject.getString("international_phone_number").replaceAll(" ", "").replaceAll("-", ""));
                                    }
                                    placeDetails.setPlaceid(jsonObject.getString("place_id"));
                                    placeDetails.setName(jsonObject.getString("name"));
                                    if (jsonObject.has("rating"))
                                        placeDetails.setRating(jsonObject.getLong("rating"));
                                    if (jsonObject.has("vicinity"))
                                        placeDetails.setVincinity(jsonObject.getString("vicinity"));
                                    // Only the first of the place's types is kept; it is what
                                    // addMakerOptions gets for the marker.
                                    placeDetails.setTypes(jsonObject.getJSONArray("types").getString(0));
                                    if (jsonObject.has("website"))
                                        placeDetails.setWebsite(jsonObject.getString("website"));
                                    LatLng latLng = new LatLng(jsonObject.getJSONObject("geometry").getJSONObject("location").getDouble("lat"),
                                            jsonObject.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                                    placeDetails.setLocation(latLng);
                                    placeDetails.setLatTemp(String.valueOf(latLng.latitude));
                                    placeDetails.setLngTemp(String.valueOf(latLng.longitude));
                                    Log.d(TAG, "getPlaceDetailsById: lat " + String.valueOf(latLng.latitude));
                                    Log.d(TAG, "getPlaceDetailsById: lang " + String.valueOf(latLng.longitude));
                                    if (jsonObject.has("photos")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("photos");
                                        if (jsonArray.length() > 0) {
                                            // The photo URL uses the first photo reference, a 400
                                            // px width and the key from resources.
                                            placeDetails.setPhoto("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="
                                                    + ((JSONObject) jsonArray.get(0)).get("photo_reference") + "&key=" + getString(R.string.place_key));
                                        }
                                    }
                                    Intent i = new Intent(MapsActivity.this, PlaceDetailPopUp.class);
                                    i.putExtra("Data", placeDetails);
                                    i.putExtra("resultTemplist", isForTempListResult);
                                    i.putExtra("openForResult", 122);
                                    i.putExtra("openForSearch", isForSearchMenuScreen);
                                    startActivityForResult(i, 122);
                                }, throwable -> {
                                    throwable.printStackTrace();
                                    Toast.makeText(MapsActivity.this, "Please Try again.", Toast.LENGTH_SHORT).show();
                                });
                    } else {
                        Intent i = new Intent(MapsActivity.this, PlaceDetailPopUp.class);
                        i.putExtra("Data", placeDetails);
                        i.putExtra("resultTemplist", isForTempListResult);
                        i.putExtra("openForResult", 122);
                        i.putExtra("openForSearch", isForSearchMenuScreen);
                        startActivityForResult(i, 122);
                    }


                } else if (placeDetails != null && placeDetails.getMainId().equals("-2")) {
                    // Notes open in a dialog showing their text; Delete removes the note from the
                    // temporary list and redraws, Done only closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 50f));
                        }
                    }, 200);
                    LayoutInflater li = getLayoutInflater();
                    View view = li.inflate(R.layout.myedittext, null, false);
                    EditText editText = view.findViewById(R.id.edtNotes);
                    editText.setText(placeDetails.getName());
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MapsActivity.this);
                    alertDialogBuilder.setTitle("Note");

                    alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            AppUtilsCommon.tempTaggedDataList.remove(placeDetails);
                            refreshMenuData(rdGrp);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialogBuilder.setView(view);
                    alertDialogBuilder.show();
                }

                // Returning true consumes the tap, so the map neither moves the camera nor opens
                // an info window for it.
                return true;
            }
        });
        // Turns on the location dot, allowed by the permission check above; its fixes reach
        // myLocationChangeListener.
        map.setMyLocationEnabled(true);
        map.setOnMyLocationClickListener(this);
        map.setOnMyLocationChangeListener(myLocationChangeListener);

    }

    /**
     * Returns the index of the first temporary-list entry whose place id equals placeid, skipping
     * entries without an id, or -1 when none matches.
     */
    private int checkIfExits(String placeid) {
        for (int i = 0; i < AppUtilsCommon.tempTaggedDataList.size(); i++) {
            if (AppUtilsCommon.tempTaggedDataList.get(i).getPlaceid() != null) {
                if (AppUtilsCommon.tempTaggedDataList.get(i).getPlaceid().equals(placeid)) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Measures the western edge of the visible region: distanceBetween from the north-east
     * latitude to the south-west latitude, both at the south-west longitude, gives the visible
     * height in metres. The result only goes to aroundRadius; exceptions are printed.
     */
    public void findRadiusFromMap() {
        try {
            Log.e("map", "Before init");
            VisibleRegion vr = map.getProjection().getVisibleRegion();

            // distanceBetween fills up to three slots, the distance and then the initial and final
            // bearings; only the distance feeds the radius.
            float[] distanceHeight = new float[5];

            Location.distanceBetween(
                    vr.latLngBounds.northeast.latitude,
                    vr.latLngBounds.southwest.longitude,
                    vr.latLngBounds.southwest.latitude,
                    vr.latLngBounds.southwest.longitude,
                    distanceHeight
            );

            Log.d(TAG, "distanceDiameter=0: " + distanceHeight[0] * 0.000621371192);
            Log.d(TAG, "distanceDiameter=1: " + distanceHeight[1] * 0.000621371192);
            Log.d(TAG, "distanceDiameter=2: " + distanceHeight[2] * 0.000621371192);

            String positiveDiameter = String.format(Locale.ENGLISH, "%.1f", (distanceHeight[0] / 2) * 0.000621371192);

            // Half the visible height, in miles, rounded
            aroundRadius = ((distanceHeight[0] / 2) * 0.000621371192);
            // For a visible height of 9000 m: 4500 m × 0.000621371192 ≈ 2.80 miles, plus 0.5 is
            // 3.30, cast to 3.
            aroundRadius = (int) (aroundRadius + .5);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same measurement as findRadiusFromMap, but it also returns the value, and 0 when the
     * projection cannot be read. Callers pass it as a search radius in miles.
     */
    public double findVisibleMapRadius() {
        try {
            Log.e("map", "Before init");
            VisibleRegion vr = map.getProjection().getVisibleRegion();

            float[] distanceHeight = new float[5];

            Location.distanceBetween(
                    vr.latLngBounds.northeast.latitude,
                    vr.latLngBounds.southwest.longitude,
                    vr.latLngBounds.southwest.latitude,
                    vr.latLngBounds.southwest.longitude,
                    distanceHeight
            );

            Log.d(TAG, "distanceDiameter=0: " + distanceHeight[0] * 0.000621371192);
            Log.d(TAG, "distanceDiameter=1: " + distanceHeight[1] * 0.000621371192);
            Log.d(TAG, "distanceDiameter=2: " + distanceHeight[2] * 0.000621371192);

            String positiveDiameter = String.format(Locale.ENGLISH, "%.1f", (distanceHeight[0] / 2) * 0.000621371192);

            // Half the visible height, in miles, rounded
            aroundRadius = ((distanceHeight[0] / 2) * 0.000621371192);
            // A 30000 m tall view gives 15000 m ≈ 9.32 miles, plus 0.5 is 9.82, cast to 9.
            aroundRadius = (int) (aroundRadius + .5);

            return aroundRadius;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * Keeps AppUtilsCommon.currentLocation current for searches and the red menu ball, centres the
     * camera at zoom 12 on the first fix, and copies the zoom into the seek bar.
     */
    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            AppUtilsCommon.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            if (map != null) {
                if (isFirstTimeMap) {
                    if (map != null) {
                        map.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(AppUtilsCommon.currentLocation, 12f));
                    }
                    isFirstTimeMap = false;

                }
            }
            // The guard stops the seek bar handler from zooming for this programmatic change; a
            // camera at zoom 12.7 shows progress 12.
            makeSeekBarCall = false;
            seekDistance.setProgress((int) map.getCameraPosition().zoom);
            makeSeekBarCall = true;
            if (((isFromMainPage || isForSearchMenuScreen) && showSearchInArea) && rdGrp.getCheckedRadioButtonId() == rdInterest.getId()) {
            }
        }
    };

    /**
     * Asks for fine location. When it is granted, the map fragment is found, map loading starts
     * and init runs; on denial only a toast is shown and neither is set up.
     */
    private void locationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        mapFragment = (StaticMapFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.map_main);
                        mapFragment.setViewDispatch(rlMenuView);
                        mapFragment.getMapAsync(this);
                        init();
                        if (!isGPSEnabled(MapsActivity.this)) {
                            Toast.makeText(this, "Please turn on Gps Location", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "This app need Location Access to work Fully", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Fetches autocomplete predictions for the typed text and rebuilds the suggestion rows. The
     * request joins mCompositeDisposable so a newer keystroke or the search action can dispose it;
     * errors are only printed.
     */
    private void getAutoCompletePlaceData(String search) {
        mCompositeDisposable.add(CallHelper
                .performAsyncRequest(NetworkRequest
                                .getInstance("https://maps.googleapis.com/maps/api/place/").getPlace(search, getString(R.string.place_key)),
                        response -> {
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: " + response);
                            placeDetailsList.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("predictions");
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: length" + jsonObject.getJSONArray("predictions").length());
                            // For "pizza" the rows read Search "pizza" NearBy (place id "0") and
                            // Search "pizza" Along Route (place id "1"), each with the raw text as
                            // temp name, followed by one row per prediction.
                            String string = "Search \"" + search + "\" NearBy";
                            String string1 = "Search \"" + search + "\" Along Route";
                            PlaceDetails firstDetails = new PlaceDetails();
                            firstDetails.setPlaceid("0");
                            firstDetails.setName(string);
                            firstDetails.setTempName(search);
                            placeDetailsList.add(firstDetails);
                            PlaceDetails secondDetails = new PlaceDetails();
                            secondDetails.setPlaceid("1");
                            secondDetails.setName(string1);
                            secondDetails.setTempName(search);
                            placeDetailsList.add(secondDetails);
                            if (jsonArray.length() > 0) {
                                Log.d(TAG, "getMapInterestSearchDataNearByPlace: length" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = new JSONObject(jsonArray.get(i).toString());
                                    PlaceDetails placeDetails = new PlaceDetails();
                                    placeDetails.setPlaceid(json.get("place_id").toString());
                                    placeDetails.setName(json.get("description").toString());
                                    placeDetailsList.add(placeDetails);
                                }
                            }
                            rcySearchResult.setVisibility(View.VISIBLE);
                            placeSearchAdapter.notifyDataSetChanged();
                        }, Throwable::printStackTrace));
    }

    /**
     * Shows a dialog without a title using the place popup layout; no data is bound to it here.
     */
    public void ShowAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.act_placedetailpopup);
        dialog.show();
    }

    /**
     * Click handler for the toolbar and panel buttons, bound by ButterKnife.
     */
    @OnClick({R.id.iv_plus, R.id.tv_back, R.id.iv_interestplace, R.id.iv_menuTagged, R.id.tv_cancel, R.id.tv_searchThisArea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plus:
                // Opens the new-interest screen; its result, request 108, runs every liked search
                // again.
                startActivityForResult(new Intent(this, NewPlaceInterests.class), 108);
                break;
            case R.id.tv_cancel:
                // Cancel empties the field; the text watcher then calls clearSearchData as well.
                hideKeyBoard();
                placeDetailsList.clear();
                edSearch.setText("");
                rcySearchResult.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                // Returns result 124 to a caller that passed resultTemplist; otherwise the screen
                // just closes.
                if (getIntent().hasExtra("resultTemplist")) {
                    setResult(124, new Intent());
                }
                finish();
                break;
            case R.id.iv_interestplace:
                // Toggles the interests panel, loading the rows but running no searches when it
                // opens.
                isInterestEvent = false;
                if (!isInterestMenuOpend) {
                    rlMenuInterest.setVisibility(View.VISIBLE);
                    isInterestMenuOpend = true;
                    menuInterestPlaceDetails(false);
                } else {
                    isInterestMenuOpend = false;
                    rlMenuInterest.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_menuTagged:
                if (!isTaggedMenuOpend) {
                    isTaggedMenuOpend = true;
                    rlTagged.setVisibility(View.VISIBLE);
                } else {
                    isTaggedMenuOpend = false;
                    rlTagged.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_searchThisArea:
                // Runs the searches again around the current view. The starting pin is drawn again
                // first, as the map may be cleared below.
                tvSearchThisArea.setVisibility(View.INVISIBLE);
                showSearchInArea = false;
                hideKeyBoard();
                if (plantMarker != null) {
                    Log.d(TAG, "onViewClicked: at Search this area " + plantMarker.getPosition());
                    map.addMarker(new MarkerOptions()
                            .position(plantMarker.getPosition())
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                }
                // With an empty field every liked keyword is searched again; the clearing at i ==
                // 0 means nothing is cleared when the user likes no keyword.
                if (edSearch.getText().toString().trim().isEmpty()) {
                    List<MenuLikedBean> liked = MenuLikedBean.getLikedData(ParseUser.getCurrentUser().getObjectId());
                    for (int i = 0; i < liked.size(); i++) {
                        if (i == 0) {
                            map.clear();
                            placeDetailsTempList.clear();
                            placeDetailsInterestList.clear();
                            markerInterestListOptions.clear();
                        }
                        // Each keyword uses its own stored radius, centred on the visible map.
                        getMapInterestSearchDataNearByPlaceSearchThisArea(liked.get(i).getKeyword(), liked.get(i).getRadius(), false, false, true, false, false);
                        if (i == liked.size() - 1) {
                            showSearchInArea = true;
                            firstTimeHideSearchArea = true;
                        }
                    }
                } else {
                    // With text present only the typed search runs, over the visible radius and
                    // filed under "searchbar".
                    IsSearchBar = true;
                    getMapInterestSearchDataNearByPlaceSearchThisArea(edSearch.getText().toString().trim(), findVisibleMapRadius(), false, false, true, false, false);
                    IsSearchBar = false;
                }
                // searchThisArea is raised only when Tagged is checked, because only then does
                // checking Interests fire the listener that consumes it.
                if(rdTagged.isChecked()){
                    searchThisArea = true;
                    rdInterest.setChecked(true);
                    firstTimeHideSearchArea = true;
                }else{
                    rdInterest.setChecked(true);
                    firstTimeHideSearchArea = true;
                }
                break;
        }
    }

    /**
     * Hides the suggestions and cancel button and drops any pending keystroke timer.
     */
    public void clearSearchData() {
        Log.d(TAG, "clearSearchData() called");
        searchHandler.removeCallbacksAndMessages(null);
        placeDetailsList.clear();
        rcySearchResult.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }

    /**
     * Loads the user's SearchProfile rows, ordered by keyword, into the interests menu. With
     * getDataForFirstTime it also starts a nearby search for every liked keyword with its stored
     * radius.
     */
    private void menuInterestPlaceDetails(boolean getDataForFirstTime) {
        Log.d(TAG, "menuInterestPlaceDetails() called with: isForFirstTime = [" + getDataForFirstTime + "]");
        ParseQuery query = ParseQuery.getQuery("SearchProfile");
        query.orderByAscending("keyword");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                // The refresh spinner stops on every answer, failures included; on failure the
                // menu keeps its old rows.
                refreshLayoutInterest.setRefreshing(false);
                if (e == null) {
                    listPlaceInterests.clear();
                    listPlaceInterests.addAll(list);
                    placeMenuAdapter.notifyDataSetChanged();
                    List<MenuLikedBean> liked = MenuLikedBean.getLikedData(ParseUser.getCurrentUser().getObjectId());
                    // eventListFetch is true here, so searches centre on the device location
                    // unless a "placeList" extra was passed.
                    if (getDataForFirstTime) {
                        for (int i = 0; i < liked.size(); i++) {
                            getMapInterestSearchDataNearByPlace(liked.get(i).getKeyword(), liked.get(i).getRadius(), false, false, false, true, false);
                            if (i == liked.size() - 1 && isFromMainPage || isForSearchMenuScreen) {
                                showSearchInArea = true;
                                firstTimeHideSearchArea = true;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs a nearby Places search for tag around a point, draws the results, files them by key,
     * then asks the ads endpoint for the same point and radius and appends the ads to that key.
     * close wipes earlier interest results first, eventListFetch picks the centre, and
     * isSearchEvent files under "INTEREST_EVENT"; isRout and isCall are only logged.
     */
    public void getMapInterestSearchDataNearByPlace(String tag, double radi, boolean close, boolean isRout, boolean isCall, boolean eventListFetch, boolean isSearchEvent) {
        // Whether this is the typed search: the flag is reset before the answer comes.
        boolean searchBarAnswer = IsSearchBar;
        rlTagged.setVisibility(View.GONE);
        Log.d(TAG, "getMapInterestSearchDataNearByPlace() called with: keyword = [" + tag + "], radius = [" + radi + "], closeSearchList = [" + close + "], isForRoutDrawSearch = [" + isRout + "], isCallForShowArea = [" + isCall + "], isForFirstTime = [" + eventListFetch + "]");
        // When isNetwork() is false nothing happens at all.
        if (isNetwork()) {
            progressShow(true);
            // A location fix is required even when the visible map centre would be used.
            if (AppUtilsCommon.currentLocation == null) {
                Toast.makeText(this, "Please turn on Location for place", Toast.LENGTH_SHORT).show();
                progressShow(false);
            } else {
                // Radius is given in miles; the API takes meters
                String radius = String.valueOf(1609.344 * radi);

                // With radi 5 the radius string is "8046.72", that is 5 × 1609.344 metres.
                String aroundLatLon;
                String adsLan;
                String adsLon;
                // Centres on the device for first-time interest loads without a "placeList" extra,
                // otherwise on the centre of the visible map.
                if (eventListFetch && !getIntent().hasExtra("placeList")) {
                    aroundLatLon = AppUtilsCommon.currentLocation.latitude + "," + AppUtilsCommon.currentLocation.longitude;
                    adsLan = String.valueOf(AppUtilsCommon.currentLocation.latitude);
                    adsLon = String.valueOf(AppUtilsCommon.currentLocation.longitude);
                } else {
                    LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                    LatLng center = bounds.getCenter();

                    adsLan = String.valueOf(center.latitude);
                    adsLon = String.valueOf(center.longitude);
                    aroundLatLon = center.latitude + "," + center.longitude;
                }
                CallHelper.performAsyncRequest(NetworkRequest
                                .getInstance("https://maps.googleapis.com/maps/api/place/")
                                .getNearBy(aroundLatLon, radius, tag, getString(R.string.place_key)),
                        response -> {
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: " + response);

                            List<PlaceDetails> temp = new ArrayList<>();
                            // close: remove every liked keyword's markers and the typed search's
                            // markers, forget all stored interest data and clear the map.
                            if (close) {
                                List<MenuLikedBean> liked = MenuLikedBean.getLikedData(ParseUser.getCurrentUser().getObjectId());
                                for (int i = 0; i < liked.size(); i++) {
                                    if (markerInterestList.get(liked.get(i).getKeyword()) != null) {
                                        removeMarker(markerInterestList.get(liked.get(i).getKeyword()));
                                    }
                                }
                                if (markerInterestList.get(searchBar) != null) {
                                    removeMarker(markerInterestList.get(searchBar));
                                }
                                markerInterestList.clear();
                                markerInterestListOptions.clear();
                                listDeleteHelper.clear();
                                placeDetailsInterestList.clear();
                                temp.clear();
                                map.clear();
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            // Fresh lists per answer, so the lists stored under earlier keys keep
                            // their markers.
                            markerList = new ArrayList<>();
                            markerOptionsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                PlaceDetails placeDetails = new PlaceDetails();
                                if (json.has("international_phone_number"))
                                    placeDetails.setPhoneNumber(json.getString("international_phone_number").replaceAll(" ", "")
                                            .replaceAll("-", ""));
                                placeDetails.setPlaceid(json.getString("place_id"));
                                placeDetails.setName(json.getString("name"));
                                if (json.has("rating"))
                                    placeDetails.setRating(json.getLong("rating"));
                                placeDetails.setTypes(json.getJSONArray("types").getString(0));
                                placeDetails.setVincinity(json.getString("vicinity"));
                                if (json.has("website"))
                                    placeDetails.setWebsite(json.getString("website"));
                                LatLng latLng = new LatLng(json.getJSONObject("geometry").getJSONObject("location").getDouble("lat"),
                                        json.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                                placeDetails.setLocation(latLng);
                                placeDetails.setLatTemp(String.valueOf(latLng.latitude));
                                placeDetails.setLngTemp(String.valueOf(latLng.longitude));
                                if (json.has("photos")) {
                                    JSONArray jsonArray1 = json.getJSONArray("photos");
                                    if (jsonArray1.length() > 0) {
                                        placeDetails.setPhoto("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="
                                                + ((JSONObject) jsonArray1.get(0)).get("photo_reference") + "&key=" + getString(R.string.place_key));
                                    }

                                }
                                // The drag id is the index this place takes in
                                // placeDetailsInterestList; with 12 already there it gets 12.
                                placeDetails.setDragId(placeDetailsInterestList.size());
                                MarkerOptions markerOptions = addMakerOptions(latLng, placeDetails.getTypes());
                                // Only the last result passes true to addMarker.
                                markerList.add(addMarker(map, markerOptions, jsonArray.length() - 1 == i ? true : false, placeDetails));
                                markerOptionsList.add(markerOptions);
                                Log.d(TAG, "getMapInterestSearchDataNearByPlace() called with: keyword =" + tag + " " + placeDetails.getName());
                                placeDetailsInterestList.add(placeDetails);
                                temp.add(placeDetails);
                            }
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: onError in ads call");
                            // Each answer draws a copy of the starting pin in case a clear removed
                            // it; the copy is not kept in plantMarker.
                            if (plantMarker != null) {
                                Log.d(TAG, "onViewClicked: at Search this area " + plantMarker.getPosition());
                                map.addMarker(new MarkerOptions()
                                        .position(plantMarker.getPosition())
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                            }
                            // Fits the camera to this answer's markers only, with 100 px padding.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (Marker m : markerList) {
                                builder.include(m.getPosition());
                            }
                            if (markerList.size() > 0) {
                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
                                map.animateCamera(cu);
                            }
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: " + placeDetailsInterestList.size());
                            // Filing key: liked keyword "coffee" files under "coffee"; a typed
                            // search, flagged by searchBarAnswer, under "searchbar"; an event
                            // search keeps its markers under "INTEREST_EVENT".
                            if (isSearchEvent) {
                                markerInterestList.put("INTEREST_EVENT", markerList);
                                markerInterestListOptions.put("INTEREST_EVENT", markerOptionsList);
                                Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail if size =" + placeDetailsInterestList.size());
                                listDeleteHelper.put(searchBarAnswer ? searchBar : "INTEREST_EVENT", temp);
                            } else {
                                markerInterestList.put(searchBarAnswer ? searchBar : tag, markerList);
                                markerInterestListOptions.put(searchBarAnswer ? searchBar : tag, markerOptionsList);
                                Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail size =" + placeDetailsInterestList.size());
                                listDeleteHelper.put(searchBarAnswer ? searchBar : tag, temp);
                            }
                            // The batch is shown in the bottom menu; realPlaceData keeps a copy
                            // for the ads callback to merge with, since temp is cleared next.
                            placeDetailsTempList.addAll(temp);
                            List<PlaceDetails> realPlaceData = new ArrayList<>();
                            realPlaceData.addAll(temp);
                            temp.clear();
                            placeTaggedAdapter.notifyDataSetChanged();
                            if (close) {
                                clearSearchData();
                            }
                            if (close) {
                                clearSearchData();
                            }

                            // Body of the ads request: the same centre as strings, the keyword and
                            // the radius in metres.
                            JSONObject object = new JSONObject();
                            try {

                                object.put("lat", adsLan);
                                object.put("lon", adsLon);
                                object.put("search", tag);
                                object.put("radius", String.valueOf(1609.344 * radi));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String param = object.toString();
                            Log.d(TAG, "onEditorAction: param = " + param);
                            // Second request, made only after the nearby answer arrived, so ads
                            // always land on a key the nearby answer has filed.
                            CallHelper.performAsyncRequest(NetworkRequest
                                            .getInstance("https://ads.example/api/")
                                            .getAdds(param),
                                    response1 -> {
                                        Log.d(TAG, "getPlaceDetailsById: " + response1);
                                        Log.d(TAG, "getPlaceDetailsById: " + response1);
                                        JSONObject jsonObject1 = new JSONObject(response1);
                                        JSONArray jsonArray1 = jsonObject1.getJSONArray("ads");
                                        List<PlaceDetails> temp1 = new ArrayList<>();
                                        Marker marker2;
                                        List<Marker> markerList1 = new ArrayList<>();
                                        List<MarkerOptions> markerOptionsList1 = new ArrayList<>();
                                        for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                            PlaceDetails placeDetails1 = new PlaceDetails();
                                            JSONObject jsonObject2 = jsonArray1.getJSONObject(i1);
                                            String place_info = jsonObject2.getString("place_info");
                                            // Each ad carries its place as a JSON string in
                                            // "place_info", parsed again; its "result" object has
                                            // the same fields as a details answer.
                                            JSONObject jsonObject5 = new JSONObject(place_info);
                                            JSONObject json1 = jsonObject5.getJSONObject("result");
                                            if (json1.has("international_phone_number"))
                                                placeDetails1.setPhoneNumber(json1.getString("international_phone_number").replaceAll(" ", "")
                                                        .replaceAll("-", ""));
                                            placeDetails1.setPlaceid(json1.getString("place_id"));
                                            placeDetails1.setName(json1.getString("name"));
                                            if (json1.has("rating"))
                                                placeDetails1.setRating(json1.getLong("rating"));
                                            if (json1.has("vicinity"))
                                                placeDetails1.setVincinity(json1.getString("vicinity"));
                                            // Every ad gets the type "ads" whatever its real type,
                                            // which is what addMakerOptions sees.
                                            placeDetails1.setTypes("ads");
                                            if (json1.has("website"))
                                                placeDetails1.setWebsite(json1.getString("website"));
                                            LatLng latLng1 = new LatLng(json1.getJSONObject("geometry").getJSONObject("location").getDouble("lat"),
                                                    json1.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                                            placeDetails1.setLocation(latLng1);
                                            placeDetails1.setLatTemp(String.valueOf(latLng1.latitude));
                                            placeDetails1.setLngTemp(String.valueOf(latLng1.longitude));
                                            Log.d(TAG, "getPlaceDetailsById: lat " + String.valueOf(latLng1.latitude));
                                            Log.d(TAG, "getPlaceDetailsById: lang " + String.valueOf(latLng1.longitude));

                                            if (json1.has("photos")) {
                                                JSONArray jsonArrays = json1.getJSONArray("photos");
                                                if (jsonArrays.length() > 0) {
                                                    placeDetails1.setPhoto("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="
                                                            + ((JSONObject) jsonArrays.get(0)).get("photo_reference") + "&key=" + getString(R.string.place_key));
                                                }
                                            }
                                            placeDetails1.setDragId(placeDetailsInterestList.size());
                                            MarkerOptions markerOptions1 = addMakerOptions(latLng1, placeDetails1.getTypes());
                                            marker2 = addMarker(map, markerOptions1, jsonArray1.length() - 1 == i1 ? true : false, placeDetails1);
                                            // A null marker from addMarker is left out of the
                                            // marker list, though its options and place are still
                                            // kept.
                                            if (marker2 != null) {
                                                markerList1.add(marker2);
                                            }
                                            markerOptionsList1.add(markerOptions1);
                                            Log.d(TAG, "getMapInterestSearchDataNearByPlace() called with: keyword =" + tag + " " + placeDetails1.getName());
                                            temp1.add(placeDetails1);
                                        }
                                        // Appends the ad markers and options to the lists the
                                        // nearby answer filed, and sets the key's place list to
                                        // the nearby batch plus ads.
                                        if (isSearchEvent) {
                                            List<Marker> tempMark = markerInterestList.get("INTEREST_EVENT");
                                            tempMark.addAll(markerList1);
                                            markerInterestList.put(searchBarAnswer ? searchBar : "INTEREST_EVENT", tempMark);

                                            List<MarkerOptions> markerOptions2 = markerInterestListOptions.get("INTEREST_EVENT");
                                            markerOptions2.addAll(markerOptionsList1);
                                            markerInterestListOptions.put(searchBarAnswer ? searchBar : "INTEREST_EVENT", markerOptions2);

                                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail if size =" + placeDetailsInterestList.size());
                                            List<PlaceDetails> place = new ArrayList<>();
                                            place.addAll(realPlaceData);
                                            place.addAll(temp1);
                                            listDeleteHelper.put(searchBarAnswer ? searchBar : "INTEREST_EVENT", place);
                                        } else {
                                            List<Marker> tempMark = markerInterestList.get(searchBarAnswer ? searchBar : tag);
                                            tempMark.addAll(markerList1);
                                            markerInterestList.put(searchBarAnswer ? searchBar : tag, tempMark);

                                            List<MarkerOptions> markerOptions2 = markerInterestListOptions.get(searchBarAnswer ? searchBar : tag);
                                            markerOptions2.addAll(markerOptionsList1);
                                            markerInterestListOptions.put(searchBarAnswer ? searchBar : tag, markerOptions2);
                                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail size =" + placeDetailsInterestList.size());
                                            List<PlaceDetails> place = new ArrayList<>();
                                            place.addAll(realPlaceData);
                                            place.addAll(temp1);
                                            listDeleteHelper.put(searchBarAnswer ? searchBar : tag, place);
                                        }


                                        // Ads join both the bottom menu and the interest list,
                                        // after the nearby places added in the loop above.
                                        placeDetailsTempList.addAll(temp1);
                                        placeDetailsInterestList.addAll(temp1);
                                        placeTaggedAdapter.notifyDataSetChanged();
                                        temp1.clear();
                                        progressShow(false);
                                        rcySearchResult.setVisibility(View.GONE);
                                    }, throwable -> {
                                        progressShow(false);
                                    });
                            // Runs right after the ads request is issued, so progressShow(false)
                            // does not wait for the ads.
                            progressShow(false);
                        }, throwable -> {
                            throwable.printStackTrace();
                            progressShow(false);
                        });
            }
        }
    }

    /**
     * Variant used by "Search this area". It hides the keyboard, draws every marker with false for
     * the last flag, does not move the camera, and redraws the menu when a route is involved;
     * otherwise it follows getMapInterestSearchDataNearByPlace.
     */
    public void getMapInterestSearchDataNearByPlaceSearchThisArea(String tag, double radi, boolean close, boolean isRout, boolean isCall, boolean eventListFetch, boolean isSearchEvent) {
        // Whether this is the typed search: the flag is reset before the answer comes.
        boolean searchBarAnswer = IsSearchBar;
        hideKeyBoard();
        Log.d(TAG, "getMapInterestSearchDataNearByPlace() called with: keyword = [" + tag + "], radius = [" + radi + "], closeSearchList = [" + close + "], isForRoutDrawSearch = [" + isRout + "], isCallForShowArea = [" + isCall + "], isForFirstTime = [" + eventListFetch + "]");
        if (isNetwork()) {
            progressShow(true);
            String radius;
            if (AppUtilsCommon.currentLocation == null) {
                Toast.makeText(this, "Please turn on Location for place", Toast.LENGTH_SHORT).show();
                progressShow(false);
            } else {
                if (close) {
                    radius = String.valueOf(1609.344 * radi);

                } else {
                    radius = String.valueOf(1609.344 * radi);
                }
                String aroundLatLon;
                String adsLan;
                String adsLon;
                if (eventListFetch && !getIntent().hasExtra("placeList")) {
                    aroundLatLon = AppUtilsCommon.currentLocation.latitude + "," + AppUtilsCommon.currentLocation.longitude;
                    adsLan = String.valueOf(AppUtilsCommon.currentLocation.latitude);
                    adsLon = String.valueOf(AppUtilsCommon.currentLocation.longitude);
                } else {
                    LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                    LatLng center = bounds.getCenter();
                    adsLan = String.valueOf(center.latitude);
                    adsLon = String.valueOf(center.longitude);
                    aroundLatLon = center.latitude + "," + center.longitude;
                }
                CallHelper.performAsyncRequest(NetworkRequest
                                .getInstance("https://maps.googleapis.com/maps/api/place/")
                                .getNearBy(aroundLatLon, radius, tag, getString(R.string.place_key)),
                        response -> {
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: " + response);

                            List<PlaceDetails> temp = new ArrayList<>();
                            if (close) {
                                List<MenuLikedBean> liked = MenuLikedBean.getLikedData(ParseUser.getCurrentUser().getObjectId());
                                for (int i = 0; i < liked.size(); i++) {
                                    if (markerInterestList.get(liked.get(i).getKeyword()) != null) {
                                        removeMarker(markerInterestList.get(liked.get(i).getKeyword()));
                                    }
                                }
                                if (markerInterestList.get(searchBar) != null) {
                                    removeMarker(markerInterestList.get(searchBar));
                                }
                                markerInterestList.clear();
                                markerInterestListOptions.clear();
                                listDeleteHelper.clear();
                                placeDetailsInterestList.clear();
                                temp.clear();
                                map.clear();
                            }
                            // Earlier typed-search markers are handed to removeMarker on every
                            // answer, before the new batch is drawn.
                            if (markerInterestList.get(searchBar) != null) {
                                removeMarker(markerInterestList.get(searchBar));
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            markerList = new ArrayList<>();
                            markerOptionsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                PlaceDetails placeDetails = new PlaceDetails();
                                if (json.has("international_phone_number"))
                                    placeDetails.setPhoneNumber(json.getString("international_phone_number").replaceAll(" ", "")
                                            .replaceAll("-", ""));
                                placeDetails.setPlaceid(json.getString("place_id"));
                                placeDetails.setName(json.getString("name"));
                                if (json.has("rating"))
                                    placeDetails.setRating(json.getLong("rating"));
                                placeDetails.setTypes(json.getJSONArray("types").getString(0));
                                placeDetails.setVincinity(json.getString("vicinity"));
                                if (json.has("website"))
                                    placeDetails.setWebsite(json.getString("website"));
                                LatLng latLng = new LatLng(json.getJSONObject("geometry").getJSONObject("location").getDouble("lat"),
                                        json.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                                placeDetails.setLocation(latLng);
                                placeDetails.setLatTemp(String.valueOf(latLng.latitude));
                                placeDetails.setLngTemp(String.valueOf(latLng.longitude));
                                if (json.has("photos")) {
                                    JSONArray jsonArray1 = json.getJSONArray("photos");
                                    if (jsonArray1.length() > 0) {
                                        placeDetails.setPhoto("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="
                                                + ((JSONObject) jsonArray1.get(0)).get("photo_reference") + "&key=" + getString(R.string.place_key));
                                    }

                                }
                                placeDetails.setDragId(placeDetailsInterestList.size());
                                MarkerOptions markerOptions = addMakerOptions(latLng, placeDetails.getTypes());
                                markerList.add(addMarker(map, markerOptions, false, placeDetails));
                                markerOptionsList.add(markerOptions);
                                Log.d(TAG, "getMapInterestSearchDataNearByPlace() called with: keyword =" + tag + " " + placeDetails.getName());
                                placeDetailsInterestList.add(placeDetails);
                                temp.add(placeDetails);
                            }
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: onError in ads call");
                            if (plantMarker != null) {
                                Log.d(TAG, "onViewClicked: at Search this area " + plantMarker.getPosition());
                                map.addMarker(new MarkerOptions()
                                        .position(plantMarker.getPosition())
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin)));
                            }
                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: " + placeDetailsInterestList.size());
                            if (isSearchEvent) {
                                markerInterestList.put("INTEREST_EVENT", markerList);
                                markerInterestListOptions.put("INTEREST_EVENT", markerOptionsList);
                                Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail if size =" + placeDetailsInterestList.size());
                                listDeleteHelper.put("INTEREST_EVENT", temp);
                            } else {
                                markerInterestList.put(searchBarAnswer ? searchBar : tag, markerList);
                                markerInterestListOptions.put(searchBarAnswer ? searchBar : tag, markerOptionsList);
                                Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail size =" + placeDetailsInterestList.size());
                                listDeleteHelper.put(searchBarAnswer ? searchBar : tag, temp);
                            }
                            placeDetailsTempList.addAll(temp);
                            List<PlaceDetails> realPlaceData = new ArrayList<>();
                            realPlaceData.addAll(temp);
                            temp.clear();
                            placeTaggedAdapter.notifyDataSetChanged();
                            if (close) {
                                clearSearchData();
                            }
                            // With a route requested or directions on, the menu is rebuilt so the
                            // tagged route is drawn again over the new results.
                            if (isRout || chkDirection.isChecked()) {
                                refreshMenuData(rdGrp);
                            }
                            if (close) {
                                clearSearchData();
                            }
                            if (isRout || chkDirection.isChecked()) {
                                refreshMenuData(rdGrp);
                            }

                            JSONObject object = new JSONObject();
                            try {

                                object.put("lat", adsLan);
                                object.put("lon", adsLon);
                                object.put("search", tag);
                                object.put("radius", String.valueOf(1609.344 * radi));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String param = object.toString();
                            Log.d(TAG, "onEditorAction: param = " + param);
                            CallHelper.performAsyncRequest(NetworkRequest
                                            .getInstance("https://ads.example/api/")
                                            .getAdds(param),
                                    response1 -> {
                                        Log.d(TAG, "getPlaceDetailsById: " + response1);
                                        Log.d(TAG, "getPlaceDetailsById: " + response1);
                                        JSONObject jsonObject1 = new JSONObject(response1);
                                        JSONArray jsonArray1 = jsonObject1.getJSONArray("ads");
                                        List<PlaceDetails> temp1 = new ArrayList<>();
                                        Marker marker2;
                                        List<Marker> markerList1 = new ArrayList<>();
                                        List<MarkerOptions> markerOptionsList1 = new ArrayList<>();
                                        for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                            PlaceDetails placeDetails1 = new PlaceDetails();
                                            JSONObject jsonObject2 = jsonArray1.getJSONObject(i1);
                                            String place_info = jsonObject2.getString("place_info");
                                            JSONObject jsonObject5 = new JSONObject(place_info);
                                            JSONObject json1 = jsonObject5.getJSONObject("result");
                                            if (json1.has("international_phone_number"))
                                                placeDetails1.setPhoneNumber(json1.getString("international_phone_number").replaceAll(" ", "")
                                                        .replaceAll("-", ""));
                                            placeDetails1.setPlaceid(json1.getString("place_id"));
                                            placeDetails1.setName(json1.getString("name"));
                                            if (json1.has("rating"))
                                                placeDetails1.setRating(json1.getLong("rating"));
                                            if (json1.has("vicinity"))
                                                placeDetails1.setVincinity(json1.getString("vicinity"));
                                            placeDetails1.setTypes("ads");
                                            if (json1.has("website"))
                                                placeDetails1.setWebsite(json1.getString("website"));
                                            LatLng latLng1 = new LatLng(json1.getJSONObject("geometry").getJSONObject("location").getDouble("lat"),
                                                    json1.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                                            placeDetails1.setLocation(latLng1);
                                            placeDetails1.setLatTemp(String.valueOf(latLng1.latitude));
                                            placeDetails1.setLngTemp(String.valueOf(latLng1.longitude));
                                            Log.d(TAG, "getPlaceDetailsById: lat " + String.valueOf(latLng1.latitude));
                                            Log.d(TAG, "getPlaceDetailsById: lang " + String.valueOf(latLng1.longitude));

                                            if (json1.has("photos")) {
                                                JSONArray jsonArrays = json1.getJSONArray("photos");
                                                if (jsonArrays.length() > 0) {
                                                    placeDetails1.setPhoto("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="
                                                            + ((JSONObject) jsonArrays.get(0)).get("photo_reference") + "&key=" + getString(R.string.place_key));
                                                }
                                            }
                                            placeDetails1.setDragId(placeDetailsInterestList.size());
                                            MarkerOptions markerOptions1 = addMakerOptions(latLng1, placeDetails1.getTypes());
                                            marker2 = addMarker(map, markerOptions1, false, placeDetails1);
                                            markerList1.add(marker2);
                                            markerOptionsList1.add(markerOptions1);
                                            Log.d(TAG, "getMapInterestSearchDataNearByPlace() called with: keyword =" + tag + " " + placeDetails1.getName());
                                            temp1.add(placeDetails1);
                                        }
                                        if (isSearchEvent) {
                                            markerInterestList.put("INTEREST_EVENT", markerList);
                                            markerInterestListOptions.put("INTEREST_EVENT", markerOptionsList);
                                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail if size =" + placeDetailsInterestList.size());
                                        } else {
                                            // Non-event searches get the ads appended to the lists
                                            // the nearby answer filed under the same key, and that
                                            // key's place list becomes the nearby batch plus ads.
                                            List<Marker> tempMark = markerInterestList.get(searchBarAnswer ? searchBar : tag);
                                            tempMark.addAll(markerList1);
                                            markerInterestList.put(searchBarAnswer ? searchBar : tag, tempMark);

                                            List<MarkerOptions> markerOptions2 = markerInterestListOptions.get(searchBarAnswer ? searchBar : tag);
                                            markerOptions2.addAll(markerOptionsList1);
                                            markerInterestListOptions.put(searchBarAnswer ? searchBar : tag, markerOptions2);
                                            Log.d(TAG, "getMapInterestSearchDataNearByPlace: placedetail size =" + placeDetailsInterestList.size());
                                            List<PlaceDetails> place = new ArrayList<>();
                                            place.addAll(realPlaceData);
                                            place.addAll(temp1);
                                            listDeleteHelper.put(searchBarAnswer ? searchBar : tag, place);
                                        }

                                        temp.clear();
                                        placeDetailsTempList.addAll(temp1);
                                        placeDetailsInterestList.addAll(temp1);
                                        placeTaggedAdapter.notifyDataSetChanged();
                                        temp1.clear();
                                        progressShow(false);
                                    }, throwable -> {
                                        progressShow(false);
                                    });
                            progressShow(false);


                        }, throwable -> {
                            throwable.printStackTrace();
                            progressShow(false);
                        });
            }
        }
    }


    /**
     * Called when a search result's details arrive. Adds its marker and opens the popup with
     * request 121; isForSearch fills both "isForTempList" and "openForSearch".
     */
    @Override
    public void OnPlaceDetailsFetched(PlaceDetails placeDetails, boolean isForSearch, boolean isForTempListStore, boolean isListFetch) {
        Log.d(TAG, "OnPlaceDetailsFetched() called with: placeDetails = [" + placeDetails + "], isForSearchMenuScreen = [" + isForSearch + "], isForTempListStore = [" + isForTempListStore + "]");
        // Plain assignment: both fields now name one map object.
        markerInterestListTemp = markerInterestList;
        MarkerOptions markerOptions = addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes());
        // The marker joins markerList, which is whatever list the last search or tagged rebuild
        // left there.
        markerList.add(addMarker(map, markerOptions, true, placeDetails));
        Intent i = new Intent(MapsActivity.this, PlaceDetailPopUp.class);
        i.putExtra("Data", placeDetails);
        i.putExtra("isForTempList", isForSearch);
        i.putExtra("resultTemplist", isForTempListStore);
        i.putExtra("openForSearch", isForSearch);
        i.putExtra("openForResult", 121);
        rcySearchResult.setVisibility(View.GONE);
        startActivityForResult(i, 121);
    }


    /**
     * Called through PlaceInterestsDelete with the row position in the interests menu.
     */
    @Override
    public void onDeleteInterest(int position) {
        deleteInterestParse(position);
    }

    /**
     * Deletes the SearchProfile row in the background; on success it unlikes the keyword, removes
     * that keyword's markers and drops the row. The row is read for its keyword before it is
     * removed, and pos is read when the callback runs.
     */
    private void deleteInterestParse(int pos) {
        listPlaceInterests.get(pos).deleteInBackground(new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    MenuLikedBean.unLike(ParseUser.getCurrentUser().getObjectId(), listPlaceInterests.get(pos).getString("keyword"));
                    removeMarker(markerInterestList.get(listPlaceInterests.get(pos).getString("keyword")));
                    markerInterestList.remove(listPlaceInterests.get(pos).getString("keyword"));
                    listPlaceInterests.remove(pos);
                    placeMenuAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Toggles the local like record for a row's keyword; a new like stores the row's radius cut to
     * an int, so 2.9 becomes 2.
     */
    public void LikeUnlikeInterest(int position) {
        if (MenuLikedBean.isLiked(ParseUser.getCurrentUser().getObjectId(), listPlaceInterests.get(position).getString("keyword"))) {
            MenuLikedBean.unLike(ParseUser.getCurrentUser().getObjectId(), listPlaceInterests.get(position).getString("keyword"));
        } else {
            MenuLikedBean menuLikedBean = new MenuLikedBean(ParseUser.getCurrentUser().getObjectId(),
                    listPlaceInterests.get(position).getString("keyword"), (int) listPlaceInterests.get(position).getDouble("radius"));
            menuLikedBean.save();
        }
    }

    private void drawRoutBetweenPoints() {
        DirectionsJSONParser parser = new DirectionsJSONParser();
    }

    public void onItemClickListen(int position) {

    }

    /**
     * Requests a driving route from startPosition through waypoints to endposition; the answer
     * comes back through the onRouting callbacks below.
     */
    private void drawPath(LatLng startPosition, LatLng waypoints, LatLng endposition) {
        Log.d(TAG, "drawPath() called with: start = [" + startPosition + "], waypoint = [" + waypoints + "], end = [" + endposition + "]");
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(startPosition, waypoints, endposition)
                .build();
        routing.execute();
    }

    //Routing call back functions.
    @Override
    public void onRoutingFailure(RouteException e) {
        // Failures are only logged; polylines already on the map stay.
        e.printStackTrace();
        Log.d(TAG, "onRoutingFailure() called with: e = [" + e + "]");
    }

    @Override
    public void onRoutingStart() {
        Log.d(TAG, "onRoutingStart() called");
    }

    //If Route finding success..
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int i) {
        // Removes the previous route polylines, then draws each returned route in the same red.
        Log.d(TAG, "onRoutingSuccess() called with: route = [" + route.size() + "], i = [" + i + "]");
        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        polylines = new ArrayList<>();
        //add route(s) to the map.
        for (int i1 = 0; i1 < route.size(); i1++) {

            //In case of more than 5 alternative routes
            int colorIndex = i1 % COLORS.length;

            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(getResources().getColor(R.color.clr_red_FE_));
            // Each alternative is 3 px wider than the one before: route 0 is 10 px, route 1 is 13
            // px.
            polyOptions.width(10 + i1 * 3);
            polyOptions.addAll(route.get(i1).getPoints());
            Polyline polyline = map.addPolyline(polyOptions);

            polylines.add(polyline);
        }
    }

    @Override
    public void onRoutingCancelled() {
        Log.d(TAG, "onRoutingCancelled() called");
    }

    /**
     * Chains consecutive markers: for A, B, C it calls drawRoutOnMap for A→B with last false and
     * B→C with last true. progressShow(true) runs only when there are at least two markers.
     */
    public void drawLines(List<Marker> markerList, boolean isRefresh) {
        Log.d(TAG, "drawLines() called with: markers = [" + markerList.size() + "]");
        if (markerList.size() > 1) {
            progressShow(true);
        }
        LatLng pre = null;
        for (int i = 0; i < markerList.size(); i++) {
            if (pre == null) {
                pre = markerList.get(i).getPosition();
            } else {
                LatLng dest = markerList.get(i).getPosition();
                drawRoutOnMap(map, pre, dest, markerList.size() - 1 == i ? true : false, isRefresh, markerList.get(i - 1), markerList.get(i));
                pre = dest;
            }
        }
    }

    /**
     * Created in init and replaced on every successful routing answer.
     */
    private List<Polyline> polylines;

    /**
     * Default menu layout used for the centre case: blue ball top-centre, red ball left, notes
     * ball right, each label placed _100sdp above its hit target in screen coordinates. The notes
     * ball is moved sideways only in temporary-list mode.
     */
    private void setDefault() {
        center = true;
        viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
        viewLocationBlue.setY(getResources().getDimension(R.dimen._15sdp));

        viewLocationBlueTemp.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
        viewLocationBlueTemp.setY(getResources().getDimension(R.dimen._15sdp));

        viewPinRed.setX((getResources().getDimension(R.dimen._15sdp)));
        viewPinRed.setY(getResources().getDimension(R.dimen._30sdp));

        viewPinRedTemp.setX((getResources().getDimension(R.dimen._15sdp)));
        viewPinRedTemp.setY(getResources().getDimension(R.dimen._30sdp));

        // The notes ball's x is set only where the notes action exists; its y is always set.
        if (isForTempListResult && !isForSearchMenuScreen) {
            viewNotesYellow.setX(rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp));
        }
        viewNotesYellow.setY(getResources().getDimension(R.dimen._30sdp));

        viewPinNotesTemp.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
        viewPinNotesTemp.setY(getResources().getDimension(R.dimen._30sdp));
        Animation a = AnimationUtils.loadAnimation(this, R.anim.default_red);
        Animation b = AnimationUtils.loadAnimation(this, R.anim.default_blue);
        viewPinRed.startAnimation(a);
        viewLocationBlue.startAnimation(b);
        viewNotesYellow.startAnimation(a);

        // Labels follow the hit targets' screen positions, not the visible balls.
        int[] locationRed = new int[2];
        int[] locationBlue = new int[2];
        int[] locationNotes = new int[2];

        viewPinRedTemp.getLocationOnScreen(locationRed);
        viewLocationBlueTemp.getLocationOnScreen(locationBlue);
        viewPinNotesTemp.getLocationOnScreen(locationNotes);

        txtRedBall.setX(locationRed[0]);
        txtRedBall.setY(locationRed[1] - getResources().getDimension(R.dimen._100sdp));

        txtBlueBall.setX(locationBlue[0]);
        txtBlueBall.setY(locationBlue[1] - getResources().getDimension(R.dimen._100sdp));

        if (isForTempListResult && !isForSearchMenuScreen) {
            txtYellowBall.setX(locationNotes[0]);
            txtYellowBall.setY(locationNotes[1] - getResources().getDimension(R.dimen._100sdp));
        }
    }

    /**
     * Turns the menu's balls away from whichever edge of parentView the menu crosses and sets the
     * matching layout flag. It reads the menu's own x and y, which ACTION_DOWN has just set, and
     * returns true in every case.
     */
    public boolean checkRedBluePositions(View parentView, View childView, float x, float y) {
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);

        int tx = location[0];
        int ty = location[1];

        int w = parentView.getWidth();
        int h = parentView.getHeight();
        Rect tarRec = new Rect(tx, ty, tx + w, ty + h);

        float parentWidth = parentView.getWidth();
        float parentHeight = parentView.getHeight();
        float cx = childView.getX();
        float cy = childView.getY();
        float helement = childView.getHeight();
        float welement = childView.getWidth();

        // Right and bottom edges of the menu in parent coordinates.
        float myElementRedCX = cx + welement;
        float myElementRedCY = cy + helement;
        // A 400 px menu centred at x 100 has x -100, so it crosses the left edge; combined with y
        // below 0 it is the top-left corner.
        if (cx < 0) {
            if (cy < 0 && cx < 0) {
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRedTemp.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRedTemp.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewLocationBlueTemp.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlueTemp.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));

                if (isForTempListResult && !isForSearchMenuScreen) {


                    viewPinNotesTemp.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                    viewPinNotesTemp.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._60sdp)));

                    viewNotesYellow.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                    viewNotesYellow.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._60sdp)));
                }

                int[] locationRed = new int[2];
                int[] locationBlue = new int[2];
                int[] locationNotes = new int[2];

                viewPinRedTemp.getLocationOnScreen(locationRed);
                viewLocationBlueTemp.getLocationOnScreen(locationBlue);
                viewPinNotesTemp.getLocationOnScreen(locationNotes);

                txtRedBall.setX(locationRed[0] + 50);
                txtRedBall.setY(locationRed[1] - getResources().getDimension(R.dimen._30sdp));

                txtBlueBall.setX(locationBlue[0]);
                txtBlueBall.setY(locationBlue[1] - getResources().getDimension(R.dimen._10sdp));

                if (isForTempListResult) {
                    txtYellowBall.setX(locationNotes[0]);
                    txtYellowBall.setY(locationNotes[1] - getResources().getDimension(R.dimen._10sdp));
                }

                leftTop = true;


            } else {
                // Left edge only: red ball to top-centre, blue ball to the right, notes ball to
                // the right middle.
                viewPinRed.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setY((getResources().getDimension(R.dimen._15sdp)));

                viewLocationBlue.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewLocationBlue.setY((getResources().getDimension(R.dimen._30sdp)));

                viewPinRed.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                if (isForTempListResult && !isForSearchMenuScreen) {
                    viewNotesYellow.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                    viewNotesYellow.setY((rlMenuView.getHeight() / 2));

                    viewPinNotesTemp.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                    viewPinNotesTemp.setY((rlMenuView.getHeight() / 2));
                }
                viewPinRedTemp.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRedTemp.setY((getResources().getDimension(R.dimen._15sdp)));

                viewLocationBlueTemp.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewLocationBlueTemp.setY((getResources().getDimension(R.dimen._30sdp)));

                int[] locationRed = new int[2];
                int[] locationBlue = new int[2];
                int[] locationNotes = new int[2];

                viewPinRedTemp.getLocationOnScreen(locationRed);
                viewLocationBlueTemp.getLocationOnScreen(locationBlue);
                viewPinNotesTemp.getLocationOnScreen(locationNotes);

                txtRedBall.setX(locationRed[0]);
                txtRedBall.setY(locationRed[1] - getResources().getDimension(R.dimen._100sdp));

                txtBlueBall.setX(locationBlue[0]);
                txtBlueBall.setY(locationBlue[1] - getResources().getDimension(R.dimen._100sdp));
                if (isForTempListResult && !isForSearchMenuScreen) {

                    txtYellowBall.setY(locationNotes[1] - getResources().getDimension(R.dimen._80sdp));
                    txtYellowBall.setX(locationNotes[0]);
                }
                left = true;


            }
        } else if (myElementRedCX > parentWidth) {
            // With a 1080 px parent, a 400 px menu centred at x 1000 reaches 1200, so it crosses
            // the right edge; with y below 0 as well, this is the top-right corner.
            if (cy < 0 && myElementRedCX > parentWidth) {
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setX(getResources().getDimension(R.dimen._15sdp));

                viewPinRedTemp.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRedTemp.setX(getResources().getDimension(R.dimen._15sdp));

                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));


                viewLocationBlueTemp.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewLocationBlueTemp.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));

                if (isForTempListResult && !isForSearchMenuScreen) {
                    viewNotesYellow.setX((getResources().getDimension(R.dimen._15sdp)));
                    viewNotesYellow.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp)));

                    viewPinNotesTemp.setX((getResources().getDimension(R.dimen._15sdp)));
                    viewPinNotesTemp.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp)));
                }

                int[] locationRed = new int[2];
                int[] locationBlue = new int[2];
                int[] locationNotes = new int[2];

                viewPinRedTemp.getLocationOnScreen(locationRed);
                viewLocationBlueTemp.getLocationOnScreen(locationBlue);
                viewPinNotesTemp.getLocationOnScreen(locationNotes);

                txtRedBall.setX(locationRed[0] - getResources().getDimension(R.dimen._15sdp));
                txtRedBall.setY(locationRed[1] - getResources().getDimension(R.dimen._30sdp));

                txtBlueBall.setX(locationBlue[0]);
                txtBlueBall.setY(locationBlue[1] - getResources().getDimension(R.dimen._15sdp));
                if (isForTempListResult && !isForSearchMenuScreen) {

                    txtYellowBall.setX(locationNotes[0]);
                    txtYellowBall.setY(locationNotes[1] - getResources().getDimension(R.dimen._15sdp));
                }
                rightTop = true;


            } else {
                // Right edge only: same spots as the default layout, notes ball at the left
                // middle.
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setX(0 + getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setY(0 + getResources().getDimension(R.dimen._30sdp));

                viewLocationBlue.setY(0 + getResources().getDimension(R.dimen._15sdp));

                if (isForTempListResult && !isForSearchMenuScreen) {


                    viewPinNotesTemp.setY(rlMenuView.getHeight() / 2 + getResources().getDimension(R.dimen._5sdp));
                    viewPinNotesTemp.setX((getResources().getDimension(R.dimen._5sdp)));

                    viewNotesYellow.setY(rlMenuView.getHeight() / 2 + getResources().getDimension(R.dimen._5sdp));
                    viewNotesYellow.setX(getResources().getDimension(R.dimen._5sdp));
                }
                viewLocationBlueTemp.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));

                viewPinRedTemp.setX(0 + getResources().getDimension(R.dimen._15sdp));
                viewPinRedTemp.setY(0 + getResources().getDimension(R.dimen._30sdp));

                viewLocationBlueTemp.setY(0 + getResources().getDimension(R.dimen._15sdp));

                int[] locationRed = new int[2];
                int[] locationBlue = new int[2];
                int[] locationNotes = new int[2];

                viewPinRedTemp.getLocationOnScreen(locationRed);
                viewLocationBlueTemp.getLocationOnScreen(locationBlue);
                viewPinNotesTemp.getLocationOnScreen(locationNotes);

                txtRedBall.setX(locationRed[0]);
                txtRedBall.setY(locationRed[1] - getResources().getDimension(R.dimen._100sdp));

                txtBlueBall.setX(locationBlue[0]);
                txtBlueBall.setY(locationBlue[1] - getResources().getDimension(R.dimen._100sdp));
                if (isForTempListResult && !isForSearchMenuScreen) {

                    txtYellowBall.setX(locationNotes[0]);
                    txtYellowBall.setY(locationNotes[1] - getResources().getDimension(R.dimen._100sdp));
                }
                right = true;
            }
        } else if (cy < 0) {
            // Top edge only: blue ball to the bottom-centre, red ball to the bottom right, notes
            // ball to the left.
            viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
            viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));

            viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
            viewPinRed.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._60sdp));

            viewLocationBlueTemp.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
            viewLocationBlueTemp.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));

            viewPinRedTemp.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
            viewPinRedTemp.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._60sdp)));

            if (isForTempListResult && !isForSearchMenuScreen) {


                viewPinNotesTemp.setY((rlMenuView.getHeight() / 2) + getResources().getDimension(R.dimen._15sdp));
                viewPinNotesTemp.setX(getResources().getDimension(R.dimen._15sdp));

                viewNotesYellow.setY((rlMenuView.getHeight() / 2) + getResources().getDimension(R.dimen._15sdp));
                viewNotesYellow.setX(getResources().getDimension(R.dimen._15sdp));
            }

            int[] locationRed = new int[2];
            int[] locationBlue = new int[2];
            int[] locationNotes = new int[2];

            viewPinRedTemp.getLocationOnScreen(locationRed);
            viewLocationBlueTemp.getLocationOnScreen(locationBlue);
            viewPinNotesTemp.getLocationOnScreen(locationNotes);

            txtRedBall.setX(locationRed[0]);
            txtRedBall.setY(locationRed[1] - getResources().getDimension(R.dimen._10sdp));

            txtBlueBall.setX(locationBlue[0]);
            txtBlueBall.setY(locationBlue[1] - getResources().getDimension(R.dimen._10sdp));
            if (isForTempListResult && !isForSearchMenuScreen) {
                txtYellowBall.setX(locationNotes[0]);
                txtYellowBall.setY(locationNotes[1] - getResources().getDimension(R.dimen._10sdp));
            }
            top = true;

        } else {
            // No edge crossed: the default layout.
            center = true;
            setDefault();
        }
        return true;
    }

    /**
     * Receives the id of the hit target under the finger. The red and blue targets always select
     * their action; the notes target selects its action only in temporary-list mode outside
     * search. Any other id clears all three.
     */
    @Override
    public void OnViewTouched(int viewId) {
        Log.d(TAG, "onSelect: ");
        // Red: go to the current location. Its label shows and the red ball is moved out, in the
        // direction of the current edge layout.
        if (viewId == R.id.view_pin_red_temp) {
            gotoCurrentLocation = true;
            plantLocation = false;
            plantNotes = false;
            txtRedBall.setVisibility(View.VISIBLE);

            txtBlueBall.setVisibility(View.INVISIBLE);
            txtYellowBall.setVisibility(View.INVISIBLE);

            // center is checked first, and setDefault leaves it set even when an edge flag
            // follows.
            if (center || right) {
                Log.d(TAG, "onSelect: c _r");
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(getResources().getDimension(R.dimen._15sdp));

                viewPinRed.setX((getResources().getDimension(R.dimen._15sdp)));
                viewPinRed.setY(getResources().getDimension(R.dimen._15sdp));
            } else if (left) {
                Log.d(TAG, "onSelect: left");
                viewPinRed.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setY(0);
                viewLocationBlue.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewLocationBlue.setY((getResources().getDimension(R.dimen._30sdp)));

            } else if (leftTop) {
                Log.d(TAG, "onSelect:  l t");
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._30sdp)));
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
            } else if (rightTop) {
                Log.d(TAG, "onSelect: r t");
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewPinRed.setX(0);
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
            } else if (top) {
                Log.d(TAG, "onSelect:  t");
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));

                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp)));
            }

        } else if (viewId == R.id.view_location_blue_temp) {
            // Blue: plant the starting location. Its label shows and the blue ball is moved out
            // for the current edge layout.
            gotoCurrentLocation = false;
            plantLocation = true;
            plantNotes = false;
            txtRedBall.setVisibility(View.INVISIBLE);
            txtYellowBall.setVisibility(View.INVISIBLE);
            txtBlueBall.setVisibility(View.VISIBLE);
            if (center || right) {
                viewPinRed.setX((getResources().getDimension(R.dimen._15sdp)));
                viewPinRed.setY(getResources().getDimension(R.dimen._30sdp));

                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(0);
            } else if (left) {
                viewPinRed.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setY(getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._30sdp)));
                viewLocationBlue.setY((getResources().getDimension(R.dimen._30sdp)));

            } else if (leftTop) {
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._30sdp));
                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
            } else if (rightTop) {
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._30sdp));
                viewPinRed.setX(getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
            } else if (top) {

                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._30sdp));

                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._60sdp)));
            }
        } else if (viewId == R.id.view_pin_notes_temp && isForTempListResult && !isForSearchMenuScreen) {
            // Yellow: add a note. The notes ball is set next to its hit target, offset by _15sdp
            // for the current layout.
            gotoCurrentLocation = false;
            plantLocation = false;
            plantNotes = true;
            txtRedBall.setVisibility(View.INVISIBLE);
            txtBlueBall.setVisibility(View.INVISIBLE);
            txtYellowBall.setVisibility(View.VISIBLE);


            if (center || right) {
                viewPinRed.setX((getResources().getDimension(R.dimen._15sdp)));
                viewPinRed.setY(getResources().getDimension(R.dimen._30sdp));

                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(getResources().getDimension(R.dimen._15sdp));

                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY() - getResources().getDimension(R.dimen._15sdp));
            } else if (left) {
                viewPinRed.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setY(getResources().getDimension(R.dimen._15sdp));

                viewLocationBlue.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewLocationBlue.setY((getResources().getDimension(R.dimen._30sdp)));
                viewNotesYellow.setX(viewPinNotesTemp.getX() + getResources().getDimension(R.dimen._15sdp));
                viewNotesYellow.setY(viewPinNotesTemp.getY());
            } else if (leftTop) {
                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));

                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY() + getResources().getDimension(R.dimen._15sdp));

            } else if (rightTop) {

                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setX(getResources().getDimension(R.dimen._15sdp));

                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY() + getResources().getDimension(R.dimen._15sdp));

            } else if (top) {
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));

                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._60sdp)));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY() + getResources().getDimension(R.dimen._15sdp));

            }
        } else {
            // No target under the finger: no action is pending, all labels hide and the balls go
            // back to their resting spots for the current layout.
            gotoCurrentLocation = false;
            plantLocation = false;
            plantNotes = false;
            txtRedBall.setVisibility(View.INVISIBLE);
            txtBlueBall.setVisibility(View.INVISIBLE);
            txtYellowBall.setVisibility(View.INVISIBLE);
            if (center || right) {
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(getResources().getDimension(R.dimen._15sdp));

                viewPinRed.setX((getResources().getDimension(R.dimen._15sdp)));
                viewPinRed.setY(getResources().getDimension(R.dimen._30sdp));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY());
            } else if (left) {
                viewPinRed.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setY(getResources().getDimension(R.dimen._15sdp));

                viewLocationBlue.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewLocationBlue.setY((getResources().getDimension(R.dimen._30sdp)));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY());
            } else if (leftTop) {
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));

                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY());

            } else if (rightTop) {

                viewPinRed.setY((rlMenuView.getHeight() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewPinRed.setX(getResources().getDimension(R.dimen._15sdp));

                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY());

            } else if (top) {
                viewLocationBlue.setX((rlMenuView.getWidth() / 2) - getResources().getDimension(R.dimen._15sdp));
                viewLocationBlue.setY(rlMenuView.getHeight() - getResources().getDimension(R.dimen._45sdp));

                viewPinRed.setX((rlMenuView.getWidth() - getResources().getDimension(R.dimen._45sdp)));
                viewPinRed.setY((rlMenuView.getHeight() - getResources().getDimension(R.dimen._60sdp)));
                viewNotesYellow.setX(viewPinNotesTemp.getX());
                viewNotesYellow.setY(viewPinNotesTemp.getY());

            }
        }
    }

    /**
     * Advances the guided tour: each step's id, when its showcase is dismissed, starts the next
     * step. The chain goes showCase_5 to 6, 7 and 8, then the tour ends and the screen closes.
     */
    @Override
    public void onUserClicked(String usageId) {
        if(usageId.equals(AppConstants.showCase_5)) {
            AppConstants.showCase_6 = String.valueOf(SystemClock.currentThreadTimeMillis());
            showCase(ivDragsTempShowCase,
                    "Touch and hold a place on the map to enable options to place yourself or navigate \"home\"",AppConstants.showCase_6,this);
        }else if(usageId.equals(AppConstants.showCase_6)) {
            // This step shows the placeholder image as a target and opens the interests panel
            // through its own click handler.
            ivDragsTempShowCase.setVisibility(View.VISIBLE);
            AppConstants.showCase_7 = String.valueOf(SystemClock.currentThreadTimeMillis());
            showCase(ivDragsTempShowCase,
                    "Touch and hold on the map to show more options",AppConstants.showCase_7,this);
            ivInterestPlace.performClick();
        }else if(usageId.equals(AppConstants.showCase_7)){
            ivDragsTempShowCase.setVisibility(View.INVISIBLE);
            AppConstants.showCase_8 = String.valueOf(SystemClock.currentThreadTimeMillis());
            showCase(tvBack,
                    "That's it! Enjoy using Placely!",AppConstants.showCase_8,this);
        }
        else if(usageId.equals(AppConstants.showCase_8)) {
            // Turns the tour off and prepares the id for the first step elsewhere.
            AppConstants.startShowcaseView = false;
            AppConstants.showCase_0 = String.valueOf(SystemClock.currentThreadTimeMillis());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // No search answer or pending lookup reaches the finished screen.
        mCompositeDisposable.clear();
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Wraps the tapped location dot in a place with main id "-3" and place id "CUR_LOC" and opens
     * the popup as request 122, the same as tapping a "-3" marker.
     */
    @Override
    public void onMyLocationClick(@NonNull Location location) {
        PlaceDetails placeDetails = new PlaceDetails();
        placeDetails.setLocation(new LatLng(location.getLatitude(),location.getLongitude()));
        placeDetails.setMainId("-3");
        placeDetails.setPlaceid("CUR_LOC");
        placeDetails.setName("Current Location");
        placeDetails.setTypes("location");
        placeDetails.setVincinity("current location");
        placeDetails.setPhoto("f");
        placeDetails.setLatTemp(String.valueOf(location.getLatitude()));
        placeDetails.setLngTemp(String.valueOf(location.getLongitude()));
        Intent i = new Intent(MapsActivity.this, PlaceDetailPopUp.class);
        i.putExtra("Data", placeDetails);
        i.putExtra("resultTemplist", isForTempListResult);
        i.putExtra("openForResult", 122);
        i.putExtra("openForSearch", isForSearchMenuScreen);
        startActivityForResult(i, 122);
    }
}
