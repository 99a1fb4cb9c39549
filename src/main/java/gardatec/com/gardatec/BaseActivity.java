package gardatec.com.gardatec;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.ImageArrayListener;
import gardatec.com.gardatec.customeinterface.PlaceDetailsFetchListener;
import gardatec.com.gardatec.network.CallHelper;
import gardatec.com.gardatec.network.NetworkRequest;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.DirectionsJSONParser;
import gardatec.com.gardatec.utils.picker.popwindow.DatePickerPopWin;
import gardatec.com.gardatec.utils.picker.popwindow.TimePickerPopWin;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of every screen: network and GPS checks, one blocking progress dialog, tutorial steps, map
 * markers and routes, place details and the event date texts.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Zoom the camera moves to when the last marker of a batch is added.
     */
    private static final float MARKER_ZOOM = 14f;

    /**
     * Screen width in pixels.
     */
    public int deviceWidth;
    private ProgressDialog progressDialog;
    /**
     * Web requests still running; disposed when the screen is destroyed, so no answer reaches a
     * destroyed screen.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        deviceWidth = displayMetrics.widthPixels;
    }

    @Override
    protected void onDestroy() {
        requests.clear();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    public boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows or hides the one progress dialog of this screen. Showing it twice keeps one dialog;
     * nothing shows once the screen is finishing.
     */
    public void progressShow(boolean show) {
        if (show) {
            if (isFinishing())
                return;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One tutorial step on target (the info text alone when target is null). Dismissing it hands
     * usageId to the listener, which shows the next step.
     */
    public void showCase(View target, String infoText, String usageId, MaterialIntroListener listener) {
        // Not idempotent: the steps' ids are made afresh for every tour, and an id remembered from
        // an earlier tour would hide its step and stop the chain.
        new MaterialIntroView.Builder(this)
                .enableDotAnimation(false)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(100)
                .performClick(false)
                .setInfoText(infoText)
                .setTarget(target)
                .setShape(ShapeType.RECTANGLE)
                .setUsageId(usageId)
                .setIdempotent(false)
                .dismissOnTouch(true)
                .setTargetPadding(1)
                .setListener(listener)
                .show();
    }

    /**
     * Searches background photos for keyword and gives the listener the URL of one of the first
     * page's results, picked at random. Nothing is reported when the search fails or finds none.
     */
    public void getImageArray(String keyword, ImageArrayListener listener) {
        requests.add(CallHelper.performAsyncRequest(NetworkRequest.getInstance("https://api.unsplash.com/")
                        .getTittleBgImage(getString(R.string.client_id), "1", keyword),
                response -> {
                    JSONArray results = new JSONObject(response).getJSONArray("results");
                    if (results.length() > 0) {
                        JSONObject photo = results.getJSONObject(new Random().nextInt(results.length()));
                        listener.onImageResponseComplete(photo.getJSONObject("urls").getString("regular"));
                    }
                }, throwable -> Log.d(TAG, "getImageArray: " + throwable)));
    }

    /**
     * Adds the marker, tagged with its place, and with isLast moves the camera to it. Returns null
     * when there is no map yet or the options have no position.
     */
    public Marker addMarker(GoogleMap map, MarkerOptions markerOptions, boolean isLast, PlaceDetails placeDetails) {
        if (map == null || markerOptions == null || markerOptions.getPosition() == null)
            return null;
        Marker marker = map.addMarker(markerOptions);
        marker.setTag(placeDetails);
        if (isLast)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), MARKER_ZOOM));
        return marker;
    }

    /**
     * Marker options at position with the pin for the place type: the note and starting-pin
     * images, otherwise a pin in the type's colour.
     */
    public MarkerOptions addMakerOptions(LatLng position, String types) {
        MarkerOptions markerOptions = new MarkerOptions().position(position);
        if ("note".equals(types)) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_note_pin));
        } else if ("plantlocation".equals(types)) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_plant_pin));
        } else {
            float[] hsv = new float[3];
            Color.colorToHSV(Color.parseColor(getPlacePinColor(types)), hsv);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(hsv[0]));
        }
        return markerOptions;
    }

    /**
     * Adds a marker for each options and tags it with the place of places at the same position,
     * so a tap still finds its place. Returns the new markers.
     */
    public List<Marker> addMarkerList(GoogleMap map, List<MarkerOptions> markerOptionsList, List<PlaceDetails> places) {
        List<Marker> markers = new ArrayList<>();
        for (MarkerOptions options : markerOptionsList) {
            PlaceDetails match = null;
            for (PlaceDetails place : places) {
                if (options.getPosition() != null && options.getPosition().equals(positionOf(place))) {
                    match = place;
                    break;
                }
            }
            Marker marker = addMarker(map, options, false, match);
            if (marker != null)
                markers.add(marker);
        }
        return markers;
    }

    private static LatLng positionOf(PlaceDetails place) {
        if (place.getLocation() != null)
            return place.getLocation();
        if (place.getLatTemp() == null || place.getLngTemp() == null)
            return null;
        try {
            return new LatLng(Double.parseDouble(place.getLatTemp()), Double.parseDouble(place.getLngTemp()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void removeMarker(List<Marker> markers) {
        if (markers == null)
            return;
        for (Marker marker : markers) {
            if (marker != null)
                marker.remove();
        }
    }

    /**
     * Fetches the driving route from → to and draws it, keeping the line in
     * AppConstants.taggedPlacePolyLine. With isLast the progress dialog that drawLines showed is
     * hidden once this answer (or error) arrives.
     */
    public void drawRoutOnMap(GoogleMap map, LatLng from, LatLng to, boolean isLast, boolean isRefresh, Marker fromMarker, Marker toMarker) {
        if (map == null || from == null || to == null) {
            if (isLast)
                progressShow(false);
            return;
        }
        requests.add(CallHelper.performAsyncRequest(NetworkRequest.getInstance("https://maps.googleapis.com/maps/api/")
                        .getDirections(from.latitude + "," + from.longitude, to.latitude + "," + to.longitude, getString(R.string.place_key)),
                response -> {
                    List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(response));
                    if (!routes.isEmpty() && !routes.get(0).isEmpty()) {
                        PolylineOptions polylineOptions = new PolylineOptions()
                                .color(ContextCompat.getColor(this, R.color.clr_red_FE_))
                                .width(10);
                        for (HashMap<String, String> point : routes.get(0)) {
                            polylineOptions.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                        }
                        AppConstants.taggedPlacePolyLine.add(map.addPolyline(polylineOptions));
                    }
                    if (isLast)
                        progressShow(false);
                }, throwable -> {
                    Log.d(TAG, "drawRoutOnMap: " + throwable);
                    if (isLast)
                        progressShow(false);
                }));
    }

    /**
     * Pin colour "#RRGGBB" for a place type; any type, null included, gets one.
     */
    public String getPlacePinColor(String types) {
        if (types == null)
            return "#E53935";
        switch (types) {
            case "note":
                return "#FBC02D";
            case "plantlocation":
                return "#C62828";
            case "location":
                return "#1E88E5";
            case "ads":
                return "#8E24AA";
            case "restaurant":
            case "cafe":
            case "bar":
            case "bakery":
            case "food":
            case "meal_takeaway":
            case "meal_delivery":
            case "night_club":
                return "#FB8C00";
            case "lodging":
                return "#3949AB";
            case "park":
            case "tourist_attraction":
            case "natural_feature":
            case "museum":
            case "zoo":
            case "amusement_park":
            case "campground":
                return "#43A047";
            default:
                return types.endsWith("store") || types.equals("shopping_mall") ? "#00ACC1" : "#E53935";
        }
    }

    /**
     * Fetches the details of a Google place and gives the place to the listener on the UI thread,
     * with isForSearch and isForTempListStore passed through. Errors are only logged.
     */
    public void getPlaceDetailsById(String placeId, PlaceDetailsFetchListener listener, boolean isForSearch, boolean isForTempListStore) {
        requests.add(CallHelper.performAsyncRequest(NetworkRequest.getInstance("https://maps.googleapis.com/maps/api/place/")
                        .getPlaceDetails(placeId, getString(R.string.place_key)),
                response -> {
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    PlaceDetails placeDetails = new PlaceDetails();
                    // Spaces and dashes are dropped: "+1 555-0100" becomes "+15550100".
                    if (result.has("international_phone_number"))
                        placeDetails.setPhoneNumber(result.getString("international_phone_number").replaceAll(" ", "").replaceAll("-", ""));
                    placeDetails.setPlaceid(result.getString("place_id"));
                    placeDetails.setName(result.getString("name"));
                    if (result.has("rating"))
                        placeDetails.setRating(result.getLong("rating"));
                    if (result.has("vicinity"))
                        placeDetails.setVincinity(result.getString("vicinity"));
                    placeDetails.setTypes(result.getJSONArray("types").getString(0));
                    if (result.has("website"))
                        placeDetails.setWebsite(result.getString("website"));
                    JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                    LatLng latLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                    placeDetails.setLocation(latLng);
                    placeDetails.setLatTemp(String.valueOf(latLng.latitude));
                    placeDetails.setLngTemp(String.valueOf(latLng.longitude));
                    if (result.has("photos") && result.getJSONArray("photos").length() > 0) {
                        placeDetails.setPhoto("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="
                                + result.getJSONArray("photos").getJSONObject(0).getString("photo_reference") + "&key=" + getString(R.string.place_key));
                    }
                    listener.OnPlaceDetailsFetched(placeDetails, isForSearch, isForTempListStore, false);
                }, throwable -> Log.d(TAG, "getPlaceDetailsById: " + throwable)));
    }

    /**
     * The event's date as "EEEE, MMM d, yyyy" or its time as "h:mm a", the texts the pickers give
     * and CreateEditEvent parses back.
     */
    public String eventDateTimeFormatter(Event event, boolean isDate) {
        return new SimpleDateFormat(isDate ? DatePickerPopWin.DATE_FORMAT : TimePickerPopWin.TIME_FORMAT).format(event.getDate());
    }

    /**
     * Closes the open event-detail pager, so it is rebuilt with the changed event next time.
     */
    public void finishEvent() {
        if (AppConstants.eventDetails != null) {
            AppConstants.eventDetails.finish();
            AppConstants.eventDetails = null;
        }
    }

    /**
     * Writes the bitmap to a PNG in the cache and returns a content Uri other apps may read, or
     * null when it cannot be written.
     */
    public Uri getLocalBitmapUri(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "shared_images");
        File file = new File(dir, "share_image_" + System.currentTimeMillis() + ".png");
        if (!dir.isDirectory() && !dir.mkdirs())
            return null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (IOException | IllegalArgumentException e) {
            Log.d(TAG, "getLocalBitmapUri: " + e);
            return null;
        }
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view == null)
            view = getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
