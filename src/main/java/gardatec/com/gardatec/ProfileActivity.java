/*
 * Lets the signed-in Parse user edit their profile and save it back. The same screen also runs a
 * phone-based password reset and a profile picture picker. init copies the current user's fields
 * into the form. The save click validates the form, uploads any chosen picture as a ParseFile
 * first, and then updateUserDetails writes every field and closes the screen on success. Picking a
 * picture goes through menu, the action sheet callback, a runtime permission request and a camera
 * or gallery intent, and onActivityResult leaves the result in selectedImag for the save step to
 * read. The reset flow chains three dialogs and three cloud functions, each step started from the
 * previous step's callback.
 */
package gardatec.com.gardatec;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;

import gardatec.com.gardatec.customeinterface.DialogListener;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;

/**
 * Class to show profile details of user
 */
public class ProfileActivity extends BaseActivity implements ActionSheet.ActionSheetListener{

    /**
     * Tag used by the Log.d call in confirmCode.
     */
    private static final String TAG = ProfileActivity.class.getSimpleName();

    @BindView(R.id.iv_bg) ImageView ivBg;
    @BindView(R.id.iv_pfPic) ImageView ivPfPic;

    @BindView(R.id.tv_lbl) TextView tvLbl;
    @BindView(R.id.rl_info) RelativeLayout rlInfo;
    @BindView(R.id.tv_firstName) TextView tvFirstName;
    @BindView(R.id.ed_firstName) EditText edFirstName;
    @BindView(R.id.tv_lastName) TextView tvLastName;
    @BindView(R.id.ed_lastName) EditText edLastName;
    @BindView(R.id.tv_phNumber) TextView tvPhNumber;
    @BindView(R.id.ed_ph_Number) EditText edPhNumber;
    @BindView(R.id.separator1) View separator1;
    @BindView(R.id.tv_Notification) TextView tvNotification;
    @BindView(R.id.swt_notification) Switch swtNotification;
    @BindView(R.id.line) View line;
    @BindView(R.id.separator2) View separator2;
    @BindView(R.id.tv_privacy) TextView tvPrivacy;
    @BindView(R.id.tv_terms) TextView tvTerms;
    @BindView(R.id.tv_showtutorial) TextView tvShowtutorial;
    @BindView(R.id.tv_resetCache) TextView tvResetCache;
    @BindView(R.id.tv_resetPassword) TextView tvResetPassword;

    @BindView(R.id.tv_saveChange) TextView tvSaveChange;

    @BindView(R.id.iv_header_left) ImageView ivHeaderLeft;
    @BindView(R.id.iv_header_right) ImageView ivHeaderRight;
    @BindView(R.id.iv_header_center) ImageView ivHeaderCenter;
    @BindView(R.id.tv_header_left) TextView tvHeaderLeft;
    @BindView(R.id.tv_header_right) TextView tvHeaderRight;
    @BindView(R.id.tv_header_center) TextView tvHeaderCenter;

    @BindView(R.id.tv_appVersion) TextView tvAppVersion;
    @BindView(R.id.lin_pfPic) LinearLayout linPfPic;

