/*
 * Lets the user save a keyword search whose radius comes from the part of the map that is visible.
 * onCreate binds the views, and init asks for fine location through RxPermissions; only when it is
 * granted is the map fragment asked for its map. onMapReady turns on the my-location layer and
 * registers location and camera-change listeners. Each of those listeners recomputes the radius,
 * which is stored in radius and shown in tvMiles. Tapping Done saves a SearchProfile to Parse, and
 * on success also a local MenuLikedBean, then finishes with result code 108 and a Refresh flag.
 */
package gardatec.com.gardatec.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Locale;

import gardatec.com.gardatec.BaseActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.MenuLikedBean;
import gardatec.com.gardatec.utils.AppUtilsCommon;

/**
 * Of the camera callbacks this class implements, only onCameraChange is registered with the map,
 * in onMapReady.
 */
public class NewPlaceInterests extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraChangeListener {
    private static final String TAG = "NewPlaceInterests";
    LatLng currentLoc;
    private GoogleMap mMap;
    /**
     * Search radius in miles: half the height of the visible map. It stays 0.0 until
     * findRadiusFromMap first succeeds, and onViewClicked saves whatever value is here at the
     * time.
     */
    private double radius;
    private ParseObject currentObj;

    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.ed_keyword)
    EditText edKeyword;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.tv_miles)
    TextView tvMiles;

    /**
     * Each location fix first recomputes the radius from the current viewport and then animates
     * the camera to the fix at zoom 10.5. The camera change caused by that animation reaches
     * onCameraChange, which measures the new viewport. Because this runs on every fix, the map
     * keeps returning to the user.
     */
    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
            findRadiusFromMap();
            if (mMap != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLoc, 10.5F));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife.bind, and init reads bound
        // views, so it must come after bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newinterestsearch);
        ButterKnife.bind(this);
        init();
    }

    /**
     * @method init()
     * @description used to initialize the content
     */
    private void init() {
        // The map is asked for once the location permission is held, which this screen requests
        // when it is not.
        locationPermission();
        tvHeaderCenter.setVisibility(View.VISIBLE);
        tvHeaderCenter.setText("New Search Interest");
        ivHeaderLeft.setVisibility(View.VISIBLE);
        ivHeaderLeft.setImageResource(R.mipmap.ic_close);
        tvHeaderRight.setVisibility(View.VISIBLE);
        tvHeaderRight.setText("Done");
        currentObj = getIntent().getParcelableExtra("CurrentObj");
    }

    @OnClick({R.id.iv_header_left, R.id.tv_header_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                // TextUtils.isEmpty only rejects an empty field, so a keyword made only of spaces,
                // such as "  ", still passes and is saved.
                if (!TextUtils.isEmpty(edKeyword.getText()))
                    addPlaceToInterest(radius, edKeyword.getText().toString());
                else
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), getString(R.string.alert_emt_keyword), getString(R.string.alert_ok), "", -1, -1, null);
                break;
        }
    }

    /**
     * @method locationPermission()
     * @description used to request the permission to use the location in app
     */
    private void locationPermission() {
        // Each init call makes a new request and does not keep the subscription. The map is only
        // obtained in the granted branch, so if permission is refused, radius stays 0.0.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                            if (granted) {
                                // Assumes map_interest is a SupportMapFragment in act_newinterestsearch.
                                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_interest);
                                // Register this activity so onMapReady is called once the map is
                                // available.
                                mapFragment.getMapAsync(this);
                            } else {
                                Toast.makeText(this, "This app need Location Access to work Fully", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    /**
     * @param googleMap
     * @method onMapReady()
     * @description declare google map object manipulates the map
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // If neither fine nor coarse location is granted, it returns before any listener is set,
        // so the radius is never measured.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.setOnMyLocationChangeListener(myLocationChangeListener);
        // Camera moves, including the user's own pans and zooms, call onCameraChange, which keeps
        // radius matching what is on screen.
        mMap.setOnCameraChangeListener(this);
    }

    private void getData() {
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraIdle() {
    }


    /**
     * @method findRadiusFromMap()
     * @description used to find Radius form google map
     */
    private void findRadiusFromMap() {
        try {
            Log.e("map", "Before init");
            // Any exception from the projection or the bounds is caught and printed below, and
            // radius and tvMiles then keep their earlier values.
            VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
            LatLngBounds bounds = visibleRegion.latLngBounds;
            float distanceDiameter[] = new float[5];
            // Both points use the south-west longitude, so this measures along the western edge
            // from the north latitude to the south latitude: the visible height in meters, which
            // goes into element 0.
            Location.distanceBetween(bounds.northeast.latitude, bounds.southwest.longitude, bounds.southwest.latitude, bounds.southwest.longitude, distanceDiameter);
            Log.d(TAG, "distanceDiameter=0: " + (distanceDiameter[0] * 0.000621371192));
            Log.d(TAG, "distanceDiameter=1: " + (distanceDiameter[1] * 0.000621371192));
            Log.d(TAG, "distanceDiameter=2: " + (distanceDiameter[2] * 0.000621371192));
            // Half the height, changed from meters to miles. For example, a height of 16093 m
            // gives 8046.5 m, which is about 4.9999 mi and shows as "5.0 mi". Locale.ENGLISH keeps
            // the decimal point a dot.
            String rad = String.format(Locale.ENGLISH, "%.1f", (((distanceDiameter[0] / 2) * 0.000621371192)));
            radius = (distanceDiameter[0] / 2) * 0.000621371192;
            tvMiles.setText(rad + " mi");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param radius  search radius in miles, taken from the visible map area
     * @param keyword search keyword
     * @method addPlaceToInterest
     * @description used to add Place To Interest
     */
    private void addPlaceToInterest(final double radius, final String keyword) {
        // With no network the method does nothing: no progress indicator, no message, and the
        // screen stays open.
        if (isNetwork()) {
            progressShow(true);
            final ParseObject saveObject = new ParseObject("SearchProfile");
            saveObject.put("radius", radius);
            saveObject.put("keyword", keyword);
            saveObject.put("user", ParseUser.getCurrentUser());
            saveObject.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // The callback always hides the progress indicator and finishes the activity,
                    // whether the save worked or not; only the Refresh extra tells the caller
                    // which.
                    progressShow(false);
                    Intent intent = new Intent();
                    AppUtilsCommon.hideKeyboard(NewPlaceInterests.this);
                    if (e == null) {
                        intent.putExtra("Refresh", true);
                        // The local copy casts radius to int, which drops the fraction: 4.8 mi is
                        // stored as 4 here, while Parse keeps 4.8.
                        new MenuLikedBean(ParseUser.getCurrentUser().getObjectId(), keyword, (int) radius).save();
                    } else {
                        e.printStackTrace();
                        intent.putExtra("Refresh", false);
                    }
                    // Result code 108 is sent on both success and failure, so the caller must read
                    // the Refresh extra to know whether anything was saved.
                    setResult(108, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.d(TAG, "onCameraChange() called with: cameraPosition = [" + cameraPosition + "]");
        // Keeps the camera target as the current location, then measures the radius for the new
        // viewport.
        currentLoc = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        findRadiusFromMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
