/*
 * Creates a new event, or edits or views an existing one, depending on the intent extras read in
 * onCreate. For an existing event, onCreate turns each stored location into a PlaceDetails pin in
 * the static AppUtilsCommon.tempTaggedDataList, and init loads the stored schedule and guests into
 * adapter-backed lists. Each of those lists ends in a null entry that marks the add cell. A step
 * flow kept in selectedView (title, date, time, location, address, description) is moved by the
 * Next and Back buttons, and the date and time pickers continue it on their own. Pins are shared
 * with MapsActivity through the static list and wait in remainingMarker until the map is ready.
 * Saving builds schedule, guests, locations, title and date into an Event, uploads the header
 * image as a ParseFile, and only then saves the event.
 */
package gardatec.com.gardatec;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.santalu.aspectratioimageview.AspectRatioImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import gardatec.com.gardatec.adapter.ActivityAdapter;
import gardatec.com.gardatec.adapter.ContactAdapter;
import gardatec.com.gardatec.adapter.ContactGroupAdapter;
import gardatec.com.gardatec.adapter.EventNameTagAdapter;
import gardatec.com.gardatec.adapter.TitleBgPhotoAdapter;
import gardatec.com.gardatec.bean.ActivityData;
import gardatec.com.gardatec.bean.ContactBean;
import gardatec.com.gardatec.bean.ContactGroupModel;
import gardatec.com.gardatec.bean.ContactList;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.bean.LatLong;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.AddActivityInterface;
import gardatec.com.gardatec.customeinterface.ContactListener;
import gardatec.com.gardatec.customeinterface.DialogListener;
import gardatec.com.gardatec.customeinterface.EventTagClickListener;
import gardatec.com.gardatec.customeinterface.PlaceDetailsFetchListener;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.message.ChatActivity;
import gardatec.com.gardatec.network.CallHelper;
import gardatec.com.gardatec.network.NetworkRequest;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;
import gardatec.com.gardatec.utils.SessionData;
import gardatec.com.gardatec.utils.picker.popwindow.DatePickerPopWin;
import gardatec.com.gardatec.utils.picker.popwindow.TimePickerPopWin;

/**
 * Besides the screen itself, the class acts as the callback target for the schedule, contact and
 * tag adapters, for the schedule-item ActionSheet, for the map fragment and for place-detail
 * lookups, so most taps that happen inside a list land in a method of this class.
 */