    /**
     * Request codes for the two image sources; onActivityResult compares requestCode against them
     * to pick a handler, so the two values must differ.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    /**
     * Current user cached by init and only used to fill the form; updateUserDetails fetches the
     * current user again instead of using this field.
     */
    private ParseUser user;
    /**
     * Picture picked or captured during this visit. It stays null until one is chosen, and a
     * non-null value makes the save path upload it before saving the user.
     */
    public File selectedImag;
    @NonNull
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profile);
        ButterKnife.bind(this);
        // init writes into the bound views, so it has to run after ButterKnife.bind.
        init();

        tvAppVersion.setText("Demo App build 2.2");
    }

    private void init(){
        tvHeaderRight.setText("Logout");
        tvHeaderCenter.setText("My Profile");
        user = ParseUser.getCurrentUser();

        // Assumes a signed-in user whose firstName, lastName, phoneNumber and smsNotifications are
        // all set, since a null from get would make toString or the Boolean unboxing throw.
        edFirstName.setText(user.get("firstName").toString());
        edLastName.setText(user.get("lastName").toString());
        edPhNumber.setText(user.get("phoneNumber").toString());
        swtNotification.setChecked((Boolean) user.get("smsNotifications"));
        // Without a profilePicture file an empty string is loaded, so Glide falls back to the
        // error drawable, which is the same placeholder image; circleCropTransform then crops it
        // round.
        Glide.with(this).load(ParseUser.getCurrentUser().getParseFile("profilePicture") !=null?ParseUser.getCurrentUser().getParseFile("profilePicture").getUrl():"").
                apply(new RequestOptions().placeholder(R.mipmap.ic_pic_placeholder).error(R.mipmap.ic_pic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).
                apply(RequestOptions.circleCropTransform()).into(ivPfPic);
        // The left header icon is the back button, handled by the iv_header_left case below.
        ivHeaderLeft.setVisibility(View.VISIBLE);

    }

    /**
     * A single handler serves every bound click and dispatches on the view id.
     */
    @OnClick({R.id.tv_header_right, R.id.iv_header_left, R.id.iv_pfPic, R.id.tv_saveChange, R.id.tv_privacy, R.id.tv_terms, R.id.tv_showtutorial,
            R.id.tv_resetPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                 finish();
                 break;
            case R.id.iv_pfPic:
                 menu();
                 break;
            case R.id.tv_saveChange:
                // The checks run in order and stop at the first failure, shaking that field and
                // showing a dialog; isValidNumber only runs once the phone field is known to be
                // non-empty.
                if(TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edFirstName))){
                    AppUtilsCommon.shakeView(edFirstName);
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), getString(R.string.firstname_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
                }else if(TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edLastName))){
                    AppUtilsCommon.shakeView(edLastName);
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), getString(R.string.lastname_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
                }else if(TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edPhNumber))){
                    AppUtilsCommon.shakeView(edPhNumber);
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), getString(R.string.phonenum_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
                }else if(!AppUtilsCommon.isValidNumber(edPhNumber)){
                    AppUtilsCommon.shakeView(edPhNumber);
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), getString(R.string.phonenumber_invalid_error), getString(R.string.alert_ok), "", -1, -1, null);
                }else{
                    // The spinner is shown before branching, so every failure branch below hides
                    // it again; on success it is hidden in updateUserDetails' save callback.
                    progressShow(true);
                    if(selectedImag != null){
                        if(isNetwork()) {
                            // decodeFile returns null when the file cannot be decoded as an image;
                            // the break then leaves the switch without uploading or saving
                            // anything.
                            Bitmap bitmap = BitmapFactory.decodeFile(selectedImag.getAbsolutePath());
                            if (bitmap == null) {
                                progressShow(false);
                                AppUtilsCommon.showDialogMessage(ProfileActivity.this, getString(R.string.alert_invalid), "Please Try Again", "Ok", "", -1, -1, null);
                                break;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Re-encodes the picture as JPEG at quality 50 before upload, whatever
                            // format the source file had.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                            byte[] byteArray = stream.toByteArray();
                            final ParseFile parseImagefile = new ParseFile("profPic.jpg", byteArray);
                            // The user is saved only from this success callback, so the user
                            // record is never pointed at a file whose upload failed.
                            parseImagefile.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e == null) {
                                        updateUserDetails(parseImagefile);
                                    } else {
                                        e.printStackTrace();
                                        progressShow(false);
                                        AppUtilsCommon.showDialogMessage(ProfileActivity.this, getString(R.string.alert_invalid), "Please Try Again", "Ok", "", -1, -1, null);
                                    }
                                }
                            });
                        } else {
                            progressShow(false);
                            AppUtilsCommon.showDialogMessage(ProfileActivity.this, "", getString(R.string.no_internet_message_error), getString(R.string.alert_ok), "", -1, -1, null);
                        }
                    }else{
                        // No new picture was chosen, so only the text fields and switch are saved
                        // and the stored profilePicture is left as it is.
                        updateUserDetails(null);
                    }
                }
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-vendor.example/privacy.aspx"));
                startActivity(intent);
                break;
            case R.id.tv_terms:
                Intent intentTerms = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-vendor.example/TOS.aspx"));
                startActivity(intentTerms);
                break;
            case R.id.tv_showtutorial:
                // Raises the shared static startShowcaseView flag and closes this screen.
                AppConstants.startShowcaseView = true;
                finish();
                break;
            case R.id.tv_resetPassword:
                sendForgotPassword();
                break;
            case R.id.tv_header_right:
                // Logs out first, then starts Login with NEW_TASK and CLEAR_TASK, which empties
                // the back stack so Back cannot return to the signed-out user's screens.
                ParseUser.logOut();
                Intent intentLogout = new Intent(getApplicationContext(), Login.class);
                intentLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLogout);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A null parseImagefile means the current picture is kept. The phone number is written to both
     * username and phoneNumber, so changing it also changes the login name.
     */
    private void updateUserDetails(ParseFile parseImagefile){
        if(isNetwork()) {
            ParseUser userPro = ParseUser.getCurrentUser();
            userPro.put("username", AppUtilsCommon.getEditTextValue(edPhNumber));
            userPro.put("firstName", AppUtilsCommon.getEditTextValue(edFirstName));
            userPro.put("lastName", AppUtilsCommon.getEditTextValue(edLastName));
            userPro.put("phoneNumber", AppUtilsCommon.getEditTextValue(edPhNumber));
            userPro.put("smsNotifications", swtNotification.isChecked());
            // The picture is attached only when one was chosen and a saved ParseFile came with it;
            // when nothing is put, the stored picture stays.
            if (selectedImag != null && parseImagefile != null) {
                userPro.put("profilePicture", parseImagefile);
            }
            userPro.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // Hides the spinner for both outcomes. On success the screen closes; on
                    // failure the edits stay in the form so the user can press save again.
                    progressShow(false);
                    if (e == null) {
                        finish();
                    } else {
                        progressShow(false);
                        AppUtilsCommon.showDialogMessage(ProfileActivity.this, getString(R.string.alert_invalid), "Please Try Again", "Ok", "", -1, -1, null);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Offline means nothing is saved. If a picture upload had just succeeded, that file
            // stays uploaded but unlinked from the user.
            progressShow(false);
            AppUtilsCommon.showDialogMessage(ProfileActivity.this, "", getString(R.string.no_internet_message_error), getString(R.string.alert_ok), "", -1, -1, null);
        }
    }

    /**
     * First reset step. The text typed into the edEmail field is handed to sendResetCode as the
     * phone number.
     */
    private void sendForgotPassword(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only Cancel or Submit can close this dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.row_dialog_email);

        final TextView tvCancelDialog = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSubmitDialog = (TextView) dialog.findViewById(R.id.tv_submit);
        final EditText edEmail = (EditText) dialog.findViewById(R.id.ed_email);

        tvCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows an error and leaves this dialog open; otherwise the request is
                // started and the dialog closes without waiting for the answer.
                if(TextUtils.isEmpty(edEmail.getText().toString())){
                    AppUtilsCommon.showDialogMessage(ProfileActivity.this, getString(R.string.alert_invalid), getString(R.string.phonenum_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
                }else{
                    sendResetCode(edEmail.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Asks the resetPasswordWithPhoneNumber cloud function to send a code. On success the same
     * phone number is carried into the code dialog.
     */
    private void sendResetCode(final String phoneNumber){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNumber);
        ParseCloud.callFunctionInBackground("resetPasswordWithPhoneNumber", params, new FunctionCallback<Object>() {
            public void done(Object object, ParseException e) {
                if (e == null) {
                    enterResetCoddPopup(phoneNumber);
                } else {
                    // Any error from the call is reported as an invalid phone number.
                    AppUtilsCommon.showDialogMessage(ProfileActivity.this, "", "Please enter Valid Phone Number","Ok","", -1, -1, null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second reset step. confirmCode also reopens this dialog after a failed check, so the user
     * can retry with the same phone number as often as needed.
     */
    private void enterResetCoddPopup(final String phoneNumber){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reset_code_popup);

        final TextView tvCancelDialog = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSubmitDialog = (TextView) dialog.findViewById(R.id.tv_submit);
        final EditText edResetcode = (EditText) dialog.findViewById(R.id.ed_resetcode);

        tvCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent as typed, with no empty check here. The dialog closes at once,
                // and a rejected code brings up a fresh one from confirmCode's callback.
                confirmCode(phoneNumber, edResetcode.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void confirmCode(final String phoneNumber, final String resetCode){
        // The server checks the code and answers with its user; the stored code never reaches the device
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNumber);
        params.put("resetCode", resetCode);
        // The result is typed as ParseUser and, on success, passed to newPasswordPopup along with
        // the code that was just accepted.
        ParseCloud.callFunctionInBackground("confirmResetCode", params, new FunctionCallback<ParseUser>() {
            public void done(ParseUser object, ParseException e) {
                if (e == null) {
                    Log.d(TAG,"resetCode confirmed");
                    newPasswordPopup(object, resetCode);
                } else {
                    enterResetCoddPopup(phoneNumber);
                }
            }
        });
    }

    /**
     * Third reset step. It keeps the confirmed user and reset code so passwordReset can send them
     * along with the new password.
     */
    private void newPasswordPopup(final ParseUser user, final String resetCode){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.new_password_popup);

        final TextView tvCancelDialog = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSubmitDialog = (TextView) dialog.findViewById(R.id.tv_submit);
        final EditText edNewPassword = (EditText) dialog.findViewById(R.id.ed_newPassword);

        tvCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new password is sent exactly as typed; there is no length or empty check on
                // this side.
                passwordReset(user, resetCode, edNewPassword.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the new password together with the confirmed user's objectId and the same reset code
     * to changeUserPassword, then reports the outcome in a dialog.
     */
    private void passwordReset(ParseUser user, String resetCode, String newPassword){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("password", newPassword);
        params.put("userId", user.getObjectId());
        params.put("resetCode", resetCode);
        ParseCloud.callFunctionInBackground("changeUserPassword", params, new FunctionCallback<Object>() {
            public void done(Object object, ParseException e) {
                if (e == null) {
                    AppUtilsCommon.showDialogMessage(ProfileActivity.this, "Reset Complete", "Your password has been changed!","Ok","", -1, -1, null);
                } else {
                   AppUtilsCommon.showDialogMessage(ProfileActivity.this, getString(R.string.alert_invalid), "Please Try Again", "Ok", "", -1, -1, null);
                   e.printStackTrace();
                }
            }
        });
    }

    /**
     * Camera sits at position 0 and photo library at position 1. This activity is the listener, so
     * onOtherButtonClick and onDismiss receive the choice.
     */
    private void menu() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(getString(R.string.camera), getString(R.string.photo_lib))
                .setCancelableOnTouchOutside(true)
                .setListener(ProfileActivity.this)
                .show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int position) {
        // Each position is mapped to its string resource id, which initPermissionCamera_Gallery
        // uses only as a tag for the source; any other position does nothing.
        if (position == 0) {
            initPermissionCamera_Gallery(R.string.camera);
        } else if (position == 1) {
            initPermissionCamera_Gallery(R.string.photo_lib);
        }
    }

    /**
     * Camera and storage permissions are requested together for either source, and RxPermissions
     * emits a single Boolean that is true only when both are granted. So a denial of either one
     * blocks both camera and gallery.
     */
    private void initPermissionCamera_Gallery(final int CameraFrom) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                if (R.string.photo_lib == CameraFrom) {
                    galleryIntent();
                } else if (R.string.camera == CameraFrom) {
                    cameraIntent();
                }
            } else {
                // At least one permission is denied
                showDialog();
            }
        });
    }

    private void showDialog(){
        // The positive "Setting" button opens this app's system details page, where permissions
        // can be switched on; the negative handler does nothing.
        AppUtilsCommon.showDialogMessage(this, getString(R.string.app_name), "Please enable permissions.","Setting","Exit", -1, -1, new DialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                final Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:" + getPackageName()));
                startActivity(i);
            }

            @Override
            public void onNegativeButtonClicked() { }
        });
    }

    /** Opens the camera for Image capture */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output URI is given, so the camera app returns only a small thumbnail Bitmap in the
        // "data" extra, which onCaptureImageResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Opens the User-Interface to select the Image */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick any app that supplies images; SELECT_FILE routes the
        // answer to onSelectFromGalleryResult.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /** Handles the camera capture result */
    private void onCaptureImageResult(Intent data) {
        // Reads the thumbnail from the "data" extra and encodes it as JPEG at quality 90 into
        // memory before writing it to disk.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, baos);

        // Names the file after the current time in milliseconds under the external storage root,
        // so each capture gets a new file; writing it relies on the storage permission requested
        // earlier.
        selectedImag = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            selectedImag.createNewFile();
            fo = new FileOutputStream(selectedImag);
            try {
                fo.write(baos.toByteArray());
            } finally {
                // Closes the stream in finally so the file handle is released even when the write
                // throws.
                fo.close();
            }

            // The preview only changes once the file has been written; on an IOException the catch
            // below leaves ivPfPic as it was.
            setImage(selectedImag);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the file as the current selection and shows it cropped round in the profile image
     * view.
     */
    private void setImage(File file) {
        selectedImag = file;

        setImageCIRCLE(ProfileActivity.this, file, ivPfPic);
    }

    /** This method is set image form file to ImageView */
    public void setImageCIRCLE(Context mContext, File objFile, ImageView ivProfile) {
        // Uses the same placeholder, error image, cache setting and circle crop as init's remote
        // load, so a local preview looks like a saved picture.
        Glide.with(mContext).
                load(objFile).
                apply(new RequestOptions().
                        placeholder(R.mipmap.ic_pic_placeholder).
                        error(R.mipmap.ic_pic_placeholder).
                        diskCacheStrategy(DiskCacheStrategy.ALL)).
                apply(RequestOptions.circleCropTransform()).
                into(ivProfile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick or capture, are ignored and any
        // earlier selection stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /** Handles the gallery selection result */
    private void onSelectFromGalleryResult(Intent data) {
        // A null Intent is ignored. Otherwise the content Uri is turned into a file path by
        // AppUtilsCommon.getFilePath, and setImage then repeats the selectedImag assignment while
        // showing the preview.
        if (data != null) {
            Uri uri = data.getData();

            try {
                selectedImag = new File(AppUtilsCommon.getFilePath(ProfileActivity.this, uri));
                setImage(new File(AppUtilsCommon.getFilePath(ProfileActivity.this, uri)));
            } catch (URISyntaxException e) {
                // A URISyntaxException leaves both the selection and the preview unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing to do when the sheet closes; a cancelled sheet leaves the current picture and
     * selection untouched.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean b) { }

}
