/*
 * Shows one event's detail page inside a host activity that is cast to BaseActivity throughout.
 * newInstance leaves the event list in SessionData and bundles only an index, which onCreate reads
 * back. onCreateView then builds one of two layouts: an event with a default key shows only HTML
 * feature text under a fixed app bar, while any other event gets map markers, date, description,
 * guests, schedule, photos and a radio group for the rsvp value, most of them filled by Parse
 * background queries. Markers made before the map is ready wait in remainingMarker for onMapReady.
 * Adding a photo runs permission request, gallery or camera, onActivityResult, a Glide preview
 * into ivTempImage and then a three-step Parse upload.
 */
package gardatec.com.gardatec;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.santalu.aspectratioimageview.AspectRatioImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import gardatec.com.gardatec.adapter.ActivityAdapter;
import gardatec.com.gardatec.adapter.AddPhotoAdapter;
import gardatec.com.gardatec.adapter.ContactAdapter;
import gardatec.com.gardatec.bean.ActivityData;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.bean.LatLong;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.AddActivityInterface;
import gardatec.com.gardatec.customeinterface.ContactListener;
import gardatec.com.gardatec.customeinterface.DialogListener;
import gardatec.com.gardatec.customeinterface.PlaceDetailsFetchListener;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.message.ChatActivity;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;
import gardatec.com.gardatec.utils.SessionData;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

/**
 * The class takes callbacks for place lookups, map readiness, contact taps, activity taps and
 * photo taps. Only the place, map and photo callbacks do any work; the contact and activity ones
 * have empty bodies.
 */
public class EventFragment extends Fragment implements PlaceDetailsFetchListener,OnMapReadyCallback,ContactListener, AddActivityInterface, AddPhotoAdapter.OnImageClickListener {

