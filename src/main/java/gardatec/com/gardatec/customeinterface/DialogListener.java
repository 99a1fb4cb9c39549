package gardatec.com.gardatec.customeinterface;

/**
 * Told which button of a message dialog was pressed.
 */
public interface DialogListener {

    void onPositiveButtonClicked();

    void onNegativeButtonClicked();
}
