/*
 * Shows one place, passed in the launching intent, as a portrait popup where the user can call it,
 * open its website, get directions, share its photo, ask for a route, or add it to or remove it
 * from a list. onCreate reads the PlaceDetails extra and the boolean extras to pick a mode, then
 * init fills the views from that place. The binding class routes taps on seven views to
 * onViewClicked, which acts on each one by its view id. The mode flags are set once in onCreate
 * and read later by init and the click handler. A call-permission request returns through
 * onRequestPermissionsResult, which shows the same confirm dialog as a tap made when permission is
 * already granted.
 */
package gardatec.com.gardatec.map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.location.places.PlacePhotoMetadataBuffer;
import com.google.android.gms.location.places.PlacePhotoMetadataResponse;
import com.google.android.gms.location.places.PlacePhotoResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.parse.ParseUser;

import gardatec.com.gardatec.BaseActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.utils.AppUtilsCommon;

public class PlaceDetailPopUp extends BaseActivity {
    private static final String TAG = "PlaceDetailPopUp";

    @BindView(R.id.iv_route)
    ImageView ivRoute;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;
    @BindView(R.id.iv_mainImage)
    ImageView ivMainImage;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_website)
    TextView tvWebsite;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_addPlace)
    ImageView ivAddPlace;
    @BindView(R.id.rl_outer)
    RelativeLayout rlOuter;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;

    /**
     * Place shown by this popup, read from the "Data" parcelable extra; onCreate and init
     * dereference it at once, so the launching screen has to supply it.
     */
    private PlaceDetails placeDetails;
    /**
     * Both start empty and are filled in init; an empty value makes the call or website tap do
     * nothing.
     */
    private String number = "";
    private String webUrl = "";
    /**
     * True when the place is already in the list this popup edits, so the add/remove button
     * removes it instead of adding it; in search mode it stays false.
     */
    private boolean isForRemove = false;
    /**
     * Set when "resultTemplist" is true: add and remove then change only the shared in-memory
     * AppUtilsCommon.tempTaggedDataList, not the user's saved tags.
     */
    private boolean isForTempList = false;
    private boolean isForSearch = false;
    private GeoDataClient mGeoDataClient;
    private PlaceDetectionClient mPlaceDetectionClient;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //Lock rotation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_placedetailpopup);
        ButterKnife.bind(this);

        placeDetails = getIntent().getParcelableExtra("Data");

        // Mode precedence: "openForSearch" wins over "resultTemplist"; with neither flag set, the
        // place is checked against the current user's saved tags.
        if (getIntent().getBooleanExtra("openForSearch", false)) {
            isForSearch = true;
        } else if (getIntent().getBooleanExtra("resultTemplist", false)) {
            isForTempList = true;

            // checkIfExits returns the index of the match or -1, so a place found at position 2
            // returns 2 and shows the remove icon.
            if (checkIfExits(placeDetails.getPlaceid()) != -1) {
                ivAddPlace.setImageResource(R.mipmap.ic_remove_place);
                isForRemove = true;
            } else {
                isForRemove = false;
                ivAddPlace.setImageResource(R.mipmap.ic_plus_circle);
            }
        } else {

            // Dereferences ParseUser.getCurrentUser() directly, so this mode requires a logged-in
            // user.
            if (PlaceDetails.isTagged(placeDetails.getPlaceid(), ParseUser.getCurrentUser().getObjectId())) {
                ivAddPlace.setImageResource(R.mipmap.ic_remove_place);
                isForRemove = true;
            } else {
                isForRemove = false;
                ivAddPlace.setImageResource(R.mipmap.ic_plus_circle);
            }
        }
        // Has to run after the mode flags are set, because init reads isForSearch to hide the add
        // button.
        init();
    }

    private void init() {
        number = placeDetails.getPhoneNumber();
        webUrl = placeDetails.getWebsite();

        // mGeoDataClient is the client that getPhotos queries.
        mGeoDataClient = Places.getGeoDataClient(this, null);
        mPlaceDetectionClient = Places.getPlaceDetectionClient(this, null);

        tvHeader.setText(placeDetails.getName());
        tvDsc.setText(placeDetails.getVincinity());

        // Glide loads the photo asynchronously; the share tap later reads whatever drawable
        // ivMainImage holds by then.
        if (!TextUtils.isEmpty(placeDetails.getPhoto())) {
            Glide.with(this)
                    .load(placeDetails.getPhoto())
                    .into(ivMainImage);
        }

        // A label turns black only when its data exists, which marks the action as available;
        // otherwise it keeps the color from the layout.
        if (!TextUtils.isEmpty(placeDetails.getPhoneNumber())) {
            tvCall.setTextColor(getResources().getColor(R.color.black));
        }
        if (!TextUtils.isEmpty(placeDetails.getWebsite())) {
            tvWebsite.setTextColor(getResources().getColor(R.color.black));
        }
        // The direction label is enabled by the latitude, while the direction tap itself checks
        // the longitude.
        if (!TextUtils.isEmpty(placeDetails.getLatTemp())) {
            tvDirection.setTextColor(getResources().getColor(R.color.black));
        }

        if (isForSearch) {
            ivAddPlace.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(placeDetails.getPhoto())) {
            tvShare.setTextColor(getResources().getColor(R.color.black));
        }

        // Both -1 and 0 mean no rating, so the bar stays as the layout set it; a rating such as
        // 4.5 makes it visible and sets it to that value.
        if (placeDetails.getRating() != -1 && placeDetails.getRating() != 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(placeDetails.getRating());
            // Layer 2 of a RatingBar's progress drawable is the filled-star layer, so only the
            // filled stars are tinted yellow.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Two chained asynchronous requests: the first gets the photo metadata list for placeId, the
     * second gets the image for its first entry. Index 0 is read directly, so the place needs at
     * least one photo.
     */
    private void getPhotos(String placeId) {
        mGeoDataClient.getPlacePhotos(placeId).addOnCompleteListener(
                new OnCompleteListener<PlacePhotoMetadataResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<PlacePhotoMetadataResponse> task) {
                        // Get the list of photos.
                        PlacePhotoMetadataResponse photos = task.getResult();
                        // Get the PlacePhotoMetadataBuffer (metadata for all of the photos).
                        PlacePhotoMetadataBuffer photoMetadataBuffer = photos.getPhotoMetadata();
                        PlacePhotoMetadata photoMetadata = photoMetadataBuffer.get(0);
                        CharSequence attribution = photoMetadata.getAttributions();

                        Task<PlacePhotoResponse> photoResponse = mGeoDataClient.getPhoto(photoMetadata);
                        photoResponse.addOnCompleteListener(new OnCompleteListener<PlacePhotoResponse>() {
                            @Override
                            public void onComplete(@NonNull Task<PlacePhotoResponse> task) {
                                PlacePhotoResponse photo = task.getResult();
                            }
                        });
                    }
                }
        );
    }

    /**
     * The MissingPermission lint check is suppressed because the CALL_PHONE grant is checked at
     * runtime before ACTION_CALL is started.
     */
    @SuppressLint("MissingPermission")
    @OnClick({R.id.tv_call, R.id.tv_website, R.id.tv_direction, R.id.tv_share, R.id.iv_addPlace, R.id.rl_outer, R.id.iv_route})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the outer layout closes the popup without setting a result.
            case R.id.rl_outer:
                finish();
                break;
            case R.id.iv_route:
                // Result code 521 tells the caller to draw a route. The "Route" extra is added
                // after setResult, but to the same Intent object, so it is still delivered when
                // the activity finishes.
                Intent routeIntent = new Intent();
                setResult(521, routeIntent);
                routeIntent.putExtra("Route", "route");
                finish();
                break;
            case R.id.tv_call:
                // With no permission, the tap only requests it, and the dialog appears later from
                // onRequestPermissionsResult; when permission is already granted, the user still
                // confirms before the call starts.
                if (!TextUtils.isEmpty(number)) {
                    Log.d(TAG, "onViewClicked() called with: view = tv call]");
                    if (ContextCompat.checkSelfPermission(PlaceDetailPopUp.this,
                            android.Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "onViewClicked: check permission");
                        ActivityCompat.requestPermissions(PlaceDetailPopUp.this,
                                new String[]{android.Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    } else {
                        Log.d(TAG, "onViewClicked: permission already granted");
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Call " + placeDetails.getName());
                        builder.setMessage("Are you sure you\u2019d like to call " + placeDetails.getName());
                        builder.setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();

                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + number));
                            startActivity(callIntent);
                        });
                        builder.setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.show();
                    }
                }
                break;
            case R.id.tv_website:
                if (!TextUtils.isEmpty(webUrl)) {
                    Intent openweb = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    startActivity(openweb);
                }
                break;
            case R.id.tv_direction:
                // Builds a maps URL with the destination as "lat,lng", for example latitude 45.1
                // and longitude 10.2 give daddr=45.1,10.2; ACTION_VIEW lets a maps app or a
                // browser handle it.
                if (!TextUtils.isEmpty(placeDetails.getLngTemp())) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                            "http://maps.google.com/maps?daddr="
                                    + placeDetails.getLatTemp()
                                    + "," + placeDetails.getLngTemp())));

                }
                break;
            case R.id.tv_share:
                // Works only once an image is displayed; the cast requires the drawable to be a
                // BitmapDrawable.
                if (ivMainImage.getDrawable() != null) {
                    Bitmap bitmap = ((BitmapDrawable) ivMainImage.getDrawable()).getBitmap();

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, placeDetails.getName() + "\n" + placeDetails.getVincinity());
                    share.setType("*/*");
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                    startActivity(Intent.createChooser(share, "Select App to Share Text and Image"));
                }
                break;
            case R.id.iv_addPlace:
                // In temp-list mode, removal looks up the index again at tap time, and adding
                // appends the place object itself to the shared list.
                if (isForTempList) {
                    if (isForRemove) {
                        AppUtilsCommon.tempTaggedDataList.remove(checkIfExits(placeDetails.getPlaceid()));

                    } else {
                        AppUtilsCommon.tempTaggedDataList.add(placeDetails);
                    }

                } else if (isForRemove) {
                    PlaceDetails.deleteTaggedPlace(placeDetails.getPlaceid(), ParseUser.getCurrentUser().getObjectId());
                } else {
                    placeDetails.setUserId(ParseUser.getCurrentUser().getObjectId());
                    // The drag id places the new tag after the user's existing ones: with 3 tagged
                    // places it gets 4.
                    placeDetails.setDragId(PlaceDetails.getTaggedData(ParseUser.getCurrentUser().getObjectId()).size() + 1);
                    placeDetails.save();
                }

                Intent intent = new Intent();
                // The result code comes from the "openForResult" extra; when the extra is missing,
                // the default -1 equals Activity.RESULT_OK.
                setResult(getIntent().getIntExtra("openForResult", -1), intent);

                finish();
                break;
        }
    }

    /**
     * Scans the shared temp list in order and returns the index of the first entry whose place id
     * equals id, skipping entries with a null id. It returns -1 for an empty list, when there is
     * no match, or when id is null.
     */
    private int checkIfExits(String id) {
        for (int i = 0; i < AppUtilsCommon.tempTaggedDataList.size(); i++) {
            if (AppUtilsCommon.tempTaggedDataList.get(i).getPlaceid() != null) {
                if (AppUtilsCommon.tempTaggedDataList.get(i).getPlaceid().equals(id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the call-phone request is handled. Empty grantResults means the request was
        // cancelled; on a denial nothing happens and the user has to tap call again.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Call " + placeDetails.getName());
                    builder.setMessage("Are you sure you\u2019d like to call " + placeDetails.getName());
                    builder.setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + number));
                        startActivity(callIntent);

                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
                return;
            }
        }
    }
}
