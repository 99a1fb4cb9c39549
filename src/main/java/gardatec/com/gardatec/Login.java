/*
 * Signs a user in with a phone number and password, and runs a phone-based password reset through
 * server cloud functions. A login click goes to findUserAndLogin, which checks the number and
 * queries the user with that phoneNumber. login then checks the fields again and signs in with
 * that user's username and the typed password. On success this screen is replaced by MainActivity.
 * The reset is a chain of three non-cancelable dialogs, each opened by the previous step's server
 * callback, with the phone number, reset code and user passed forward as parameters. Focus changes
 * recolor the two field labels, and the background image arrives through the ImageArrayListener
 * callback.
 */
package gardatec.com.gardatec;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

import gardatec.com.gardatec.customeinterface.ImageArrayListener;
import gardatec.com.gardatec.utils.AppUtilsCommon;

/**
 * Implements ImageArrayListener so getImageArray can report the background URL back here, and
 * OnFocusChangeListener so one method serves both edit texts.
 */
public class Login extends BaseActivity implements ImageArrayListener,View.OnFocusChangeListener{
    private static final String TAG = "Login";
    /**
     * These fields are filled by ButterKnife.bind in onCreate and cleared by the binder's unbind,
     * so they are null outside that window.
     */
    @BindView(R.id.ed_psw)
    EditText edPsw;
    @BindView(R.id.tv_psw)
    TextView tvPsw;
    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.ed_phoneNumber)
    EditText edPhoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Must run after setContentView and before init, because binding looks views up in the
        // inflated layout and init dereferences the bound fields.
        ButterKnife.bind(this);
        // The result arrives asynchronously in onImageResponseComplete, which may run after init
        // has finished.
        getImageArray("Travel",this);
        init();

    }

    private void init(){
        tvHeaderLeft.setText("Sign Up");
        tvHeaderCenter.setText("Login");
        // The same listener is shared, and onFocusChange tells the two fields apart by view id.
        edPsw.setOnFocusChangeListener(this);
        edPhoneNumber.setOnFocusChangeListener(this);
    }

    private void findUserAndLogin(){

        // The empty check runs before the format check, so a blank field gets the empty-field
        // message rather than the invalid-number one.
        if (TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edPhoneNumber))) {
            AppUtilsCommon.shakeView(edPhoneNumber);
            AppUtilsCommon.showDialogMessage(Login.this, getString(R.string.alert_invalid), getString(R.string.phonenum_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
        } else if(!AppUtilsCommon.isValidNumber(edPhoneNumber)){
            AppUtilsCommon.shakeView(edPhoneNumber);
            AppUtilsCommon.showDialogMessage(Login.this, getString(R.string.alert_invalid), getString(R.string.phonenumber_invalid_error), getString(R.string.alert_ok), "", -1, -1, null);
        }else{
              // Look up the user by phone number to get the username needed for login
              ParseQuery<ParseUser> query = ParseUser.getQuery();
                query.whereEqualTo("phoneNumber", AppUtilsCommon.getEditTextValue(edPhoneNumber));
                // getFirstInBackground reports a lookup that matches nobody as an error, so an
                // unknown number reaches the same generic message as a bad password.
                query.getFirstInBackground(new GetCallback<ParseUser>() {
                    public void done(ParseUser user, ParseException e) {
                        if(e == null){
                            login(user);
                        }else {
                            AppUtilsCommon.showDialogMessage(Login.this, "",  "Invalid username/password", getString(R.string.alert_ok), "", -1, -1, null);
                        }
                    }
                });

        }
    }

    /**
     * Validates the phone field again and then the password, in that order, so only the first
     * failing field shakes and gets a message. The network check happens only here, after the
     * lookup has already run.
     */
    private void login(ParseUser user){
        if (TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edPhoneNumber))) {
            AppUtilsCommon.shakeView(edPhoneNumber);
            AppUtilsCommon.showDialogMessage(Login.this, getString(R.string.alert_invalid), getString(R.string.phonenum_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
        } else if(!AppUtilsCommon.isValidNumber(edPhoneNumber)){
            AppUtilsCommon.shakeView(edPhoneNumber);
            AppUtilsCommon.showDialogMessage(Login.this, getString(R.string.alert_invalid), getString(R.string.phonenumber_invalid_error), getString(R.string.alert_ok), "", -1, -1, null);
        }else if (TextUtils.isEmpty(edPsw.getText())) {
            AppUtilsCommon.shakeView(edPsw);
            AppUtilsCommon.showDialogMessage(Login.this, getString(R.string.alert_invalid), getString(R.string.password_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
        }else if (isNetwork()) {
            // The spinner stays up until the login callback, which hides it first on both the
            // success and the error path.
            progressShow(true);
            // Parse signs in by username, so the username comes from the user found by phone
            // number. The callback's user parameter shadows that one.
            ParseUser.logInInBackground(user.get("username").toString(), AppUtilsCommon.getEditTextValue(edPsw), new LogInCallback() {
                public void done(ParseUser user, ParseException e) {
                    progressShow(false);
                    if (e == null) {
                        // finish() runs before the new activity starts, so Back from MainActivity
                        // does not return to this screen.
                        finish();
                        startActivity(new Intent(Login.this, MainActivity.class));
                    } else {
                        AppUtilsCommon.showDialogMessage(Login.this, "",  "Invalid username/password", getString(R.string.alert_ok), "", -1, -1, null);
                        e.printStackTrace();
                    }

                }
            });

        } else {
            AppUtilsCommon.showDialogMessage(Login.this, "",  getString(R.string.no_internet_message_error), getString(R.string.alert_ok), "", -1, -1, null);
        }
    }
    /**
     * Click routing for these ids is installed by the binder. The header center case intentionally
     * does nothing.
     */
    @OnClick({R.id.tv_phoneNumber,R.id.tv_psw, R.id.tv_login, R.id.tv_forgotPsw, R.id.tv_header_left, R.id.tv_header_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_psw:
                edPsw.requestFocus();
                AppUtilsCommon.showKeyboardWithFocus(edPsw,Login.this);
                break;
            case R.id.tv_phoneNumber:
                edPhoneNumber.refreshDrawableState();
                edPhoneNumber.requestFocus();
                AppUtilsCommon.showKeyboardWithFocus(edPhoneNumber,Login.this);
                break;

            case R.id.tv_login:
               // Both labels are reset to black before acting, clearing the blue highlight set by
               // onFocusChange.
               tvPsw.setTextColor(getResources().getColor(R.color.black));
                tvPhoneNumber.setTextColor(getResources().getColor(R.color.black));
                findUserAndLogin();
                break;
            case R.id.tv_forgotPsw:
                tvPsw.setTextColor(getResources().getColor(R.color.black));
                tvPhoneNumber.setTextColor(getResources().getColor(R.color.black));

                sendForgotPassword();
                break;

            case R.id.tv_header_left:
                finish();
                startActivity(new Intent(Login.this, SignUp.class));
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                break;
            case R.id.tv_header_center:
                break;

        }
    }

    /**
     * First dialog of the reset chain. setCancelable(false) means only Cancel or Submit closes it.
     * The text typed into ed_email is sent on as the phone number.
     */
    private void sendForgotPassword(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.row_dialog_email);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        final EditText edEmail = (EditText) dialog.findViewById(R.id.ed_email);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. Any other bad input is rejected by the server
                // and reported in sendResetCode's callback.
                if (TextUtils.isEmpty(edEmail.getText().toString())) {
                    AppUtilsCommon.showDialogMessage(Login.this, getString(R.string.alert_invalid), getString(R.string.phonenum_ept_error), getString(R.string.alert_ok), "", -1, -1, null);
                } else {
                    sendResetCode(edEmail.getText().toString());
                    // The dialog closes before the server answers, so a failure shows as a
                    // separate message dialog.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    /**
     * Asks the server to issue a reset code for the number. On success the same number is carried
     * into the code dialog so confirmCode can send it again.
     */
    private void sendResetCode(final String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        ParseCloud.callFunctionInBackground("resetPasswordWithPhoneNumber", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object result, ParseException e) {
                if (e == null) {
                    enterResetCoddPopup(phoneNumber);
                } else {
                    AppUtilsCommon.showDialogMessage(Login.this, "",  "Please enter Valid Phone Number", "Ok", "", -1, -1, null);
                    e.printStackTrace();
                }


            }
        });

    }
    /**
     * Second dialog of the chain. Submit forwards the typed code without checking it locally, and
     * the dialog closes before the server replies.
     */
    private void enterResetCoddPopup(final String phoneNumber){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reset_code_popup);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        final EditText edResetCode = (EditText) dialog.findViewById(R.id.ed_resetcode);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCode(phoneNumber,edResetCode.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void confirmCode(final String phoneNumber, final String resetCode){
       // The server checks the code and answers with its user; the stored code never reaches the device
       Map<String, String> params = new HashMap<>();
       params.put("phoneNumber", phoneNumber);
       params.put("resetCode", resetCode);
       // The callback is typed ParseUser, so the function's result is used directly as the user
       // whose password will change.
       ParseCloud.callFunctionInBackground("confirmResetCode", params, new FunctionCallback<ParseUser>() {
            public void done(ParseUser user, ParseException e) {
                if(e == null){
                    Log.d(TAG, "resetCode confirmed");
                    // The reset code is carried forward because changeUserPassword needs it again
                    // with the user's id.
                    newPasswordPopup(user, resetCode);
                }else {
                    // A wrong code reopens the reset code dialog
                    enterResetCoddPopup(phoneNumber);
                }
            }
        });
    }
    /**
     * Third dialog of the chain. It holds the confirmed user and code until Submit passes them,
     * with the new password, to passwordReset.
     */
    private void newPasswordPopup(final ParseUser user, final String resetCode){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.new_password_popup);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        final EditText edNewPassword = (EditText) dialog.findViewById(R.id.ed_newPassword);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               passwordReset(user,resetCode,edNewPassword.getText().toString());
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * Sends the new password, the user's objectId and the reset code together. Success and failure
     * are each reported in a message dialog.
     */
    private void passwordReset(final ParseUser user, String resetCode, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("password", newPassword);
        params.put("userId",user.getObjectId());
        params.put("resetCode", resetCode);
        ParseCloud.callFunctionInBackground("changeUserPassword", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object result, ParseException e) {
                if (e == null) {
                    AppUtilsCommon.showDialogMessage(Login.this, "Reset Complete", "Your password has been changed!", "Ok", "", -1, -1, null);
                } else {
                    // Any error here shows the same phone-number message that sendResetCode uses.
                    AppUtilsCommon.showDialogMessage(Login.this, "",  "Please enter Valid Phone Number", "Ok", "", -1, -1, null);
                    e.printStackTrace();


                }

            }
        });

    }

    @Override
    public void onImageResponseComplete(String url) {
        Log.d(TAG, "onImageResponseComplete() called with: url = [" + url + "]");
        Glide.with(Login.this).load(url).into(ivBg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {

            case R.id.ed_psw:
                tvPsw.setTextColor(getResources().getColor(R.color.blue_text));
                tvPhoneNumber.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.ed_phoneNumber:
                tvPsw.setTextColor(getResources().getColor(R.color.black));
                tvPhoneNumber.setTextColor(getResources().getColor(R.color.blue_text));
                break;

        }
    }
}