    private static final String TAG = "EventFragment";
    /**
     * Index into eventList of the event shown. onCreate reads it from the arguments, with 0 when
     * the key is missing.
     */
    int pos;
    /**
     * onCreate replaces this with the list newInstance handed to SessionData, so the list itself
     * never goes through the arguments bundle.
     */
    ArrayList<Event> eventList = new ArrayList<>();
    /**
     * The last image file picked from the gallery or written from a camera capture; setImage
     * assigns it again before the preview loads.
     */
    public File selectedImage;
    @BindView(R.id.lin_radio)
    LinearLayout linRadio;
    /**
     * Holds one entry for each stored location that has a longitude, in location order, with
     * dragId set to that location's index. Entries for a Google place id start as stubs with only
     * placeId and dragId; openMap swaps in the fetched details before passing the list to
     * MapsActivity.
     */
    private ArrayList<PlaceDetails> addedPlaceDetailsList = new ArrayList<>();
    /**
     * Full place details from the lookups, in the order they arrive rather than location order.
     * openMap matches them to the stubs by place id.
     */
    private ArrayList<PlaceDetails> addedPlaceDetailsListTemp = new ArrayList<>();
    /**
     * Markers created while map was still null; onMapReady draws every entry in this list.
     */
    private List<PlaceDetails> remainingMarker = new ArrayList<>();
    /**
     * Stays null until onMapReady, and every marker step checks it to choose between drawing now
     * and queueing in remainingMarker.
     */
    private GoogleMap map;
    /**
     * Given a fresh list only for events without a default key.
     */
    private List<LatLong> markerList;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.backdrop)
    AspectRatioImageView backdrop;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mEditEvent)
    TextView mEditEvent;

    @BindView(R.id.mTitleView)
    TextView mTitleView;

    @BindView(R.id.mCount)
    TextView mCount;
    @BindView(R.id.mContent)
    TextView mContent;
    @BindView(R.id.mNestedScroll)
    NestedScrollView mNestedScroll;
    @BindView(R.id.mOwnCreated)
    LinearLayout mOwnCreated;
    @BindView(R.id.mRightActionView)
    LinearLayout mRightActionView;

    private ActivityAdapter activityAdapter;
    @BindView(R.id.rcy_Photos)
    RecyclerView rcyPhotos;
    @BindView(R.id.tv_photos)
    TextView tvPhotos;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;
    @BindView(R.id.rcy_Activities)
    RecyclerView rcyActivities;
    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.tvSendSms)
    TextView tvSendSms;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    private ContactAdapter contactAdapter;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.lin_main_guest)
    LinearLayout linMainGuest;
    @BindView(R.id.lin_main_activities)
    LinearLayout linMainActivities;
    @BindView(R.id.lin_main_dsc)
    LinearLayout linMainDsc;
    @BindView(R.id.iv_tempImage)
    ImageView ivTempImage;
    @BindView(R.id.rd_grp)
    RadioGroup rdGrp;
    @BindView(R.id.rd_btn_yes)
    RadioButton rdBtnYes;
    @BindView(R.id.rd_btn_no)
    RadioButton rdBtnNo;
    @BindView(R.id.rd_btn_maybe)
    RadioButton rdBtnMaybe;
    /**
     * Set from eventList on every onCreateView and used by both layouts.
     */
    Event CurrentEvent;
    /**
     * Schedule entries that have a title, built once in onCreateView for ActivityAdapter.
     */
    private List<ActivityData> activityDataList = new ArrayList<>();
    private List<HashMap<String, String>> contactListGroup = new ArrayList<>();

    static int imageId;

    // Photos
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * URLs of the event's photos, shared by addPhotoAdapter and ImageSliderActivity. It is created
     * only in the non-default branch, and the photo query, upload and slider code all rely on that
     * branch having run.
     */
    private List<String> addPhotosList;
    AddPhotoAdapter addPhotoAdapter;
    /**
     * Assigned only in the branch for events without a default key. The Parse queries, uploads,
     * deletion and chat intent use this field rather than CurrentEvent.
     */
    private Event currentEvent;
    /**
     * The viewer's Invite row for this event. eventAttending sets it only when the viewer is not
     * the owner, and setAttending saves nothing while it is null.
     */
    private ParseObject parseObjectRsv;
    private List<HashMap<String,String>> test;

    /**
     * The event list goes into SessionData rather than the bundle; only the index and the
     * animation name are bundled. onCreate must therefore find the same list in SessionData when
     * it runs.
     */
    public static EventFragment newInstance(int pos, ArrayList<Event> list, String animation) {
        SessionData.getInstance().setEventList(list);
        EventFragment frg = new EventFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putString("animation", animation);
        frg.setArguments(bundle);
        return frg;
    }

    String animationName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds back the host's enter transition. The end of onCreateView resumes it once the
        // backdrop request has been issued.
        getActivity().supportPostponeEnterTransition();
        pos = getArguments().getInt("pos", 0);
        eventList = SessionData.getInstance().getEventList();
        animationName = getArguments().getString("animation");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onMapClick: getTaggerList " + AppUtilsCommon.tempTaggedDataList.size());
        // An index outside the list size throws here before any view is inflated.
        CurrentEvent = eventList.get(pos);
        Log.d(" -->>>> ", "onCreateView: " + CurrentEvent.getDefaultKey());
        View v = inflater.inflate(R.layout.event_details_pages, container, false);

        // The map is a child fragment of this layout. If it is missing, onMapReady never runs, map
        // stays null and every marker ends up only in remainingMarker.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_half);
        if (mapFragment != null) {
            // onMapReady is called later, so code below must expect map to be null.
            mapFragment.getMapAsync(this);
        }
        // Binding happens after inflation. The @BindView fields are null before this point and
        // again after onDestroyView unbinds, which is why the async callbacks check them.
        unbinder = ButterKnife.bind(this, v);
        // A non-empty default key marks a feature entry: only the HTML body shows, with the
        // own-event sections and right-side actions hidden.
        if (!TextUtils.isEmpty(CurrentEvent.getDefaultKey())) {
            /*No place details  visible */
            mContent.setVisibility(View.VISIBLE);
            mOwnCreated.setVisibility(View.GONE);
            mRightActionView.setVisibility(View.GONE);
            mContent.setText(Html.fromHtml(CurrentEvent.getFeatureBody()));
            // LinkMovementMethod makes the links in the HTML body respond to taps.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            collapsing_toolbar.setTitle("");
            // Scroll flags of 0 keep the app bar from collapsing. The change runs after 100 ms
            // through handler, and onDestroyView drops it if the view goes away first.
            handler.postDelayed(() -> {
                disableScroll();
            }, 100);
        } else {
            markerList = new ArrayList<>();
            addPhotosList = new ArrayList<>();
            mContent.setVisibility(View.GONE);
            mRightActionView.setVisibility(View.VISIBLE);
            mOwnCreated.setVisibility(View.VISIBLE);
            // Turns on collapsing scroll for the full event page after the same 100 ms delay.
            handler.postDelayed(() -> {
                enableScroll();
            }, 100);
            collapsing_toolbar.setTitle(CurrentEvent.getTitle());
            mCount.setText(String.valueOf(CurrentEvent.getMessageCount()));
            currentEvent = CurrentEvent;
            // Each stored location is a string map. Without a longitude it is skipped. placeId
            // "note" or an empty placeId makes a note marker with mainId "-2", "CUR_LOC" makes a
            // location marker with mainId "-3", and any other id makes a stub plus an async
            // lookup. For example, locations [{placeId "note"}, {placeId "abc"}] give a note
            // marker at dragId 0 and a stub for "abc" at dragId 1.
            for (int i = 0; i < currentEvent.getLocations().size(); i++) {
                Log.d(TAG, "onCreateView: total items count " + String.valueOf(currentEvent.getLocations().get(i)));
                Log.d(TAG, "onCreateView: items from ios " + String.valueOf(currentEvent.getLocations().get(i)));

                if (!TextUtils.isEmpty(currentEvent.getLocations().get(i).get("longitude"))) {

                    if (!TextUtils.isEmpty(currentEvent.getLocations().get(i).get("placeId"))) {
                        if (currentEvent.getLocations().get(i).get("placeId").equals("note")) {
                            PlaceDetails placeDetails = new PlaceDetails();
                            placeDetails.setMainId("-2");
                            placeDetails.setLngTemp(currentEvent.getLocations().get(i).get("longitude"));
                            placeDetails.setLatTemp(currentEvent.getLocations().get(i).get("latitude"));
                            placeDetails.setName(currentEvent.getLocations().get(i).get("title"));

                            // Latitude and longitude are stored as strings and parsed here; a
                            // value that is not a number throws NumberFormatException out of
                            // onCreateView.
                            placeDetails.setLocation(new LatLng(Double.parseDouble(currentEvent.getLocations().get(i).get("latitude")), Double.parseDouble(currentEvent.getLocations().get(i).get("longitude"))));
                            Log.d(TAG, "onCreateView: note latlong" + Double.parseDouble(currentEvent.getLocations().get(i).get("latitude")) + "," + Double.parseDouble(currentEvent.getLocations().get(i).get("longitude")));
                            placeDetails.setTypes("note");
                            placeDetails.setDragId(i);

                            // In both branches the entry joins addedPlaceDetailsList; it also goes
                            // into remainingMarker only when the map isn't ready yet.
                            if (map != null) {
                                ((BaseActivity) getActivity()).addMarker(map, ((BaseActivity) getActivity()).addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes()), true, placeDetails);
                                addedPlaceDetailsList.add(placeDetails);
                            } else {
                                addedPlaceDetailsList.add(placeDetails);
                                remainingMarker.add(placeDetails);
                            }
                            Log.d(TAG, "OnPlaceDetailsFetched: Fragment ");
                        } else if (currentEvent.getLocations().get(i).get("placeId").equals("CUR_LOC")) {
                            PlaceDetails placeDetails = new PlaceDetails();
                            placeDetails.setMainId("-3");
                            placeDetails.setLngTemp(currentEvent.getLocations().get(i).get("longitude"));
                            placeDetails.setLatTemp(currentEvent.getLocations().get(i).get("latitude"));
                            placeDetails.setName(currentEvent.getLocations().get(i).get("title"));

                            placeDetails.setLocation(new LatLng(Double.parseDouble(currentEvent.getLocations().get(i).get("latitude")), Double.parseDouble(currentEvent.getLocations().get(i).get("longitude"))));
                            Log.d(TAG, "onCreateView: note latlong" + Double.parseDouble(currentEvent.getLocations().get(i).get("latitude")) + "," + Double.parseDouble(currentEvent.getLocations().get(i).get("longitude")));
                            placeDetails.setTypes("location");
                            placeDetails.setDragId(i);

                            if (map != null) {
                                ((BaseActivity) getActivity()).addMarker(map, ((BaseActivity) getActivity()).addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes()), true, placeDetails);
                                addedPlaceDetailsList.add(placeDetails);
                            } else {
                                addedPlaceDetailsList.add(placeDetails);
                                remainingMarker.add(placeDetails);
                            }
                            Log.d(TAG, "OnPlaceDetailsFetched: Fragment ");
                        } else {
                            // Plain place ids carry no usable details here. Their markers are
                            // drawn only after the lookup returns them to OnPlaceDetailsFetched.
                            LatLng placeLatLng = new LatLng(Double.parseDouble(currentEvent.getLocations().get(i).get("latitude")), Double.parseDouble(currentEvent.getLocations().get(i).get("longitude")));
                            Log.d(TAG, " Location 1");
                            PlaceDetails placeDetails = new PlaceDetails();
                            placeDetails.setPlaceid(currentEvent.getLocations().get(i).get("placeId"));
                            placeDetails.setDragId(i);
                            // The stub keeps this location's slot in the list, so openMap can
                            // later put the fetched details at index i.
                            addedPlaceDetailsList.add(placeDetails);

                            ((BaseActivity) getActivity()).getPlaceDetailsById(currentEvent.getLocations().get(i).get("placeId"), EventFragment.this, false, false);
                            Log.d(TAG, "onCreateView: addedPlaceDetailsList size = " + addedPlaceDetailsList.size());
                        }

                    } else {
                        // A location with coordinates but no placeId is treated the same as a
                        // "note".
                        PlaceDetails placeDetails = new PlaceDetails();
                        placeDetails.setMainId("-2");
                        placeDetails.setLngTemp(currentEvent.getLocations().get(i).get("longitude"));
                        placeDetails.setLatTemp(currentEvent.getLocations().get(i).get("latitude"));
                        placeDetails.setName(currentEvent.getLocations().get(i).get("title"));

                        placeDetails.setLocation(new LatLng(Double.parseDouble(currentEvent.getLocations().get(i).get("latitude")), Double.parseDouble(currentEvent.getLocations().get(i).get("longitude"))));
                        Log.d(TAG, "onCreateView: note latlong" + Double.parseDouble(currentEvent.getLocations().get(i).get("latitude")) + "," + Double.parseDouble(currentEvent.getLocations().get(i).get("longitude")));
                        placeDetails.setTypes("note");
                        placeDetails.setDragId(i);

                        if (map != null) {
                            ((BaseActivity) getActivity()).addMarker(map, ((BaseActivity) getActivity()).addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes()), true, placeDetails);
                            addedPlaceDetailsList.add(placeDetails);
                        } else {
                            addedPlaceDetailsList.add(placeDetails);
                            remainingMarker.add(placeDetails);
                        }

                        Log.d(TAG, "OnPlaceDetailsFetched: Fragment ");
                    }
                }
            }

            if (null != currentEvent && null != currentEvent.getDate()) {
                // BaseActivity formats the same event twice: true gives the date text and false
                // gives the time text.
                tvDate.setText(((BaseActivity) getActivity()).eventDateTimeFormatter(currentEvent, true));
                tvTime.setText(((BaseActivity) getActivity()).eventDateTimeFormatter(currentEvent, false));
            }
            // The description section is only made visible here, never hidden, so without text it
            // keeps its layout visibility.
            if (!TextUtils.isEmpty(currentEvent.getAbout())) {
                linMainDsc.setVisibility(View.VISIBLE);
                tvDsc.setText(currentEvent.getAbout());
            }
            if (currentEvent != null && currentEvent.getGuests().size() > 0) {
                // Guest phone numbers feed one Parse user query that adds profile pictures. For
                // guests ["111", "222"] where only "111" is a user with a picture, only guest
                // "111" gains a profilePicture URL.
                String[] contactArray = new String[currentEvent.getGuests().size()];

                for (int i = 0; i < currentEvent.getGuests().size(); i++) {
                    contactArray[i] = currentEvent.getGuests().get(i).get("phoneNumber");
                }
                ParseQuery<ParseUser> query = ParseUser.getQuery();
                query.whereContainedIn("phoneNumber", Arrays.asList(contactArray));

                query.findInBackground(new FindCallback<ParseUser>() {
                    @Override
                    public void done(List<ParseUser> objects, ParseException e) {
                        if (e == null) {

                            // Each returned user is compared with every guest, so two guests with
                            // the same number both receive the picture URL.
                            if (objects.size() > 0) {
                                for (int i = 0; i < objects.size(); i++) {
                                    for (int j = 0; j < currentEvent.getGuests().size(); j++) {
                                        if (objects.get(i).getString("phoneNumber").equals(currentEvent.getGuests().get(j).get("phoneNumber"))) {
                                            if (objects.get(i).getParseFile("profilePicture") != null) {
                                                currentEvent.getGuests().get(j).put("profilePicture", objects.get(i).getParseFile("profilePicture").getUrl());
                                            }
                                        }
                                    }
                                }
                            }

                            // The query can return after the view was unbound, so each bound view
                            // is null-checked. The guest row and its adapter appear only when the
                            // query succeeds.
                            if (null != linMainGuest) {
                                linMainGuest.setVisibility(View.VISIBLE);
                            }
                            if (null != rvContacts) {
                                contactAdapter = new ContactAdapter(getActivity(), currentEvent.getGuests(), EventFragment.this);
                                rvContacts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                rvContacts.setItemAnimator(new DefaultItemAnimator());
                                rvContacts.setAdapter(contactAdapter);
                            }
                        }
                    }
                });
            }
            // Schedule entries that are null or lack a title are skipped, but ActivityData keeps
            // the original index. A schedule [A, null, C] gives ids 0 and 2.
            if (currentEvent != null && currentEvent.getSchedule().size() > 0) {
                for (int i = 0; i < currentEvent.getSchedule().size(); i++) {

                    if (currentEvent.getSchedule().get(i) != null && currentEvent.getSchedule().get(i).get("title") != null) {
                        activityDataList.add(new ActivityData(i,
                                currentEvent.getSchedule().get(i).get("title"),
                                currentEvent.getSchedule().get(i).get("startTime"),
                                currentEvent.getSchedule().get(i).get("endTime")));
                    }
                }

                // The activities section shows whenever the schedule is non-empty, even if every
                // entry was skipped above.
                linMainActivities.setVisibility(View.VISIBLE);
                activityAdapter = new ActivityAdapter(activityDataList, getActivity(), this, null, -1, null, null);
                rcyActivities.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rcyActivities.setItemAnimator(new DefaultItemAnimator());
                rcyActivities.setAdapter(activityAdapter);

            }

            if (currentEvent != null) {
                // Viewers who do not own the event lose the edit and add-photo actions.
                if (!currentEvent.getUser().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                    mEditEvent.setVisibility(View.GONE);
                    tvPhotos.setVisibility(View.GONE);
                }
            }
            addPhotoAdapter = new AddPhotoAdapter(addPhotosList, getActivity(), this);
            // Photos are laid out in two rows that scroll sideways.
            rcyPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false));
            rcyPhotos.setAdapter(addPhotoAdapter);
            // Both calls return at once; the photo list and the saved rsvp value arrive later in
            // their callbacks.
            getAddPhotos();
            eventAttending();
            // The listener is attached before eventAttending's callback runs. When that callback
            // checks a different button to restore the saved answer, this listener fires and
            // setAttending saves the same value back.
            rdGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    setAttending();
                }
            });
        }
        // Both layouts load the backdrop from the event image URL, with one placeholder for both
        // loading and error.
        Glide.with(getActivity()).load(CurrentEvent.getImage().getUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_pic_placeholder)
                        .error(R.mipmap.ic_pic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(backdrop);
        getActivity().supportStartPostponedEnterTransition();

        // Only the owner sees the SMS action; with no user set, the layout's own visibility stays.
        if (eventList.get(pos).getUser() != null) {
            if (eventList.get(pos).getUser().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                tvSendSms.setVisibility(View.VISIBLE);
            } else {
                tvSendSms.setVisibility(View.GONE);
            }
        }
        return v;
    }

    Unbinder unbinder;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed the
     * fragment. The scroll-flag runnables go through it.
     */
    Handler handler = new Handler();

    /**
     * SCROLL plus EXIT_UNTIL_COLLAPSED lets the app bar shrink to the toolbar as the content
     * scrolls up.
     */
    private void enableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsing_toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsing_toolbar.setLayoutParams(params);
    }

    /**
     * Flags of 0 take the app bar out of scrolling, so it stays fully expanded.
     */
    private void disableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsing_toolbar.getLayoutParams();
        params.setScrollFlags(0);
        collapsing_toolbar.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending scroll-flag change needs the views; onCreateView posts it again.
        handler.removeCallbacksAndMessages(null);
        // After unbinding, every @BindView field is null again; the Parse callbacks depend on that
        // in their null checks.
        unbinder.unbind();
    }

    /**
     * Each listed view id maps to one branch below.
     */
    @OnClick({R.id.mEditEvent, R.id.mBack, R.id.mCount, R.id.tv_delete, R.id.tv_photos, R.id.tvSendSms})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mEditEvent) {
            Intent in = new Intent(getActivity(), CreateEditEvent.class);
            // The event is sent as a Serializable extra together with isForEdit.
            in.putExtra("eventData", (Serializable) eventList.get(pos));
            in.putExtra("isForEdit", true);
            startActivity(in);
            getActivity().overridePendingTransition(R.anim.fadeout, R.anim.fadein);
        } else if (view.getId() == R.id.mBack) {
            // Runs the reverse shared-element transition and then the normal back handling.
            getActivity().supportFinishAfterTransition();
            getActivity().onBackPressed();
        } else if (view.getId() == R.id.mCount) {
            Intent in = new Intent(getActivity(), ChatActivity.class);
            // Passes currentEvent, which stays null for events with a default key.
            in.putExtra("Data", (Serializable) currentEvent);
            startActivity(in);
        } else if (view.getId() == R.id.tv_delete) {
            // Only the "yes" button leads to deleteEvent; "No" just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Alert");
            builder.setMessage("Are you sure you want to delete an Event?");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteEvent();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (view.getId() == R.id.tv_photos) {
            menu();
        } else if (view.getId() == R.id.tvSendSms) {
            Intent intent = new Intent(getActivity(), SendSMSActivity.class);
            Bundle bundle = new Bundle();
            // SendSMSActivity receives the whole event list as parcelables plus the index, rather
            // than the single event.
            bundle.putParcelableArrayList("listdata", eventList);
            bundle.putInt("pos", pos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void OnPlaceDetailsFetched(PlaceDetails placeDetails, boolean markerRemove, boolean fromPreview, boolean fromOnCLick) {
        // Before the map is ready the marker waits in remainingMarker for onMapReady.
        if (map != null) {
            ((BaseActivity) getActivity()).addMarker(map, ((BaseActivity) getActivity()).addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes()), true, placeDetails);
        } else {
            remainingMarker.add(placeDetails);
        }
        Log.d(TAG, "OnPlaceDetailsFetched: Fragment ");
        // Results are kept in arrival order; openMap later puts each one back into its own slot by
        // place id.
        addedPlaceDetailsListTemp.add(placeDetails);

        // The labels always come from the first stored location, whichever lookup has just
        // returned, so each result writes the same text again. Empty values fall back to
        // "Location" and "address".
        if (TextUtils.isEmpty(currentEvent.getLocations().get(0).get("title"))) {
            tvLocation.setText("Location");
        } else {
            tvLocation.setText(currentEvent.getLocations().get(0).get("title"));
        }
        if (TextUtils.isEmpty(currentEvent.getLocations().get(0).get("address"))) {
            tvAddress.setText("address");
        } else {
            tvAddress.setText(currentEvent.getLocations().get(0).get("address"));
        }
    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        map = mMap;
        map.setOnMapClickListener(latLng -> {
            openMap();
        });
        // Markers queued during onCreateView and early lookups are drawn here with the same
        // options as the direct path.
        if (remainingMarker.size() >= 0) {
            for (PlaceDetails placeDetails : remainingMarker) {
                ((BaseActivity) getActivity()).addMarker(map, ((BaseActivity) getActivity()).addMakerOptions(placeDetails.getLocation(), placeDetails.getTypes()), true, placeDetails);
            }
        }
    }

    /**
     * Before leaving, each fetched detail replaces the first list entry whose place id matches it,
     * and that entry's dragId becomes its slot. With stubs "a" at slot 1 and "b" at slot 2 and
     * results arriving as b then a, slot 2 gets b and slot 1 gets a, with dragIds 2 and 1. Details
     * that have not arrived leave their stubs in place.
     */
    private void openMap() {
        Log.d(TAG, "openMap: before size =" + addedPlaceDetailsList.size());
        for (int i = 0; i < addedPlaceDetailsList.size(); i++) {
            Log.d(TAG, "openMap: before at" + i + " position" + String.valueOf(addedPlaceDetailsList.get(i)));
        }
        if (addedPlaceDetailsListTemp.size() > 0) {
            for (int j = 0; j < addedPlaceDetailsListTemp.size(); j++) {
                for (int i = 0; i < addedPlaceDetailsList.size(); i++) {
                    if (addedPlaceDetailsListTemp.get(j).getPlaceid().equals(addedPlaceDetailsList.get(i).getPlaceid())) {
                        addedPlaceDetailsList.set(i, addedPlaceDetailsListTemp.get(j));
                        addedPlaceDetailsList.get(i).setDragId(i);
                        break;
                    }
                }
            }

            Log.d(TAG, "openMap: after size =" + addedPlaceDetailsList.size());
            for (int i = 0; i < addedPlaceDetailsList.size(); i++) {
                Log.d(TAG, "openMap: after " + i + " position" + String.valueOf(addedPlaceDetailsList.get(i)));
            }
        }
        Log.d(TAG, "onMapClick: getTaggerList " + addedPlaceDetailsList.size());
        for (int i = 0; i < addedPlaceDetailsList.size(); i++) {
            Log.d(TAG, "onMapClick: " + i + "placeDetail" + String.valueOf(addedPlaceDetailsList.get(i)));
        }
        Intent intent = new Intent(getActivity(), MapsActivity.class);
        // These flags open MapsActivity to show the given places; the list goes in as the
        // placeListData extra.
        intent.putExtra("resultTemplist", 124);
        intent.putExtra("openForSearch", true);
        intent.putExtra("placeList", true);
        intent.putExtra("only for the show event data", true);

        intent.putExtra("placeListData", addedPlaceDetailsList);
        startActivity(intent);

    }

    /*
     * Delete Event
     * */
    private void deleteEvent() {
        ((BaseActivity) getActivity()).progressShow(true);
        // Deleting only archives the event for this user. The own number is appended to the
        // archived list when missing: ["111"] with own "222" gives ["111", "222"], and an empty
        // list gives ["222"].
        List<String> archivedUserList = currentEvent.getArchivedUserList() == null ? new ArrayList<>() : new ArrayList<>(currentEvent.getArchivedUserList());
        if (!archivedUserList.contains(ParseUser.getCurrentUser().getString("phoneNumber")))
            archivedUserList.add(ParseUser.getCurrentUser().getString("phoneNumber"));
        currentEvent.setArchivedUserList(archivedUserList);
        // The progress dialog closes whatever the outcome. Only a successful save sets the static
        // refreshMainList flag and asks the host to finish the event screen.
        currentEvent.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                ((BaseActivity) getActivity()).progressShow(false);
                if (e == null) {
                    AppConstants.refreshMainList = true;
                    ((BaseActivity) getActivity()).finishEvent();
                }
            }
        });
    }

    private void getAddPhotos() {
        // Reads the event's photos relation. Each result's "image" file URL is appended in query
        // order and the adapter is refreshed.
        ParseQuery<ParseObject> query = currentEvent.getPhotos().getQuery();
        query.include("event");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // The photo row is made visible only when at least one photo exists.
                    if (objects.size() > 0) {
                        if (null != rcyPhotos) {
                            rcyPhotos.setVisibility(View.VISIBLE);
                        }
                    }

                    for (int i = 0; i < objects.size(); i++) {
                        addPhotosList.add(objects.get(i).getParseFile("image").getUrl());
                    }
                    addPhotoAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Two saves in a row: a new Photo row pointing at the event and user, then the event with that
     * row added to its photos relation. The URL reaches the adapter only after the second save
     * succeeds; if it fails, saveEventually queues the event save and the list stays unchanged.
     */
    private void uploadImage(ParseFile file) {
        final ParseObject object = new ParseObject("Photo");
        object.put("image", file);
        object.put("event", currentEvent);
        object.put("user", ParseUser.getCurrentUser());
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    // The Photo row was not saved, so the event gets no reference to it.
                    ((BaseActivity) getActivity()).progressShow(false);
                    e.printStackTrace();
                    return;
                }
                currentEvent.getRelation("photos").add(object);
                currentEvent.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        ((BaseActivity) getActivity()).progressShow(false);
                        if (e == null) {
                            addPhotosList.add(file.getUrl());
                            addPhotoAdapter.notifyDataSetChanged();
                        } else {
                            currentEvent.saveEventually();
                        }
                    }
                });

            }
        });
    }

    /**
     * Second step of the upload chain; it needs ivTempImage to hold the BitmapDrawable that
     * setImage's Glide load put there. The bitmap is compressed to JPEG at quality 100 and saved
     * as a ParseFile, and only a successful save moves on to uploadImage. Each failure path hides
     * the progress dialog this method shows.
     */
    private void uploadPhotoToServer() {
        ((BaseActivity) getActivity()).progressShow(true);
        Bitmap bitmap = ((BitmapDrawable) ivTempImage.getDrawable()).getBitmap();
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        final ParseFile finalParseImagefile = new ParseFile("photo.png", byteArray);
        finalParseImagefile.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    uploadImage(finalParseImagefile);
                } else {
                    ((BaseActivity) getActivity()).progressShow(false);
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * The sheet has a single extra button, the photo library at index 0, and it goes through the
     * permission check with the library string id as selector.
     */
    public void menu() {
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(getString(R.string.photo_lib))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            initPermissionCamera_Gallery(R.string.photo_lib);
                        } else if (index == 1) {
                            initPermissionCamera_Gallery(R.string.camera);
                        }
                    }
                }).show();
    }

    /**
     * Camera and storage permissions are asked for together, and granted is true only when both
     * are given. The string resource id passed in chooses gallery or camera.
     */
    private void initPermissionCamera_Gallery(int photoLib) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (R.string.photo_lib == photoLib) {
                            galleryIntent();
                        } else if (R.string.camera == photoLib) {
                            cameraIntent();
                        }
                    } else {
                        // At least one permission is denied
                        showDialog();
                    }
                });
    }

    /**
     * The request code alone chooses the handler, whatever resultCode says; each handler returns
     * early when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_FILE) onSelectFromGalleryResult(data);
        else if (requestCode == REQUEST_CAMERA) onCaptureImageResult(data);
    }

    /**
     * The "Setting" button opens this app's details page in system settings so the permissions can
     * be granted by hand.
     */
    private void showDialog() {
        AppUtilsCommon.showDialogMessage(getActivity(),
                getString(R.string.app_name),
                "Please enable permissions.", "Setting", "Exit", -1, -1, new DialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {

                        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);

                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }


                });
    }

    private void cameraIntent() {
        // No output file is given, so the camera returns only a small bitmap in the "data" extra,
        // which onCaptureImageResult reads.
        Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(pictureActionIntent, REQUEST_CAMERA);

    }

    /**
     * Opens a chooser over apps that can return any image type; the picked Uri arrives in
     * onSelectFromGalleryResult.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);

    }

    private void onCaptureImageResult(Intent data) {
        // A cancelled capture returns no data
        if (data == null || data.getExtras() == null) {
            return;
        }
        // The thumbnail is compressed to JPEG at quality 90 and written to the root of external
        // storage, named by the current time in milliseconds.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        selectedImage = new File(Environment.getExternalStorageDirectory(), (System.currentTimeMillis()) + ".jpg");
        FileOutputStream fo;
        try {
            selectedImage.createNewFile();
            fo = new FileOutputStream(selectedImage);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            setImage(selectedImage);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the upload chain. When Glide reports the image ready, uploadPhotoToServer runs
     * 600 ms later on a new Handler; a failed load only logs, so nothing is uploaded. Both
     * listener methods return false so Glide still puts the result into ivTempImage, where the
     * upload reads it back.
     */
    private void setImage(File selectedImage) {
        this.selectedImage = selectedImage;
        Uri uri = Uri.fromFile(selectedImage);
        Glide.with(getActivity())
                .load(selectedImage)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady: onLoadFailed");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady: onResourceReady");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadPhotoToServer();
                            }
                        }, 600);
                        return false;
                    }
                })
                .into(ivTempImage);
    }

    /**
     * Loads any file into any ImageView with the placeholder and error image; unlike the private
     * overload, it starts no upload.
     */
    public void setImage(Context context, File file, ImageView image) {
        Log.d(TAG, "setImage() called with: context = [" + context + "], file = [" + file + "], image = [" + image + "]");
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_pic_placeholder)
                        .error(R.mipmap.ic_pic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(image);
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {
            Uri uri = data.getData();
            Uri uri1 = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tempNew.jpg"));
            try {
                selectedImage = new File(AppUtilsCommon.getFilePath(getActivity(), uri));
                setImage(new File(AppUtilsCommon.getFilePath(getActivity(), uri)));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves only with network and an Invite row present. The checked button decides the value:
     * yes, no, or "maybe" for any other id, including -1 when nothing is checked. A failed save is
     * only logged.
     */
    private void setAttending() {
        Log.d(TAG, "setAttending() called");
        if (((BaseActivity) getActivity()).isNetwork() && parseObjectRsv != null) {
            String rsvpVal = "maybe";
            if (rdGrp.getCheckedRadioButtonId() == R.id.rd_btn_yes) {
                rsvpVal = "yes";
            } else if (rdGrp.getCheckedRadioButtonId() == R.id.rd_btn_no) {
                rsvpVal = "no";
            } else {
                rsvpVal = "maybe";
            }
            parseObjectRsv.put("rsvp", rsvpVal);
            parseObjectRsv.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    Log.d(TAG, "done() setAttending called with: e = [" + e + "]");
                }
            });

        }
    }

    /**
     * Looks up the first Invite row that matches the viewer's phone number and this event. With no
     * match, Parse reports an error, so parseObjectRsv stays null and no button is restored.
     */
    private void eventAttending() {
        Log.d(TAG, "eventAttending() called");
        if (((BaseActivity) getActivity()).isNetwork()) {

            ParseQuery<ParseObject> query = ParseQuery.getQuery("Invite");
            query.whereEqualTo("phoneNumber", ParseUser.getCurrentUser().getString("phoneNumber"));
            query.whereEqualTo("event", currentEvent);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    Log.d(TAG, "done() called with: object = [" + object + "], e = [" + e + "]");
                    if (e == null) {
                        Log.d(TAG, "done()eventAttending success  called with: object = [" + object + "], e = [" + e + "]");
                        // The owner's Invite row is neither kept nor shown, so for the owner
                        // setAttending never saves anything.
                        if (ParseUser.getCurrentUser().getObjectId().equals(currentEvent.getUser().getObjectId())) {
                            Log.d(TAG, "done: change data set");
                        } else {
                            parseObjectRsv = object;
                            String rsvpVal = object.getString("rsvp");
                            Log.d(TAG, "done: " + rsvpVal);
                            // The buttons are unbound when the view was destroyed meanwhile.
                            if (rsvpVal != null && rdGrp != null) {
                                // Matching ignores case; any stored value other than "yes" or "no"
                                // checks "maybe".
                                switch (rsvpVal.toLowerCase()) {
                                    case "yes":
                                        rdBtnYes.setChecked(true);
                                        break;
                                    case "no":
                                        rdBtnNo.setChecked(true);
                                        break;
                                    default:
                                        rdBtnMaybe.setChecked(true);
                                        break;
                                }

                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Taps on schedule items are ignored on this page.
     */
    @Override
    public void onViewClick(int position) {

    }

    @Override
    public void onImageClicked(int position, String imgUrl) {
        // The slider gets every photo URL and starts at the tapped position; the cast holds
        // because addPhotosList is always created as an ArrayList.
        startActivity(ImageSliderActivity.getIntent(getActivity(), (ArrayList<String>) addPhotosList, position));
    }

    /**
     * The contact adapter callbacks do nothing here, so the guest list on this page is display
     * only.
     */
    @Override
    public void onContactClick(int position) {

    }

    @Override
    public void onContactClick(int position, String contactName) {

    }

    @Override
    public void onContactClickRemove(int position) {

    }

    @Override
    public void addAllContacts(int position) {

    }

    @Override
    public void addNewContactGroup(int position) {

    }
}
