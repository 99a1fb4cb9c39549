/*
 * Runs the sign-up screen: it checks the form fields, optionally takes a profile picture from the
 * camera or the photo library, and creates a Parse user. Taps reach onViewClicked, which focuses a
 * field, opens the picture menu, leaves for the login screen, opens a web page or starts signUp.
 * Picking a picture goes through menu, onOtherButtonClick and the permission request, then a
 * camera or chooser activity whose result comes back in onActivityResult and ends in setImage. The
 * picked file is kept in selectedImag, which signUp reads later to upload the picture before
 * saveSignUp creates the account.
 */
package gardatec.com.gardatec;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import gardatec.com.gardatec.customeinterface.DialogListener;
import gardatec.com.gardatec.customeinterface.ImageArrayListener;
import gardatec.com.gardatec.utils.AppUtilsCommon;

/**
 * The activity is its own listener for the background-image request, the picture menu and focus
 * changes, so those callbacks arrive in the methods below.
 */
public class SignUp extends BaseActivity implements ImageArrayListener, ActionSheet.ActionSheetListener, View.OnFocusChangeListener {
    private static final String TAG = "SignUp";
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the camera result (0)
     * from the chooser result (1) by them.
     */
    private final int REQUEST_CAMERA = 0;
    private final int SELECT_FILE = 1;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_pfPic)
    ImageView ivPfPic;
    @BindView(R.id.tv_firstName)
    TextView tvFirstName;
    @BindView(R.id.ed_firstName)
    EditText edFirstName;
    @BindView(R.id.separator2)
    View separator2;
    @BindView(R.id.tv_lastName)
    TextView tvLastName;
    @BindView(R.id.ed_lastName)
    EditText edLastName;
    @BindView(R.id.tv_phNumber)
    TextView tvPhNumber;
    @BindView(R.id.ed_ph_Number)
    EditText edPhNumber;
    @BindView(R.id.tv_psw)
    TextView tvPsw;
    @BindView(R.id.ed_psw)
    EditText edPsw;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.swt_notification)
    Switch swtNotification;
    @BindView(R.id.tv_appVersion)
    TextView tvAppVersion;
    @BindView(R.id.tv_signUp)
    TextView tvSignUp;
    /**
     * Picture chosen for the account, or null while none is picked; set by the gallery and camera
     * result handlers and read by signUp and saveSignUp. A gallery pick whose path can't be
     * resolved leaves the previous value.
     */
    public File selectedImag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_singup);
        // Binding must run after setContentView and before init, which writes to the bound header
        // and picture views.
        ButterKnife.bind(this);

        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // Passes this activity as the listener, so the result reaches onImageResponseComplete,
        // which loads it into the background view.
        getImageArray("Travel", this);

        init();
        tvAppVersion.setText("Sample App build 2.2");

    }

    private void init() {
        tvHeaderCenter.setText("Sign Up");
        tvHeaderLeft.setText("Login");
        // Shows the circular placeholder until a picture is picked.
        Glide.with(this).load(R.mipmap.ic_pic_placeholder).apply(RequestOptions.circleCropTransform()).into(ivPfPic);
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            Uri selectedImageUri = data.getData();
            try {
                // Resolves the content URI to a file path through AppUtilsCommon.getFilePath; if
                // that throws URISyntaxException, the preview and selectedImag stay as they were.
                selectedImag = new File(AppUtilsCommon.getFilePath(this, selectedImageUri));
                setImage(new File(AppUtilsCommon.getFilePath(this, selectedImageUri)));

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

    }


    private void menu() {
        // The two extra buttons are indexed in the order given, camera at 0 and photo library at
        // 1, which onOtherButtonClick relies on.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(getString(R.string.camera), getString(R.string.photo_lib))
                .setCancelableOnTouchOutside(true).setListener(this).show();

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            // The string resource id is only used as a tag telling initPermissionCamera_Gallery
            // which source was picked.
            initPermissionCamera_Gallery(R.string.camera);

        } else if (index == 1) {
            initPermissionCamera_Gallery(R.string.photo_lib);
        }

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    private void initPermissionCamera_Gallery(int from) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permissions are requested whichever source was chosen; RxPermissions emits one
        // boolean that is true only when every requested permission is granted, so denying either
        // one lands in showDialog.
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (R.string.photo_lib == from) {
                            galleryIntent();

                        } else if (R.string.camera == from) {

                            cameraIntent();
                        }

                    } else {
                        showDialog();
                    }
                });


    }

    private void showDialog() {
        // permission denied, send the user to the app settings
        AppUtilsCommon.showDialogMessage(SignUp.this,
                getString(R.string.app_name), "Please enable permissions.",
                "Setting", "Exit", -1, -1, new DialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // The package URI opens this app's own details page in system settings,
                        // where the user can grant the permissions; Exit only closes the dialog.
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                });
    }

    /*******
     * Methods for cameraIntent
     ***************/
    private void cameraIntent() {

        Intent intentCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Without EXTRA_OUTPUT the camera app returns just a small thumbnail bitmap in the
        // result's extras, which is what onCaptureImageResult reads.
        startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    /*******
     * Opens a chooser to pick an image from the gallery
     ***************/
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser wraps the GET_CONTENT intent so the user can pick any app that serves
        // images; the picked URI comes back through onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);


    }

    /*******
     * Methods onCaptureImageResult is used for if image captured from camera
     ***************/
    private void onCaptureImageResult(Intent data) {
        // Reads the thumbnail stored under the "data" extra and re-encodes it in memory as JPEG at
        // quality 90.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // Named by System.currentTimeMillis, so captures made at different milliseconds get
        // different files in the external storage root instead of overwriting each other.
        selectedImag = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try {
            selectedImag.createNewFile();
            FileOutputStream fos = new FileOutputStream(selectedImag);
            try {
                fos.write(bytes.toByteArray());
            } finally {
                fos.close();
            }
            // The preview is updated only after the bytes are written and the stream is closed.
            setImage(selectedImag);

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private void setImage(File myFile) {

        // Keeps selectedImag in step with what the preview shows, so signUp uploads the picture
        // the user sees.
        selectedImag = myFile;
        setImageCIRCLE(SignUp.this, myFile, ivPfPic);

    }


    public void setImageCIRCLE(Context context, File file,
                               ImageView image_view) {
        // The placeholder shows while loading and also when the file can't be decoded; the circle
        // crop matches the placeholder shape set in init.
        Glide.with(context).load(file)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_pic_placeholder).error(R.mipmap.ic_pic_placeholder))
                .apply(RequestOptions.circleCropTransform()).into(image_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or chooser returns a different result code and is ignored, keeping
        // any earlier picture.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }

    }


    /**
     * Validates the form in a fixed order and stops at the first failure, shaking that field and
     * showing its error dialog; for example, with first name and password both empty only the
     * first-name error appears. When every check passes and the network is available, it uploads
     * the picture if there is one and then creates the account through saveSignUp.
     */
    private void signUp() {
        if (TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edFirstName))) {
            AppUtilsCommon.shakeView(edFirstName);
            AppUtilsCommon.showDialogMessage
                    (this, getString(R.string.alert_invalid),
                            getString(R.string.firstname_ept_error),
                            getString(R.string.alert_ok), "", -1, -1, null);

        } else if (TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edLastName))) {
            AppUtilsCommon.shakeView(edLastName);
            AppUtilsCommon.showDialogMessage
                    (this, getString(R.string.alert_invalid),
                            getString(R.string.lastname_ept_error),
                            getString(R.string.alert_ok), "", -1, -1, null);

        } else if (TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edPhNumber))) {
            AppUtilsCommon.shakeView(edPhNumber);
            AppUtilsCommon.showDialogMessage
                    (this, getString(R.string.alert_invalid),
                            getString(R.string.phonenum_ept_error),
                            getString(R.string.alert_ok), "", -1, -1, null);
        } else if (!AppUtilsCommon.isValidNumber(edPhNumber)) {
            AppUtilsCommon.shakeView(edPhNumber);
            AppUtilsCommon.showDialogMessage
                    (this, getString(R.string.alert_invalid),
                            getString(R.string.phonenumber_invalid_error),
                            getString(R.string.alert_ok), "", -1, -1, null);
        } else if (TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edPsw))) {
            AppUtilsCommon.shakeView(edPsw);
            AppUtilsCommon.showDialogMessage
                    (this, getString(R.string.alert_invalid),
                            getString(R.string.password_ept_error),
                            getString(R.string.alert_ok), "", -1, -1, null);
        } else if (isNetwork()) {
            // The progress indicator is turned off in saveSignUp's callback, or when the picture
            // can't be read or uploaded.
            progressShow(true);
            if (selectedImag != null) {
                // Decoding the file again checks that it is still a readable image; a null bitmap
                // stops here and turns the progress indicator back off.
                Bitmap bitmap = BitmapFactory.decodeFile(selectedImag.getAbsolutePath());
                if (bitmap == null) {
                    progressShow(false);
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), "Please Try Again", getString(R.string.alert_ok), "", -1, -1, null);
                    return;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Recompressed as JPEG at quality 50 to shrink the upload, whatever format the
                // source file had.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byte_arr = stream.toByteArray();

                ParseFile parseImagefile = new ParseFile("profPic.jpg", byte_arr);
                // The account is created only after the picture upload succeeds, because the saved
                // ParseFile is stored on the user as its profile picture; on an upload error no
                // account is created.
                parseImagefile.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            saveSignUp(parseImagefile);
                        } else {
                            progressShow(false);
                            AppUtilsCommon.showDialogMessage(SignUp.this, getString(R.string.alert_invalid), "Please Try Again", getString(R.string.alert_ok), "", -1, -1, null);
                            e.printStackTrace();
                        }

                    }
                });

            } else {


                // No picture picked, so the account is created without a profile picture.
                saveSignUp(null);


            }


        } else {
            // Offline: nothing is sent, and the progress indicator was never turned on in this
            // branch.
            AppUtilsCommon.showDialogMessage
                    (this, "", getString(R.string.no_internet_message_error),
                            getString(R.string.alert_ok), "", -1, -1, null);
        }


    }

    /**
     * Builds the user from the current field values at the moment of the call; the phone number is
     * stored both as the username and in the phoneNumber field.
     */
    private void saveSignUp(ParseFile parseImagefile) {
        ParseUser user = new ParseUser();
        user.put("username", AppUtilsCommon.getEditTextValue(edPhNumber));
        user.put("password", AppUtilsCommon.getEditTextValue(edPsw));
        user.put("firstName", AppUtilsCommon.getEditTextValue(edFirstName));
        user.put("lastName", AppUtilsCommon.getEditTextValue(edLastName));
        user.put("phoneNumber", AppUtilsCommon.getEditTextValue(edPhNumber));
        // Saves the notification switch as it stands when sign-up is tapped.
        user.put("smsNotifications", swtNotification.isChecked());
        // The picture is attached only when an upload produced a ParseFile; saveSignUp(null)
        // leaves the field unset.
        if (selectedImag != null && parseImagefile != null) {
            user.put("profilePicture", parseImagefile);
        }
        user.signUpInBackground(new SignUpCallback() {
            public void done(ParseException e) {
                // Turns off the progress indicator started in signUp, for both success and
                // failure.
                progressShow(false);
                if (e == null) {
                    // Finishing first removes the sign-up screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                    startActivity(new Intent(SignUp.this, MainActivity.class));
                } else {
                    // e.g. the phone number is registered already
                    AppUtilsCommon.showDialogMessage(SignUp.this, "", e.getMessage(), getString(R.string.alert_ok), "", -1, -1, null);
                    e.printStackTrace();
                }
            }
        });

    }


    @OnClick({R.id.tv_firstName, R.id.tv_lastName, R.id.tv_phNumber,
            R.id.tv_psw, R.id.tv_header_left, R.id.tv_header_center, R.id.iv_pfPic, R.id.tv_terms,
            R.id.tv_privacy, R.id.tv_signUp})
    public void onViewClicked(View view) {
        Log.d(TAG, "onViewClicked() called with: view = [" + view.getId() + " 2131231225]");
        // tv_header_center is listed in the annotation but has no case here, so its clicks fall to
        // default and do nothing.
        switch (view.getId()) {
            // Tapping a label moves focus to its matching input field.
            case R.id.tv_firstName:
                edFirstName.requestFocus();
                break;
            case R.id.tv_lastName:
                edLastName.requestFocus();
                break;
            case R.id.tv_phNumber:
                edPhNumber.requestFocus();
                break;
            case R.id.tv_psw:
                edPsw.requestFocus();
                break;
            case R.id.tv_header_left:
                // Replaces this screen with the login screen, using a fade transition.
                finish();
                startActivity(new Intent(SignUp.this, Login.class));
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                break;
            case R.id.iv_pfPic:
                menu();
                break;
            case R.id.tv_terms:
                // Terms and privacy pages open in an external viewer through ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app.example/TOS.aspx")));

                break;
            case R.id.tv_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app.example/privacy.aspx")));

                break;
            case R.id.tv_signUp:
                signUp();
                break;

            default:
                break;
        }

    }


    @Override
    public void onImageResponseComplete(String responseResult) {
        Log.d(TAG, "onImageResponseComplete() called with: url = [" + responseResult + "]");
        // Glide loads whatever string the image request returned as the background.
        Glide.with(this).load(responseResult).into(ivBg);
    }




    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.getId();
    }

    /**
     * Each of these four methods colours one field label blue_text and the other three black,
     * marking one field as active.
     */
    private void pswHighLighter() {
        tvLastName.setTextColor(getResources().getColor(R.color.black));
        tvFirstName.setTextColor(getResources().getColor(R.color.black));
        tvPhNumber.setTextColor(getResources().getColor(R.color.black));
        tvPsw.setTextColor(getResources().getColor(R.color.blue_text));
    }

    private void phoneNumberHighLiter() {
        tvLastName.setTextColor(getResources().getColor(R.color.black));
        tvFirstName.setTextColor(getResources().getColor(R.color.black));
        tvPhNumber.setTextColor(getResources().getColor(R.color.blue_text));
        tvPsw.setTextColor(getResources().getColor(R.color.black));
    }

    private void lastNameHighLiter() {
        tvLastName.setTextColor(getResources().getColor(R.color.blue_text));
        tvFirstName.setTextColor(getResources().getColor(R.color.black));
        tvPhNumber.setTextColor(getResources().getColor(R.color.black));
        tvPsw.setTextColor(getResources().getColor(R.color.black));
    }

    private void firstNameHighLiter() {
        tvFirstName.setTextColor(getResources().getColor(R.color.blue_text));
        tvLastName.setTextColor(getResources().getColor(R.color.black));
        tvPhNumber.setTextColor(getResources().getColor(R.color.black));
        tvPsw.setTextColor(getResources().getColor(R.color.black));
    }

}
