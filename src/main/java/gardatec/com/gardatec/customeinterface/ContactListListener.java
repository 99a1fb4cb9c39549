package gardatec.com.gardatec.customeinterface;

import java.util.List;

/**
 * Told when a number of a device contact is picked or unpicked in the contact list.
 */
public interface ContactListListener {

    void onContactClick(int pos, String contactName, String selNum, List<String> selectedNumberList);

    void onContactClickRemove(int pos, String contactName, String selNum);
}
