package gardatec.com.gardatec.customeinterface;

/**
 * Told about clicks in the guest and guest-group lists.
 */
public interface ContactListener {

    void onContactClick(int position);

    void onContactClick(int position, String value);

    void onContactClickRemove(int position);

    /** Adds all contacts of the group at position. */
    void addAllContacts(int position);

    /** 1 toggles the group sheet, 2 picks contacts for a new group. */
    void addNewContactGroup(int flag);
}
