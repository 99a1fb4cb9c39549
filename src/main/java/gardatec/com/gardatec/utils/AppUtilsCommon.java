package gardatec.com.gardatec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.DialogListener;

/**
 * Helpers shared by the screens, and the places and position they share.
 */
public class AppUtilsCommon {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /** The places of the event being edited, in their saved order. */
    public static List<PlaceDetails> tempTaggedDataList = new ArrayList<>();

    /** The user's last known position; null until the first fix. */
    public static LatLng currentLocation;

    /** The field's text without leading and trailing spaces; never null. */
    public static String getEditTextValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Shakes the view sideways to point at a field that needs fixing. */
    public static void shakeView(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    /**
     * True when the field holds a phone number: digits with an optional leading "+", area code in
     * brackets, and spaces, dashes or dots between digits, 10 to 15 digits in all.
     */
    public static boolean isValidNumber(EditText editText) {
        String number = getEditTextValue(editText);
        if (!Patterns.PHONE.matcher(number).matches()) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < number.length(); i++) {
            if (Character.isDigit(number.charAt(i))) {
                digits++;
            }
        }
        return digits >= 10 && digits <= 15;
    }

    /**
     * Shows a message dialog. An empty title shows none, an empty negativeText leaves out the
     * negative button, and a colour of -1 keeps the button's default text colour. The listener
     * (may be null) hears which button was pressed.
     */
    public static void showDialogMessage(Context context, String title, String message, String positiveText,
                                         String negativeText, int positiveColor, int negativeColor,
                                         final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPositiveButtonClicked();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegativeButtonClicked();
                }
            });
        }
        AlertDialog dialog = builder.show();
        setButtonColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), positiveColor);
        setButtonColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), negativeColor);
    }

    private static void setButtonColor(Button button, int color) {
        if (button != null && color != -1) {
            button.setTextColor(color);
        }
    }

    /** Focuses the field and shows the soft keyboard for it. */
    public static void showKeyboardWithFocus(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when Google Play services can be used. Otherwise shows Google's dialog to fix it, when
     * there is one.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(activity);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        }
        if (availability.isUserResolvableError(status)) {
            availability.getErrorDialog(activity, status, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        }
        return false;
    }

    /**
     * The file path of a picked image. A file Uri gives its path, a content Uri the file that its
     * provider names. When the provider names no readable file (e.g. a document), the content is
     * copied to the cache directory and that copy's path is given.
     *
     * @throws URISyntaxException when the Uri is neither a file nor a readable content Uri
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            throw new URISyntaxException(uri.toString(), "Not a file or content Uri");
        }
        String path = queryDataColumn(context, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no _data column; the content is copied instead.
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) throws URISyntaxException {
        // Named after the Uri, so asking twice for the same pick gives the same file.
        File file = new File(context.getCacheDir(), "picked_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new URISyntaxException(uri.toString(), "No content");
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new URISyntaxException(uri.toString(), "Cannot read: " + e.getMessage());
        }
        return file.getAbsolutePath();
    }
}