public class CreateEditEvent extends BaseActivity implements AddActivityInterface, ActionSheet.ActionSheetListener, ContactListener, OnMapReadyCallback, EventTagClickListener, PlaceDetailsFetchListener {
    /**
     * Request code for the READ_CONTACTS prompt raised by the contacts button;
     * onRequestPermissionsResult matches on it before it opens the contact list.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 234;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;
    @BindView(R.id.rl_detailsView)
    RelativeLayout rlDetailsView;
    /**
     * One input field is shared by every detail step; its hint and text are swapped on each step
     * change, and its watcher in init copies typed text only into the address or description
     * field.
     */
    @BindView(R.id.ed_search)
    EditText edDataBox;
    @BindView(R.id.tv_next)
    Button tvNext;
    @BindView(R.id.tv_back)
    Button tvBack;
    private String selectedNumber;
    private static final String TAG = "CreateEditEvent";
    @BindView(R.id.rcy_Activities)
    RecyclerView rcyActivities;
    @BindView(R.id.etActivityTo)
    EditText etActivityTo;
    @BindView(R.id.etActivityFrom)
    EditText etActivityFrom;
    @BindView(R.id.etActivityWhatsHappening)
    EditText etActivityWhatsHappening;
    @BindView(R.id.tvActvityCancle)
    TextView tvActvityCancle;
    @BindView(R.id.rrActivityView)
    RelativeLayout rrActivityView;
    @BindView(R.id.tvActivityTitle)
    TextView tvActivityTitle;
    @BindView(R.id.tvActivitySubmit)
    TextView tvActivitySubmit;
    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.rvContactGroup)
    RecyclerView rvContactGroup;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.rcy_Photos)
    RecyclerView rcyPhotos;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.etEventName)
    EditText etEventName;
    @BindView(R.id.mTitleView)
    TextView mTitleView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rd_btn_yes)
    RadioButton rdBtnYes;
    @BindView(R.id.rd_btn_no)
    RadioButton rdBtnNo;
    @BindView(R.id.rd_btn_maybe)
    RadioButton rdBtnMaybe;
    @BindView(R.id.rd_grp)
    RadioGroup rdGrp;
    @BindView(R.id.mNestedScroll)
    NestedScrollView mNestedScroll;
    @BindView(R.id.etEventNameJust)
    EditText etEventNameJust;
    @BindView(R.id.rcy_titleImageBg)
    RecyclerView rvTitleImageBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.backdrop)
    AspectRatioImageView ivbackdrop;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.rlTagsBlock)
    RelativeLayout rlTagsBlock;
    @BindView(R.id.mOwnCreated)
    LinearLayout mOwnCreated;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mCount)
    TextView mCount;
    @BindView(R.id.mRightActionView)
    LinearLayout mRightActionView;
    @BindView(R.id.tvSaveEvent)
    TextView tvSaveEvent;
    private ActivityAdapter activityAdapter;
    /**
     * Schedule items shown in rcyActivities; init appends a null as the last entry, and
     * onViewClick treats that last position as "add new", so new items are inserted at size - 1 to
     * keep it last.
     */
    private List<ActivityData> activityDataList = new ArrayList<>();
    private ContactAdapter contactAdapter;
    private TitleBgPhotoAdapter titleBgPhotoAdapter;
    private ContactGroupAdapter contactGroupAdapter;
    /**
     * Index of the schedule item being edited, or -1 when the form adds a new item;
     * tvActivitySubmit replaces the item at this index, and the Delete action removes it.
     */
    private int activityClickPos = -1;
    /**
     * View id of the current step in the field flow; the Next/Back chains and the edDataBox
     * watcher compare it with the ids of the toolbar and the detail text views to decide what to
     * do.
     */
    private int selectedView = -1;
    /**
     * Set by the app bar offset listener; a toolbar tap reopens title editing only while this is
     * true.
     */
    boolean isCollapse = false;
    /**
     * Direction of the last navigation, true after Next and false after Back; the picker callbacks
     * use it to click Next or Back again after a pick, so the flow keeps moving the same way.
     */
    boolean isNextClick = false;
    /**
     * Request codes for ContactListActivity: 23 builds a new saved group, 13 adds the picked
     * contacts straight to the guest list; onActivityResult tells them apart by these values.
     */
    private int SELECT_PHONE_NUMBER_FOR_GROUP = 23, SELECT_PHONE_NUMBER_DIRECT = 13;

    /**
     * Saved contact groups followed by a trailing null added in init; groups loaded in
     * getGuestPhoneNumber or created in createGroupApiData are inserted at size - 1, before that
     * null.
     */
    private List<ContactGroupModel> contactsGroupList = new ArrayList<>();
    /**
     * Guest maps with "name" and "phoneNumber" keys and a trailing null; contacts from a picker or
     * a group are inserted before the null, and createEditEvent strips the null before saving.
     */
    private List<HashMap<String, String>> contactListGroup = new ArrayList<>();

    private GoogleMap mMap;
    private EventNameTagAdapter eventNameTagAdapter;
    private List<String> tagList = new ArrayList<>();
    private List<PlaceDetails> mapMarkerPlaceDetailsList;

    /**
     * Handler and pending task used to wait 500 ms after the last edit of the event name before
     * the word tags are rebuilt.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * One-element array passed by reference to EventNameTagAdapter, so this class and the adapter
     * read and write the same index of the chosen tag.
     */
    private int[] selected = {0};
    /**
     * Image URLs from the last keyword search, shown by TitleBgPhotoAdapter; getImagesForKeywords
     * replaces the whole contents on each reply.
     */
    List<String> titleBgList = new ArrayList<>();

    Disposable backTitleImageDisposable = null;
    /**
     * The event being edited or viewed; it stays null for a new event, so code that reads it runs
     * only when isForNewEvent is false.
     */
    Event eventData;
    /**
     * Request codes for the camera and gallery intents, matched in onActivityResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * File of the image last captured or picked; the upload does not read it but takes the bitmap
     * now shown in ivbackdrop.
     */
    public File selectedImag;
    private BottomSheetBehavior behavior;
    private byte[] tempImageArray;
    /**
     * Set from the boolean "newEvent" extra; it selects an empty form, the title prompt and a
     * fresh Event on save.
     */
    private boolean isForNewEvent = false;
    /**
     * True when neither "newEvent" nor "isForEdit" is set; in that case the save button is hidden,
     * the back arrow does nothing, and back presses leave without the fade animation.
     */
    private boolean isForNotification = false;
    private boolean isForUrl = false;
    private List<LatLong> markerList;
    /**
     * Parcelable ParseObject from the "isForNotification" extra; its "eventObj" pointer is the
     * Event shown on screen.
     */
    private ParseObject currentEvent;
    /**
     * Pins whose marker could not be drawn because mMap was still null; onMapReady draws every
     * entry in it.
     */
    private List<PlaceDetails> remainingMarker = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_details_pages_edit);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The tagged list is a static field that other screens such as MapsActivity share, so
        // clearing it here keeps pins from an earlier screen out of this event.
        AppUtilsCommon.tempTaggedDataList.clear();
        // There are three modes: the "newEvent" extra gives a blank event, "isForEdit" gives a
        // Serializable Event to edit, and any other launch reads the event through a ParseObject
        // from a notification.
        if (getIntent().getBooleanExtra("newEvent", false)) {
            isForNewEvent = true;
        } else {
            isForNewEvent = false;
            if (getIntent().getBooleanExtra("isForEdit", false)) {
                // The edit case takes the event straight from the extra; its message count goes on
                // mCount, which opens the chat.
                eventData = (Event) getIntent().getSerializableExtra("eventData");

                mCount.setText(String.valueOf(eventData.getMessageCount()));
            } else {
                isForNotification = true;
                // The notification case reaches the event through the "eventObj" pointer of the
                // passed ParseObject, then hides the save button.
                currentEvent = getIntent().getParcelableExtra("isForNotification");
                eventData = (Event) currentEvent.getParseObject("eventObj");
                mCount.setText(String.valueOf(eventData.getMessageCount()));
                tvSaveEvent.setVisibility(View.GONE);
            }


            // Each stored location map becomes a PlaceDetails pin. A placeId of "note" or no
            // placeId gives a note pin, "CUR_LOC" gives a current-location pin, and any other id
            // gives a placeholder whose details are fetched.
            for (int i = 0; i < eventData.getLocations().size(); i++) {
                Log.d(TAG, "onCreate: map Pins " + eventData.getLocations().size());
                // Entries with an empty longitude are skipped, so they are neither drawn nor part
                // of the list that a later save writes back.
                if (!TextUtils.isEmpty(eventData.getLocations().get(i).get("longitude"))) {

                    if (!TextUtils.isEmpty(eventData.getLocations().get(i).get("placeId"))) {
                        // A note pin gets mainId "-2" and its coordinates parsed from the stored
                        // strings; Double.parseDouble throws NumberFormatException if latitude or
                        // longitude is not numeric, which would end onCreate.
                        if (eventData.getLocations().get(i).get("placeId").equals("note")) {
                            PlaceDetails placeDetails1 = new PlaceDetails();
                            placeDetails1.setPlaceid("note");
                            placeDetails1.setMainId("-2");
                            // dragId is the index in the stored locations list, so after a skipped
                            // entry it can differ from the pin's position in tempTaggedDataList.
                            placeDetails1.setDragId(i);
                            placeDetails1.setLngTemp(eventData.getLocations().get(i).get("longitude"));
                            placeDetails1.setLatTemp(eventData.getLocations().get(i).get("latitude"));
                            placeDetails1.setName(eventData.getLocations().get(i).get("title"));
                            LatLng latLng = new LatLng(Double.parseDouble(eventData.getLocations().get(i).get("latitude")), Double.parseDouble(eventData.getLocations().get(i).get("longitude")));
                            placeDetails1.setLocation(latLng);
                            Log.d(TAG, "onCreateView: note latlong" + Double.parseDouble(eventData.getLocations().get(i).get("latitude")) + "," + Double.parseDouble(eventData.getLocations().get(i).get("longitude")));
                            placeDetails1.setTypes("note");
                            // mMap is only assigned in onMapReady, and the map is not requested
                            // until init runs after this loop, so here the else branch runs and
                            // the pin waits in remainingMarker.
                            if (mMap != null) {
                                addMarker(mMap, addMakerOptions(placeDetails1.getLocation(), placeDetails1.getTypes()), true, placeDetails1);
                                AppUtilsCommon.tempTaggedDataList.add(placeDetails1);
                            } else {
                                AppUtilsCommon.tempTaggedDataList.add(placeDetails1);
                                remainingMarker.add(placeDetails1);
                            }
                            Log.d(TAG, "OnPlaceDetailsFetched: Fragment ");

                        } else if (eventData.getLocations().get(i).get("placeId").equals("CUR_LOC")) {

                            // A current-location pin gets mainId "-3" and type "location";
                            // createEditEvent saves coordinate-only entries only for types "note"
                            // and "CUR_POS", so this pin is saved through the branch that also
                            // writes placeId, address and photoUrl.
                            PlaceDetails placeDetails1 = new PlaceDetails();
                            placeDetails1.setMainId("-3");
                            placeDetails1.setPlaceid("CUR_LOC");

                            placeDetails1.setDragId(i);
                            placeDetails1.setLngTemp(eventData.getLocations().get(i).get("longitude"));
                            placeDetails1.setLatTemp(eventData.getLocations().get(i).get("latitude"));
                            placeDetails1.setName(eventData.getLocations().get(i).get("title"));
                            LatLng latLng = new LatLng(Double.parseDouble(eventData.getLocations().get(i).get("latitude")), Double.parseDouble(eventData.getLocations().get(i).get("longitude")));
                            placeDetails1.setLocation(latLng);
                            Log.d(TAG, "onCreateView: note latlong" + Double.parseDouble(eventData.getLocations().get(i).get("latitude")) + "," + Double.parseDouble(eventData.getLocations().get(i).get("longitude")));
                            placeDetails1.setTypes("location");
                            if (mMap != null) {
                                addMarker(mMap, addMakerOptions(placeDetails1.getLocation(), placeDetails1.getTypes()), true, placeDetails1);
                                AppUtilsCommon.tempTaggedDataList.add(placeDetails1);
                            } else {
                                AppUtilsCommon.tempTaggedDataList.add(placeDetails1);
                                remainingMarker.add(placeDetails1);
                            }


                        } else {
                            // A placeholder holding only dragId and placeId is added now so the
                            // pin keeps its place in the list while its details load.
                            Log.d(TAG, "onCreate: map Pins " + eventData.getLocations().get(i).get("latitude"));
                            LatLng latLng = new LatLng(Double.parseDouble(eventData.getLocations().get(i).get("latitude")), Double.parseDouble(eventData.getLocations().get(i).get("longitude")));
                            PlaceDetails placeDetails = new PlaceDetails();
                            placeDetails.setDragId(i);
                            placeDetails.setPlaceid(eventData.getLocations().get(i).get("placeId"));
                            AppUtilsCommon.tempTaggedDataList.add(placeDetails);
                            // This activity is passed as the PlaceDetailsFetchListener;
                            // OnPlaceDetailsFetched then swaps the placeholder with the same
                            // placeId for the fetched details.
                            getPlaceDetailsById(eventData.getLocations().get(i).get("placeId"), this, false, false);
                        }
                    } else {
                        // A location with coordinates but no placeId is rebuilt as a note, the
                        // same as a "note" entry, which matches how createEditEvent saves notes
                        // without a placeId.
                        PlaceDetails placeDetails1 = new PlaceDetails();
                        placeDetails1.setPlaceid("note");
                        placeDetails1.setMainId("-2");
                        placeDetails1.setDragId(i);
                        placeDetails1.setLngTemp(eventData.getLocations().get(i).get("longitude"));
                        placeDetails1.setLatTemp(eventData.getLocations().get(i).get("latitude"));
                        placeDetails1.setName(eventData.getLocations().get(i).get("title"));
                        LatLng latLng = new LatLng(Double.parseDouble(eventData.getLocations().get(i).get("latitude")), Double.parseDouble(eventData.getLocations().get(i).get("longitude")));
                        placeDetails1.setLocation(latLng);
                        Log.d(TAG, "onCreateView: note latlong" + Double.parseDouble(eventData.getLocations().get(i).get("latitude")) + "," + Double.parseDouble(eventData.getLocations().get(i).get("longitude")));
                        placeDetails1.setTypes("note");
                        if (mMap != null) {
                            addMarker(mMap, addMakerOptions(placeDetails1.getLocation(), placeDetails1.getTypes()), true, placeDetails1);
                            AppUtilsCommon.tempTaggedDataList.add(placeDetails1);
                        } else {
                            AppUtilsCommon.tempTaggedDataList.add(placeDetails1);
                            remainingMarker.add(placeDetails1);
                        }

                        Log.d(TAG, "OnPlaceDetailsFetched: Fragment ");
                    }
                }
            }
        }


        // The description is filled only when non-empty, so the layout's own text remains as the
        // placeholder otherwise.
        if (eventData != null && !TextUtils.isEmpty(eventData.getAbout()))
            tvDsc.setText(eventData.getAbout());
        // Only events with a date fill date, time and the first location; get(0) needs at least
        // one stored location, and an empty list would throw here.
        if (eventData != null && eventData.getDate() != null) {
            tvDate.setText(eventDateTimeFormatter(eventData, true));
            tvTime.setText(eventDateTimeFormatter(eventData, false));
            // Empty title or address falls back to the literal "Location" or "address" text; the
            // first stored entry is used even when the loop above skipped it.
            if (TextUtils.isEmpty(eventData.getLocations().get(0).get("title"))) {
                tvLocation.setText("Location");
            } else {
                tvLocation.setText(eventData.getLocations().get(0).get("title"));
            }

            if (TextUtils.isEmpty(eventData.getLocations().get(0).get("address"))) {
                tvAddress.setText("address");
            } else {
                tvAddress.setText(eventData.getLocations().get(0).get("address"));
            }


        }

        // The flow starts at the title step, so the first Next goes to the date picker.
        selectedView = collapsingToolbar.getId();
        if (isForNewEvent) {
            // A new event starts with a prompt as its title; an existing one shows its stored
            // title and loads its image with Glide, using a placeholder while loading and on
            // failure.
            collapsingToolbar.setTitle("Enter Event Name");
        } else {
            collapsingToolbar.setTitle(eventData.getTitle());
            Glide.with(this).load(eventData.getImage().getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_pic_place_holder_square)
                            .error(R.mipmap.ic_pic_place_holder_square)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivbackdrop);
        }

        // Both name fields copy the toolbar title, so for a new event the editable name starts out
        // as the prompt text.
        etEventNameJust.setText(collapsingToolbar.getTitle());
        etEventName.setText(collapsingToolbar.getTitle());

        // The bar is collapsed when the scrolled distance equals the total range; with a range of
        // 300, an offset of -300 gives 300 - 300 = 0 and sets the flag, while -120 does not.
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                //  Collapsed
                isCollapse = true;
            } else {
                this.isCollapse = false;
            }
        });

        // When expanded, taps land on the collapsing layout, whose listener below does the same
        // reset; here only the collapsed case is handled.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollapse) {
                    selectedView = collapsingToolbar.getId();
                    setOtherBlue(null);
                    rlTagsBlock.setVisibility(View.VISIBLE);
                    rvTitleImageBg.setVisibility(View.VISIBLE);
                    edDataBox.setVisibility(View.GONE);
                    etEventName.requestFocus();
                }
            }
        });
        // Tapping the title area returns to the title step: setOtherBlue(null) turns all detail
        // fields blue and shows the tag and background rows in place of edDataBox.
        collapsingToolbar.setOnClickListener(v -> {
            selectedView = collapsingToolbar.getId();
            setOtherBlue(null);
            rlTagsBlock.setVisibility(View.VISIBLE);
            rvTitleImageBg.setVisibility(View.VISIBLE);
            edDataBox.setVisibility(View.GONE);
            etEventName.requestFocus();
        });
        etEventName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etEventName, 0);
        }
        // init reads isForNewEvent and eventData, so it must run after the mode has been chosen
        // above.
        init();
        getGuestPhoneNumber();
    }

    private void init() {

        // getMapAsync delivers the map later to onMapReady; until then markers are queued in
        // remainingMarker.
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_half);
        mapFragment.getMapAsync(this);

        // Typed text is mirrored only into the address or description field while that step is
        // selected; date, time and location text entered here is not copied back to their views.
        edDataBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tvAddress.getId() == selectedView) {
                    tvAddress.setText(s.toString());
                    edDataBox.requestFocus();
                }
                if (tvDsc.getId() == selectedView) {
                    tvDsc.setText(s);
                    edDataBox.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Stored schedule entries that are null or lack a "title" are skipped, which also drops
        // the empty maps that createEditEvent writes for the trailing null; each kept item takes
        // its stored index as id.
        if (!isForNewEvent) {

            if (eventData.getSchedule().size() > 0) {
                for (int i = 0; i < eventData.getSchedule().size(); i++) {
                    if (eventData.getSchedule().get(i) != null)
                        if (eventData.getSchedule().get(i).get("title") != null)
                            activityDataList.add(new ActivityData(i, eventData.getSchedule().get(i).get("title"), eventData.getSchedule().get(i).get("startTime"), eventData.getSchedule().get(i).get("endTime")));
                }

            }
        }

        // The trailing null is the add cell; onViewClick opens an empty form when the last
        // position is tapped.
        activityDataList.add(null);
        activityAdapter = new ActivityAdapter(activityDataList, this, CreateEditEvent.this, null, -1, null, null);
        rcyActivities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcyActivities.setItemAnimator(new DefaultItemAnimator());
        rcyActivities.setAdapter(activityAdapter);

        // The groups list also ends in a null; getGuestPhoneNumber, started at the end of
        // onCreate, inserts the loaded groups before it.
        contactsGroupList.add(null);
        contactGroupAdapter = new ContactGroupAdapter(this, contactsGroupList);
        rvContactGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvContactGroup.setItemAnimator(new DefaultItemAnimator());
        rvContactGroup.setAdapter(contactGroupAdapter);
        // Existing guests are loaded before the trailing null is added, so the null ends up last.
        if (!isForNewEvent) {
            if (eventData.getGuests().size() > 0)
                contactListGroup.addAll(eventData.getGuests());
        }
        contactListGroup.add(null);

        contactAdapter = new ContactAdapter(this, contactListGroup, this);
        rvContacts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvContacts.setItemAnimator(new DefaultItemAnimator());
        rvContacts.setAdapter(contactAdapter);
        CoordinatorLayout v = findViewById(R.id.main_content);

        // The sheet starts hidden; tv_photo, addNewContactGroup(1), the contacts button and back
        // presses toggle or hide it.
        behavior = BottomSheetBehavior.from(v.findViewById(R.id.bottom_sheet));

        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        titleBgPhotoAdapter = new TitleBgPhotoAdapter(this, titleBgList);
        rvTitleImageBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTitleImageBg.setItemAnimator(new DefaultItemAnimator());
        rvTitleImageBg.setAdapter(titleBgPhotoAdapter);

        mapMarkerPlaceDetailsList = new ArrayList<>();

        // Created on the UI thread, so the delayed tag rebuild also runs there and may touch
        // views.
        handler = new Handler();
        // The adapter shares the selected array and tagList by reference, so clearing and
        // refilling tagList followed by notifyDataSetChanged is enough to refresh it.
        eventNameTagAdapter = new EventNameTagAdapter(tagList, this, selected);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTags.setLayoutManager(llm);
        rvTags.setItemAnimator(new DefaultItemAnimator());
        rvTags.setAdapter(eventNameTagAdapter);
        selected[0] = 0;
        etEventName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the user types, the tags are hidden, the name field is widened, and the
                // title and display field follow every keystroke.
                rvTags.setVisibility(View.GONE);
                etEventName.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                etEventNameJust.setText(s.toString());
                collapsingToolbar.setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged() called with: s = [" + s + "]");
                // Rebuild the word tags only once typing has paused
                if (runnable != null)
                    handler.removeCallbacks(runnable);
                // Each edit replaces the pending task; typing "Beach party" quickly runs a single
                // rebuild 500 ms after the last key.
                runnable = () -> {
                    // The pattern splits on a space with optional whitespace around it, so "Beach
                    // party " gives ["Beach", "party"]; a leading space would give an empty first
                    // token.
                    List<String> stringList = Arrays.asList(s.toString().split("\\s* \\s*"));
                    tagList.clear();
                    // Blank text leaves tagList empty, so no image search follows.
                    if (s.toString().trim().length() != 0) {

                        tagList.addAll(stringList);
                    } else {
                        eventNameTagAdapter.notifyDataSetChanged();
                    }
                    // After the pause the display field is cleared and the name field shrinks to 5
                    // px, so the tag row takes its place on screen.
                    etEventNameJust.setText("");
                    rvTags.setVisibility(View.VISIBLE);
                    etEventName.getLayoutParams().width = 5;
                    // The selected index is clamped when the word count shrinks; with selected = 2
                    // and two tags it resets to 0 before the search.
                    if (selected[0] > tagList.size() - 1) {
                        selected[0] = 0;
                    }
                    // The image search runs for the selected word only; choosing another tag later
                    // goes through onTagClick.
                    if (tagList.size() > selected[0])
                        getImagesForKeywords(tagList.get(selected[0]));
                    else
                        selected[0] = 0;
                    eventNameTagAdapter.notifyDataSetChanged();
                };
                handler.postDelayed(runnable, 500);
            }
        });

        // Appending a space fires the watcher, which builds the tags and starts the first image
        // search; createEditEvent trims the space back off.
        etEventName.append(" ");
        // The display field only forwards taps: focus and keyboard go to the real name input.
        etEventNameJust.setOnClickListener(v1 -> {
            etEventName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etEventName, 0);
            }
        });
    }

    /**
     * ButterKnife sends clicks on all of these ids here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.tv_back, R.id.tv_location, R.id.tv_date, R.id.tv_time, R.id.tv_dsc, R.id.tv_next,
            R.id.tv_address, R.id.tvSaveEvent, R.id.tv_photo, R.id.tvActivitySubmit,
            R.id.etActivityTo, R.id.etActivityFrom, R.id.tvActvityCancle, R.id.tvContactOpenMyContact, R.id.tvContactCancel,
            R.id.mCount, R.id.mBack, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The schedule form's time fields get the picker with only an EditText, so a pick
            // fills the field without moving the step flow.
            case R.id.etActivityFrom:
                showTimePicker(null, etActivityFrom);
                break;
            case R.id.etActivityTo:
                showTimePicker(null, etActivityTo);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etActivityWhatsHappening.getWindowToken(), 0);

                break;
            // Jumping to the date step sets selectedView before the picker returns, so the
            // picker's automatic Next or Back click starts from the date step.
            case R.id.tv_date:
                edDataBox.setHint("Date");
                edDataBox.setText(tvDate.getText());

                showDatePicker(tvDate, null);

                setOtherBlue(tvDate);
                selectedView = tvDate.getId();
                tvNext.setText("Next");
                rlDetailsView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_time:
                edDataBox.setHint("Time");
                edDataBox.setText(tvTime.getText());
                selectedView = tvTime.getId();
                setOtherBlue(tvTime);
                showTimePicker(tvTime, null);

                tvNext.setText("Next");
                rlDetailsView.setVisibility(View.VISIBLE);
                break;
            // The location step clears edDataBox and opens MapsActivity; when the map screen
            // returns 124, onActivityResult moves on to the description step.
            case R.id.tv_location:
                edDataBox.setHint("Search Interests");
                edDataBox.setText("");
                setOtherBlue(tvLocation);
                selectedView = tvLocation.getId();
                openMap();
                tvNext.setText("Next");
                rlDetailsView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_address:
                edDataBox.setHint("Address");
                edDataBox.setText(tvAddress.getText());
                setOtherBlue(tvAddress);
                selectedView = tvAddress.getId();
                tvNext.setText("Next");
                rlDetailsView.setVisibility(View.VISIBLE);
                break;
            // Only the description step turns Next into "Done" and gives the keyboard a done
            // action.
            case R.id.tv_dsc:
                edDataBox.setHint("Event Description");
                edDataBox.setText(tvDsc.getText());
                setOtherBlue(tvDsc);
                selectedView = tvDsc.getId();
                tvNext.setText("Done");
                edDataBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
                rlDetailsView.setVisibility(View.VISIBLE);
                break;
            // In notification mode the back arrow does nothing. Otherwise the negative "Cancel"
            // button of the dialog leaves through onBackPressed, while "Keep Working" just closes
            // the dialog.
            case R.id.mBack:
                if (!isForNotification)
                    AppUtilsCommon.showDialogMessage(this, "Cancelling Your Event?", "Are you sure? After all  that work?",
                            "Keep Working", "Cancel", getResources().getColor(R.color.clr_red_FE_), getResources().getColor(R.color.blue_text), new DialogListener() {
                                @Override
                                public void onPositiveButtonClicked() {

                                }

                                @Override
                                public void onNegativeButtonClicked() {
                                    onBackPressed();
                                }


                            });
                break;
            // Opens the chat with the event passed as a Serializable extra; for a new event
            // eventData is null at this point.
            case R.id.mCount:
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("Data", (Serializable) eventData);
                startActivity(intent);
                break;
            // Next walks title, date, time, location, address, description, then closes the panel.
            // For example, from the date step setColor(tvTime, tvDate) paints time red and date
            // blue and opens the time picker, and a pick then clicks Next again.
            case R.id.tv_next:

                isNextClick = true;

                if (selectedView == -1) {
                    showDatePicker(tvDate, null);
                    tvNext.setText("Next");
                } else if (collapsingToolbar.getId() == selectedView) {
                    edDataBox.setText(tvDate.getText());
                    selectedView = tvDate.getId();
                    rlTagsBlock.setVisibility(View.GONE);
                    rvTitleImageBg.setVisibility(View.GONE);
                    edDataBox.setVisibility(View.VISIBLE);
                    setColor(tvDate, null);
                    showDatePicker(tvDate, null);
                    tvNext.setText("Next");
                    edDataBox.setHint("Enter Event Name");

                } else if (tvDate.getId() == selectedView) {
                    // Moving from date to time; since a time pick clicks Next once more, the flow
                    // goes straight on to the location step and the map.
                    edDataBox.setText(tvTime.getText());
                    selectedView = tvTime.getId();
                    setColor(tvTime, tvDate);
                    edDataBox.setHint("Date");
                    showTimePicker(tvTime, null);

                    tvNext.setText("Next");
                } else if (tvTime.getId() == selectedView) {
                    // From time to location the map opens at once; the address step follows only
                    // after another Next or a 124 result from the map.
                    selectedView = tvLocation.getId();
                    edDataBox.setText(tvLocation.getText());
                    setColor(tvLocation, tvTime);
                    edDataBox.setHint("Time");
                    tvNext.setText("Next");
                    openMap();
                } else if (tvLocation.getId() == selectedView) {
                    // From location to address no picker opens, so the user types the address into
                    // edDataBox and the watcher copies it.
                    selectedView = tvAddress.getId();
                    edDataBox.setText(tvAddress.getText());
                    setColor(tvAddress, tvLocation);
                    edDataBox.setHint("Search Interests");
                    tvNext.setText("Next");
                } else if (tvAddress.getId() == selectedView) {
                    // The description step focuses tvDsc and shows "Done"; the next Next drops
                    // into the final else branch.
                    edDataBox.setHint("Event Description");
                    selectedView = tvDsc.getId();
                    edDataBox.setText(tvDsc.getText());
                    setColor(tvDsc, tvAddress);
                    tvDsc.requestFocus();
                    tvNext.setText("Done");
                } else {
                    // Any other selectedView, in practice the description step, closes the details
                    // panel, resets description to blue and hides the keyboard.
                    rlDetailsView.setVisibility(View.GONE);
                    tvDsc.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
                    AppUtilsCommon.hideKeyboard(this);
                }

                break;
            // Back runs the chain in reverse; on the title step no branch matches and nothing
            // happens.
            case R.id.tv_back:
                isNextClick = false;

                // Back from date to title re-shows the tag rows after setColor(null, tvDate) has
                // hidden them, so the lines after the call decide what is visible.
                if (tvDate.getId() == selectedView) {
                    selectedView = collapsingToolbar.getId();
                    setColor(null, tvDate);
                    rlTagsBlock.setVisibility(View.VISIBLE);
                    rvTitleImageBg.setVisibility(View.VISIBLE);
                    edDataBox.setVisibility(View.GONE);
                    etEventName.requestFocus();
                    edDataBox.setHint("Enter Event Name");
                    tvNext.setText("Next");
                } else if (tvTime.getId() == selectedView) {
                    edDataBox.setText(tvDate.getText());
                    selectedView = tvDate.getId();
                    setColor(tvDate, tvTime);
                    edDataBox.setHint("Date");
                    showDatePicker(tvDate, null);
                    tvNext.setText("Next");
                } else if (tvLocation.getId() == selectedView) {
                    selectedView = tvTime.getId();
                    edDataBox.setText(tvTime.getText());
                    edDataBox.setHint("Time");
                    setColor(tvTime, tvLocation);
                    showTimePicker(tvTime, null);
                    tvNext.setText("Next");
                } else if (tvAddress.getId() == selectedView) {
                    openMap();
                    edDataBox.setHint("Location");

                    selectedView = tvLocation.getId();
                    edDataBox.setText("");
                    setColor(tvLocation, tvAddress);
                    tvNext.setText("Next");
                } else if (tvDsc.getId() == selectedView) {
                    selectedView = tvAddress.getId();
                    edDataBox.setHint("Search Interests");
                    edDataBox.setText(tvAddress.getText());
                    setColor(tvAddress, tvDsc);
                    tvNext.setText("Next");
                }
                break;
            // Checks run in order (title, at least one pin, date, time), and only the first
            // failure is shown; the date and time checks also reject the "Date" and "Time"
            // placeholder texts.
            case R.id.tvSaveEvent:

                if (TextUtils.isEmpty(etEventName.getText().toString().trim())) {
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), "Please enter Title", getString(R.string.alert_ok), "", -1, -1, null);

                } else if (AppUtilsCommon.tempTaggedDataList.size() == 0) {
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), "Please Add Places", getString(R.string.alert_ok), "", -1, -1, null);

                } else if (TextUtils.isEmpty((tvDate.getText())) || (tvDate.getText().equals("Date"))) {
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), "Please enter Date", getString(R.string.alert_ok), "", -1, -1, null);
                } else if (TextUtils.isEmpty((tvTime.getText())) || (tvTime.getText().equals("Time"))) {
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), "Please enter Time", getString(R.string.alert_ok), "", -1, -1, null);
                } else createEditEvent();


                break;
            // The photo button toggles the bottom sheet between expanded and hidden.
            case R.id.tv_photo:
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
                break;
            // Checks the form in field order: the first empty field turns its hint red and the
            // field before it back to grey. When all three are filled a new ActivityData with id 0
            // is built.
            case R.id.tvActivitySubmit:
                if (TextUtils.isEmpty(etActivityWhatsHappening.getText())) {
                    etActivityWhatsHappening.setHintTextColor(getResources().getColor(R.color.clr_red_FE_));
                } else if (TextUtils.isEmpty(etActivityFrom.getText())) {
                    etActivityWhatsHappening.setHintTextColor(getResources().getColor(R.color.gray_header_bg));
                    etActivityFrom.setHintTextColor(getResources().getColor(R.color.clr_red_FE_));
                } else if (TextUtils.isEmpty(etActivityTo.getText())) {
                    etActivityTo.setHintTextColor(getResources().getColor(R.color.clr_red_FE_));
                    etActivityFrom.setHintTextColor(getResources().getColor(R.color.gray_header_bg));
                } else {
                    etActivityTo.setHintTextColor(getResources().getColor(R.color.gray_header_bg));
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(etActivityWhatsHappening.getWindowToken(), 0);
                    ActivityData activityData = new ActivityData();
                    activityData.setId(0);
                    activityData.setWhatsHappening(etActivityWhatsHappening.getText().toString());
                    activityData.setFrom(etActivityFrom.getText().toString());
                    activityData.setTo(etActivityTo.getText().toString());
                    etActivityWhatsHappening.setText("");
                    etActivityFrom.setText("");
                    etActivityTo.setText("");
                    // Editing replaces in place; adding inserts before the trailing null, so [A,
                    // null] becomes [A, B, null] by inserting at index 1.
                    if (activityClickPos != -1) {
                        activityDataList.remove(activityClickPos);
                        activityDataList.add(activityClickPos, activityData);
                    } else {
                        activityDataList.add(activityDataList.size() - 1, activityData);
                    }
                    activityClickPos = -1;
                    activityAdapter.notifyDataSetChanged();
                    rrActivityView.setVisibility(View.GONE);
                }
                break;
            // Cancel clears the form and hides it without touching activityClickPos; the next tap
            // on the add cell resets it.
            case R.id.tvActvityCancle:

                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(etActivityWhatsHappening.getWindowToken(), 0);

                etActivityWhatsHappening.setText("");
                etActivityFrom.setText("");
                etActivityTo.setText("");
                rrActivityView.setVisibility(View.GONE);
                break;
            // Without READ_CONTACTS the system prompt is shown and onRequestPermissionsResult
            // continues; with it the sheet is hidden and the contact list opens for a direct add.
            case R.id.tvContactOpenMyContact:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);

                } else {
                    if (behavior != null)
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    Intent in = new Intent(CreateEditEvent.this, ContactListActivity.class);
                    startActivityForResult(in, SELECT_PHONE_NUMBER_DIRECT);
                }
                break;
            case R.id.tvContactCancel:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            default:
                break;
        }
    }

    /**
     * A grant continues the same flow as the contacts button; a denial just returns, with no
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (behavior != null)

                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    Intent in = new Intent(CreateEditEvent.this, ContactListActivity.class);
                    startActivityForResult(in, SELECT_PHONE_NUMBER_DIRECT);


                }
                return;
            }

        }
    }

    /**
     * Hides the keyboard from whichever view is given, then shows the picker. A pick into a
     * TextView clicks Next or Back, depending on isNextClick, so the step flow moves on its own; a
     * pick into an EditText only sets text.
     */
    private void showTimePicker(final TextView txt, final EditText edt) {
        final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (txt != null)
            im.hideSoftInputFromWindow(txt.getWindowToken(), 0);
        if (edt != null)
            im.hideSoftInputFromWindow(edt.getWindowToken(), 0);

        new TimePickerPopWin.Builder(this, new TimePickerPopWin.OnTimePickListener() {
            @Override
            public void onTimePickCompleted(int hour, int minute, String hourText, String time) {
                // If the time step was reached by Back, a pick clicks Back again: from the time
                // step that goes to the date step and opens the date picker.
                if (txt != null) {
                    txt.setText(time);
                    if (isNextClick)
                        tvNext.performClick();
                    else
                        tvBack.performClick();
                }
                if (edt != null) {
                    edt.setText(time);
                }
            }
        })
                .textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .setDuration(1)
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .build()
                .showPopWin(this);

    }

    /**
     * Same pattern as showTimePicker; the dateDesc text set here is later joined with the time
     * text and parsed by createEditEvent.
     */
    private void showDatePicker(final TextView txt, final EditText edt) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (txt != null)
            im.hideSoftInputFromWindow(txt.getWindowToken(), 0);
        if (edt != null)
            im.hideSoftInputFromWindow(edt.getWindowToken(), 0);
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(CreateEditEvent.this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                if (txt != null) {
                    txt.setText(dateDesc);
                    if (isNextClick)
                        tvNext.performClick();
                    else
                        tvBack.performClick();
                }
                if (edt != null)
                    edt.setText(dateDesc);
            }
        }).textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .build();
        pickerPopWin.showPopWin(CreateEditEvent.this);
    }

    /**
     * Paints view red and view1 blue. A null view stands for the title step and hides the tag and
     * background rows, which some callers then show again right after the call.
     */
    private void setColor(TextView view, TextView view1) {
        if (view != null)
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.clr_red_FE_));
        else {
            rlTagsBlock.setVisibility(View.GONE);
            rvTitleImageBg.setVisibility(View.GONE);
            edDataBox.setVisibility(View.VISIBLE);
        }
        if (view1 != null)
            view1.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
    }

    /**
     * Resets all five detail fields to blue, then highlights view; null selects the title step,
     * showing tags and background images and hiding edDataBox.
     */
    private void setOtherBlue(TextView view) {
        tvDate.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
        tvTime.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
        tvLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
        tvAddress.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
        tvDsc.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.clr_red_FE_));
            rlTagsBlock.setVisibility(View.GONE);
            rvTitleImageBg.setVisibility(View.GONE);

            edDataBox.setVisibility(View.VISIBLE);
        } else {
            rlTagsBlock.setVisibility(View.VISIBLE);
            rvTitleImageBg.setVisibility(View.VISIBLE);
            edDataBox.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes layers one at a time: first the open schedule form, then a visible bottom sheet,
     * and only then the screen.
     */
    @Override
    public void onBackPressed() {

        if (rrActivityView.getVisibility() == View.VISIBLE) {
            etActivityWhatsHappening.setText("");
            etActivityFrom.setText("");
            etActivityTo.setText("");
            rrActivityView.setVisibility(View.GONE);
        } else if (behavior != null && behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            // The fade transition is applied only when editing an existing event, not for new
            // events or notification views.
            super.onBackPressed();
            if (!isForNotification && !isForNewEvent) {
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }
    }


    /**
     * Dispatches on resultCode first: RESULT_OK results are routed by requestCode, while 124 is a
     * result code that MapsActivity returns for the request code 123 used in openMap.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("FDfdsfdsf", "From adsasfsdggf");
        if (resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "RESULT_OK");
            // After a group pick, the selection comes through the SessionData singleton rather
            // than the intent; an empty selection shows a toast and no name dialog.
            if (requestCode == SELECT_PHONE_NUMBER_FOR_GROUP) {
                Log.d(TAG, "SELECT_PHONE_NUMBER_FOR_GROUP");
                String s = data.getStringExtra("MESSAGE");

                final List<ContactList> results = SessionData.getInstance().getLists();
                Log.d("dfsdfsdf", "Group Adapter ");
                contactAdapter.notifyDataSetChanged();
                if (results.size() > 0) {
                    askForGroupName(results);
                } else {
                    Toast.makeText(this, "Please select at least one contact!", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == SELECT_PHONE_NUMBER_DIRECT) {
                // A direct pick also arrives through SessionData; the contacts are inserted before
                // the trailing null, with no check for guests already listed.
                Log.d(TAG, "SELECT_PHONE_NUMBER_DIRECT");
                for (int i = 0; i < SessionData.getInstance().getContactLists().size(); i++) {
                    Log.d(TAG + " ", "DATA ASDFG" + SessionData.getInstance().getContactLists().get(i).get("name"));
                    Log.d(TAG + " ", "DATA ASDFG" + SessionData.getInstance().getContactLists().get(i).get("phoneNumber"));
                }

                if (SessionData.getInstance().getContactLists().size() > 0) {
                    contactListGroup.addAll(contactListGroup.size() - 1, SessionData.getInstance().getContactLists());

                    contactAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            System.out.println("User closed the picker without selecting items.");
        } else if (resultCode == 123) {
        } else if (resultCode == 124) {
            // Needs the map to be ready; all markers are cleared and redrawn from the shared list,
            // which the map screen may have changed.
            mMap.clear();

            // Only the last pin gets true as the flag argument, and only then does the flow jump
            // to the description step; with three pins, j = 2 does both.
            for (int j = 0; j < AppUtilsCommon.tempTaggedDataList.size(); j++) {
                addMarker(mMap, addMakerOptions(AppUtilsCommon.tempTaggedDataList.get(j).getLocation(), AppUtilsCommon.tempTaggedDataList.get(j).getTypes()), (AppUtilsCommon.tempTaggedDataList.size() - 1) == j, AppUtilsCommon.tempTaggedDataList.get(j));
                if ((AppUtilsCommon.tempTaggedDataList.size() - 1) == j) {
                    edDataBox.setHint("Event Description");
                    selectedView = tvDsc.getId();
                    edDataBox.setText(tvDsc.getText());
                    setColor(tvDsc, tvLocation);
                    tvDsc.requestFocus();
                    tvNext.setText("Done");
                }
            }
        }
    }


    /**
     * Asks for a name in a dialog that cannot be dismissed by tapping outside; only Cancel or a
     * valid submit closes it.
     */
    private void askForGroupName(final List<ContactList> results) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.row_dialog_groupname);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_submit = (TextView) dialog.findViewById(R.id.tv_submit);
        final EditText ed_groupname = (EditText) dialog.findViewById(R.id.ed_groupname);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open with a toast; otherwise each contact becomes
                // a name/phoneNumber map using only its first number, and the group is saved.
                if (ed_groupname.getText().toString().length() > 0) {
                    List<HashMap<String, String>> arrayList = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        HashMap<String, String> hashMap = new HashMap<>();

                        hashMap.put("name", results.get(i).getName());
                        hashMap.put("phoneNumber", String.valueOf(results.get(i).getContactNumber().get(0)));
                        arrayList.add(hashMap);
                    }
                    createGroupApiData(new ContactGroupModel(ed_groupname.getText().toString(), arrayList));

                    dialog.dismiss();
                } else {

                    Toast.makeText(CreateEditEvent.this, "Please enter group name first!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();


    }


    /**
     * Flag 1 toggles the bottom sheet; any other flag asks for READ_CONTACTS through RxPermissions
     * and, if granted, opens the contact list to build a new group.
     */
    @Override
    public void addNewContactGroup(int flag) {
        if (flag == 1) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
                if (granted) {
                    Intent in = new Intent(CreateEditEvent.this, ContactListActivity.class);
                    startActivityForResult(in, SELECT_PHONE_NUMBER_FOR_GROUP);
                } else {
                    Toast.makeText(this, "This app need Contact Access to work Fully", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Copies every contact of the tapped group before the trailing null of the guest list; adding
     * the same group twice adds its contacts twice.
     */
    @Override
    public void addAllContacts(final int position) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        contactListGroup.addAll(contactListGroup.size() - 1, contactsGroupList.get(position).getContactsList());
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContactClick(final int pos, final String tyep) {

    }

    /**
     * The sheet's single "Delete" button is index 0 and removes the guest at pos; cancelling
     * leaves the list as it is.
     */
    @Override
    public void onContactClick(final int pos) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Delete")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        contactListGroup.remove(pos);
                        contactAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }).show();

    }


    @Override
    public void onContactClickRemove(int pos) {
    }

    /**
     * The last position is the add cell. Any other position loads the item into the form and
     * offers Edit or Delete; the form stays hidden until Edit is chosen.
     */
    @Override
    public void onViewClick(int pos) {
        if (pos == activityDataList.size() - 1) {

            // A new item: no earlier tapped item, left by a cancel, is replaced by it.
            activityClickPos = -1;
            rrActivityView.setVisibility(View.VISIBLE);
            etActivityWhatsHappening.setText("");
            etActivityTo.setText("");
            // A new item's start time defaults to the previous item's end; with [A ending 11:00,
            // null], tapping position 1 fills From with "11:00".
            if (pos > 0) {

                etActivityFrom.setText(activityDataList.get(activityDataList.size() - 2).getTo());
            } else {
                etActivityFrom.setText("");
            }
            tvActivityTitle.setText("Add Activity");
        } else {
            tvActivityTitle.setText("New Schedule Item");
            etActivityWhatsHappening.setText(activityDataList.get(pos).getWhatsHappening());
            etActivityFrom.setText(activityDataList.get(pos).getFrom());
            etActivityTo.setText(activityDataList.get(pos).getTo());
            activityClickPos = pos;
            editActivity();
        }
    }

    /**
     * Uses this activity as the listener, so the choice is handled in onOtherButtonClick with
     * activityClickPos already set by onViewClick.
     */
    private void editActivity() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Edit", "Delete")
                .setCancelableOnTouchOutside(true).setListener(this).show();

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * Edit (index 0) shows the prefilled form, whose submit replaces the item at activityClickPos;
     * Delete (index 1) removes it and resets the index.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                rrActivityView.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (activityClickPos != -1) {
                    activityDataList.remove(activityClickPos);
                    activityClickPos = -1;
                    activityAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the map, sends every map tap to the full map screen and draws the pins queued in
     * onCreate or OnPlaceDetailsFetched.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                openMap();
            }
        });
        // Draws the pins queued in onCreate before the map existed, with or without location access.
        if (remainingMarker.size() >= 0) {
            for (PlaceDetails placeDetails : remainingMarker) {
                addMarker(mMap, addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes()), true, placeDetails);
            }

        }
        // Without either location permission the method returns early, so the my-location layer
        // stays off; the queued pins are drawn anyway.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
    }

    /**
     * Starts MapsActivity with request code 123; the 124 passed in the extra matches the result
     * code that onActivityResult reacts to.
     */
    private void openMap() {
        Intent mapIntent = new Intent(this, MapsActivity.class);
        mapIntent.putExtra("resultTemplist", 124);
        mapIntent.putExtra("placeList", true);
        startActivityForResult(mapIntent, 123);
    }

    private void getImageWords() {
        String[] keyWord = edDataBox.getText().toString().split("\\s+");
    }

    /**
     * Runs a keyword image search on the Unsplash API using the client id from resources, then
     * replaces titleBgList with the "regular" URL of every result; errors are only printed.
     */
    private void getImagesForKeywords(String keyWord) {
        Log.d(TAG, "getImagesForKeywords() called with: keyWord = [" + keyWord + "]");
        if (backTitleImageDisposable != null)
            backTitleImageDisposable.dispose();
        CallHelper.performAsyncRequest(NetworkRequest.getInstance("https://api.unsplash.com/")
                        .getTittleBgImage(getString(R.string.client_id), "1", keyWord),
                response -> {
                    Log.d(TAG, "getImagesForKeywords: " + response);
                    // Reads results[i].urls.regular from the JSON reply; the adapter is refreshed
                    // only after the whole list has been replaced.
                    JSONArray jsonArray = new JSONObject(String.valueOf(response)).getJSONArray("results");
                    List<String> urlList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        urlList.add(jsonArray.getJSONObject(i).getJSONObject("urls").getString("regular"));
                    }
                    titleBgList.clear();
                    titleBgList.addAll(urlList);
                    titleBgPhotoAdapter.notifyDataSetChanged();

                }, Throwable::printStackTrace
        );
    }

    /**
     * Storing the index in the shared array lets the adapter highlight the tapped tag before the
     * search for its word starts.
     */
    @Override
    public void onTagClick(int pos, String name) {
        selected[0] = pos;
        eventNameTagAdapter.notifyDataSetChanged();
        getImagesForKeywords(name);
    }

    /**
     * Saves a "ContactGroup" Parse object with name, owner and contacts; only a successful save
     * inserts the group before the trailing null, and a failure is only logged.
     */
    private void createGroupApiData(ContactGroupModel contactGroupModel) {
        Log.d(TAG, "createGroupApiData() called with: contactGroupModel = [" + contactGroupModel + "]");
        ParseObject contactGroup = ParseObject.create("ContactGroup");
        contactGroup.put("name", contactGroupModel.getGrpName());
        contactGroup.put("owner", ParseUser.getCurrentUser());
        contactGroup.put("contacts", contactGroupModel.getContactsList());


        contactGroup.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                Log.d(TAG, "done() called with: e = [" + e + "]");
                if (e == null) {
                    int index = contactsGroupList.size() - 1;
                    contactsGroupList.add(index, contactGroupModel);
                    contactGroupAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the current user's saved groups and copies each contact's "name" and "phoneNumber"
     * into string maps; the index is read inside the callback, so the groups go just before the
     * trailing null as it is then.
     */
    private void getGuestPhoneNumber() {
        ParseQuery<ContactBean> query = ParseQuery.getQuery("ContactGroup");
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        query.findInBackground(new FindCallback<ContactBean>() {
            @Override
            public void done(List<ContactBean> objList, ParseException e) {
                Log.d(TAG, "done() called with: objList = [" + objList + "], e = [" + e + "]");
                if (e == null) {
                    int index = contactsGroupList.size() - 1;
                    List<ContactGroupModel> arrayList = new ArrayList<>();
                    for (int x = 0; x < objList.size(); x++) {
                        List<HashMap<String, String>> arrayList1 = new ArrayList<>();
                        // getList("contacts") is called on each pass; every element is read as a
                        // HashMap, and its values are turned into strings with toString.
                        for (int i = 0; i < ((ArrayList<HashMap>) objList.get(x).getList("contacts")).size(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", ((ArrayList<HashMap>) objList.get(x).getList("contacts")).get(i).get("name").toString());
                            map.put("phoneNumber", ((ArrayList<HashMap>) objList.get(x).getList("contacts")).get(i).get("phoneNumber").toString());
                            arrayList1.add(map);
                            Log.d(TAG, "get Guest Phone Number " + map);
                        }
                        ContactGroupModel data = new ContactGroupModel(objList.get(x).getString("name"), arrayList1);
                        arrayList.add(data);

                    }
                    contactsGroupList.addAll(index, arrayList);
                    contactGroupAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Draws the fetched pin, or queues it if the map is not ready, then updates the shared list.
     */
    @Override
    public void OnPlaceDetailsFetched(PlaceDetails placeDetails, boolean isForSearch, boolean isForTempListStore, boolean islistFetch) {
        Log.d(TAG, "OnPlaceDetailsFetched() called with: placeDetails = [" + placeDetails.getLocation() + "], isForSearch = [" + isForSearch + "], isForTempListStore = [" + isForTempListStore + "]");

        // Before the map is ready the marker waits in remainingMarker for onMapReady.
        if (mMap != null) {
            addMarker(mMap, addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes()), true, placeDetails);
        } else {
            remainingMarker.add(placeDetails);
        }
        Log.d(TAG, "OnPlaceDetailsFetched: Fragment ");
        // Replaces the first entry whose placeId matches and sets its dragId to that index, e.g.
        // [note, placeholder X] and a fetch for X replace index 1 with dragId 1. If no entry
        // matches in a non-empty list, nothing is added.
        if (AppUtilsCommon.tempTaggedDataList.size() > 0) {
            for (int i = 0; i < AppUtilsCommon.tempTaggedDataList.size(); i++) {
                if (AppUtilsCommon.tempTaggedDataList.get(i).getPlaceid().equals(placeDetails.getPlaceid())) {
                    Log.d(TAG, "OnPlaceDetailsFetched: before change at " + i + "Place detail = " + AppUtilsCommon.tempTaggedDataList.get(i));
                    AppUtilsCommon.tempTaggedDataList.remove(i);
                    AppUtilsCommon.tempTaggedDataList.add(i, placeDetails);
                    AppUtilsCommon.tempTaggedDataList.get(i).setDragId(i);
                    Log.d(TAG, "OnPlaceDetailsFetched: after change at " + i + "Place detail = " + AppUtilsCommon.tempTaggedDataList.get(i));
                    return;
                }
            }
        } else {
            // Only an empty list gets the fetched details appended.
            AppUtilsCommon.tempTaggedDataList.add(placeDetails);
        }


    }

    /**
     * A value of 0 opens the camera/gallery menu; any other value loads the given URL into the
     * header image with Glide.
     */
    public void changeHeaderTitleImage(String titleImageUrl, int isForGalary) {
        if (isForGalary == 0) {
            menu();
            isForUrl = false;
        } else {
            Glide.with(this).load(titleImageUrl).into(ivbackdrop);
        }
    }

    private void initStorePermission(final int isForGalary) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                if (R.string.photo_lib == isForGalary) {
                    galleryIntent();
                } else if (R.string.camera == isForGalary) {
                    cameraIntent();
                }
            } else {
                showDialog();
            }
        });
    }

    /**
     * Streams the URL into the file in 2048-byte chunks; the nested finally blocks close both
     * streams even when a read or write throws, and the IOException still reaches the caller.
     */
    public static void saveImage(String imageUrl, String destinationFile) throws IOException {
        URL url = new URL(imageUrl);
        InputStream is = url.openStream();
        try {
            OutputStream os = new FileOutputStream(destinationFile);
            try {
                byte[] b = new byte[2048];
                int length;

                // read returns -1 at end of stream, and only the bytes actually read are written
                // from each chunk.
                while ((length = is.read(b)) != -1) {
                    os.write(b, 0, length);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Index 0 is the camera and index 1 the photo library; the string resource ids serve as the
     * tokens that initPermissionCamera_Gallery compares.
     */
    public void menu() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(getString(R.string.camera), getString(R.string.photo_lib))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        initPermissionCamera_Gallery(R.string.camera);
                        break;
                    case 1:
                        initPermissionCamera_Gallery(R.string.photo_lib);

                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Requests CAMERA and WRITE_EXTERNAL_STORAGE together; RxPermissions reports granted only when
     * every requested permission is granted, otherwise the settings dialog is shown.
     */
    private void initPermissionCamera_Gallery(final int isForGalary) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                if (R.string.photo_lib == isForGalary) {
                    galleryIntent();
                } else if (R.string.camera == isForGalary) {
                    cameraIntent();
                }
            } else {
                showDialog();
            }
        });
    }

    /**
     * "Setting" opens this app's system details page, where permissions can be changed; "Exit"
     * only closes the dialog.
     */
    private void showDialog() {
        AppUtilsCommon.showDialogMessage(this, getString(R.string.app_name), "Please enable permissions.", "Setting", "Exit", -1, -1, new DialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Open settings activity
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
    }

    /**
     * With no output Uri in the intent, the camera app returns only a small bitmap in the "data"
     * extra, which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The chooser lets the user pick any app that can return an image.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Turns the returned thumbnail into a JPEG file on external storage and shows it in the
     * header.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 90; the bytes stay in memory until they are written below.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        // The name comes from the current time in milliseconds, giving "<millis>.jpg" in the root
        // of external storage.
        selectedImag = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            selectedImag.createNewFile();
            fo = new FileOutputStream(selectedImag);
            try {
                fo.write(byteArrayOutputStream.toByteArray());
            } finally {
                fo.close();
            }
            setImage(selectedImag);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the file as the selected image and shows it in the header.
     */
    private void setImage(File path) {

        selectedImag = path;
        Uri.fromFile(path);
        setImage(this, path, ivbackdrop);

    }

    /**
     * Loads any local file into the given view with Glide, using the placeholder while loading and
     * on error.
     */
    public void setImage(Context context, File path, ImageView image) {
        Log.d(TAG, "setImage() called with: context = [" + context + "], file = [" + path + "], image = [" + image + "]");
        Glide.with(context).load(path)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_pic_placeholder)
                        .error(R.mipmap.ic_pic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);
    }

    /**
     * A null result does nothing. Otherwise the content Uri is turned into a file path through
     * AppUtilsCommon.getFilePath; a URISyntaxException is printed, and the header stays unchanged.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            Uri selectedImageUri = data.getData();
            Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "tempNew.jpg"));

            try {
                selectedImag = new File(AppUtilsCommon.getFilePath(this, selectedImageUri));
                setImage(new File(AppUtilsCommon.getFilePath(this, selectedImageUri)));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new event gets a fresh Event; otherwise eventData is changed in place, so the lists set
     * below replace its stored ones.
     */
    private void createEditEvent() {
        progressShow(true);
        Log.d(TAG, "createEditEvent() called");
        Event data;
        if (isForNewEvent) {
            data = new Event();
        } else
            data = eventData;
        // Every entry, the trailing null included, becomes a map, and null or untitled items give
        // an empty map; [A, null] is saved as [{title, startTime, endTime}, {}].
        List<HashMap<String, String>> schedule = new ArrayList<>();
        for (int i = 0; i < activityDataList.size(); i++) {
            HashMap<String, String> scheduleItem = new HashMap<>();
            if (activityDataList.get(i) != null)
                if (activityDataList.get(i).getWhatsHappening() != null) {
                    scheduleItem.put("title", activityDataList.get(i).getWhatsHappening());
                    scheduleItem.put("startTime", activityDataList.get(i).getFrom());
                    scheduleItem.put("endTime", activityDataList.get(i).getTo());
                }
            schedule.add(scheduleItem);
        }
        data.setSchedule(schedule);
        // Guest maps are changed in place: a missing "rsvp" becomes "none", and any
        // "profilePicture" key is removed before saving.
        for (int i = 0; i < contactListGroup.size(); i++) {
            if (contactListGroup.get(i) != null) {
                if (contactListGroup.get(i).get("rsvp") == null)
                    contactListGroup.get(i).put("rsvp", "none");
                if (contactListGroup.get(i).get("profilePicture") != null)
                    contactListGroup.get(i).remove("profilePicture");
            }
        }
        List<HashMap<String, String>> guestlist = new ArrayList<>();
        guestlist.addAll(contactListGroup);
        // A forward removal loop: for [g1, g2, null] it reaches i = 2 and removes the trailing
        // null.
        for (int i = 0; i < guestlist.size(); i++) {
            if (guestlist.get(i) == null) {
                guestlist.remove(i);
            }
        }
        data.setGuests(guestlist);
        List<HashMap<String, String>> locations = new ArrayList<>();
        // Note and "CUR_POS" pins keep only title and coordinates; all other pins also keep
        // placeId, the vicinity as address, and photoUrl. Coordinates are written as strings so
        // that onCreate can parse them back.
        for (int z = 0; z < AppUtilsCommon.tempTaggedDataList.size(); z++) {
            HashMap<String, String> location = new HashMap<>();

            if (AppUtilsCommon.tempTaggedDataList.get(z).getTypes().equalsIgnoreCase("note") || AppUtilsCommon.tempTaggedDataList.get(z).getTypes().equalsIgnoreCase("CUR_POS")) {
                location.put("title", AppUtilsCommon.tempTaggedDataList.get(z).getName());
                location.put("latitude", String.valueOf(AppUtilsCommon.tempTaggedDataList.get(z).getLocation().latitude));
                location.put("longitude", String.valueOf(AppUtilsCommon.tempTaggedDataList.get(z).getLocation().longitude));
                locations.add(location);
            } else {
                location.put("placeId", AppUtilsCommon.tempTaggedDataList.get(z).getPlaceid());
                location.put("title", AppUtilsCommon.tempTaggedDataList.get(z).getName());
                location.put("address", AppUtilsCommon.tempTaggedDataList.get(z).getVincinity());
                location.put("latitude", String.valueOf(AppUtilsCommon.tempTaggedDataList.get(z).getLocation().latitude));
                location.put("longitude", String.valueOf(AppUtilsCommon.tempTaggedDataList.get(z).getLocation().longitude));
                location.put("photoUrl", AppUtilsCommon.tempTaggedDataList.get(z).getPhoto());
                locations.add(location);
            }

        }
        data.setLocations(locations);

        // Trimmed of the space that init appends to the name
        data.setTitle(etEventName.getText().toString().trim());
        data.setAbout(tvDsc.getText().toString());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd h:mm a");

        // The date and time texts are joined with a space and must match this pattern as a whole,
        // with the weekday name first and h:mm a last. On a mismatch nothing is saved and the
        // date is asked for again.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMM d, yyyy h:mm a");
        Date date = null;
        try {
            // The date and time texts are joined with one space before parsing, so each must keep
            // the form its picker produced.
            date = formatter.parse(tvDate.getText().toString() + " " + tvTime.getText().toString());
            Log.d(TAG, "onViewClicked: Dateeeee " + date);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            progressShow(false);
            AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), "Please enter Date", getString(R.string.alert_ok), "", -1, -1, null);
            return;
        }
        // The Calendar round trip gives the same instant as the parsed date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        data.setDate(cal.getTime());
        data.setUser(ParseUser.getCurrentUser());

        // The event is saved only after the image upload succeeds, in uploadImage and then
        // createCall.
        uploadImage(data);
    }

    /**
     * Re-encodes the bitmap now shown in the header as a JPEG at quality 100 and saves it as a
     * ParseFile; a failure hides the progress, and the event is not saved.
     */
    private void uploadImage(Event event) {
        Log.d(TAG, "uploadImage() called with: event = [" + event + "]");
        // The cast needs the header drawable to be a BitmapDrawable.
        Bitmap bm = ((BitmapDrawable) ivbackdrop.getDrawable()).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] image = stream.toByteArray();

        // Create the ParseFile
        final ParseFile finalParseImagefile = new ParseFile("image.png", image);

        // Upload the image into Parse Cloud
        finalParseImagefile.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    createCall(finalParseImagefile, event);
                } else {
                    progressShow(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Attaches the uploaded file and saves the event; the progress is hidden whether the save
     * succeeds or fails.
     */
    private void createCall(ParseFile parseFile, Event event) {
        Log.d(TAG, "createCall() called with: parseFile = [" + parseFile + "], event = [" + event + "]");
        event.setImage(parseFile);
        event.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                progressShow(false);
                if (e == null) {
                    // Tests only whether the "newEvent" extra is present, not its value; an edit
                    // or notification launch gets the "Updated" toast and a finishEvent call.
                    if (getIntent().hasExtra("newEvent")) {
                        Toast.makeText(CreateEditEvent.this, "Event Created Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CreateEditEvent.this, "Event Updated Successfully", Toast.LENGTH_SHORT).show();
                        finishEvent();
                    }
                    // Flags the main list for a refresh and closes the screen; after a failed save
                    // the screen stays open with only an error toast.
                    AppConstants.refreshMainList = true;
                    finish();

                } else {
                    Toast.makeText(CreateEditEvent.this, "Event Error", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }
            }
        });

    }

}
